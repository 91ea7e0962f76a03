package app.layout2;

import app.reflect.Graph;
import app.reflect.Node;

/** Told of each node copy, e.g. to carry group membership over. */
interface GraphHandler {
    void nodeCopied(Graph original, Node node, Graph res, Node copy);
}
