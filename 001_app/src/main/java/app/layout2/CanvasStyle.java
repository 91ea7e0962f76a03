package app.layout2;

/** The look of a canvas. */
public interface CanvasStyle {
}
