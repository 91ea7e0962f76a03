package app.layout2;

/** An item shown in a given view, created selected or not. */
public class BaseNode extends GraphItem {
    protected final GraphView view;

    protected BaseNode(GraphView view, boolean selected) {
        this.view = view;
        setSelected(selected);
    }

    public GraphView getView() { return view; }
}
