/*
 * Treats a list of child items as one node item whose box and label come from the child marked
 * current. The inherited fields are used only while no child is current, which happens when it is
 * built with no items. setCurrent adds the item to the children if it is missing and, when a child
 * was already current, hands that child's box to the new one, so switching children keeps the
 * node's geometry. createCopy copies every child and makes current the copy at the same index.
 */
package app.layout2;

import java.util.ArrayList;
import java.util.List;

/** An item made of several child items, one of which is current and gives the box. */
public class CompositeItem extends GraphItem {
    private final List<GraphItem> children = new ArrayList<>();
    private GraphItem current;
    private boolean expanded = true;

    public CompositeItem(GraphItem... items) {
        for (GraphItem i : items) children.add(i);
        // The first item becomes current while current is still null, so it keeps its own box
        // instead of taking one over.
        if (items.length > 0) setCurrent(items[0]);
    }

    public GraphItem createCopy() {
        CompositeItem c = new CompositeItem();
        for (GraphItem i : children) c.children.add(i.createCopy());
        // Copying needs current to be one of the children. c.current is null before this call, so
        // the copied child keeps its own copied box.
        c.setCurrent(c.children.get(children.indexOf(current)));
        c.expanded = expanded;
        return c;
    }

    public GraphItem getChild(int index) { return children.get(index); }

    public GraphItem getDelegate(int index) { return getChild(index); }

    public GraphItem getCurrent() { return current; }

    /** Makes item current; it takes over this item's box. */
    public void setCurrent(GraphItem item) {
        // contains compares with equals, so an item already in the list is not added twice.
        if (!children.contains(item)) children.add(item);
        // The getters still read from the old current here, so the new item takes the old child's
        // box before the swap.
        if (current != null) item.setFrame(getX(), getY(), getWidth(), getHeight());
        current = item;
    }

    public void setDelegate(GraphItem item) { setCurrent(item); }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    /**
     * Every box getter and setter follows the current child, so moving the composite moves only
     * that child.
     */
    public double getX() { return current == null ? super.getX() : current.getX(); }

    public double getY() { return current == null ? super.getY() : current.getY(); }

    public double getWidth() { return current == null ? super.getWidth() : current.getWidth(); }

    public double getHeight() { return current == null ? super.getHeight() : current.getHeight(); }

    public void setLocation(double x, double y) { if (current == null) super.setLocation(x, y); else current.setLocation(x, y); }

    public void setSize(double w, double h) { if (current == null) super.setSize(w, h); else current.setSize(w, h); }

    public String getLabel() { return current == null ? super.getLabel() : current.getLabel(); }
}
