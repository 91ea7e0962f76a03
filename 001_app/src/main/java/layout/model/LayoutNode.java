/*
 * Extends a box with routing state: a lower and upper bound, scale, offset and depth, plus a
 * neighbour list for each side and an optional list of edge events sorted by coordinate. Events
 * whose coordinate lies outside the box's min..max span are ignored, and the event list is created
 * by the first accepted event.
 */
package layout.model;

import app.reflect.Cursor;

class LayoutNode extends LayoutBox
{

    public LayoutNode(double minX, double minY, double width, double height, boolean snap)
    {
        super(minX, minY, width, height, snap);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setLowerBound(double lowerBound)
    {
        this.lowerBound = lowerBound;
    }

    public void setUpperBound(double upperBound)
    {
        this.upperBound = upperBound;
    }

    public void setExtraEvents(app.reflect.CellList extraEvents)
    {
        this.extraEvents = extraEvents;
    }

    public void setPendingEvents(app.reflect.CellList pendingEvents)
    {
        this.pendingEvents = pendingEvents;
    }

    public void setScale(double scale)
    {
        this.scale = scale;
    }

    public void setOffset(double offset)
    {
        this.offset = offset;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public double getLowerBound()
    {
        return lowerBound;
    }

    public double getUpperBound()
    {
        return upperBound;
    }

    public double getScale()
    {
        return scale;
    }

    public double getOffset()
    {
        return offset;
    }

    public int getDepth()
    {
        return depth;
    }

    public app.reflect.CellList getEvents()
    {
        return events;
    }

    public boolean hasEvents()
    {
        return events != null;
    }

    /**
     * Appends every node of removedNodes to one side: to the left list when leftEnd is set in mode
     * 0, otherwise to the right list. In any other mode a left call fills both lists.
     */
    public void removeLinks(boolean leftEnd, app.reflect.CellList removedNodes)
    {
        if (leftEnd)
        {
            leftLinks.appendList(removedNodes);
            if (RoutingCore.mode == 0)
                return;
        }
        rightLinks.appendList(removedNodes);
    }

    /**
     * Adds one neighbour to the chosen side without checking for duplicates, so adding the same
     * node twice lists it twice. In a nonzero mode a left call also adds it on the right.
     */
    public void addLink(boolean leftEnd, LayoutNode other)
    {
        if (leftEnd)
        {
            leftLinks.add(other);
            if (RoutingCore.mode == 0)
                return;
        }
        rightLinks.add(other);
    }

    /**
     * In mode 0, removes only the first entry identical to other and stops; a list without it is
     * left unchanged. In any other mode only the first entry is inspected.
     */
    public void removeLink(boolean leftEnd, LayoutNode other)
    {
        int mt = RoutingCore.mode;
        app.reflect.CellList links = leftEnd ? leftLinks : rightLinks;
        Cursor iter = links.cursor();
        while (iter.hasCurrent())
        {
            if (other == iter.current())
            {
                links.removeAt(iter);
                if (mt == 0)
                    return;
            }
            iter.next();
            if (mt != 0)
                break;
        }
    }

    /**
     * Empties one side only; unlike removeLinksTo, the neighbours' lists are not touched.
     */
    public void clearLinks(boolean leftEnd)
    {
        (leftEnd ? leftLinks : rightLinks).clear();
    }

    // The linked nodes hold back references to this node on their opposite side;
    // these are removed, or redirected to the given node if it is not null.
    public void removeLinksTo(boolean leftEnd, LayoutNode other)
    {
        // This node's own list on the chosen side is not changed; only the neighbours' lists are
        // edited.
        int mt = RoutingCore.mode;
        app.reflect.CellList links = leftEnd ? leftLinks : rightLinks;
        if (other == null)
        {
            Cursor iter = links.cursor();
            while (iter.hasCurrent())
            {
                LayoutNode can = (LayoutNode)iter.current();
                app.reflect.CellList owner;
                if (leftEnd)
                    owner = can.rightLinks;
                else
                    owner = can.leftLinks;
                Cursor inner = owner.cursor();
                while (inner.hasCurrent())
                {
                    LayoutNode node = (LayoutNode)inner.current();
                    if (this == node)
                        owner.removeAt(inner);
                    inner.next();
                    if (mt != 0)
                        break;
                }
                iter.next();
                if (mt != 0)
                    break;
            }
        } else
        {
            Cursor iter = links.cursor();
            while (iter.hasCurrent())
            {
                LayoutNode can = (LayoutNode)iter.current();
                app.reflect.CellList owner;
                if (leftEnd)
                    owner = can.rightLinks;
                else
                    owner = can.leftLinks;
                app.reflect.ListCell entry = owner.firstCell();
                while (entry != null)
                {
                    LayoutNode node = (LayoutNode)entry.getValue();
                    if (this == node)
                        owner.setCellValue(entry, other);
                    entry = owner.nextCell(entry);
                    if (mt != 0)
                        break;
                }
                iter.next();
                if (mt != 0)
                    break;
            }
        }
    }

    /**
     * The new event goes after every existing event whose coordinate is at or below coord, so
     * events with equal coordinates keep insertion order. For example, inserting at 3 into [1, 3,
     * 5] yields [1, 3, new 3, 5].
     */
    public void addEvent(app.reflect.Edge id, double coord, byte kind, boolean startEvent)
    {
        int mt = RoutingCore.mode;
        if (coord < getMin() || coord > getMax())
            return;
        if (events == null)
        {
            events = new app.reflect.CellList();
            EdgeEvent event = new EdgeEvent(id, coord, kind, startEvent);
            events.add(event);
        } else
        {
            boolean done = false;
            app.reflect.ListCell entry = events.firstCell();
            do
            {
                if (entry == null || done)
                    break;
                EdgeEvent event = (EdgeEvent)entry.getValue();
                if (event.coord <= coord)
                {
                    entry = events.nextCell(entry);
                } else
                {
                    EdgeEvent newEvent = new EdgeEvent(id, coord, kind, startEvent);
                    entry = events.insertBefore(newEvent, entry);
                    done = true;
                }
            } while (mt == 0);
            if (!done)
            {
                EdgeEvent event = new EdgeEvent(id, coord, kind, startEvent);
                events.add(event);
            }
        }
    }

    /**
     * Orders events by coordinate in the same way and stores the given object itself. Among equal
     * coordinates, an event matching both the edge and the start flag blocks the insert, which
     * keeps at most one event per edge, coordinate and end.
     */
    public void addEvent(EdgeEvent edgeEvent)
    {
        int mt = RoutingCore.mode;
        if (edgeEvent.coord < getMin() || edgeEvent.coord > getMax())
            return;
        if (events == null)
        {
            events = new app.reflect.CellList();
            events.add(edgeEvent);
        } else
        {
            boolean done = false;
            app.reflect.ListCell entry = events.firstCell();
            do
            {
                if (entry == null || done)
                    break;
                EdgeEvent event = (EdgeEvent)entry.getValue();
                if (event.coord < edgeEvent.coord)
                {
                    entry = events.nextCell(entry);
                } else
                if (event.coord > edgeEvent.coord)
                {
                    entry = events.insertBefore(edgeEvent, entry);
                    done = true;
                } else
                if (event.edge != edgeEvent.edge || event.atStart != edgeEvent.atStart)
                    entry = events.nextCell(entry);
                else
                    done = true;
            } while (mt == 0);
            if (!done)
                events.add(edgeEvent);
        }
    }

    /**
     * Removes at most one event: the first whose edge is the same instance and whose coordinate
     * and start flag equal the arguments exactly. The list stays allocated even when it becomes
     * empty, so hasEvents still returns true.
     */
    public void removeEvent(app.reflect.Edge id, double coord, boolean startEvent)
    {
        int mt = RoutingCore.mode;
        if (events == null)
            return;
        boolean done = false;
        Cursor iter = events.cursor();
        do
        {
            if (!iter.hasCurrent() || done)
                break;
            EdgeEvent event = (EdgeEvent)iter.current();
            if (id == event.edge && coord == event.coord && startEvent == event.atStart)
            {
                events.removeAt(iter);
                done = true;
            }
            iter.next();
        } while (mt == 0);
    }

    /**
     * Matches by identity, so a distinct EdgeEvent with equal fields is not removed.
     */
    public void removeEvent(EdgeEvent edgeEvent)
    {
        int mt = RoutingCore.mode;
        if (events == null)
            return;
        boolean done = false;
        Cursor iter = events.cursor();
        do
        {
            if (!iter.hasCurrent() || done)
                break;
            if (edgeEvent == (EdgeEvent)iter.current())
            {
                events.removeAt(iter);
                done = true;
            }
            iter.next();
        } while (mt == 0);
    }

    /**
     * Resets one bound to the box extent: left sets lowerBound to getMin, otherwise upperBound is
     * set to getMax. In a nonzero mode a left call resets both bounds.
     */
    public void updateLowerUpper(boolean left)
    {
        if (left)
        {
            lowerBound = getMin();
            if (RoutingCore.mode == 0)
                return;
        }
        upperBound = getMax();
    }

    protected boolean enabled;

    protected double lowerBound;

    protected double upperBound;

    protected double scale;

    protected double offset;

    /**
     * Null until the first in-range addEvent, and kept in ascending order of EdgeEvent coord.
     */
    protected app.reflect.CellList events;

    /**
     * Both lists are public and created for each node, so callers can edit them directly without
     * going through the add and remove methods.
     */
    public app.reflect.CellList leftLinks = new app.reflect.CellList();

    public app.reflect.CellList rightLinks = new app.reflect.CellList();

    public app.reflect.CellList extraEvents;

    public app.reflect.CellList pendingEvents;

    private int depth;
}
