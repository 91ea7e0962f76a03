package app.layout2;

import app.reflect.ItemList;

/** Bends of an edge route. */
public class BendList extends ItemList {
}
