/*
 * Drives grouping actions on a view's graph and checks the hierarchy model after each: grouping
 * the selection, wrapping a selection in a new auto-sized group, and ungrouping a selected group.
 */
package app.layout2;

import app.layout2.group.GroupItem;
import app.layout2.hierarchy.HierarchyModel;
import app.reflect.Node;
import app.reflect.NodeList;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EditingActionsTest {
    @Test
    void groupAndCreateGroupFromSelection() {
        GraphView view = new GraphView();
        GraphEditor g = view.getGraph();
        HierarchyModel model = new HierarchyModel(g);
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        g.setLocation(a, 0, 0);
        g.setLocation(b, 100, 50);
        g.setSelected(a, true);
        g.setSelected(b, true);

        // Only a and b are selected, so c must stay outside the new group.
        new GroupAction().groupSelected(view);
        Node group = model.getParent(a);
        assertTrue(model.isGroupNode(group));
        assertSame(group, model.getParent(b));
        assertNull(model.getParent(c));
        assertEquals("Group", g.getItem(group).getLabel());

        g.unselectAll();
        g.setSelected(c, true);
        new GroupCreateAction(view).applyTo(view);
        Node folder = model.getParent(c);
        assertTrue(((GroupItem) g.getItem(folder)).isAutoBounds());
        assertEquals(40, g.getItem(folder).getWidth());   // child 30 wide + 5 each side
        // The new group is selected in place of its child.
        assertTrue(g.isSelected(folder));

        // select-subtree runs the model's ungroup on the selected group roots
        g.unselectAll();
        g.setSelected(group, true);
        new SelectSubtreeAction(view).applyTo(view);
        assertNull(model.getParent(a));
        assertFalse(model.isGroupNode(group));
        // Five nodes exist, and the test expects four of them at top level after the ungroup.
        assertEquals(4, new NodeList(model.getChildren(null)).size());
    }
}
