package app.layout2;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node;

/**
 * An EdgeCopier is a EdgeCopyBase that is used to copy edges from one
 * graph into another.
 */
final class EdgeCopier extends EdgeCopyBase
{

    /**
     * The GraphFactoryBase creating this EdgeCopier
     */
    private final GraphFactoryBase factory;

    /**
     * Create an EdgeCopier that can be used to copy edges from the
     * given original graph into another.
     *
     * @param orig The original graph
     */
    EdgeCopier(GraphFactoryBase factory, Graph orig)
    {
        super(orig);
        this.factory = factory;
    }

    /**
     * Create an EdgeCopier for a given edge.
     *
     * @param orig The original graph
     * @param edge The edge
     */
    EdgeCopier(GraphFactoryBase factory,
               Graph orig, Edge edge)
    {
        super(orig, edge);
        this.factory = factory;
    }

    /**
     * Copy edges
     *
     * @param res The graph to copy into
     */
    public void copy(Graph res)
    {
        // No step is passed, so the copies are not recorded.
        copyEdgesInto(res, null);
    }

    /**
     * Copy edges and return a new EdgeCopier representing the copies
     *
     * @param res The graph to copy into
     * @return A new EdgeCopier representing the new copies
     */
    public CopyStep copyTo(Graph res)
    {
        // The new step starts on res with no items and collects only the copies that are kept.
        EdgeCopier step = new EdgeCopier(factory, res);
        copyEdgesInto(res, step);
        return step;
    }

    /**
     * Copy edges
     *
     * @param res The graph to put them to
     * @param step An EdgeCopier that is filled with the copies while
     * they are generated.
     */
    private void copyEdgesInto(Graph res, EdgeCopier step)
    {
        // A null copy means the factory produced none for this edge, and the edge is skipped.
        for (EdgeCursor it = items.edges(); it.ok(); it.next())
        {
            Edge edge = it.edge();
            // Create a copy of the current edge.
            Edge copy =
                GraphFactoryBase.copyEdge(factory, original, edge,
                                                          res);

            if (copy != null)
            {
                // Find source and target
                Node source = GraphFactoryBase.findCopy(factory, original,
                                                              edge.source(),
                                                              res);
                Node target = GraphFactoryBase.findCopy(factory, original,
                                                              edge.target(),
                                                              res);
                // Remove edge again if one end point does not exist in
                // copies
                if (source == null || target == null)
                {
                    // A copy whose source or target has no copy in res is removed, so res never
                    // keeps an edge whose end points were not copied.
                    res.removeEdge(copy);
                }
                else
                {
                    // Reattach the copy to the copied end points. Only edges that get here are
                    // added to step.
                    res.changeEdge(copy, source, target);
                    if (step != null)
                        step.add(copy);
                }
            }
        }
    }

}
