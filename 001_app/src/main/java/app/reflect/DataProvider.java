package app.reflect;

/** Read access to values attached to graph elements (or any key). */
public interface DataProvider {
    Object get(Object key);

    default boolean getBool(Object key) { return Boolean.TRUE.equals(get(key)); }

    default int getInt(Object key) { Object v = get(key); return v == null ? 0 : ((Number) v).intValue(); }

    default double getDouble(Object key) { Object v = get(key); return v == null ? 0 : ((Number) v).doubleValue(); }
}
