/*
 * Checks that a graph factory builds a graph, that node and edge copiers carry nodes, edges and
 * positions into another graph, and how remove edits act on undo and redo.
 */
package app.layout2;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GraphModelTest {
    @Test
    void factoryCopiersAndUndoableRemoval() {
        GraphFactory factory = new GraphFactory();
        GraphEditor g = (GraphEditor) factory.createGraph(null);
        Node a = factory.createNode(g, null), b = factory.createNode(g, null);
        Edge e = factory.createEdge(g, a, b, null);
        g.setLocation(b, 100, 40);

        GraphFactoryBase copier = new GraphFactoryBase(factory);
        Graph res = factory.createGraph(null);
        NodeCopier nodes = new NodeCopier(copier, g);
        nodes.items.add(a);
        nodes.items.add(b);
        // Nodes are copied first so the edge copier can find copies of both ends.
        NodeCopier copiedNodes = (NodeCopier) nodes.copyTo(res);
        EdgeCopier copiedEdges = (EdgeCopier) new EdgeCopier(copier, g, e).copyTo(res);
        assertEquals(2, res.nodeCount());
        assertEquals(2, copiedNodes.items.size());
        Edge copy = (Edge) copiedEdges.items.first();
        // The copy of e must end at the copy of b, which keeps b's x of 100.
        assertSame(copiedNodes.items.get(1), copy.target());
        assertEquals(100, ((GraphEditor) res).getItem(copy.target()).getX());

        // an edge whose end has no copy in the target graph is not copied
        Graph other = factory.createGraph(null);
        new EdgeCopier(copier, g, e).copyTo(other);
        assertEquals(0, other.edgeCount());

        // The test expects undo of a newly made node-removal edit to leave b out of g, along with
        // its edge.
        new RemoveNodeEdit(g, b).undo();
        assertEquals(1, g.nodeCount());
        assertEquals(0, g.edgeCount());
        new RemoveNodeEdit(g, b).redo();
        new RemoveEdgeEdit(g, e).redo();
        assertEquals(2, g.nodeCount());
        // After both redos, b is back and again reached from the first node's out-edge.
        assertSame(b, g.firstNode().firstOutEdge().target());
    }
}
