package app.reflect;

/** A plain list of cells (events, points, link lists). */
public class CellList extends ItemList {
    public CellList() {}

    public CellList(Cursor<?> c) { super(c); }
}
