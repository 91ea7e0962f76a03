/*
 * Walks a node's entries with its cursor as a resumable task. Each entry that is not hidden and
 * whose node is already marked visited goes to the owning filter's process. With GraphItem.ENABLED
 * clear, the task stops while the owner's pending collection is non-empty. Once the cursor is
 * exhausted, it marks this node visited and reports completion.
 */
package app.layout2;

import M.reflect.Entry;
import M.reflect.NodeCursor;
import M.reflect.TreeNode;

final class TreeFilterTask implements Task {
   private final NodeCursor cursor;
   private final TreeNode node;
   private final TreeFilter owner;

   TreeFilterTask(TreeFilter owner, TreeNode node) {
      this.owner = owner;
      this.node = node;
      // The cursor is taken once here, so a later execute call continues from the entry where the
      // previous call stopped.
      this.cursor = node.getCursor();
   }

   public boolean execute() {
      boolean enabled = GraphItem.ENABLED;
      boolean state;
      while(true) {
         if (this.cursor.hasNext()) {
            state = this.owner.pending.isEmpty();
            if (enabled) {
               break;
            }

            if (state) {
               Entry entry = this.cursor.current();
               if (!entry.isHidden() && this.owner.visited.get(entry.getNode().getId())) {
                  this.owner.process(entry);
               }

               this.cursor.advance();
               if (!enabled) {
                  continue;
               }
            }
         }

         state = this.cursor.hasNext();
         break;
      }

      if (!state) {
         this.owner.visited.set(this.node.getId());
      }

      return !this.cursor.hasNext();
   }
}
