package app.layout2.group;

import app.layout2.GraphEditor;
import app.layout2.GraphItem;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.layout.NodeLayout;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group hierarchy of the nodes of one editor: each node has a parent group node or none (the
 * root, null). Installs itself in the editor.
 */
public class HierarchyManager {
    protected final GraphEditor graph;
    private final Map<Node, Node> parents = new HashMap<>();
    private final Set<Node> groups = new HashSet<>();
    private boolean locked;

    public HierarchyManager(GraphEditor graph) {
        this.graph = graph;
        graph.setHierarchy(this);
    }

    public boolean isGroupNode(Node n) { return groups.contains(n); }

    public Node getParent(Node n) { return n == null ? null : parents.get(n); }

    public Node getParentNode(Node n) { return getParent(n); }

    /** The root: null, the parent of the top-level nodes. */
    public Node getRootNode(GraphEditor graph) { return null; }

    /** Children of group (top-level nodes for null), in graph order. */
    public NodeCursor getChildren(Node group) {
        NodeList l = new NodeList();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) if (getParent(c.node()) == group) l.add(c.node());
        return l.nodes();
    }

    public boolean isLocked(GraphEditor graph) { return locked; }

    public void setLocked(boolean locked) { this.locked = locked; }

    /** A new group node under parent (null: top level). */
    public Node createGroupNode(Node parent) {
        Node n = graph.createNode(new GroupItem());
        groups.add(n);
        if (parent != null) parents.put(n, parent);
        return n;
    }

    public Node createEmptyGroupNode(GraphEditor graph) { return createGroupNode(null); }

    public Node createGroupNodeIn(GraphEditor graph) { return createGroupNode(null); }

    /** Deepest group that holds all nodes of list (null when that is the root). */
    public Node findCommonParent(NodeList list) {
        List<Node> path = null;
        for (NodeCursor c = list.nodes(); c.ok(); c.next()) {
            List<Node> p = new ArrayList<>();
            for (Node n = getParent(c.node()); n != null; n = getParent(n)) p.add(0, n);
            if (path == null) path = p;
            else {
                int i = 0;
                while (i < path.size() && i < p.size() && path.get(i) == p.get(i)) i++;
                path = path.subList(0, i);
            }
        }
        return path == null || path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Node getCommonParent(NodeList list) { return findCommonParent(list); }

    public void moveToGroup(NodeList nodes, Node group) {
        for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
            if (group == null) parents.remove(c.node()); else parents.put(c.node(), group);
        }
        if (group != null) updateNode(group);
    }

    /** Dissolves group: its children move to its parent and it becomes a plain node. */
    public void ungroup(Node group) {
        moveToGroup(new NodeList(getChildren(group)), getParent(group));
        groups.remove(group);
    }

    public void ungroup(GraphEditor graph, NodeList groupNodes) {
        for (NodeCursor c = groupNodes.nodes(); c.ok(); c.next()) if (isGroupNode(c.node())) ungroup(c.node());
    }

    /** Fits an auto-bounds group around its children (inset 5). */
    public void updateNode(Node group) {
        GraphItem item = graph.getItem(group);
        if (!(item instanceof GroupItem) || !((GroupItem) item).isAutoBounds()) return;
        Rectangle bb = getInnerGraph(group).getBoundingBox();
        if (bb.width < 0) return;
        item.setFrame(bb.x - 5, bb.y - 5, bb.width + 10, bb.height + 10);
    }

    /** The children of group with the edges among them, as a graph sharing their items. */
    public GraphEditor getInnerGraph(Node group) {
        NodeList children = new NodeList(getChildren(group));
        return new GraphEditor() {
            public NodeCursor nodes() { return children.nodes(); }

            public EdgeCursor edges() {
                EdgeList l = new EdgeList();
                for (EdgeCursor c = HierarchyManager.this.graph.edges(); c.ok(); c.next()) {
                    Edge e = c.edge();
                    if (children.contains(e.source()) && children.contains(e.target())) l.add(e);
                }
                return l.edges();
            }

            public GraphItem getItem(Node n) { return HierarchyManager.this.graph.getItem(n); }

            public NodeLayout getNodeLayout(Node n) { return getItem(n); }

            public app.layout.EdgeLayout getEdgeLayout(Edge e) { return HierarchyManager.this.graph.getEdgeLayout(e); }
        };
    }
}
