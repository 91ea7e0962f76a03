package app.layout2;

import app.reflect.Edge;
import app.reflect.Graph;
import app.placement.Displacer;

/**
 * An ItemCopier is a EdgeCopyBase that is used to copy items from one
 * graph into another.
 */
final class ItemCopier extends EdgeCopyBase
{

    /**
     * The GraphFactoryBase creating this ItemCopier
     */
    private final GraphFactoryBase factory;

    /**
     * Create an ItemCopier that can be used to copy items from the
     * given original graph into another.
     *
     * @param orig The original graph
     */
    ItemCopier(GraphFactoryBase factory, Graph orig)
    {
        super(orig);
        this.factory = factory;
    }

    /**
     * Create an ItemCopier for a given edge.
     *
     * @param orig The original graph
     * @param edge The edge
     */
    ItemCopier(GraphFactoryBase factory,
               Graph orig, Edge edge)
    {
        super(orig, edge);
        this.factory = factory;
    }

    /**
     * Copy items and return a new ItemCopier representing the copies
     *
     * @param res The graph to copy into
     * @return A new ItemCopier representing the new copies
     */
    public CopyStep copyTo(Graph res)
    {
        // step starts empty on res, and the transfer fills its items with the new copies.
        ItemCopier step = new ItemCopier(factory, res);
        copyItemsInto(res, step);
        return step;
    }

    /**
     * Copy items
     *
     * @param res The graph to copy the items into
     */
    public void copy(Graph res)
    {
        // Without a step the copies are not recorded.
        copyItemsInto(res, null);
    }

    /**
     * Copy the items
     *
     * @param res The graph to copy into
     * @param step The ItemCopier containing the copies immediately
     * after creation.
     */
    private void copyItemsInto(Graph res, ItemCopier step)
    {
        Displacer displacer = GraphFactoryBase.displacerFor(factory, res);
        GraphHandler ghandler = GraphFactoryBase.graphHandlerFor(factory, res);
        // Only the edges of items are passed to the transfer, with the displacer and handler for
        // the target graph.
        new ItemTransfer(factory, displacer, ghandler)
            .transfer
                (original, items.edges(), res, step != null ? step.items
                    : null);
    }

}
