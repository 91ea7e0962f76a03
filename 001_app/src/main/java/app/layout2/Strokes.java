/*
 * Holds a shared stroke of width 2 with round caps and joins.
 */
package app.layout2;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** Strokes of the painters. */
final class Strokes {
    private Strokes() {}

    static final Stroke CHEVRON = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
}
