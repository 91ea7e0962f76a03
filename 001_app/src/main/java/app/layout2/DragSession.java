package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * An edge being drawn or dragged: a line from a start item to an end item, with the item under
 * the pointer as current. Paints itself as a preview.
 */
public class DragSession {
    private static DragSession painting;
    private GraphItem start;
    private GraphItem end;
    private GraphItem current;
    private boolean preview;
    private boolean started;
    private final Rectangle bounds = new Rectangle();

    public DragSession(GraphItem start) {
        this.start = start;
        this.current = start;
        started = start != null;
    }

    public GraphItem getStart() { return start; }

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
            GraphItem to = end != null ? end : current;
            if (start != null && to != null)
                g.drawLine((int) start.getCenterX(), (int) start.getCenterY(), (int) to.getCenterX(), (int) to.getCenterY());
        } finally {
            painting = null;
        }
    }

    /** Quick paint while the view is busy: the same line. */
    public void paintSloppy(Graphics2D g) { paint(g); }

    /** Adds the line's bounds to r. */
    public void updateBounds(Rectangle r) {
        GraphItem to = end != null ? end : current;
        if (start == null || to == null) return;
        Rectangle b = new Rectangle((int) start.getCenterX(), (int) start.getCenterY(), 0, 0);
        b.add(to.getCenterX(), to.getCenterY());
        if (r.isEmpty()) r.setBounds(b); else r.add(b);
    }
}
