/*
 * Saves a node's width and height in startX and startY at construction. reset shrinks the node to
 * zero size and shows it, and restore puts the saved size back. Construct it before any reset so
 * the original size is saved; restore leaves visibility as reset set it.
 */
package app.layout2;

import M.util.Snapshot;

final class PositionSnapshot implements Snapshot, ChangeListener {
    private final GraphItem node;
    private final double startX;
    private final ViewSupport owner;
    private final double startY;

    PositionSnapshot(ViewSupport owner, GraphItem node) {
        this.owner = owner;
        this.startX = node.getWidth();
        this.startY = node.getHeight();
        this.node = node;
    }

    public double getStartX() {
        return this.startX;
    }

    public double getStartY() {
        return this.startY;
    }

    public void reset() {
        this.node.setSize(0.0d, 0.0d);
        this.node.setVisible(true);
    }

    public void restore() {
        this.node.setSize(this.startX, this.startY);
    }
}
