package app.reflect;

import java.util.HashMap;

/** A {@link DataProvider} that stores the values it hands out; node and edge maps are this. */
public class ElementMap extends HashMap<Object, Object> implements NodeMap, EdgeMap {
    public Object get(Object key) { return super.get(key); }

    public void set(Object key, Object value) { put(key, value); }
}
