package app.layout;

/**
 * A layout algorithm that arranges a layout graph in place.
 */
public interface Layouter {
    /** Graph data key under which a layout run finds the selected nodes. */
    Object NODE_SELECTION_KEY = "Layouter.NODE_SELECTION_KEY";

    /** Graph data key under which a layout run finds the selected edges. */
    Object EDGE_SELECTION_KEY = "Layouter.EDGE_SELECTION_KEY";

    boolean canLayout(LayoutGraph graph);

    void doLayout(LayoutGraph graph);
}
