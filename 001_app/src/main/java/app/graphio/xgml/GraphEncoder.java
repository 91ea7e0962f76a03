/*
 * Walks a graph and emits all nodes, then all edges, as nested sections through an XmlWriter, in
 * the layout XgmlDecoder reads back. Each node id is its node index, and edges reuse these indices
 * as source and target. Only the graph section is written; the caller opens and closes the
 * enclosing document.
 */
package app.graphio.xgml;

import M.geom.Position;
import app.layout.EdgeLayout;
import app.layout2.GraphEditor;
import app.layout2.GraphItem;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

/**
 * Encodes a graph as xgml sections: graph { node { id, label, graphics { x, y, w, h } },
 * edge { source, target, graphics { sx, sy, tx, ty, Line { point { x, y } ... } } } }.
 * Node x/y are the box centre, as in GML.
 */
public class GraphEncoder {
    public void encode(GraphEditor graph, XmlWriter w) {
        w.beginSection("graph");
        w.attribute("directed", "int", 1);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            GraphItem item = graph.getItem(c.node());
            w.beginSection("node");
            // The decoder maps this id back to the created node, so it must match the indices
            // written for edge source and target.
            w.attribute("id", "int", c.node().index());
            // Left out when null; the decoder then keeps the default item's label.
            if (item.getLabel() != null) w.attribute("label", "String", item.getLabel());
            w.beginSection("graphics");
            w.attribute("x", "double", item.getCenterX());
            w.attribute("y", "double", item.getCenterY());
            w.attribute("w", "double", item.getWidth());
            w.attribute("h", "double", item.getHeight());
            w.endSection();
            w.endSection();
        }
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge e = c.edge();
            EdgeLayout l = graph.getEdgeLayout(e);
            w.beginSection("edge");
            w.attribute("source", "int", e.source().index());
            w.attribute("target", "int", e.target().index());
            w.beginSection("graphics");
            // End points as the edge layout returns them, written before the bends.
            w.attribute("sx", "double", l.getSourcePoint().x);
            w.attribute("sy", "double", l.getSourcePoint().y);
            w.attribute("tx", "double", l.getTargetPoint().x);
            w.attribute("ty", "double", l.getTargetPoint().y);
            // Bends go in order, one point section each; the decoder gathers them into a list in
            // the same order.
            w.beginSection("Line");
            for (int i = 0; i < l.pointCount(); i++) {
                Position p = l.getPoint(i);
                w.beginSection("point");
                w.attribute("x", "double", p.x);
                w.attribute("y", "double", p.y);
                w.endSection();
            }
            // Closes Line, then graphics, then edge, in reverse of opening.
            w.endSection();
            w.endSection();
            w.endSection();
        }
        w.endSection();
    }
}
