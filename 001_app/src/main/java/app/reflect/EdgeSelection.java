package app.reflect;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of selected edges, answering getBool for each edge.
 */
public class EdgeSelection implements DataProvider {
    private final Set edges = new HashSet();

    public void add(Object edge) {
        edges.add(edge);
    }

    public Object get(Object edge) {
        return Boolean.valueOf(getBool(edge));
    }

    public boolean getBool(Object edge) {
        return edges.contains(edge);
    }
}
