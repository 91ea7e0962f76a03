/*
 * Holds one interval on an axis together with a value, a half-width, an anchor coordinate and a
 * kind byte that records which ends are flagged open. The create methods normalize the bounds and
 * derive the kind, and IntervalComparator reads the bounds through the static accessors. Start,
 * end, priority and the active flag stay mutable; the constructor stores hGap as the end value.
 */
package layout.model;

class IntervalEvent
{

    private IntervalEvent(Object value, double width, double axisCoord, double min, double max, byte kind, double priority, double hGap)
    {
        int mt = RoutingCore.mode;
        setPriority(priority);
        setEnd(hGap);
        // halfSpan is half of width; for example, width 8 gives 4.
        halfSpan = width * 0.5D;
        anchor = axisCoord;
        this.value = value;
        // start stays NaN until setStart is called.
        setStart(Double.NaN);
        this.kind = kind;
        low = min;
        high = max;
        // When RoutingCore.mode is 0, kinds 1 and 2 (and any other value) start active, while
        // kinds 0 and 3 start inactive. In any other mode the fall-through leaves every event
        // inactive.
        switch (kind)
        {
        default:
            setActive(true);
            if (mt == 0)
                break;
            // fall through

        case 1: // '\001'
        case 2: // '\002'
            setActive(true);
            if (mt == 0)
                break;
            // fall through

        case 0: // '\0'
        case 3: // '\003'
            setActive(false);
            break;
        }
    }

    public byte getKind()
    {
        return kind;
    }

    static IntervalEvent create(Object value, double width, double axisCoord, double min, boolean minOpen, double max, boolean maxOpen)
    {
        // Uses the most negative finite double as the priority and the largest double as the end.
        return create(value, width, axisCoord, min, minOpen, max, maxOpen, -1.7976931348623157E+308D, 1.7976931348623157E+308D);
    }

    static IntervalEvent create(Object value, double width, double axisCoord, double min, boolean minOpen, double max, boolean maxOpen, double priority, double hGap)
    {
        // Reversed bounds are swapped together with their flags, so low is never above high. Kind
        // 0 means both ends are flagged, 1 only the high end, 2 only the low end, 3 neither. For
        // example, min 5 with minOpen true and max 2 with maxOpen false yields low 2, high 5 and
        // kind 1.
        if (min > max)
            return new IntervalEvent(value, width, axisCoord, max, min, maxOpen ? minOpen ? (byte)0 : (byte)2 : minOpen ? (byte)1 : (byte)3, priority, hGap);
        else
            return new IntervalEvent(value, width, axisCoord, min, max, minOpen ? maxOpen ? (byte)0 : (byte)2 : maxOpen ? (byte)1 : (byte)3, priority, hGap);
    }

    public boolean isActive()
    {
        return active;
    }

    public Object getValue()
    {
        return value;
    }

    public double getStart()
    {
        return start;
    }

    public void setStart(double _start)
    {
        start = _start;
    }

    public double getPriority()
    {
        return priority;
    }

    public void setPriority(double _priority)
    {
        priority = _priority;
    }

    public double getEnd()
    {
        return end;
    }

    public void setEnd(double _end)
    {
        end = _end;
    }

    public void setActive(boolean _active)
    {
        active = _active;
    }

    static byte kindOf(IntervalEvent event)
    {
        return event.kind;
    }

    static double highOf(IntervalEvent event)
    {
        return event.high;
    }

    static double lowOf(IntervalEvent event)
    {
        return event.low;
    }

    static double startOf(IntervalEvent event)
    {
        return event.start;
    }

    static double anchorOf(IntervalEvent event)
    {
        return event.anchor;
    }

    static final byte KIND_0 = 0;

    static final byte KIND_1 = 1;

    static final byte KIND_2 = 2;

    static final byte KIND_3 = 3;

    private final Object value;

    private final double low;

    private final double high;

    private final byte kind;

    private final double anchor;

    final double halfSpan;

    private double start;

    private double end;

    private double priority;

    private boolean active;
}
