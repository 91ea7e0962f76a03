/*
 * Draws the bounds of the laid-out graph as a frame over a view. The constructor adds this
 * controller to the view's overlays, and dispose takes it off again. refresh asks the GraphOverlay
 * for the layout's bounds, scales them about their centre and stores them; paint draws that stored
 * frame. The visible, selected and highlighted setters repaint at once, while enabled and locked
 * only count at the next paint or refresh.
 */
package app.layout2;

import app.layout.LayoutModel;
import app.reflect.Node;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows a graph overlay on a view: the bounds of the laid-out graph as a frame, highlighted
 * when selected, refreshed on request.
 */
class OverlayController implements Overlay {
    final GraphView view;
    final GraphEditor editor;
    private final LayoutModel layout;
    private final GraphOverlay overlay;
    /**
     * Width -1 means no frame yet, and paint skips the frame until refresh stores real bounds.
     */
    private Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
    private boolean visible, selected, highlighted, enabled, locked;
    private long delay;
    private double scale = 1;
    private Node root;

    OverlayController(GraphView view, LayoutModel layout, GraphOverlay overlay) {
        this.view = view;
        this.editor = view.getGraph();
        this.layout = layout;
        this.overlay = overlay;
        view.addOverlay(this);
    }

    void setVisible(boolean v) { visible = v; view.updateView(); }

    void setSelected(boolean v) { selected = v; view.updateView(); }

    void setHighlighted(boolean v) { highlighted = v; view.updateView(); }

    void setEnabled(boolean v) { enabled = v; }

    void setLocked(boolean v) { locked = v; }

    void setDelay(long d) { delay = d; }

    void setScale(double s) { scale = s; refresh(); }

    void setRoot(Node n) { root = n; }

    Rectangle2D getOverlayBounds() { return bounds; }

    /** Recomputes the frame from the layout (scaled about its centre) unless locked. */
    void refresh() {
        // While locked, the last frame stays as it is, even after a scale change.
        if (locked) return;
        Rectangle2D b = overlay.computeBounds(editor, layout, new Rectangle2D.Double(0, 0, -1, -1));
        // Example: bounds of 100 x 50 at (0, 0) with scale 2 give 200 x 100 at (-50, -25), keeping
        // the centre (50, 25).
        double w = b.getWidth() * scale, h = b.getHeight() * scale;
        bounds = new Rectangle2D.Double(b.getCenterX() - w / 2, b.getCenterY() - h / 2, w, h);
        view.updateView();
    }

    void dispose() {
        view.removeOverlay(this);
    }

    public void paint(Graphics2D g) {
        if (!visible || !enabled || bounds.getWidth() < 0) return;
        // Orange needs both selected and highlighted; selected alone only widens the stroke to 2.
        g.setColor(selected && highlighted ? Color.ORANGE : Color.GRAY);
        g.setStroke(new BasicStroke(selected ? 2 : 1));
        g.draw(bounds);
    }

    public Rectangle getBounds() { return bounds.getBounds(); }
}
