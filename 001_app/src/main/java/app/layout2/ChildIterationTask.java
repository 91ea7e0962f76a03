/*
 * Steps through the children of the expander's root as a resumable task. Each child is marked in
 * the visited bits and entered, and a group child gets an ExpandTask pushed on the owner's stack.
 * With GraphItem.ENABLED clear, the task yields while the owner's pending collection is non-empty.
 * It returns true once the children are used up and the most recent expansion has finished.
 */
package app.layout2;

import M.reflect.TreeNode;
import java.util.Iterator;

final class ChildIterationTask implements Task {
   private final Iterator iterator;
   private final TreeExpander owner;

   ChildIterationTask(TreeExpander owner) {
      this.owner = owner;
      this.iterator = this.owner.model.childIterator(TreeExpander.rootOf(this.owner));
   }

   public boolean execute() {
      boolean enabled = GraphItem.ENABLED;
      boolean expanding = false;

      boolean state;
      while(true) {
         if (this.iterator.hasNext()) {
            state = this.owner.pending.isEmpty();
            if (enabled) {
               break;
            }

            if (state) {
               TreeNode child = (TreeNode)this.iterator.next();
               this.owner.visited.set(child.getId());
               this.owner.enter(child);
               if (!this.owner.model.isGroupNode(child)) {
                  continue;
               }

               ExpandTask expandTask = new ExpandTask(this.owner, child);
               int index = this.owner.stack.size();
               this.owner.stack.add(expandTask);
               expanding = true;
               // An expansion that finishes at once is popped again by the index it was pushed at.
               // One that does not finish stays on the stack and keeps expanding true.
               if (!expandTask.execute()) {
                  continue;
               }

               this.owner.stack.remove(index);
               expanding = false;
               if (!enabled) {
                  continue;
               }
            }
         }

         state = this.iterator.hasNext();
         break;
      }

      return !state && !expanding;
   }
}
