package app.reflect;

/** Items in the order they were painted. */
public class PaintOrder extends ItemList {
}
