/*
 * Holds per-thread scratch objects for rendering: a transform and a float matrix, points,
 * rectangles, a line, an ellipse, coordinate storage and two path buffers. It also holds a Swing
 * label, an HTML editor pane and a panel.
 */
package app.layout2;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

class RenderContext {
   /**
    * RenderContextLocal supplies the value, so each thread looking up the context through this
    * field gets its own instance of the mutable fields.
    */
   static final ThreadLocal contextLocal = new RenderContextLocal();
   public final AffineTransform transform = new AffineTransform();
   public final float[] matrix = new float[6];
   public final JEditorPane editorPane = new JEditorPane("text/html", "");
   public final JLabel label = new RenderLabel();
   public final JPanel panel = new JPanel();
   public final Point2D.Double startPoint = new Point2D.Double();
   public final Point2D.Double endPoint = new Point2D.Double();
   public final Point2D.Double anchorPoint = new Point2D.Double();
   public final Rectangle2D.Double bounds = new Rectangle2D.Double();
   public final Rectangle2D.Double clipRect = new Rectangle2D.Double();
   public final Line2D.Double line = new Line2D.Double();
   public final Ellipse2D.Double ellipse = new Ellipse2D.Double();
   public final double[] coords = new double[2];
   public final PathBuffer pathA = new PathBuffer();
   public final PathBuffer pathB = new PathBuffer();

   /**
    * Later calls on the same thread return the same object, so its fields still hold whatever the
    * previous user left in them.
    */
   public static RenderContext current() {
       return (RenderContext) contextLocal.get();
   }
}
