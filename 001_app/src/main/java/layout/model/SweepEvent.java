/*
 * Represents one event of a sweep: a position, a weight, an end position, a type byte and an id.
 * It also holds outgoing and incoming link lists to other events or boxes, and an optional
 * payload. Equality and hashing rest on the id alone.
 */
package layout.model;

import app.reflect.Cursor;

class SweepEvent
{

    public SweepEvent(double position, double weight, double endPosition, byte type, long id)
    {
        this.position = position;
        this.weight = weight;
        this.endPosition = endPosition;
        this.type = type;
        this.id = id;
        outgoing = new app.reflect.CellList();
        incoming = new app.reflect.CellList();
    }

    /**
     * Two events with the same id are equal even if their position, type or links differ, so a
     * hashed collection holds at most one event per id.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof SweepEvent)
        {
            SweepEvent e = (SweepEvent)obj;
            return e.id == id;
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Folds the 64-bit id into 32 bits by xoring its high half into its low half, the same
        // scheme Long.hashCode uses.
        return (int)(id ^ id >>> 32);
    }

    /**
     * In mode 0 the link goes to outgoing or to incoming as chosen; in any other mode an outgoing
     * call also adds it to incoming. Duplicates are kept.
     */
    public void addLink(boolean areOutgoing, SweepEvent link)
    {
        if (areOutgoing)
        {
            outgoing.add(link);
            if (RoutingCore.mode == 0)
                return;
        }
        incoming.add(link);
    }

    public void addLink(boolean areOutgoing, LayoutBox link)
    {
        if (areOutgoing)
        {
            outgoing.add(link);
            if (RoutingCore.mode == 0)
                return;
        }
        incoming.add(link);
    }

    private void addUnique(app.reflect.CellList collection, LayoutBox link)
    {
        int mt = RoutingCore.mode;
        if (collection.isEmpty())
        {
            collection.add(link);
            if (mt == 0)
                return;
        }
        boolean found = false;
        Cursor iter = collection.cursor();
        do
        {
            if (!iter.hasCurrent() || found)
                break;
            Object o = (LayoutBox)iter.current();
            if (o == link)
                found = true;
            iter.next();
        } while (mt == 0);
        if (!found)
            collection.add(link);
    }

    public void setPayload(Object payload)
    {
        this.payload = payload;
    }

    public double getPosition()
    {
        return position;
    }

    public double getWeight()
    {
        return weight;
    }

    public double getEndPosition()
    {
        return endPosition;
    }

    public byte getType()
    {
        return type;
    }

    public long getId()
    {
        return id;
    }

    public Object getPayload()
    {
        return payload;
    }

    public String toString()
    {
        // Only type 8 prints as OPEN, and every other type, including -8, prints as CLOSE. For
        // example, position 2.5, weight 1.0, end 4.0 and id 7 give "OPEN;2.5;[1.0..4.0];#7".
        return (new StringBuffer()).append(type != 8 ? "CLOSE;" : "OPEN;").append(position).append(";[").append(weight).append("..").append(endPosition).append("]").append(";#").append(id).toString();
    }

    public static final byte NEG_OPEN_TYPE = 8;

    public static final byte CLOSE_TYPE = -8;

    private double position;

    private double weight;

    private double endPosition;

    private byte type;

    private long id;

    private Object payload;

    public app.reflect.CellList outgoing;

    public app.reflect.CellList incoming;
}
