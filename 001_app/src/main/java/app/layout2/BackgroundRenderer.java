package app.layout2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Fills the background of a view. */
public class BackgroundRenderer {
    private Color color = Color.WHITE;

    public BackgroundRenderer() {}

    /** A renderer for view (the view is not kept). */
    public BackgroundRenderer(ActionContext view) {}

    public Color getColor() { return color; }

    public void setColor(Color color) { this.color = color; }

    public void paint(Graphics2D g, int x, int y, int w, int h) { paint(g, new Rectangle(x, y, w, h)); }

    /** Fills area (world coordinates) with the colour; a null colour leaves it untouched. */
    public void paint(Graphics2D g, Rectangle area) {
        if (color == null) return;
        g.setColor(color);
        g.fill(area);
    }
}
