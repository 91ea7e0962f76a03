/*
 * Lets subclasses add steps around an optional wrapped layouter. With no core layouter, a stage
 * accepts any graph and only its own hooks run.
 */
package app.layout;

/**
 * A layout stage wraps a core layouter: doLayout runs preLayout, the core layouter, then postLayout.
 */
public abstract class AbstractLayoutStage implements Layouter {
    private Layouter coreLayouter;

    protected AbstractLayoutStage() {
    }

    protected AbstractLayoutStage(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public Layouter getCoreLayouter() {
        return coreLayouter;
    }

    public void setCoreLayouter(Layouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    public boolean canLayout(LayoutGraph graph) {
        // Having no core layouter places no restriction on the graph.
        return coreLayouter == null || coreLayouter.canLayout(graph);
    }

    public void doLayout(LayoutGraph graph) {
        // preLayout runs before the core and postLayout after it, even when no core is set.
        preLayout(graph);
        if (coreLayouter != null) {
            coreLayouter.doLayout(graph);
        }
        postLayout(graph);
    }

    protected void preLayout(LayoutGraph graph) {
    }

    protected void postLayout(LayoutGraph graph) {
    }
}
