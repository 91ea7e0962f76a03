/*
 * Lets views accept dropped items and turns each drop into a new node. install attaches a drop
 * target with a handler that reaches the controller's drag session, snap context, transfer reader
 * and drop feedback through static accessors. dropItem centres a copy of the dropped item at the
 * drop point and adds it to the view's graph. dropFinished then refreshes every view of that
 * graph. Drop locations are kept per view in a static weak map, so the entries do not keep a
 * closed view alive.
 */
package app.layout2;

import M.geom.Position;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Collection;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Drops items (dragged as {@link #ITEM_FLAVOR}) onto views as new nodes, with preview, snapping
 * and drop feedback.
 */
class DragController {
    /**
     * Built from a class and a name, so the MIME type is a serialized Java object of class
     * GraphItem.
     */
    static final DataFlavor ITEM_FLAVOR = new DataFlavor(GraphItem.class, "Graph item");
    /**
     * Static, so it is shared by all controllers. It uses weak keys, one entry per view.
     */
    private static final WeakHashMap<GraphView, Position> dropLocations = new WeakHashMap<>();

    boolean showPreview = true;
    boolean snapping;
    private boolean feedbackEnabled;
    private DragSession activeDrag;
    /**
     * Snaps to a 10-unit grid.
     */
    private final SnapContext snapContext = new SnapContext(10);
    private final TransferSupport transferSupport = new TransferSupport();
    private final DropFeedback dropFeedback = new DropFeedback();

    /** Lets view take drops. */
    void install(GraphView view) {
        // The DropTarget registers itself with the view, so no reference to it needs to be kept.
        new java.awt.dnd.DropTarget(view, new DropTargetHandler(this, view));
    }

    static DragSession getActiveDrag(DragController c) { return c.activeDrag; }

    static void setActiveDrag(DragController c, DragSession s) { c.activeDrag = s; }

    static SnapContext getSnapContext(DragController c) { return c.snapContext; }

    static TransferSupport getTransferSupport(DragController c) { return c.transferSupport; }

    /**
     * True only when the client property is Boolean.TRUE. A missing or non-Boolean value counts as
     * false.
     */
    static boolean isMoveMode(GraphView view) { return Boolean.TRUE.equals(view.getClientProperty("DragController.moveMode")); }

    /** Where the last drop on view landed when in move mode (null otherwise). */
    static void setDropLocation(GraphView view, Position p) { dropLocations.put(view, p); }

    static Position getDropLocation(GraphView view) { return dropLocations.get(view); }

    DropFeedback getDropFeedback() { return dropFeedback; }

    boolean isFeedbackEnabled() { return feedbackEnabled; }

    void setFeedbackEnabled(boolean enabled) { feedbackEnabled = enabled; }

    /** Inserts a copy of item centred at (x, y) into the view's graph. */
    boolean dropItem(GraphView view, GraphItem item, double x, double y) {
        // Works on a copy because createNode(GraphItem) binds the given item itself, and the
        // dragged item has to stay unbound so it can be dropped again. This always reports
        // success.
        GraphItem copy = item.createCopy();
        copy.setCenter(x, y);
        view.getGraph().createNode(copy);
        return true;
    }

    void dropFinished(GraphView view) { view.getGraph().updateViews(); }

    /** Reads dragged items off the transfer. */
    static final class TransferSupport {
        boolean accepts(DropTargetDragEvent e) { return e.isDataFlavorSupported(ITEM_FLAVOR); }

        boolean accepts(DropTargetDropEvent e) { return e.isDataFlavorSupported(ITEM_FLAVOR); }

        Object getDraggedItem(DropTargetDragEvent e) { return read(e.getTransferable()); }

        Object getDroppedItem(DropTargetDropEvent e) { return read(e.getTransferable()); }

        /**
         * Returns null when the flavor is not offered or when reading fails with any exception.
         */
        private static Object read(Transferable t) {
            try {
                return t.isDataFlavorSupported(ITEM_FLAVOR) ? t.getTransferData(ITEM_FLAVOR) : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Snaps points to a grid while a drag runs. */
    static final class SnapContext {
        private final double grid;
        private GraphView view;
        private final java.awt.Rectangle dragBounds = new java.awt.Rectangle();
        /**
         * Outlines the current drag bounds and paints nothing while they are empty.
         */
        private final Overlay drawable = new Overlay() {
            public void paint(java.awt.Graphics2D g) {
                if (!dragBounds.isEmpty()) g.draw(dragBounds);
            }

            public java.awt.Rectangle getBounds() { return new java.awt.Rectangle(dragBounds); }
        };

        SnapContext(double grid) { this.grid = grid; }

        Overlay getDrawable() { return drawable; }

        void init(GraphView view) { this.view = view; }

        /**
         * Only the bounds are kept; the start point and the node, edge and other collections are
         * ignored.
         */
        void initDrag(Position start, Collection nodes, Collection edges, Set others, java.awt.Rectangle bounds) {
            dragBounds.setBounds(bounds);
        }

        Position snap(Position p) {
            // Rounds each coordinate to the nearest multiple of the grid. With a grid of 10, (14,
            // 26) becomes (10, 30), and a half such as 15 rounds up to 20.
            return new Position(Math.round(p.x / grid) * grid, Math.round(p.y / grid) * grid);
        }

        void cleanUp() {
            // Emptying the rectangle stops the overlay from painting.
            dragBounds.setBounds(0, 0, 0, 0);
            view = null;
        }
    }
}
