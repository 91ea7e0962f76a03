/*
 * A doubly linked list of cells with head, tail and size fields. Every insertion goes through
 * insertBefore and every unlink through removeCell, so both ends and the count stay in step. A
 * cell keeps its identity while it is in the list, so a cell returned by an insert can later be
 * removed in constant time. Index access walks from the head. Cursors and the iterator follow the
 * live cells rather than a copy.
 */
package app.reflect;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** Doubly linked list of {@link ListCell}s; node, edge and cell lists build on it. */
public class ItemList extends AbstractCollection<Object> {
    ListCell head;
    ListCell tail;
    int size;

    public ItemList() {}

    public ItemList(ItemList other) { appendAll(other.cursor()); }

    public ItemList(Cursor<?> c) { appendAll(c); }

    public ItemList(Object single) { add(single); }

    /**
     * Appends each element from the cursor's current position onward, and leaves the cursor
     * exhausted.
     */
    void appendAll(Cursor<?> c) {
        for (; c.ok(); c.next()) add(c.current());
    }

    public boolean add(Object o) {
        insertBefore(o, null);
        return true;
    }

    /**
     * An index equal to size appends, and any larger index makes cellAt throw
     * IndexOutOfBoundsException.
     */
    public void add(int index, Object o) { insertBefore(o, index == size ? null : cellAt(index)); }

    /** Inserts o before ref, or at the end when ref is null. */
    public ListCell insertBefore(Object o, ListCell ref) {
        ListCell c = new ListCell(o);
        c.next = ref;
        // When appending, the cell links after the tail; otherwise it takes over ref's old
        // predecessor, and a null predecessor makes it the head.
        c.prev = ref == null ? tail : ref.prev;
        if (c.prev == null) head = c; else c.prev.next = c;
        if (ref == null) tail = c; else ref.prev = c;
        size++;
        return c;
    }

    /** Inserts o after ref, or at the front when ref is null. */
    public ListCell insertAfter(Object o, ListCell ref) { return insertBefore(o, ref == null ? head : ref.next); }

    /**
     * c must belong to this list; its own prev and next links are left unchanged.
     */
    public Object removeCell(ListCell c) {
        if (c.prev == null) head = c.next; else c.prev.next = c.next;
        if (c.next == null) tail = c.prev; else c.next.prev = c.prev;
        size--;
        return c.value;
    }

    /**
     * The cursor must be a cell cursor over this list, positioned on a cell.
     */
    public Object removeAt(Cursor<?> c) { return removeCell(((CellCursor<?>) c).cell); }

    /**
     * Needs a non-empty list, as first and last do.
     */
    public Object pop() { return removeCell(head); }

    ListCell cellAt(int index) {
        // Walks from the head, so reaching index i takes i steps.
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(index);
        ListCell c = head;
        while (index-- > 0) c = c.next;
        return c;
    }

    public Object get(int index) { return cellAt(index).value; }

    public Object first() { return head.value; }

    public Object last() { return tail.value; }

    public ListCell firstCell() { return head; }

    public ListCell lastCell() { return tail; }

    public ListCell nextCell(ListCell c) { return c.next; }

    public void setCellValue(ListCell c, Object v) { c.value = v; }

    public int size() { return size; }

    public boolean isEmpty() { return size == 0; }

    public void clear() { head = tail = null; size = 0; }

    /** Moves all cells of other to the end of this list; other is left empty. */
    public void appendList(ItemList other) {
        // An empty other returns early, and clearing other afterwards leaves the moved cells owned
        // by this list only.
        if (other.head == null) return;
        if (tail == null) head = other.head; else { tail.next = other.head; other.head.prev = tail; }
        tail = other.tail;
        size += other.size;
        other.clear();
    }

    public void reverse() {
        // After a cell's links are swapped, prev holds its old next, so c = c.prev keeps walking
        // forward. Example: a<->b becomes b<->a, with head and tail swapped.
        for (ListCell c = head; c != null; c = c.prev) { ListCell n = c.next; c.next = c.prev; c.prev = n; }
        ListCell h = head; head = tail; tail = h;
    }

    /**
     * Sorts a copy of the values and writes them back into the existing cells in order, so the
     * cells stay in place and only their values move.
     */
    public void sort(Comparator comparator) {
        List<Object> values = toList();
        values.sort(comparator);
        ListCell c = head;
        for (Object v : values) { c.value = v; c = c.next; }
    }

    public List<Object> toList() {
        List<Object> l = new ArrayList<>(size);
        for (ListCell c = head; c != null; c = c.next) l.add(c.value);
        return l;
    }

    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            ListCell next = head, last;

            public boolean hasNext() { return next != null; }

            public Object next() {
                last = next;
                next = next.next;
                return last.value;
            }

            // Unlinks the cell that next() last returned, because the iterator's next pointer has
            // already moved past it.
            public void remove() { removeCell(last); }
        };
    }

    /**
     * Follows the live cells, so a cursor sees inserts and removals made while it is walking.
     */
    public Cursor cursor() { return new CellCursor<>(head); }

    /** Cursor walking the cells from a start cell. */
    static class CellCursor<T> implements Cursor<T> {
        ListCell cell;

        CellCursor(ListCell start) { cell = start; }

        public boolean ok() { return cell != null; }

        public void next() { cell = cell.next; }

        @SuppressWarnings("unchecked")
        public T current() { return (T) cell.value; }
    }

    static final class Nodes extends CellCursor<Node> implements NodeCursor {
        Nodes(ListCell start) { super(start); }
    }

    static final class Edges extends CellCursor<Edge> implements EdgeCursor {
        Edges(ListCell start) { super(start); }
    }
}
