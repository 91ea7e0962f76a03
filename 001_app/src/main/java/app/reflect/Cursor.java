package app.reflect;

/** Forward cursor over a sequence; ok/hasCurrent/hasNext and next/advance are synonyms. */
public interface Cursor<T> {
    boolean ok();

    void next();

    T current();

    default boolean hasCurrent() { return ok(); }

    default boolean hasNext() { return ok(); }

    default void advance() { next(); }
}
