package app.layout2;

import java.awt.geom.Path2D;

/** A reusable path of a render context. */
class PathBuffer extends Path2D.Double {
}
