/*
 * Draws a gray bar with a title across the top of the page's imageable area. applyStyle must run
 * before paint or getBounds, because the bar's size is computed there from the page format and the
 * font.
 */
package app.layout2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Header line across the top of the imageable area: the title, on a light gray bar. */
public class DefaultHeaderPainter implements ExtendedPainter {
    private String title = "";
    private final Rectangle bounds = new Rectangle();

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public void applyStyle(PrintContext pc) {
        // The bar height is the font's line height plus 4. For example, a line height of 15 gives
        // a bar 19 pixels high.
        int height = pc.graphics.getFontMetrics().getHeight() + 4;
        bounds.setBounds((int) pc.pageFormat.getImageableX(), (int) pc.pageFormat.getImageableY(),
                (int) pc.pageFormat.getImageableWidth(), height);
    }

    public void paint(Graphics2D g) {
        Color c = g.getColor();
        g.setColor(Color.LIGHT_GRAY);
        g.fill(bounds);
        g.setColor(Color.BLACK);
        // The baseline sits 4 pixels plus the descent above the bar's lower edge, so descenders
        // stay inside the bar. The text starts 4 pixels in from the left.
        g.drawString(title, bounds.x + 4, bounds.y + bounds.height - 4 - g.getFontMetrics().getDescent());
        // Restores the caller's color, which was saved before the fill.
        g.setColor(c);
    }

    public Rectangle getBounds() { return new Rectangle(bounds); }
}
