package app.layout2;

/** Paints the preview of an edge drag over a view. */
public interface OverlayPainter extends Overlay {
}
