package app.layout2;

/**
 * A ConnectorFactory creates new connectors
 */
public interface ConnectorFactory
{

    /**
     * Create a new connector for the given source item and with the
     * given start position.
     *
     * @param source The source item
     * @param view The graph view to use
     * @param x The x coorindate
     * @param y The y coordinate
     * @param state The current input state
     * @return A new connector to be used with the given view
     */
    Connector createConnector(GraphItem source,
                                         GraphView view,
                                         double x, double y,
                                         InputState state);

}
