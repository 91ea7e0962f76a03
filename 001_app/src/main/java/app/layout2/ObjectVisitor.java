package app.layout2;

import app.reflect.Graph;

/** Detaches something from a graph. */
interface ObjectVisitor {
    void detach(Graph graph);
}
