/*
 * Pairs a view with a magnifier whose own new view shows the same graph editor.
 */
package app.layout2;

/** A view with a magnifier lens. */
class EditorCanvas {
    final GraphView view;
    private final MagnifierView magnifier;

    EditorCanvas(GraphView view) {
        this.view = view;
        magnifier = new MagnifierView(this, new GraphView(view.getGraph()));
    }

    GraphEditor getEditor() { return view.getGraph(); }

    static MagnifierView getMagnifier(EditorCanvas c) { return c.magnifier; }
}
