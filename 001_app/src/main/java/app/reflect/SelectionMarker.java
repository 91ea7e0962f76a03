package app.reflect;

/**
 * Marks graph data that a layout run put in place for itself and takes away afterwards.
 */
public interface SelectionMarker {
}
