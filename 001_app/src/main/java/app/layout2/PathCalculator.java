package app.layout2;

/** A component of a diagram profile or port configuration. */
public interface PathCalculator {
    byte computeRoute(EdgeRealizer edge, BendList bends, java.awt.geom.GeneralPath output, java.awt.geom.Point2D source, java.awt.geom.Point2D target);
}
