/*
 * One link of the doubly linked item list: a value plus its neighbours, which only the list
 * relinks.
 */
package app.reflect;

/** One cell of an {@link ItemList}. */
public final class ListCell {
    Object value;
    ListCell prev;
    ListCell next;

    ListCell(Object value) { this.value = value; }

    public Object getValue() { return value; }

    public Object getInfo() { return value; }

    public ListCell next() { return next; }

    public ListCell prev() { return prev; }
}
