/*
 * One-shot task that toggles its node on the owning tree filter and reports itself finished at
 * once.
 */
package app.layout2;

import M.reflect.TreeNode;

final class NodeToggleTask implements Task {
   private final TreeNode node;
   private final TreeFilter owner;

   NodeToggleTask(TreeFilter owner, TreeNode node) {
      this.owner = owner;
      this.node = node;
   }

   public boolean execute() {
      this.owner.toggle(this.node);
      return true;
   }
}
