package app.layout2;

/**
 * A PainterFactory creates overlay painters for drag sessions.
 */
public interface PainterFactory
{

    /**
     * Create the overlay painter for the given session
     *
     * @param session The drag session
     * @return The overlay
     */
    OverlayPainter createPainter(DragSession session);

}
