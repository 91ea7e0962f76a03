package app.layout2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A NodePortRegistry manages named NodePort configurations.
 */
public final class NodePortRegistry
{

    /**
     * The entries of this registry
     */
    final Map entries;

    /**
     * The names of the registered entries
     */
    final Set names;

    /**
     * The default entry
     */
    final SceneItem defaultItem;

    /** 
     * Create an empty NodePortRegistry
     */
    private NodePortRegistry()
    {
        this.entries = new HashMap();
        // names is a live read-only view of the keys, so it follows register and unregister
        // without copying.
        this.names = Collections.unmodifiableSet(entries.keySet());
        // The default item is not stored in entries, so it is not in names and is not found by
        // lookup or apply.
        this.defaultItem = new SceneItem("DEFAULT");
    }

    /**
     * Create a Map to configure the properties and styles of a NodePort.
     *
     * @return A new map
     */
    public Map createMap()
    {
        return new HashMap();
    }

    /**
     * Register a new NodePort configuration
     *
     * @param name The name of the new configuration
     * @param config A configuration map
     */
    public void register(String name, Map config)
    {
        // Registering an existing name replaces the old entry. Types missing from the map leave
        // the matching field null. Each value must be of its key's type or the cast fails.
        SceneItem item = new SceneItem(name);
        item.styleInfo = (StyleInfo)config.get(StyleInfo.class);
        item.labelInfo = (LabelInfo)config.get(LabelInfo.class);
        item.portInfo = (PortInfo)config.get(PortInfo.class);
        item.edgeInfo = (EdgeInfo)config.get(EdgeInfo.class);
        item.groupInfo = (GroupInfo)config.get(GroupInfo.class);
        item.edgeStyle = (EdgeStyleInfo)config.get(EdgeStyleInfo.class);
        item.nodeStyle = (NodeStyleInfo)config.get(NodeStyleInfo.class);
        entries.put(name, item);
    }

    /**
     * Unregister a configuration
     *
     * @param name The name of the configuration
     */
    public void unregister(String name)
    {
        // Removing an unknown name does nothing.
        entries.remove(name);
    }

    /**
     * Return the names of the registered configurations
     *
     * @return The names of the registered configurations
     */
    public Set names()
    {
        return names;
    }

    /**
     * Tell to use the configuration with the given name for the given
     * point.
     *
     * @param point The Point to configure
     * @param configName The name of the configuration
     */
    public void apply(Element2 point,
                                 String configName)
    {
        SceneItem item = (SceneItem)entries.get(configName);
        if (item == null)
        {
            // An unknown name fails instead of leaving the point unchanged.
            throw new IllegalArgumentException
                ("NodePort configuration does not exist: \"" +
                 configName + "\"");
        }
        else if (point.portConfig != item)
        {
            // Assigned only when it differs from the point's current configuration.
            point.portConfig = item;
        }
    }

    /**
     * Lookup the object of the given type in the configuration with the
     * given name.
     *
     * @param config The name of the configuration
     * @param cls The type of object to retrieve
     * @return The object or null, if none was found
     */
    public Object lookup(String config, Class cls)
    {
        SceneItem item = (SceneItem)entries.get(config);
        if (item == null)
            return null;

        // Only the exact class object matches; a subclass or any other type returns null.
        if (cls == StyleInfo.class)
            return item.styleInfo;
        else if (cls == LabelInfo.class)
            return item.labelInfo;
        else if (cls == PortInfo.class)
            return item.portInfo;
        else if (cls == EdgeInfo.class)
            return item.edgeInfo;
        else if (cls == GroupInfo.class)
            return item.groupInfo;
        else if (cls == EdgeStyleInfo.class)
            return item.edgeStyle;
        else if (cls == NodeStyleInfo.class)
            return item.nodeStyle;
        else
            return null;
    }

    /**
     * Return the default SceneItem to be used inside points that have
     * not been initialized.
     *
     * @return The default SceneItem
     */
    SceneItem getDefault()
    {
        return defaultItem;
    }

}
