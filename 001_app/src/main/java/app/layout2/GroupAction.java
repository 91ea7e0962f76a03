package app.layout2;

import java.awt.event.ActionEvent;

import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

/**
 * A GroupAction is a GraphAction that is responsible for creating a
 * new group node with the selected nodes as its children.
 */
public class GroupAction
    extends GraphAction
{

    /**
     * Whether an empty group is created when no node is selected.
     */
    private boolean nested = false;

    /**
     * Default constructor
     */
    public GroupAction()
    {
        this(null);
    }

    /**
     * Construct an GroupAction with the given GraphView
     *
     * @param view A GraphView to target with this action
     */
    public GroupAction(GraphView view)
    {
        super(ActionNames.GROUP.toString(), view);
    }

    public void actionPerformed(ActionEvent e)
    {
        GraphView view = getView(e);

        // Views are refreshed once, after the whole grouping.
        if (view != null) {
            groupSelected(view);
            view.getGraph().updateViews();
        }
    }

    /**
     * Create a group node from the selection of the graph.
     *
     * @param view The view to use
     */
    public void groupSelected(GraphView view)
    {
        GraphEditor graph = view.getGraph();
        // Without a hierarchy manager no group can be created.
        if (getHierarchy(graph) == null)
            return;

        NodeList items = new NodeList();
        for (NodeCursor it = graph.nodes(); it.ok(); it.next())
        {
            Node current = it.node();
            if (isGroupable(graph, current))
                items.add(current);
        }

        // The selection is copied before grouping. The nodes are selected again only if
        // isRestoreSelection is true.
        NodeList old = new NodeList(graph.selectedNodes());
        createGroup(items, view);
        for (NodeCursor it = old.nodes(); it.ok(); it.next()) {
            if (isRestoreSelection())
                graph.setSelected(it.node(), true);
        }
    }

    /**
     * Create a group for the set of nodes specified.
     *
     * @param nodes A list of nodes to include into this group
     * @return The new group node
     */
    protected Node createGroup(NodeList nodes, GraphView view)
    {
        GraphEditor graph = view.getGraph();
        graph.beginUpdate();
        try
        {
            Node parent = null;
            // Selected nodes are grouped. With none, an empty group is made only when nested is
            // set. Otherwise null is returned and no label is set.
            if (nodes.isEmpty() == false)
                parent = groupNodes(nodes, view);
            else if (isNested())
                parent = createEmptyGroup(view);
            if (parent != null)
                updateGroupLabel(parent, view);
            return parent;
        }
        finally
        {
            graph.endUpdate();
        }
    }

    /**
     * Update group label after the group has been created
     *
     * @param parent The group node
     */
    protected void updateGroupLabel(Node parent, GraphView view)
    {
        GraphItem item = view.getGraph().getItem(parent);
        if (item instanceof CompositeItem)
        {
            // A composite item needs at least two delegates. Delegate 0 takes the group label and
            // delegate 1 the folder label.
            CompositeItem comp = (CompositeItem) item;
            comp.getDelegate(0).setLabelText(groupLabel(parent, view));
            comp.getDelegate(1).setLabelText(folderLabel(parent, view));
        }
        else
        {
            item.setLabelText(groupLabel(parent, view));
        }
    }

    /**
     * The label for the folder
     *
     * @param parent The new group node
     */
    protected String folderLabel(Node parent, GraphView view)
    {
        return "Folder";
    }

    /**
     * The label for the group node
     *
     * @param parent The new group node
     */
    protected String groupLabel(Node parent, GraphView view)
    {
        return "Group";
    }

    /**
     * Create an empty group at the current mouse position
     *
     * @param view The graph view that backs the action
     * @return The new group
     */
    protected Node createEmptyGroup(GraphView view)
    {
        GraphEditor graph = view.getGraph();
        Node parent = getHierarchy(graph).createEmptyGroupNode(graph);
        // The empty group is placed at the mouse position in world coordinates.
        graph.setLocation(parent, view.getMouseWorldPoint().getX(), view.getMouseWorldPoint().getY());
        return parent;
    }

    /**
     * Actually group a nodes into a new group node
     *
     * @param items The nodes to include into the group
     * @return The new parent node for the group
     */
    protected Node groupNodes(NodeList items, GraphView view)
    {
        GraphEditor graph = view.getGraph();
        // The group is created under the items' common parent so it sits at their level.
        // prepareGroup runs before the items move in and finishGroup runs after.
        Node parent = getHierarchy(graph).findCommonParent(items);
        Node group = getHierarchy(graph).createGroupNode(parent);
        prepareGroup(group, graph);
        getHierarchy(graph).moveToGroup(items, group);
        finishGroup(group, graph);
        return group;
    }

    /**
     * Check whether the given item is groupable. The default
     * implementation returns true for all selected nodes.
     *
     * @param graph The graph containing the node
     * @param item The item to check
     */
    protected boolean isGroupable(GraphEditor graph, Node item)
    {
        return graph.isSelected(item);
    }

    /**
     * Prepare a group node for members. Subclasses can check the
     * group and introduce changes.
     *
     * @param graph The graph containing the node
     * @param parent The new parent
     */
    protected void prepareGroup(Node parent, GraphEditor graph)
    {
        // Do nothing in base class
    }

    /**
     * Finish moving members into a group node. Sucbclasses can check
     * the group and introduce changes.
     *
     * @param graph The graph containing the node
     * @param parent The new parent
     */
    protected void finishGroup(Node parent, GraphEditor graph)
    {
        // Do nothing in base class
    }

    public boolean isNested()
    {
        return nested;
    }

    public void setNested(boolean nested)
    {
        this.nested = nested;
    }

}
