/*
 * Callback interface that paints a general path for a drag session in a given style.
 */
package app.layout2;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter {
   void paintPath(DragSession session, PathStyle style, GeneralPath path, Graphics2D graphics, boolean flag);
}
