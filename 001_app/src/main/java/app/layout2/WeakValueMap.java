/*
 * Holds keys weakly through WeakHashMap and values weakly through WeakReference. get returns null
 * for an absent key or a collected value; such an entry stays until its key is collected or clear
 * runs.
 */
package app.layout2;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class WeakValueMap {
    private final WeakHashMap entries = new WeakHashMap();

    void put(Object key, Object value) {
        this.entries.put(key, new WeakReference(value));
    }

    Object get(Object key) {
        WeakReference ref = (WeakReference) this.entries.get(key);
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    void clear() {
        this.entries.clear();
    }
}
