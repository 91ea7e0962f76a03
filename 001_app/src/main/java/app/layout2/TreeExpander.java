package app.layout2;

import M.reflect.TreeModel;
import M.reflect.TreeNode;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks a tree from its root in parts: the nodes are entered in depth-first order, and group nodes
 * are expanded by tasks kept on a stack. Walking pauses while work is pending.
 */
class TreeExpander {
    final TreeModel model;
    private final TreeNode root;
    final Set pending = new HashSet();
    final BitSet visited = new BitSet();
    final List stack = new ArrayList();
    final List entered = new ArrayList();

    TreeExpander(TreeModel model, TreeNode root) {
        this.model = model;
        this.root = root;
    }

    static TreeNode rootOf(TreeExpander expander) {
        return expander.root;
    }

    void enter(TreeNode node) {
        entered.add(node);
    }
}
