package M.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree, numbered by its id, holding a list of entries.
 */
public class TreeNode {
    private final int id;
    final List entries = new ArrayList();

    public TreeNode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** A new cursor over the node's entries. */
    public NodeCursor getCursor() {
        return new NodeCursor(entries);
    }
}
