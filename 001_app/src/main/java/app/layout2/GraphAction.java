/*
 * Base for editing actions that need a target view or context. The context given at construction
 * wins when there is one; otherwise the view is found from the event's source. The group and node
 * hooks do nothing here and are meant to be overridden. The restoreSelection flag is read through
 * shouldSelect.
 */
package app.layout2;

import app.layout2.group.HierarchyManager;
import app.layout2.hierarchy.HierarchyModel;
import app.reflect.Node;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** Base of the editing actions: finds the view or context an event is for. */
public abstract class GraphAction extends AbstractAction {
    private final ActionContext context;
    private boolean restoreSelection = true;

    protected GraphAction(String name, ActionContext context) {
        super(name);
        this.context = context;
    }

    /** The view given at construction, else the view the event came from. */
    protected GraphView getView(ActionEvent e) {
        if (context instanceof GraphView) return (GraphView) context;
        // With no view context and a null event, there is nothing to look up, so the result is
        // null.
        return e == null ? null : GraphView.findView(e.getSource());
    }

    protected ActionContext contextOf(ActionEvent e) {
        // A context that is not a view is returned as it is. Only a null context falls back to the
        // event's view.
        return context != null ? context : getView(e);
    }

    protected HierarchyManager getHierarchy(GraphEditor graph) { return graph.getHierarchy(); }

    protected static HierarchyModel modelOf(GraphEditor graph) {
        // Null when the hierarchy is not a HierarchyModel, which includes when no hierarchy is
        // set.
        return graph.getHierarchy() instanceof HierarchyModel ? (HierarchyModel) graph.getHierarchy() : null;
    }

    public boolean isRestoreSelection() { return restoreSelection; }

    public void setRestoreSelection(boolean restoreSelection) { this.restoreSelection = restoreSelection; }

    protected boolean shouldSelect() { return restoreSelection; }

    protected void prepareGroup(Node parent, GraphEditor graph) {}

    protected void finishGroup(Node parent, GraphEditor graph) {}

    protected void prepareNode(Node node, GraphEditor graph) {}

    protected void afterMove(Node node, GraphEditor graph) {}
}
