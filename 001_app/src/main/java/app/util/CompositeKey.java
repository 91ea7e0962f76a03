/*
 * Two-part value key that is equal to another when both parts are equal by Objects.equals, in
 * order, with a hash that agrees with equals.
 */
package app.util;

import java.util.Objects;

/**
 * A key made of two parts; keys with equal parts are equal.
 */
public final class CompositeKey {
    private final Object first;
    private final Object second;

    private CompositeKey(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static CompositeKey of(Object first, Object second) {
        return new CompositeKey(first, second);
    }

    public boolean equals(Object o) {
        // Null parts compare equal to null, and of(a, b) differs from of(b, a) unless the parts
        // match.
        return o instanceof CompositeKey && Objects.equals(first, ((CompositeKey) o).first) && Objects.equals(second, ((CompositeKey) o).second);
    }

    public int hashCode() {
        return Objects.hash(first, second);
    }
}
