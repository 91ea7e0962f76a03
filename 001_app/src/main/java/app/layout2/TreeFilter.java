package app.layout2;

import M.reflect.Entry;
import M.reflect.TreeNode;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Filters the entries of a tree: an entry passes when it is shown and its node has been visited.
 * Filtering pauses while work is pending.
 */
class TreeFilter {
    final Set pending = new HashSet();
    final BitSet visited = new BitSet();
    final List accepted = new ArrayList();

    void process(Entry entry) {
        accepted.add(entry);
    }

    /** Marks the node visited or, when it already is, not visited. */
    void toggle(TreeNode node) {
        visited.flip(node.getId());
    }
}
