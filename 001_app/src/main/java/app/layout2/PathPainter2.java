/*
 * Declares two drawing callbacks, paintPath and fillPath, that receive a drag session, path item,
 * GeneralPath and Graphics2D.
 */
package app.layout2;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter2
{

    public void paintPath
        (DragSession session, PathItem item, GeneralPath path,
         Graphics2D g, boolean last);

    public void fillPath
        (DragSession session, PathItem item, GeneralPath path,
         Graphics2D g, boolean last);

}
