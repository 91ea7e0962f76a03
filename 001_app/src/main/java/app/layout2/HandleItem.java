package app.layout2;

import app.geom.Handle;

/** A handle of an item. */
class HandleItem extends Handle {
    HandleItem(double x, double y, double width, double height) { super(x, y, width, height); }
}
