package app.layout;

/**
 * The phase after a layout run that brings its result to the views of the laid out graph.
 */
public class RenderPhase {
    public void doLayout(LayoutTarget target) {
        target.updateViews();
    }
}
