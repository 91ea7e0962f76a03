package app.layout2;

import M.reflect.TreeNode;
import java.util.Iterator;

/**
 * Expands one group node of a TreeExpander: enters its children in order and expands the groups
 * among them first, each by a task of its own on the stack.
 */
final class ExpandTask implements Task {
    private final TreeExpander owner;
    private final Iterator iterator;
    private ExpandTask current;

    ExpandTask(TreeExpander owner, TreeNode node) {
        this.owner = owner;
        this.iterator = owner.model.childIterator(node);
    }

    public boolean execute() {
        if (current != null) {
            if (!current.execute()) {
                return false;
            }
            owner.stack.remove(current);
            current = null;
        }
        while (iterator.hasNext() && owner.pending.isEmpty()) {
            TreeNode child = (TreeNode) iterator.next();
            owner.visited.set(child.getId());
            owner.enter(child);
            if (owner.model.isGroupNode(child)) {
                current = new ExpandTask(owner, child);
                owner.stack.add(current);
                if (!current.execute()) {
                    return false;
                }
                owner.stack.remove(current);
                current = null;
            }
        }
        return !iterator.hasNext();
    }
}
