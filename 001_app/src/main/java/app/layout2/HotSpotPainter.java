package app.layout2;

import java.awt.Graphics2D;

/** Paints the resize hot spots of a selected item. */
public interface HotSpotPainter {
    void paintHotSpots(GraphItem item, Graphics2D g);
}
