/*
 * Rebuilds a graph from the section and attribute events of an xgml document. Open sections are
 * kept as a stack of maps, and attributes go into the innermost one. When a section closes, it
 * becomes a node, is held back as an edge, is added to its parent's point list, or is stored in
 * its parent under its name. Edges are built only when the root section named xgml closes, after
 * all nodes exist.
 */
package app.graphio.xgml;

import M.geom.Position;
import app.layout.EdgeLayout;
import app.layout2.GraphEditor;
import app.layout2.GraphItem;
import app.reflect.Edge;
import app.reflect.Node;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds a graph from the sections written by {@link GraphEncoder}; edges are added at the end. */
public class XgmlDecoder {
    private final GraphEditor graph;
    /**
     * One map per open section, innermost on top; names holds the matching section names in step.
     */
    private final Deque<Map<String, Object>> sections = new ArrayDeque<>();
    private final Deque<String> names = new ArrayDeque<>();
    /**
     * Keys are the parsed id values, an Integer for an int id, so edge source and target must
     * carry the same type to match.
     */
    private final Map<Object, Node> nodesById = new HashMap<>();
    private final List<Map<String, Object>> edges = new ArrayList<>();

    public XgmlDecoder(GraphEditor graph) { this.graph = graph; }

    public void beginSection(String name) {
        names.push(name);
        sections.push(new HashMap<>());
    }

    public void attribute(String key, String type, String text) throws IOException {
        Object v;
        try {
            // Converts the text by its declared type: int to Integer, double to Double, anything
            // else kept as the raw string. E.g. type double with text " 2.5 " gives 2.5.
            v = "int".equals(type) ? (Object) Integer.valueOf(text.trim()) : "double".equals(type) ? (Object) Double.valueOf(text.trim()) : text;
        } catch (NumberFormatException e) {
            throw new IOException("bad " + type + " value for " + key + ": " + text);
        }
        // A repeated key in the same section replaces the earlier value.
        sections.peek().put(key, v);
    }

    @SuppressWarnings("unchecked")
    public void endSection() throws IOException {
        String name = names.pop();
        Map<String, Object> s = sections.pop();
        Map<String, Object> parent = sections.peek();
        // The root has no parent; only a root named xgml starts edge creation.
        if (parent == null) {
            if (name.equals("xgml")) createEdges();
            return;
        }
        switch (name) {
            case "node": {
                GraphItem item = graph.getDefaultItem().createCopy();
                Map<String, Object> gr = (Map<String, Object>) s.get("graphics");
                if (gr != null) {
                    // Size is set before the centre because setCenter derives the corner from the
                    // current size. A missing w or h keeps the default item's size, and a missing
                    // x or y becomes 0.
                    item.setSize(num(gr, "w", item.getWidth()), num(gr, "h", item.getHeight()));
                    item.setCenter(num(gr, "x", 0), num(gr, "y", 0));
                }
                if (s.get("label") != null) item.setLabelText(s.get("label").toString());
                // A repeated id replaces the earlier mapping, so edges then reach the later node.
                nodesById.put(s.get("id"), graph.createNode(item));
                break;
            }
            case "edge":
                edges.add(s);
                break;
            // Points gather in document order in the enclosing section, such as Line, under the
            // key points.
            case "point":
                ((List<Object>) parent.computeIfAbsent("points", k -> new ArrayList<>())).add(new Position(num(s, "x", 0), num(s, "y", 0)));
                break;
            default:
                // Other sections, such as graphics or Line, are stored in their parent under their
                // own name, replacing one of the same name.
                parent.put(name, s);
        }
    }

    @SuppressWarnings("unchecked")
    private void createEdges() throws IOException {
        for (Map<String, Object> s : edges) {
            Node source = nodesById.get(s.get("source")), target = nodesById.get(s.get("target"));
            // Fails the read at the first edge whose source or target id has no node; edges
            // created before it stay in the graph.
            if (source == null || target == null) throw new IOException("edge refers to a missing node: " + s.get("source") + " -> " + s.get("target"));
            Edge e = graph.createEdge(source, target);
            Map<String, Object> gr = (Map<String, Object>) s.get("graphics");
            // Without graphics the edge keeps the layout the graph gave it.
            if (gr == null) continue;
            EdgeLayout l = graph.getEdgeLayout(e);
            l.setSourcePoint(new Position(num(gr, "sx", 0), num(gr, "sy", 0)));
            l.setTargetPoint(new Position(num(gr, "tx", 0), num(gr, "ty", 0)));
            Map<String, Object> line = (Map<String, Object>) gr.get("Line");
            if (line != null && line.get("points") != null)
                for (Object p : (List<Object>) line.get("points")) l.addPoint(((Position) p).x, ((Position) p).y);
        }
        // Views are refreshed once after all edges, not once per edge.
        graph.updateViews();
    }

    private static double num(Map<String, Object> s, String key, double dflt) {
        Object v = s.get(key);
        // An absent or non-numeric value falls back to dflt; e.g. a String-typed x gives dflt.
        return v instanceof Number ? ((Number) v).doubleValue() : dflt;
    }
}
