package app.layout2;

import app.reflect.Graph;

/** Copies a set of items of one graph into another; copyTo records the copies in a new step. */
interface CopyStep {
    CopyStep copyTo(Graph res);

    void copy(Graph res);
}
