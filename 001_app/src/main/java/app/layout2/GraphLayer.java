package app.layout2;

import M.reflect.Entry;
import M.reflect.TreeNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A layer showing tree entries at their boxes; the selected node entry is outlined and the
 * selected edge entry (owner to node) drawn as a line. The layer bounds hold all boxes.
 */
abstract class GraphLayer {
    private final Map<TreeNode, Rectangle2D> boxes = new HashMap<>();
    private final Rectangle layerBounds = new Rectangle(0, 0, -1, -1);
    private Entry selectedNode;
    private Entry selectedEdge;

    void setBox(TreeNode node, Rectangle2D box) {
        boxes.put(node, box);
        if (layerBounds.width < 0) layerBounds.setBounds(box.getBounds()); else layerBounds.add(box);
    }

    Rectangle2D getBox(TreeNode node) { return boxes.get(node); }

    Rectangle getLayerBounds() { return new Rectangle(layerBounds); }

    Entry getSelectedNode() { return selectedNode; }

    void setSelectedNode(Entry e) { selectedNode = e; }

    Entry getSelectedEdge() { return selectedEdge; }

    void setSelectedEdge(Entry e) { selectedEdge = e; }

    /** Outlines the box of the entry's node; paints nothing for no entry or no box. */
    Overlay createNodePainter(Entry entry) {
        Rectangle2D box = entry == null ? null : boxes.get(entry.getNode());
        return new Overlay() {
            public void paint(Graphics2D g) {
                if (box == null) return;
                g.setColor(Color.RED);
                g.draw(box);
            }

            public Rectangle getBounds() { return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds(); }
        };
    }

    /** A line from the centre of the entry's owner box to the centre of its node box. */
    Overlay createEdgePainter(Entry entry) {
        Rectangle2D from = entry == null ? null : boxes.get(entry.getOwner());
        Rectangle2D to = entry == null ? null : boxes.get(entry.getNode());
        return new Overlay() {
            public void paint(Graphics2D g) {
                if (from == null || to == null) return;
                g.setColor(Color.RED);
                g.draw(new Line2D.Double(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY()));
            }

            public Rectangle getBounds() {
                if (from == null || to == null) return new Rectangle(0, 0, -1, -1);
                Rectangle r = from.getBounds();
                r.add(to.getBounds());
                return r;
            }
        };
    }
}
