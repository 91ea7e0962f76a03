package app.layout2;

import M.geom.Position;
import app.graph.ElementFactory;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.placement.Displacer;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies elements between graphs through an {@link ElementFactory} and remembers which copy
 * belongs to which original. Boxes and routes are copied when both graphs are layout graphs.
 */
class GraphFactoryBase {
    final ElementFactory factory;
    final Map<Object, Object> copies = new HashMap<>();
    Displacer displacer = new Displacer(0, 0);
    GraphHandler handler;

    GraphFactoryBase(ElementFactory factory) { this.factory = factory; }

    static Displacer displacerFor(GraphFactoryBase f, Graph res) { return f.displacer; }

    static GraphHandler graphHandlerFor(GraphFactoryBase f, Graph res) { return f.handler; }

    /** The copy of node in res, or null if it has none there. */
    static Node findCopy(GraphFactoryBase f, Graph original, Node node, Graph res) {
        Object c = f.copies.get(node);
        return c instanceof Node && res.contains((Node) c) ? (Node) c : null;
    }

    Node copyNode(Graph original, Node node, Graph res) {
        Node copy = factory.createNode(res, node);
        copies.put(node, copy);
        if (original instanceof LayoutGraph && res instanceof LayoutGraph) {
            LayoutGraph from = (LayoutGraph) original, to = (LayoutGraph) res;
            if (from instanceof GraphEditor && to instanceof GraphEditor) {
                GraphItem item = ((GraphEditor) from).getItem(node).createCopy();
                ((GraphEditor) to).setItem(copy, item);
            }
            to.setSize(copy, from.getNodeLayout(node).getWidth(), from.getNodeLayout(node).getHeight());
            to.setLocation(copy, from.getNodeLayout(node).getX() + displacer.dx, from.getNodeLayout(node).getY() + displacer.dy);
        }
        if (handler != null) handler.nodeCopied(original, node, res, copy);
        return copy;
    }

    /** Copies edge into res between the copies of its ends; null if an end has no copy there. */
    static Edge copyEdge(GraphFactoryBase f, Graph original, Edge edge, Graph res) {
        Node s = findCopy(f, original, edge.source(), res), t = findCopy(f, original, edge.target(), res);
        if (s == null || t == null) return null;
        Edge copy = f.factory.createEdge(res, s, t, edge);
        f.copies.put(edge, copy);
        if (original instanceof LayoutGraph && res instanceof LayoutGraph) {
            EdgeLayout from = ((LayoutGraph) original).getEdgeLayout(edge), to = ((LayoutGraph) res).getEdgeLayout(copy);
            to.setSourcePoint(from.getSourcePoint());
            to.setTargetPoint(from.getTargetPoint());
            for (int i = 0; i < from.pointCount(); i++) {
                Position p = from.getPoint(i);
                to.addPoint(p.x + f.displacer.dx, p.y + f.displacer.dy);
            }
        }
        return copy;
    }
}
