package app.layout2;

/** Told when a graph is to be refreshed; does nothing by default. */
abstract class RefreshAdapter {
    public void refresh(GraphEditor graph) {}
}
