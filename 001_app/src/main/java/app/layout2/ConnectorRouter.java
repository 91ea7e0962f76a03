/*
 * Writes an edge's path into the output shape, delegating to EdgeRouting's loop routine or its
 * default routine.
 */
package app.layout2;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class ConnectorRouter implements PathCalculator {
    public byte computeRoute(EdgeRealizer view, BendList exclusions, GeneralPath output, Point2D source, Point2D target) {
        boolean reverseRoute = false;
        // A self-loop with an empty exclusions list first gets a bend above its source: center y
        // 100 and height 30 give y 60. Loop routing is chosen only when exclusions then holds
        // exactly one entry.
        if (view.getEdge().isSelfLoop()) {
            if (exclusions.isEmpty()) {
                GraphItem item = view.getSourceRealizer();
                view.addBend(view.getGraph().getCenterX(item), view.getGraph().getCenterY(item) - 10.0 - item.getHeight());
            }
            reverseRoute = exclusions.size() == 1;
        }
        return reverseRoute ? EdgeRouting.routeLoop(view, output, source, target) : EdgeRouting.routeDefault(view, output, source, target);
    }
}
