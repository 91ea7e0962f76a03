package app.reflect;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of selected nodes, answering getBool for each node.
 */
public class NodeSelection implements DataProvider {
    private final Set nodes = new HashSet();

    public void add(Object node) {
        nodes.add(node);
    }

    public Object get(Object node) {
        return Boolean.valueOf(getBool(node));
    }

    public boolean getBool(Object node) {
        return nodes.contains(node);
    }
}
