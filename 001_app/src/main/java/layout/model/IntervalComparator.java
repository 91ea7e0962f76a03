/*
 * Orders interval events first by kind, then by a rule specific to that kind over their low and
 * high bounds. The optional value comparator is consulted only when two events have identical
 * bounds.
 */
package layout.model;

import java.util.Comparator;

class IntervalComparator
    implements Comparator, app.util.ComparatorTag
{

    /**
     * With a null comparator, events with identical bounds compare as equal.
     */
    public IntervalComparator(Comparator valueComparator)
    {
        tieBreaker = valueComparator;
    }

    public int compare(Object obj1, Object obj2)
    {
        IntervalEvent e1 = (IntervalEvent)obj1;
        IntervalEvent e2 = (IntervalEvent)obj2;
        byte kind1 = e1.getKind();
        byte kind2 = e2.getKind();
        // Lower kinds sort first, so every kind 0 event precedes every kind 1 event whatever their
        // bounds.
        if (kind1 != kind2)
            return app.util.Comparisons.compare(kind1, kind2);
        switch (kind1)
        {
        case 0: // '\0'
            if (IntervalEvent.lowOf(e1) == IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) == IntervalEvent.highOf(e2))
                return tieBreaker == null ? 0 : tieBreaker.compare(e1.getValue(), e2.getValue());
            // Kind 0: an interval lying inside the other, bounds included, sorts first; for
            // example [2,5] against [1,6] returns -1. Otherwise the smaller low bound sorts first.
            if (IntervalEvent.lowOf(e1) >= IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) <= IntervalEvent.highOf(e2))
                return -1;
            if (IntervalEvent.lowOf(e2) >= IntervalEvent.lowOf(e1) && IntervalEvent.highOf(e2) <= IntervalEvent.highOf(e1))
                return 1;
            if (IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2))
                return -1;
            else
                return IntervalEvent.lowOf(e2) < IntervalEvent.lowOf(e1) ? 1 : 0;

        case 1: // '\001'
            if (IntervalEvent.lowOf(e1) == IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) == IntervalEvent.highOf(e2))
                return tieBreaker == null ? 0 : tieBreaker.compare(e1.getValue(), e2.getValue());
            // Kind 1: a strictly nested interval sorts after its container, so [2,5] against [1,6]
            // returns 1. On a shared low bound the smaller high sorts first, on a shared high
            // bound the smaller low sorts first, and otherwise the smaller low bound sorts first.
            if (IntervalEvent.lowOf(e1) > IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) < IntervalEvent.highOf(e2))
                return 1;
            if (IntervalEvent.lowOf(e2) > IntervalEvent.lowOf(e1) && IntervalEvent.highOf(e2) < IntervalEvent.highOf(e1))
                return -1;
            if (IntervalEvent.lowOf(e2) == IntervalEvent.lowOf(e1))
                return IntervalEvent.highOf(e1) < IntervalEvent.highOf(e2) ? -1 : 1;
            if (IntervalEvent.highOf(e2) == IntervalEvent.highOf(e1))
                return IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2) ? -1 : 1;
            if (IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2))
                return -1;
            else
                return IntervalEvent.lowOf(e2) < IntervalEvent.lowOf(e1) ? 1 : 0;

        case 2: // '\002'
            if (IntervalEvent.lowOf(e1) == IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) == IntervalEvent.highOf(e2))
                return tieBreaker == null ? 0 : tieBreaker.compare(e1.getValue(), e2.getValue());
            // Kind 2 inverts each kind 1 outcome. Nested intervals sort first, a shared low puts
            // the larger high first, a shared high puts the larger low first, and otherwise the
            // larger low bound sorts first.
            if (IntervalEvent.lowOf(e1) > IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) < IntervalEvent.highOf(e2))
                return -1;
            if (IntervalEvent.lowOf(e2) > IntervalEvent.lowOf(e1) && IntervalEvent.highOf(e2) < IntervalEvent.highOf(e1))
                return 1;
            if (IntervalEvent.lowOf(e2) == IntervalEvent.lowOf(e1))
                return IntervalEvent.highOf(e1) < IntervalEvent.highOf(e2) ? 1 : -1;
            if (IntervalEvent.highOf(e2) == IntervalEvent.highOf(e1))
                return IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2) ? 1 : -1;
            if (IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2))
                return 1;
            else
                return IntervalEvent.lowOf(e2) < IntervalEvent.lowOf(e1) ? -1 : 0;

        case 3: // '\003'
            // Kind 3 follows the kind 0 rules, but calls the value comparator with its arguments
            // swapped, which reverses the order among events with identical bounds.
            if (IntervalEvent.lowOf(e1) == IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) == IntervalEvent.highOf(e2))
                return tieBreaker == null ? 0 : tieBreaker.compare(e2.getValue(), e1.getValue());
            if (IntervalEvent.lowOf(e1) >= IntervalEvent.lowOf(e2) && IntervalEvent.highOf(e1) <= IntervalEvent.highOf(e2))
                return -1;
            if (IntervalEvent.lowOf(e2) >= IntervalEvent.lowOf(e1) && IntervalEvent.highOf(e2) <= IntervalEvent.highOf(e1))
                return 1;
            if (IntervalEvent.lowOf(e1) < IntervalEvent.lowOf(e2))
                return -1;
            else
                return IntervalEvent.lowOf(e2) < IntervalEvent.lowOf(e1) ? 1 : 0;
        }
        // Reached only for a kind outside 0..3, which compares as equal.
        return 0;
    }

    private Comparator tieBreaker;
}
