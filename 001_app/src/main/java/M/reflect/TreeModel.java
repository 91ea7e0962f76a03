package M.reflect;

import java.util.Iterator;

/**
 * The structure of a tree of nodes: the children of a node and whether a node is a group.
 */
public interface TreeModel {
    Iterator childIterator(TreeNode node);

    boolean isGroupNode(TreeNode node);
}
