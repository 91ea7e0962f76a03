package app.layout2;

/** A view a graph editor can have as its current view. */
public interface ViewBase extends ViewHost {
}
