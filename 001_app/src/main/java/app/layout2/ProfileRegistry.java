package app.layout2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry for named diagram tool configurations. It holds a default
 * configuration, registers named configurations built from component maps and
 * installs them into a diagram.
 */
public final class ProfileRegistry {

  /** The default tools configuration. */
  private final ToolContext defaultProfile;

  /** Map of profile names to their configurations. */
  Map profiles;

  /** Unmodifiable set of profile names. */
  Set profileNames;

  /**
   * Creates a new ProfileRegistry. Initializes the default configuration and
   * prepares containers for profile storage.
   */
  private ProfileRegistry() {
    // The default profile holds only a bend handler and a path calculator. It is never put into
    // profiles, so lookup, apply and getProfileNames do not see it by name.
    defaultProfile = new ToolContext("DEFAULT");
    defaultProfile.bendHandler = new DefaultBendHandler();
    defaultProfile.pathCalculator = new ConnectorRouter();
    profiles = new HashMap();
    // This is a live, read-only view of the map's keys, so register and unregister show up in it
    // without rebuilding.
    profileNames = Collections.unmodifiableSet(profiles.keySet());
  }

  /**
   * Creates the map of default components: a bend handler and a path
   * calculator.
   *
   * @return Map of component types to their default implementations
   */
  public Map createDefaultHandlers() {
    // Each call returns fresh instances keyed by interface class. These are the two components
    // register insists on, so this map alone is enough to register a profile.
    Class functionalHandle = BendHandler.class;
    Class connectorRouter = PathCalculator.class;

    Map standard = new HashMap();

    // Add default bend handler
    standard.put(functionalHandle, new DefaultBendHandler());

    // Add default path calculator
    standard.put(connectorRouter, new ConnectorRouter());

    return standard;
  }

  /**
   * Retrieves a specific component from a profile configuration. This method
   * allows access to individual components of a profile by their type.
   *
   * @param profileName Name of the profile to look up
   * @param componentType Class type of the requested component
   * @return The requested component or null if not found
   */
  public Object lookup(String profileName, Class componentType) {
    // Null comes back for an unknown profile, an unknown type and an unset component alike. Types
    // match by exact class identity, so an implementation class as the key gives null.
    ToolContext profile = (ToolContext) profiles.get(profileName);

    if (profile == null) {
      return null;
    }

    // Look up component based on type
    Class shapeComponent = ShapeHandler.class;
    
    if (componentType == shapeComponent) {
      return profile.shapeHandler;
    }

    Class displayComponent = GraphItemPainter.class;
    
    if (componentType == displayComponent) {
      return profile.graphItemPainter;
    }

    Class graphicsComponent = PathPainter2.class;
    
    if (componentType == graphicsComponent) {
      return profile.pathPainter2;
    }

    Class connectorComponent = EdgeHandler.class;
    
    if (componentType == connectorComponent) {
      return profile.edgeHandler;
    }

    Class flowComponent = RouteHandler.class;
    
    if (componentType == flowComponent) {
      return profile.routeHandler;
    }

    Class pathComponent = PathCalculator.class;
    
    if (componentType == pathComponent) {
      return profile.pathCalculator;
    }
    Class alignComponent = SpacingHandler.class;
    if (componentType == alignComponent) {
      return profile.spacingHandler;
    }

    Class blockComponent = ObstacleHandler.class;
    if (componentType == blockComponent) {
      return profile.obstacleHandler;
    }

    Class gridComponent = GridHandler.class;

    if (componentType == gridComponent) {
      return profile.gridHandler;
    }
    Class guideComponent = PathPainter.class;

    if (componentType == guideComponent) {
      return profile.pathPainter;
    }
    Class curveComponent = BendHandler.class;

    if (componentType == curveComponent) {
      return profile.bendHandler;
    }

    Class linkComponent = ConnectionHandler.class;

    if (componentType == linkComponent) {
      return profile.connectionHandler;
    }
    Class shadowComponent = LabelHandler.class;

    if (componentType == shadowComponent) {
      return profile.labelHandler;
    }
    Class transformComponent = ModelHandler.class;

    if (componentType == transformComponent) {
      return profile.modelHandler;
    }

    Class sinkComponent = ViewHandler.class;

    if (componentType == sinkComponent) {
      return profile.viewHandler;
    }
    Class taskComponent = PainterFactory.class;
    if (componentType == taskComponent) {
      return profile.painterFactory;
    }
    return null;
  }

  /**
   * Returns the default tools configuration.
   *
   * @return The default Profile instance
   */
  ToolContext getDefaultProfile() {
    return defaultProfile;
  }

  /**
   * Applies a profile configuration to a diagram. This method installs the
   * specified profile's components into the diagram.
   *
   * @param diagram Target diagram
   * @param profileName Name of the profile to apply
   * @throws IllegalArgumentException if no profile with that name is registered
   */
  public void apply(Diagram diagram, String profileName) {
    // An unknown name throws an IllegalArgumentException with no message.
    ToolContext profile = (ToolContext) profiles.get(profileName);
    if (profile == null) {
      throw new IllegalArgumentException();
    }
    // The check is by instance, so reapplying the same profile skips attach and refresh.
    // Re-registering a name creates a new instance, which is then installed again.
    if (Diagram.contextOf(diagram) == profile) {
      return; // Profile already applied
    }

    Diagram.setContext(diagram, profile);
    // modelHandler is optional because register accepts a map without it.
    if (Diagram.contextOf(diagram).modelHandler != null) {
      Diagram.contextOf(diagram).modelHandler.attach(diagram);
    }
    diagram.refresh();

    if (GraphItem.debugEnabled) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Returns a set of all registered profile names.
   *
   * @return Unmodifiable set of profile names
   */
  public Set getProfileNames() {
    return profileNames;
  }

  /**
   * Registers a new profile configuration. This method stores the provided
   * components under the specified name.
   *
   * @param name Profile name
   * @param components Map of component types to their implementations
   */
  public void register(String name, Map components) {
    // Keys must be the exact interface classes. A missing entry leaves its field null, and a value
    // of the wrong type fails its cast with ClassCastException.
    ToolContext profile = new ToolContext(name);
    Class baseComponent = ShapeHandler.class;
    profile.shapeHandler = (ShapeHandler) components.get(baseComponent);

    Class renderComponent = GraphItemPainter.class;
    profile.graphItemPainter = (GraphItemPainter) components.get(renderComponent);

    Class drawComponent = PathPainter2.class;
    profile.pathPainter2 = (PathPainter2) components.get(drawComponent);

    Class linkComponent = EdgeHandler.class;
    profile.edgeHandler = (EdgeHandler) components.get(linkComponent);

    Class dataComponent = RouteHandler.class;
    profile.routeHandler = (RouteHandler) components.get(dataComponent);

    Class pathComponent = PathCalculator.class;
    profile.pathCalculator = (PathCalculator) components.get(pathComponent);

    Class alignComponent = SpacingHandler.class;
    profile.spacingHandler = (SpacingHandler) components.get(alignComponent);

    Class blockComponent = ObstacleHandler.class;
    profile.obstacleHandler = (ObstacleHandler) components.get(blockComponent);

    Class gridComponent = GridHandler.class;
    profile.gridHandler = (GridHandler) components.get(gridComponent);

    Class guideComponent = PathPainter.class;
    profile.pathPainter = (PathPainter) components.get(guideComponent);

    Class curveComponent = BendHandler.class;
    profile.bendHandler = (BendHandler) components.get(curveComponent);

    Class linkComponent2 = ConnectionHandler.class;
    profile.connectionHandler = (ConnectionHandler) components.get(linkComponent2);

    Class shadowComponent = LabelHandler.class;
    profile.labelHandler = (LabelHandler) components.get(shadowComponent);

    Class transformComponent = ModelHandler.class;
    profile.modelHandler = (ModelHandler) components.get(transformComponent);

    Class sinkComponent = ViewHandler.class;
    profile.viewHandler = (ViewHandler) components.get(sinkComponent);

    Class taskComponent = PainterFactory.class;
    profile.painterFactory = (PainterFactory) components.get(taskComponent);

    // Validation comes before the put, so a rejected profile leaves any earlier one under that
    // name in place. A valid profile with an existing name replaces the old one.
    if (profile.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (profile.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    profiles.put(name, profile);
  }

  /**
   * Removes a profile from the registry. This method deletes the specified
   * profile configuration.
   *
   * @param profileName Name of the profile to remove
   */
  public void unregister(String profileName) {
    // An unknown name is ignored. A diagram that already has this profile installed keeps using
    // it.
    profiles.remove(profileName);
  }
}
