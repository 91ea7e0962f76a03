/*
 * Data provider for edges that also accepts a value per edge.
 */
package app.reflect;

public interface EdgeMap extends DataProvider {
    void set(Object edge, Object value);
}
