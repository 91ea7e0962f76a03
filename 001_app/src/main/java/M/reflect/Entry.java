package M.reflect;

/**
 * An entry of a tree node; it points at the tree node it stands for and may be hidden.
 */
public class Entry {
    private final TreeNode owner;
    private final TreeNode node;
    private final boolean hidden;

    /** Creates the entry and adds it to the owner's entries. */
    public Entry(TreeNode owner, TreeNode node, boolean hidden) {
        this.owner = owner;
        this.node = node;
        this.hidden = hidden;
        owner.entries.add(this);
    }

    public TreeNode getOwner() {
        return owner;
    }

    public TreeNode getNode() {
        return node;
    }

    public boolean isHidden() {
        return hidden;
    }
}
