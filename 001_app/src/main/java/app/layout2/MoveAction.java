package app.layout2;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import M.geom.Position;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.layout.NodeMover;
import app.layout2.group.AutoBoundsFeature;
import app.layout2.group.GroupItem;
import app.layout2.group.HierarchyManager;

/**
 * A MoveAction is a GraphAction that applies moveOne to each selected
 * node accepted by isMovable.
 */
public class MoveAction
    extends GraphAction
{

    /**
     * Whether the expanded state of a composite item is restored after
     * switching its delegate
     */
    private boolean moving = false;

    /**
     * Default constructor
     */
    public MoveAction()
    {
        // No view is targeted; getView resolves one from each event.
        this(null);
    }

    /**
     * Construct a MoveAction with the given GraphView
     *
     * @param view A GraphView to target with this action
     */
    public MoveAction(GraphView view)
    {
        super(ActionNames.MOVE.toString(), view);
    }

    public void actionPerformed(ActionEvent e)
    {
        GraphView view = getView(e);

        if (view != null)
            moveSelected(view);
    }

    /**
     * Determine if we are in the middle of a move action.
     *
     * @return True if we are moving
     */
    public boolean isMoving()
    {
        return moving;
    }

    /**
     * Set the moving flag
     *
     * @param moving True, if we are moving
     */
    public void setMoving(boolean moving)
    {
        this.moving = moving;
    }

    /**
     * Process all movable nodes of the graph shown in the given view.
     *
     * @param view The view to use
     */
    public void moveSelected(GraphView view)
    {
        GraphEditor graph = view.getGraph();
        // Without a hierarchy manager there are no groups to work on, so the action does nothing.
        HierarchyManager ghandler = getHierarchy(graph);
        if (ghandler == null)
            return;

        // Candidates are collected before anything changes, because isMovable tests the selection
        // and that selection is cleared below.
        NodeList items = new NodeList();
        for (NodeCursor it = graph.nodes(); it.ok(); it.next())
        {
            Node current = it.node();
            if (isMovable(graph, current))
                items.add(current);
        }

        // The selection is copied before the candidates are unselected so it can be set again
        // afterwards.
        NodeList old = new NodeList(graph.selectedNodes());
        graph.beginUpdate();
        try
        {
            graph.unselect(items.nodes());
            for (NodeCursor it = items.nodes(); it.ok(); it.next())
            {
                Node current = it.node();
                Node parent = ghandler.getParent(current);
                if (parent != null)
                {
                    // The parent's auto-bounds are switched off while its child moves, so the
                    // parent's bounds do not follow the move. They are switched back on in the
                    // finally block even if moveOne throws, and only if they were on before.
                    AutoBoundsFeature l =
                        graph.getItem(parent).getAutoBoundsFeature();
                    boolean lr = l != null && l.isEnabled();
                    if (lr)
                        l.setEnabled(false);
                    try
                    {
                        moveOne(current, graph);
                    }
                    finally
                    {
                        if (lr)
                            l.setEnabled(true);
                    }
                }
                else
                    moveOne(current, graph);
            }
        }
        finally
        {
            graph.endUpdate();
        }

        // Restores the whole earlier selection, not only the moved nodes.
        if (isRestoreSelection())
        {
            for (NodeCursor it = old.nodes(); it.ok(); it.next())
                graph.setSelected(it.node(), true);
        }
    }

    /**
     * Check if an item should be moved.
     *
     * @param graph The editor were to perform the move
     * @param item The item to move
     */
    protected boolean isMovable(GraphEditor graph, Node item)
    {
        HierarchyManager ghandler = getHierarchy(graph);
        return graph.isSelected(item) && ghandler.isGroupNode(item);
    }

    /**
     * Process a single node
     *
     * @param item The node to move
     * @param graph The graph editor to use
     */
    public void moveOne(Node item, GraphEditor graph)
    {
        // The hooks and the move form one update; views are refreshed only after it has ended.
        graph.beginUpdate();
        try
        {
            // Prepare group
            prepareGroup(item, graph);
            // Move Item
            moveItem(graph, item);
            // Finish group
            finishGroup(item, graph);
        }
        finally
        {
            graph.endUpdate();
        }
        graph.updateViews();
    }

    private void moveItem(GraphEditor graph, Node item)
    {
        HierarchyManager ghandler = getHierarchy(graph);

        // Location and inner nodes are read before ungroup, because ungroup changes the hierarchy.
        Position targetPos = graph.getLocation(item);
        NodeList nodes = new NodeList(ghandler.getInnerGraph(item).nodes());
        ghandler.ungroup(item);
        GraphItem target = graph.getItem(item);
        adjustItem(target);
        target.unionBounds(new Rectangle2D.Double());
        Rectangle2D.Double bounds = target.getBoundingBox();
        if (nodes.size() > 0) {
            // The former children move together with the item. The shift is the old location minus
            // the box origin: location (100, 50) and box at (80, 40) move everything by (20, 10).
            nodes.add(item);
            NodeMover.moveNodes(graph, nodes.nodes(),
                targetPos.x - bounds.x, targetPos.y - bounds.y);
        } else {
            NodeMover.moveNode(graph, item, targetPos.x - bounds.x, targetPos.y - bounds.y);
        }
    }

    /**
     * Switch a composite item to its first delegate and expand a
     * collapsed group item.
     *
     * @param target The item to adjust
     */
    protected void adjustItem(GraphItem target)
    {
        // A composite is switched to delegate 0, and its expanded flag is set again only while the
        // moving flag is true. A collapsed group is expanded, whether it is the target or that
        // delegate.
        if (target instanceof CompositeItem)
        {
            CompositeItem comp = (CompositeItem) target;

            boolean expanded = comp.isExpanded();
            GraphItem parent = comp.getDelegate(0);

            comp.setDelegate(parent);
            if (isMoving())
                comp.setExpanded(expanded);

            if ((parent instanceof GroupItem) && ((GroupItem) parent).isCollapsed())
                ((GroupItem) parent).setCollapsed(false);
        }
        else if ((target instanceof GroupItem) && ((GroupItem) target).isCollapsed())
        {
            ((GroupItem) target).setCollapsed(false);
        }
    }

}
