package M.reflect;

import java.util.List;

/**
 * A cursor over the entries of a tree node.
 */
public class NodeCursor {
    private final List entries;
    private int index;

    NodeCursor(List entries) {
        this.entries = entries;
    }

    public boolean hasNext() {
        return index < entries.size();
    }

    public Entry current() {
        return (Entry) entries.get(index);
    }

    public void advance() {
        index++;
    }
}
