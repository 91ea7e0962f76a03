package app.layout2;

/** After an overlay was activated, refreshes the views of its graph. */
class ActivationListener implements Runnable {
    private final GraphOverlay overlay;
    private final GraphEditor graph;

    ActivationListener(GraphOverlay overlay, GraphEditor graph) {
        this.overlay = overlay;
        this.graph = graph;
    }

    public void run() { graph.updateViews(); }
}
