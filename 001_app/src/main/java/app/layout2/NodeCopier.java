package app.layout2;

import app.reflect.Graph;
import app.reflect.Node;
import app.placement.Displacer;

/**
 * An NodeCopier is a NodeCopyBase that is used to copy nodes from 
 * one graph into another.
 */
final class NodeCopier extends NodeCopyBase
{
    /**
     * The GraphFactoryBase creating this NodeCopier
     */
    private final GraphFactoryBase factory;

    /**
     * Create an NodeCopier that can be used to copy nodes from
     * the given original graph into another.
     *
     * @param orig The original graph
     */
    NodeCopier(GraphFactoryBase factory, Graph orig)
    {
        super(orig);
        this.factory = factory;
    }

    /**
     * Create an NodeCopier for a given node.
     *
     * @param orig The original graph
     * @param node The node
     */
    NodeCopier(GraphFactoryBase factory,
               Graph orig, Node node)
    {
        super(orig, node);
        this.factory = factory;
    }

    /**
     * Copy nodes and return a new NodeCopier representing the copies
     *
     * @param res The graph to copy into
     * @return A new NodeCopier representing the new copies
     */
    public CopyStep copyTo(Graph res)
    {
        // step starts empty on res, and the transfer fills its items with the new nodes as they
        // are created.
        NodeCopier step = new NodeCopier(factory, res);
        copyNodesInto(res, step);
        return step;
    }

    /**
     * Copy nodes
     *
     * @param res The graph to copy the nodes into
     */
    public void copy(Graph res)
    {
        // Without a step the copies are not recorded.
        copyNodesInto(res, null);
    }

    /**
     * Copy the nodes
     *
     * @param res The graph to copy into
     * @param step The NodeCopier containing the copies immediately 
     * after creation.
     */
    private void copyNodesInto(Graph res, NodeCopier step)
    {
        // Displacer and handler are taken for the target graph, not for the original.
        Displacer displacer = GraphFactoryBase.displacerFor(factory, res);
        GraphHandler ghandler = GraphFactoryBase.graphHandlerFor(factory, res);
        new ItemTransfer(factory,
                                          displacer, ghandler)
            .transfer
                (original, items.nodes(), res,
                 step != null ? step.items : null);
    }

}
