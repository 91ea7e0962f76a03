package app.layout2;

import app.reflect.Graph;

/** Marks the graph shown in its view as hierarchy-aware, following the view when its graph changes. */
class HierarchyViewMode {
    static final Object MARKER_KEY = "HierarchyViewMode.marker";
    final GraphView view;
    private final Object marker = new Object();

    HierarchyViewMode(GraphView view) {
        this.view = view;
        view.addPropertyChangeListener("Graph", new ParentChangeListener(this));
        view.getGraph().addData(MARKER_KEY, marker);
    }

    static Object accessMarker(HierarchyViewMode m) { return m.marker; }

    static Object findMarker(Graph g) { return g.getData(MARKER_KEY); }
}
