package app.layout2;

import app.layout.NodeLayout;
import app.reflect.Node;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Visual state of one node in a {@link GraphEditor}: box, label, selection and visibility. */
public class GraphItem implements NodeLayout {
    /** Opaque control-flow flags of the obfuscated code; false is the ordinary path. */
    public static boolean skipFlag;
    public static boolean ENABLED;
    public static boolean DEBUG;
    public static boolean debugEnabled;
    public static boolean skipEarlyReturn;

    double x, y, width = 30, height = 30;
    String label;
    boolean visible = true;
    boolean selected;
    boolean state;
    byte mark;
    GraphEditor editor;
    Node node;
    Node labelNode;

    public GraphItem() {}

    public GraphItem(GraphItem other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
        label = other.label;
        visible = other.visible;
        state = other.state;
    }

    /** A copy of this item, not yet bound to a node. */
    public GraphItem createCopy() { return new GraphItem(this); }

    void bind(GraphEditor editor, Node node) {
        this.editor = editor;
        this.node = node;
    }

    public GraphEditor getEditor() { return editor; }

    public Node getNode() { return node; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    public double getCenterX() { return getX() + getWidth() / 2; }

    public double getCenterY() { return getY() + getHeight() / 2; }

    /** Anchor of ports: the centre. */
    public double getAnchorX() { return getCenterX(); }

    public double getAnchorY() { return getCenterY(); }

    /** Position along the horizontal axis. */
    public double getPosition() { return x; }

    public void setLocation(double x, double y) { this.x = x; this.y = y; }

    public void setCenter(double cx, double cy) { setLocation(cx - getWidth() / 2, cy - getHeight() / 2); }

    public void setSize(double width, double height) { this.width = width; this.height = height; }

    public void setFrame(double x, double y, double width, double height) {
        setLocation(x, y);
        setSize(width, height);
    }

    public void setFrameRect(Rectangle2D r) { setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight()); }

    public Rectangle2D.Double getBoundingBox() { return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()); }

    /** Adds this item's box to r (r empty: r becomes the box). */
    public void unionBounds(Rectangle2D r) {
        if (r.isEmpty()) r.setRect(getBoundingBox()); else r.add(getBoundingBox());
    }

    /** Whether the rectangle (x, y, w, h) meets this item's box; point is left as it is. */
    public boolean hitsRegion(double x, double y, double w, double h, Point2D point) {
        return getBoundingBox().intersects(x, y, w, h);
    }

    public boolean contains(double px, double py) { return getBoundingBox().contains(px, py); }

    /** Switch for keeping a group's box around its children; plain items have none. */
    public app.layout2.group.AutoBoundsFeature getAutoBoundsFeature() { return null; }

    public app.layout2.hierarchy.ItemBehavior getBehavior() { return null; }

    public app.layout2.grouping.BoundsFeature getBoundsFeature() { return null; }

    public String getLabel() { return label; }

    public String getLabelText() { return getLabel(); }

    public void setLabelText(String text) { label = text; }

    /** Number of labels: one when a label text is set. */
    public int getSize() { return getLabel() == null ? 0 : 1; }

    public void setLabelNode(Node n) { labelNode = n; }

    public GraphItem getId() { return this; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean getState() { return state; }

    public void setState(boolean state) { this.state = state; }

    public byte getMark() { return mark; }

    public void setMark(byte mark) { this.mark = mark; }

    public String toString() { return label != null ? label : "item" + getBoundingBox(); }
}
