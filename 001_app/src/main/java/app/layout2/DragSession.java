package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An edge being drawn or dragged from the current (source) item through its start port to an end
 * item. Paints itself as a line between the two.
 */
public class DragSession {
    private static DragSession painting;
    private final Port start = new Port();
    private GraphItem end;
    private GraphItem current;
    private boolean preview;
    private boolean started;
    private final Rectangle bounds = new Rectangle();

    public DragSession(GraphItem source) {
        this.current = source;
        start.setOwner(this);
        started = source != null;
    }

    /** The port the session starts at, on the current item. */
    public Port getStart() { return start; }

    public GraphItem getEnd() { return end; }

    public void setEnd(GraphItem end) { this.end = end; }

    public GraphItem getCurrent() { return current; }

    public void setCurrent(GraphItem current) { this.current = current; }

    public boolean isStarted() { return started; }

    public boolean isPreview() { return preview; }

    public void setPreview(boolean preview) { this.preview = preview; }

    /** Forgets the cached bounds; the next paint computes them anew. */
    public void invalidate() { bounds.setBounds(0, 0, -1, -1); }

    /** Whether session is being painted right now on g. */
    public static boolean isPainting(DragSession session, Graphics2D g) { return painting == session; }

    public void paint(Graphics2D g) {
        painting = this;
        try {
            if (current != null && end != null)
                g.drawLine((int) start.getX(current), (int) start.getY(current), (int) end.getCenterX(), (int) end.getCenterY());
        } finally {
            painting = null;
        }
    }

    /** Quick paint while the view is busy: the same line. */
    public void paintSloppy(Graphics2D g) { paint(g); }

    /** Adds the line's bounds to r. */
    public void updateBounds(Rectangle r) {
        if (current == null || end == null) return;
        Rectangle b = new Rectangle((int) start.getX(current), (int) start.getY(current), 0, 0);
        b.add(end.getCenterX(), end.getCenterY());
        if (r.isEmpty()) r.setBounds(b); else r.add(b);
    }
}
