package app.layout2;

import app.reflect.Graph;

/**
 * An ObjectDetacher detaches graphs from a view
 */
class ObjectDetacher 
    implements ObjectVisitor
{

    /**
     * The view to detach from
     */
    private final ViewHost host;

    /**
     * Create an ObjectDetacher for the given view
     *
     * @param host The host to use
     */
    ObjectDetacher(ViewHost host)
    {
        this.host = host;
    }

    /**
     * Detach the given graph from the view
     *
     * @param graph The graph to detach
     */
    public void detach(Graph graph)
    {
        // If an editor still has the host as its current view, that view is cleared. The cast
        // picks the ViewBase overload of setCurrentView for the null argument.
        graph.removeView(host);
        if (graph instanceof GraphEditor)
        {
            GraphEditor editor = (GraphEditor)graph;
            if (editor.getCurrentView() == host)
                editor.setCurrentView((ViewBase) null);
        }
    }

}
