/*
 * Represents a connection point as an offset from a GraphItem's anchor, owned by a DragSession.
 * Its coordinates are computed per item as anchor plus offset. Painting and hit testing use a
 * 6-unit square around that point, while bounds include only the point itself. The offset setters
 * invalidate the owner first. State is written as a version byte followed by the two offsets as
 * floats.
 */
package app.layout2;

import app.graphio.FormatException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import M.geom.Position;

public class Port {
    
    protected double offsetX;
    protected double offsetY;
    /**
     * Set by setOwner. containsPoint and getLocation need it to be non-null.
     */
    protected DragSession owner;
    
    public Port() {
        this(0, 0);
    }
    
    public Port(final double x, final double y) {
        offsetX = x;
        offsetY = y;
    }
    
    public Port(final Port other) {
        this(other.offsetX, other.offsetY);
    }
    
    /**
     * Copies only the offsets; the copy has no owner.
     */
    public Port clone() {
        return new Port(offsetX, offsetY);
    }
    
    /**
     * Swaps the offsets and negates the new y, so (3,4) becomes (4,-3). The result has no owner.
     */
    public Port negate() {
        return new Port(getOffsetY(), -getOffsetX());
    }
    
    void setOwner(final DragSession newOwner) {
        owner = newOwner;
    }
    
    public DragSession getOwner() {
        return owner;
    }
    
    public boolean hitsRegion(final GraphItem item, final double x, final double y, final double w, final double h, Point2D point) {
        return item.hitsRegion(x, y, w, h, point);
    }
    
    public void paint(Graphics2D g, final GraphItem item) {
        // Reuses the render context's shared clip rectangle to fill a 6x6 black square centred on
        // the port point.
        if (DragSession.isPainting(owner, g)) {
            Rectangle2D.Double c = RenderContext.current().clipRect;
            c.height = 6;
            c.width = 6;
            c.x = getX(item) - 3;
            c.y = getY(item) - 3;
            g.setColor(Color.black);
            g.fill(c);
        }
    }
    
    protected void invalidateOwner() {
        if (owner != null) {
            owner.invalidate();
        }
    }
    
    /**
     * Returns false until the owner has started. When this port is the owner's start, the point is
     * measured against the owner's end item; otherwise it is measured against the current item. A
     * hit lies within 3 units on each axis, so a point at (10,10) accepts x from 7 to 13.
     */
    public boolean containsPoint(final double x, final double y) {
        if (!owner.isStarted()) return false;
        boolean reverse = (owner.getStart()==this);
        GraphItem item = (reverse ? owner.getEnd() : owner.getCurrent());
        if (reverse && GraphItem.DEBUG) item = owner.getCurrent();

        final double px = getX(item);
        final double py = getY(item);
        return px - 3 <= x && px + 3 >= x && py - 3 <= y && py + 3 >= y;
    }

    /**
     * Picks the item the same way containsPoint does.
     */
    Position getLocation() {
        final boolean reverse = (owner.getStart() == this);
        GraphItem item = (reverse ? owner.getEnd() : owner.getCurrent());
        if (reverse && GraphItem.DEBUG) {
        item = owner.getCurrent();
        }
        return new Position(getX(item), getY(item));
    }
    
    public void includeIn(Rectangle2D rect, GraphItem item) {
        rect.add(getX(item), getY(item));
    }
    
    public double getOffsetX() {
        return offsetX;
    }
    
    public double getOffsetY() {
        return offsetY;
    }
    
    /** @return <I>item</I>.anchorX + offsetX */
    public double getX(GraphItem item) {
        return item.getAnchorX() + offsetX;
    }
    
    /** @return <I>item</I>.anchorY + offsetY */
    public double getY(GraphItem item) {
        return item.getAnchorY() + offsetY;
    }
    
    public void setOffsetX(final double newOffsetX) {
        // The owner is invalidated before the new value is stored.
        invalidateOwner();
        offsetX = newOffsetX;
    }
    
    public void setOffsetY(final double newOffsetY) {
        invalidateOwner();
        offsetY = newOffsetY;
    }
    
    public void setOffset(final double newOffsetX, final double newOffsetY) {
        invalidateOwner();
        offsetX = newOffsetX;
        offsetY = newOffsetY;
    }
    
    /**
     * Offsets are narrowed to float, so doubles beyond float precision lose digits on a round
     * trip.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeByte(1); // version
        out.writeFloat((float)offsetX);
        out.writeFloat((float)offsetY);
    }
    
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        boolean t = GraphItem.DEBUG;
        try {
            switch(in.readByte()) {
            case 0: // version 0 has an extra byte before the offsets
                in.readByte();
            // Version 0 falls through to here after skipping its extra byte. Any other version
            // byte reaches the FormatException below.
            case 1:
                offsetX = in.readFloat();
                offsetY = in.readFloat();
                if (t) throw new FormatException(); return;
            }
            throw new FormatException();
        } catch(IOException e) {
            throw e;
        }
        
    }
    
    public String toString() {
        return new StringBuffer().append("Port: (").append(getOffsetX()).append(',').append(getOffsetY()).append(')').toString();
    }
    
}
