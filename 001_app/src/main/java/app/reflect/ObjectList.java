package app.reflect;

/** A list used as a stack (pop takes the first). */
public class ObjectList extends ItemList {
}
