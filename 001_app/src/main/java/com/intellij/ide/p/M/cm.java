package com.intellij.ide.p.M;

/**
 * Key source of the obfuscator's string runtime. Its key table is hidden and not here, so it
 * reports that it cannot resolve a key.
 */
public final class cm {
    public static cm a(long a, long b, Object c) {
        return new cm();
    }

    public long a(long id) {
        throw new IllegalStateException("cm: key table not available, cannot resolve " + id);
    }
}
