package app.layout2;

/**
 * A ToolContext contains the objects that belong to one tool.
 */
final class ToolContext
{

    /**
     * The name of the tool
     */
    final String name;

    /**
     * The EdgeHandler used by the tool
     */
    EdgeHandler edgeHandler;

    /**
     * The GraphItemPainter used by the tool
     */
    GraphItemPainter graphItemPainter;

    /**
     * The LabelHandler used by the tool
     */
    LabelHandler labelHandler;

    /**
     * The ShapeHandler used by the tool
     */
    ShapeHandler shapeHandler;

    /**
     * The ConnectionHandler used by the tool
     */
    ConnectionHandler connectionHandler;

    /**
     * The PathPainter2 used by the tool
     */
    PathPainter2 pathPainter2;

    /**
     * The RouteHandler used for the routes
     */
    RouteHandler routeHandler;

    /**
     * The PathCalculator used by the tool
     */
    PathCalculator pathCalculator;

    /**
     * The SpacingHandler used by the tool
     */
    SpacingHandler spacingHandler;

    /**
     * The BendHandler used by the tool
     */
    BendHandler bendHandler;

    /**
     * The ObstacleHandler used by the tool
     */
    ObstacleHandler obstacleHandler;

    /**
     * The GridHandler used by the tool
     */
    GridHandler gridHandler;

    /**
     * The PathPainter used by the tool
     */
    PathPainter pathPainter;

    /**
     * The ModelHandler used by the tool
     */
    ModelHandler modelHandler;

    /**
     * The ViewHandler used by the tool
     */
    ViewHandler viewHandler;

    /**
     * The PainterFactory used by the tool
     */
    PainterFactory painterFactory;

    /**
     * Create a ToolContext with the given name
     *
     * @param name The name of the tool for this context
     */
    ToolContext(String name)
    {
        // Only name is fixed. Every other field is package-visible and mutable, and stays null
        // until assigned.
        this.name = name;
    }

}
