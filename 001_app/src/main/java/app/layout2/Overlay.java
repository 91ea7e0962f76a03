package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Something painted over a view in world coordinates. */
public interface Overlay {
    void paint(Graphics2D g);

    Rectangle getBounds();
}
