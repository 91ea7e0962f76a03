/*
 * Collects the selected group nodes of a hierarchical graph and rebuilds the display of each one
 * inside a single editor change. applyTo first unselects the collected nodes together with their
 * parents. It then calls reparent on each collected node the editor still contains. Finally, if
 * shouldSelect allows it, it reselects the nodes that were selected at the start. reparent
 * disables the container's behavior while prepareNode, detachNode and afterMove run, and
 * applyStyle switches a composite item to its second child.
 */
package app.layout2;

import app.layout2.group.GroupItem;
import app.layout2.hierarchy.HierarchyModel;
import app.layout2.hierarchy.ItemBehavior;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.awt.event.ActionEvent;
import java.util.HashSet;

public class PreserveGroupsAction extends GraphAction {
   /**
    * When true, applyStyle reapplies a composite item's selected state after switching its visible
    * child.
    */
   private boolean preserveGroups;
   /**
    * When true, collectDescendants also descends into selected group nodes, so nested selected
    * groups are collected too.
    */
   private boolean deep = false;

   public PreserveGroupsAction() {
      this((ActionContext)null);
   }

   public boolean getDeep() {
      return this.deep;
   }

   public void setDeep(boolean deep) {
      this.deep = deep;
   }

   public PreserveGroupsAction(ActionContext context) {
      super(ActionNames.PRESERVE_GROUPS.toString(), context);
   }

   public void actionPerformed(ActionEvent e) {
      ActionContext context = this.contextOf(e);
      if (context != null) {
         this.applyTo(context);
      }

   }

   public void applyTo(ActionContext context) {
      boolean skip = GraphItem.skipFlag;
      GraphEditor editor = context.getEditor();
      HierarchyModel model = modelOf(editor);
      if (model != null) {
         NodeList selectionCopy = new NodeList();
         Node topRoot = model.getRootNode(editor);
         // The walk starts at the model's root node, so selected groups at any depth can be found.
         this.collectDescendants(model, topRoot, selectionCopy, editor);
         // The selection is copied before anything is unselected, so it can be restored at the
         // end.
         NodeList allChanged = new NodeList(editor.selectedNodes());
         editor.beginChange();

         boolean matched;
         finished: {
            completed: {
               try {
                  // Seeding the set with the collected nodes keeps a parent that is itself
                  // collected from being added a second time.
                  HashSet processed = new HashSet(selectionCopy);
                  NodeList disconnectEntries = new NodeList(selectionCopy);
                  NodeCursor it = selectionCopy.nodeCursor();

                  while(true) {
                     Node guard = null;
                     int state;
                     if (it.hasCurrent()) {
                        // the parents of the collected nodes are unselected together with them
                        Node groupNode = model.getParent(it.node());
                        guard = groupNode;
                        if (skip) {
                           state = 1;
                        } else {
                           if (guard != null && processed.add(groupNode)) {
                              disconnectEntries.add(groupNode);
                           }

                           it.next();
                           if (!skip) {
                              continue;
                           }

                           editor.unselect(disconnectEntries.nodeCursor());
                           it = selectionCopy.nodeCursor();
                           state = 0;
                        }
                     } else {
                        editor.unselect(disconnectEntries.nodeCursor());
                        it = selectionCopy.nodeCursor();
                        state = 0;
                     }

                     // This second pass runs over the collected nodes in collection order; with
                     // deep set, nested groups are therefore handled before their enclosing group.
                     while(true) {
                        if (state == 0) {
                           if (it.hasCurrent()) {
                              guard = it.node();
                              state = 1;
                              continue;
                           }

                           break;
                        }

                        Node pivot = guard;
                        matched = editor.contains(pivot);
                        if (skip) {
                           break finished;
                        }

                        if (matched) {
                           this.reparent(pivot, editor);
                        }

                        it.next();
                        if (skip) {
                           break;
                        }

                        state = 0;
                     }

                     break completed;
                  }
               } catch (Throwable e) {
                  editor.endChange();
                  throw e;
               }
            }

            editor.endChange();
            // From here the flag means whether the earlier selection should be restored.
            matched = this.shouldSelect();
         }

         if (matched) {
            NodeCursor allIter = allChanged.nodeCursor();

            do {
               if (!allIter.hasCurrent()) {
                  return;
               }

               Node node = allIter.node();
               // Previously selected nodes that the editor no longer contains are not reselected.
               if (editor.contains(node)) {
                  editor.setSelected(node, true);
               }

               allIter.next();
            } while(!skip);
         }

      }
   }

   /**
    * Depth-first walk that adds selected group children to sink. An unselected group is always
    * searched further, while a selected group is searched only when deep is set, and then its
    * descendants are added before it. Take root, with child A, a selected group that holds the
    * selected group B. Without deep the sink is [A]; with deep it is [B, A].
    */
   private void collectDescendants(HierarchyModel model, Node node, NodeList sink, GraphEditor editor) {
      boolean skip = GraphItem.skipFlag;
      NodeCursor iterator = model.getChildren(node);

      while(iterator.hasCurrent()) {
         Node child = iterator.node();
         collected: {
            if (this.isSelectable(editor, child)) {
               if (this.deep && model.isGroupNode(child)) {
                  this.collectDescendants(model, child, sink, editor);
               }

               sink.add(child);
               if (!skip) {
                  break collected;
               }
            }

            if (model.isGroupNode(child)) {
               this.collectDescendants(model, child, sink, editor);
            }
         }

         iterator.next();
         if (skip) {
            break;
         }
      }

   }

   protected boolean isSelectable(GraphEditor editor, Node item) {
      HierarchyModel model = modelOf(editor);
      // Plain nodes never qualify, even when selected.
      return editor.isSelected(item) && model.isGroupNode(item);
   }

   /**
    * Although it is nested inside applyTo's change bracket, this method opens its own and updates
    * the views once that bracket has ended.
    */
   public void reparent(Node groupNode, GraphEditor editor) {
      editor.beginChange();

      try {
         HierarchyModel model = modelOf(editor);
         Node containerNode = model.getParent(groupNode);
         ItemBehavior savedBehavior = null;
         boolean behaviorEnabled = false;
         if (containerNode != null) {
            // the container's behavior stays off while the node is changed
            savedBehavior = editor.getItem(containerNode).getBehavior();
            // The behavior is turned back on in finally only if it was on before, so a behavior
            // that was already disabled stays disabled.
            behaviorEnabled = savedBehavior != null && savedBehavior.isEnabled();
            if (behaviorEnabled) {
               savedBehavior.setEnabled(false);
            }
         }

         try {
            this.prepareNode(groupNode, editor);
            this.detachNode(editor, groupNode);
            this.afterMove(groupNode, editor);
         } finally {
            if (behaviorEnabled) {
               savedBehavior.setEnabled(true);
            }

         }
      } finally {
         editor.endChange();
      }

      editor.updateViews();
   }

   private void detachNode(GraphEditor editor, Node node) {
      HierarchyModel model = modelOf(editor);
      model.updateNode(node);
      GraphItem item = editor.getItem(node);
      this.applyStyle(item);
   }

   protected void applyStyle(GraphItem item) {
      if (item instanceof CompositeItem) {
         // switch to the second child and give it the size of the first
         CompositeItem composite = (CompositeItem)item;
         // The selected state is read before setCurrent, so it can be reapplied to the composite
         // afterwards when preserveGroups is set.
         boolean toggled = composite.isSelected();
         GraphItem target = composite.getChild(1);
         composite.setCurrent(target);
         if (this.getPreserveGroups()) {
            composite.setSelected(toggled);
         }

         target.setSize(composite.getChild(0).getWidth(), composite.getChild(0).getHeight());
         if (!(target instanceof GroupItem) || ((GroupItem)target).isAutoBounds()) {
            return;
         }

         ((GroupItem)target).setAutoBounds(true);
         if (!GraphItem.skipFlag) {
            return;
         }

         item = target;
      }

      // A plain group item, not wrapped in a composite, only gets auto bounds switched on.
      if (item instanceof GroupItem) {
         GroupItem drawable = (GroupItem)item;
         if (!drawable.isAutoBounds()) {
            drawable.setAutoBounds(true);
         }
      }

   }

   public boolean getPreserveGroups() {
      return this.preserveGroups;
   }

   public void setPreserveGroups(boolean preserveGroups) {
      this.preserveGroups = preserveGroups;
   }
}
