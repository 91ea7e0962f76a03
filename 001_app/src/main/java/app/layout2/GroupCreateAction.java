/*
 * Creates a group node in a hierarchical graph editor from the current selection. applyTo gathers
 * the selected nodes, and pickTarget, inside one editor change, does one of two things. If nodes
 * are selected, it moves them into a new group under their common parent. If nothing is selected
 * and wrapInGroup is set, it creates an empty group at the last click point. Labels come from the
 * overridable groupLabel and folderLabel, and applyStyle sizes the node to enclose its contents.
 */
package app.layout2;

import app.layout2.group.GroupItem;
import app.layout2.hierarchy.HierarchyModel;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class GroupCreateAction extends GraphAction {
   /**
    * When true, an empty selection still yields a new, empty group node; when false, it yields
    * none.
    */
   private boolean wrapInGroup = false;

   public GroupCreateAction() {
      this((ActionContext)null);
   }

   public GroupCreateAction(ActionContext context) {
      super(ActionNames.GROUP_CREATE.toString(), context);
   }

   public void actionPerformed(ActionEvent e) {
      ActionContext context = this.contextOf(e);
      if (context != null) {
         this.applyTo(context);
         context.getEditor().updateViews();
      }

   }

   public void applyTo(ActionContext context) {
      boolean skip = GraphItem.skipFlag;
      GraphEditor editor = context.getEditor();
      HierarchyModel model = modelOf(editor);
      if (model != null) {
         NodeList selectedSet = new NodeList();
         NodeCursor iter = editor.nodes();

         while(iter.hasCurrent()) {
            Node item = iter.node();
            if (skip) {
               break;
            }

            if (this.isSelectable(editor, item)) {
               selectedSet.add(item);
            }

            iter.next();
            if (skip) {
               break;
            }
         }

         // A null target, from an empty selection without wrapInGroup, leaves the selection
         // untouched.
         Node target = this.pickTarget(selectedSet, context);
         if (this.shouldSelect() && target != null) {
            editor.setSelected(target, true);
         }

      }
   }

   protected Node pickTarget(NodeList selectedSet, ActionContext context) {
      GraphEditor editor = context.getEditor();
      // The change bracket is closed in finally, so a failure while building the group still ends
      // it.
      editor.beginChange();

      Node result;
      try {
         Node target = null;
         if (selectedSet.isEmpty()) {
            if (this.getWrapInGroup()) {
               target = this.createNewNode(context);
            }
         } else {
            target = this.createGroupNode(selectedSet, context);
         }

         result = target;
      } finally {
         editor.endChange();
      }

      return result;
   }

   protected Node createNewNode(ActionContext context) {
      GraphEditor editor = context.getEditor();
      HierarchyModel model = modelOf(editor);
      Node node = model.createGroupNodeIn(editor);
      editor.setCenter(node, context.getLastClickPoint().getX(), context.getLastClickPoint().getY());
      this.applyLabels(node, context);
      return node;
   }

   protected Node createGroupNode(NodeList selectedSet, ActionContext context) {
      GraphEditor editor = context.getEditor();
      HierarchyModel model = modelOf(editor);
      // The group is created under the parent the model reports as common to all selected nodes,
      // and then the selection is moved into it.
      Node node = model.createGroupNode(model.getCommonParent(selectedSet));
      model.moveToGroup(selectedSet, node);
      this.applyLabels(node, context);
      GraphItem graphItem = editor.getItem(node);
      // The frame is reset to an empty rectangle before styling; applyStyle then derives size and
      // location from the inner graph.
      graphItem.setFrameRect(new Rectangle2D.Double());
      this.prepareNode(node, editor);
      model.updateNode(node);
      this.applyStyle(editor.getItem(node));
      this.afterMove(node, editor);
      return node;
   }

   protected void applyStyle(GraphItem item) {
      styled: {
         if (item instanceof CompositeItem) {
            CompositeItem composite = (CompositeItem)item;
            // A composite item shows its second child, the one that applyLabels gives the folder
            // label.
            item = composite.getChild(1);
            composite.setCurrent(item);
            // Auto bounds are switched on for that child only when it is a group item that has
            // them off.
            if (!(item instanceof GroupItem) || ((GroupItem)item).isAutoBounds()) {
               break styled;
            }

            ((GroupItem)item).setAutoBounds(true);
            if (!GraphItem.skipFlag) {
               break styled;
            }
         }

         if (item instanceof GroupItem) {
            GroupItem drawable = (GroupItem)item;
            if (!drawable.isAutoBounds()) {
               drawable.setAutoBounds(true);
            }
         }
      }

      // fit the node around the bounding box of its inner graph with a margin of 5
      GraphEditor editor = item.getEditor();
      Node node = item.getNode();
      Rectangle bb = ((GraphEditor)editor.getHierarchy().getInnerGraph(node)).getBoundingBox();
      // For an inner bounding box at (20, 30) of size 100 x 40, the node becomes 110 x 50 at (15,
      // 25).
      editor.setSize(node, bb.width + 10, bb.height + 10);
      editor.setLocation(node, bb.x - 5, bb.y - 5);
   }

   protected void applyLabels(Node node, ActionContext context) {
      GraphEditor editor = context.getEditor();
      GraphItem item = editor.getItem(node);
      if (item instanceof CompositeItem) {
         CompositeItem composite = (CompositeItem)item;
         // A composite item gets a label on each child, Group on the first and Folder on the
         // second by default; any other item gets only the group label.
         composite.getChild(0).setLabelText(this.groupLabel(node, context));
         composite.getChild(1).setLabelText(this.folderLabel(node, context));
         if (!GraphItem.skipFlag) {
            return;
         }
      }

      item.setLabelText(this.groupLabel(node, context));
   }

   protected String folderLabel(Node node, ActionContext context) {
      return "Folder";
   }

   protected String groupLabel(Node node, ActionContext context) {
      return "Group";
   }

   /**
    * Only nodes the editor currently has selected are moved into the new group; subclasses can
    * override this filter.
    */
   protected boolean isSelectable(GraphEditor editor, Node item) {
      return editor.isSelected(item);
   }

   public boolean getWrapInGroup() {
      return this.wrapInGroup;
   }

   public void setWrapInGroup(boolean wrapInGroup) {
      this.wrapInGroup = wrapInGroup;
   }
}
