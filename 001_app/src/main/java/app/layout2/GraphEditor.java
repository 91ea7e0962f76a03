/*
 * Keeps the graph that views draw. It is a layout graph whose nodes map to GraphItems and whose
 * edges map to EdgeRealizers, and both maps are filled by createNode and createEdge. Selection and
 * marks are stored on those objects, so the editor serves as its own selection model. The layout
 * accessors hand the same objects to layouts, so a layout moves the drawn items directly.
 * Registered views are refreshed through updateViews, either directly or when the outermost of a
 * set of nested begin/end update calls ends.
 */
package app.layout2;

import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The editable graph behind views: a layout graph whose nodes and edges carry realizers. */
public class GraphEditor extends LayoutGraph implements app.layout.LayoutTarget {
    /**
     * getItem returns null for a node with no entry. The selection and mark methods call into the
     * entry, so they need every node to have one.
     */
    private final Map<Node, GraphItem> items = new HashMap<>();
    private final Map<Edge, EdgeRealizer> edgeRealizers = new HashMap<>();
    private final List<GraphView> views = new ArrayList<>();
    private GraphView currentView;
    /**
     * Serves as a template: createNode() adds a copy of it, so new nodes never share one box.
     */
    private GraphItem defaultItem = new GraphItem();
    private URL url;
    private int updateDepth;
    private app.layout.LayoutBounds snapshot;
    private app.layout2.group.HierarchyManager hierarchy;

    public Node createNode() { return createNode(defaultItem.createCopy()); }

    /** Creates a node drawn by item (the item itself, not a copy). */
    public Node createNode(GraphItem item) {
        Node n = super.createNode();
        items.put(n, item);
        // Binding sets the item's editor and node, which the item needs to be found from its node.
        item.bind(this, n);
        return n;
    }

    public Edge createEdge(Node source, Node target) {
        Edge e = super.createEdge(source, target);
        // Each edge gets a fresh realizer that points back to this editor, so getSourceRealizer
        // and getTargetRealizer can find the end items.
        EdgeRealizer r = new EdgeRealizer();
        r.editor = this;
        r.edge = e;
        edgeRealizers.put(e, r);
        return e;
    }

    public GraphItem getDefaultItem() { return defaultItem; }

    public void setDefaultItem(GraphItem item) { defaultItem = item; }

    public GraphItem getItem(Node n) { return items.get(n); }

    public GraphItem getRealizer(Node n) { return items.get(n); }

    public GraphItem getNodeRealizer(Node n) { return items.get(n); }

    /** Replaces the item drawing n. */
    public void setItem(Node n, GraphItem item) {
        // Replaces the map entry and binds the new item to n.
        items.put(n, item);
        item.bind(this, n);
    }

    public double getCenterX(GraphItem item) { return item.getCenterX(); }

    public double getCenterY(GraphItem item) { return item.getCenterY(); }

    public EdgeRealizer getEdgeRealizer(Edge e) { return edgeRealizers.get(e); }

    /**
     * GraphItem implements NodeLayout, so this returns the drawn item itself.
     */
    public NodeLayout getNodeLayout(Node n) { return items.get(n); }

    public EdgeLayout getEdgeLayout(Edge e) { return edgeRealizers.get(e); }

    public boolean isSelected(Node n) { return items.get(n).isSelected(); }

    public void setSelected(Node n, boolean selected) { items.get(n).setSelected(selected); }

    public boolean isSelected(Edge e) { return edgeRealizers.get(e).isSelected(); }

    public void setSelected(Edge e, boolean selected) { edgeRealizers.get(e).setSelected(selected); }

    public NodeCursor selectedNodes() {
        NodeList l = new NodeList();
        // Collects the selected nodes into a new list in graph order, and the cursor runs over
        // that list.
        for (NodeCursor c = nodes(); c.ok(); c.next()) if (isSelected(c.node())) l.add(c.node());
        return l.nodes();
    }

    public EdgeCursor selectedEdges() {
        EdgeList l = new EdgeList();
        for (EdgeCursor c = edges(); c.ok(); c.next()) if (isSelected(c.edge())) l.add(c.edge());
        return l.edges();
    }

    public app.layout2.group.HierarchyManager getHierarchy() { return hierarchy; }

    public void setHierarchy(app.layout2.group.HierarchyManager hierarchy) { this.hierarchy = hierarchy; }

    public void unselect(NodeCursor nodes) {
        // Advances the given cursor to its end while unselecting, so the caller's cursor is used
        // up.
        for (; nodes.ok(); nodes.next()) setSelected(nodes.node(), false);
    }

    /** Selects the nodes of the cursor. */
    public void processNodes(NodeCursor nodes) {
        for (; nodes.ok(); nodes.next()) setSelected(nodes.node(), true);
    }

    public void processEdges(EdgeCursor edges) {
        for (; edges.ok(); edges.next()) setSelected(edges.edge(), true);
    }

    public void unselectAll() {
        for (GraphItem i : items.values()) i.setSelected(false);
        for (EdgeRealizer r : edgeRealizers.values()) r.setSelected(false);
    }

    /** Sets the mark of every node and edge realizer. */
    public void resetMarks(byte mark) {
        for (GraphItem i : items.values()) i.setMark(mark);
        for (EdgeRealizer r : edgeRealizers.values()) r.setMark(mark);
    }

    /** Starts a batch of changes; views are refreshed when the outermost batch ends. */
    public void beginUpdate() { updateDepth++; }

    public void endUpdate() {
        // Nested calls share one counter. For example, begin, begin, end leaves the depth at 1
        // with no refresh, and the next end brings it to 0 and refreshes the views. A refresh
        // happens only when the count returns exactly to zero.
        if (--updateDepth == 0) updateViews();
    }

    /**
     * beginChange, beginBatch and beginUpdate share the same counter, so they can be mixed as long
     * as each is matched.
     */
    public void beginChange() { beginUpdate(); }

    public void endChange() { endUpdate(); }

    public void beginBatch() { beginUpdate(); }

    public void endBatch() { endUpdate(); }

    public void registerView(GraphView view) {
        // A view is added once, and the first view registered becomes current.
        if (!views.contains(view)) views.add(view);
        if (currentView == null) currentView = view;
    }

    public void removeView(Object view) {
        views.remove(view);
        // When the current view is removed, the first remaining view takes its place, or null if
        // none remain.
        if (currentView == view) currentView = views.isEmpty() ? null : views.get(0);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<GraphView> getViews() { return views; }

    public GraphView getCurrentView() { return currentView; }

    /**
     * The cast throws ClassCastException for a ViewBase that is not a GraphView.
     */
    public void setCurrentView(ViewBase view) { currentView = (GraphView) view; }

    public void setView(GraphView view) { setCurrentView(view); }

    public void updateViews() {
        for (GraphView v : views) v.updateView();
    }

    /** The editor keeps the selection of its nodes and edges itself. */
    public GraphEditor getSelectionModel() { return this; }

    /** Keeps a copy of the current geometry, taken before a layout run. */
    public void snapshot() { snapshot = new app.layout.LayoutBounds(this); }

    /** Ends a layout run: the views show its result. */
    public void endLayout() { updateViews(); }

    public URL getURL() { return url; }

    public void setURL(URL url) { this.url = url; }
}
