package app.layout2;

/** The canvas of a content source. */
public interface CanvasView {
}
