package app.layout;

import app.reflect.Edge;
import app.reflect.Node;

/** Geometry of a drawn graph: node boxes with their labels, edge shapes with their route labels. */
public interface LayoutModel {
    NodeBox boxOf(Node node);

    LabelBox[] labelsOf(Node node);

    EdgeRoute[] routesOf(Edge edge);

    EdgeShape shapeOf(Edge edge);
}
