package app.util;

/**
 * Marks a comparator of the layout library.
 */
public interface ComparatorTag {
}
