/*
 * Ungroups the selected nodes of a hierarchical graph editor. applyTo gathers the selected nodes
 * and, unless none are selected or the model is locked, calls the model's ungroup on them inside
 * one editor change, bracketed by the overridable undo hooks. Afterwards it reselects the nodes
 * that were selected beforehand, when shouldSelect allows it.
 */
package app.layout2;

import app.layout2.hierarchy.HierarchyModel;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.StateRecord;

import java.awt.event.ActionEvent;

public class SelectSubtreeAction extends GraphAction {
   public SelectSubtreeAction() {
      this((ActionContext)null);
   }

   public SelectSubtreeAction(ActionContext context) {
      super(ActionNames.SELECT_SUBTREE.toString(), context);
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
         NodeList selectedRoots = new NodeList();
         NodeCursor iter = editor.nodes();

         while(iter.hasCurrent()) {
            Node item = iter.node();
            if (skip) {
               return;
            }

            if (this.isSelectable(editor, item)) {
               selectedRoots.add(item);
            }

            iter.next();
            if (skip) {
               break;
            }
         }

         // The selection is saved before ungrouping so it can be reapplied afterwards.
         NodeList allChanged = new NodeList(editor.selectedNodes());
         if (!selectedRoots.isEmpty() && !model.isLocked(editor)) {
            editor.beginChange();

            try {
               // The record is created before ungroup and finished after it, so a subclass can
               // capture state on both sides of the change.
               StateRecord undo = this.createUndoRecord(selectedRoots, editor);
               model.ungroup(editor, selectedRoots);
               this.finishUndo(undo, editor);
            } finally {
               editor.endChange();
            }
         }

         NodeCursor selectedIter = allChanged.nodeCursor();

         do {
            if (!selectedIter.hasCurrent()) {
               return;
            }

            Node item = selectedIter.node();
            // Each saved node is reselected without checking whether the editor still contains it.
            if (this.shouldSelect()) {
               editor.setSelected(item, true);
            }

            selectedIter.next();
         } while(!skip);
      }

   }

   protected boolean isSelectable(GraphEditor editor, Node item) {
      return editor.isSelected(item);
   }

   /**
    * By default this returns an empty record and finishUndo does nothing, so no undo state is
    * kept.
    */
   protected StateRecord createUndoRecord(NodeList selectedRoots, GraphEditor editor) {
      return new StateRecord();
   }

   protected void finishUndo(StateRecord record, GraphEditor editor) {
   }
}
