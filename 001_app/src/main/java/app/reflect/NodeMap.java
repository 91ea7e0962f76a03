/*
 * Data provider for nodes that also accepts a value per node.
 */
package app.reflect;

public interface NodeMap extends DataProvider {
    void set(Object node, Object value);
}
