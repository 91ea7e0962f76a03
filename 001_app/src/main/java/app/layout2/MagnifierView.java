/*
 * Draws a circular magnifying lens over the editor canvas. The lens is centred on center, and its
 * radius is given in screen pixels and turned into graph units by the canvas zoom. Content is
 * painted only on every second paint call; the other call removes and re-adds the overlay. A
 * separate GraphView renders the content, either straight into clipped graphics or into a reused
 * translucent buffer whose pixels outside the circle are cleared. Other overlays are taken off
 * that view during rendering and put back afterwards.
 */
package app.layout2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;
import app.reflect.ObjectList;
import M.geom.Position;

/**
 * A magnifier overlay.
**/

class MagnifierView implements Overlay {

    /**
     * Magnification relative to the canvas. At 1 the content is skipped and only the outline is
     * drawn.
     */
    private double zoom;
    /**
     * Lens radius in screen pixels; getFrame divides it by the canvas zoom.
     */
    private int radius;
    private Position center;
    /**
     * Overlays removed by hideOthers that are waiting for restoreOthers.
     */
    ObjectList hiddenNodes;
    private final EditorCanvas canvas;
    private GraphView view;
    /**
     * Flips on each paint call, so content is drawn only on alternate calls.
     */
    private boolean skipNext;

    private BufferedImage buffer;

    /**
     * Alpha is zero in ARGB, so pixels set to this value are fully transparent.
     */
    private static final int WHITE = 0x00FFFFFF;

    MagnifierView(final EditorCanvas canvas, final GraphView view) {
        this.canvas = canvas;
        skipNext = true;
        hiddenNodes = new ObjectList();
        this.zoom = 2.0;
        this.radius = 100;
        this.center = Position.ORIGIN;
        this.view = view;
    }

    public void paint(Graphics2D g) {
        boolean t = GraphItem.DEBUG;
        // Starts true, so the very first call only re-adds the overlay.
        if (skipNext) {
            // re-add this overlay and paint on the next call
            canvas.view.removeOverlay(this);
            canvas.view.addOverlay(this);
            skipNext = false;
            return;
        }
        skipNext = true;

        final Graphics2D g1 = (Graphics2D) g.create();
        final Rectangle2D bounds = getFrame();

        final Ellipse2D.Double lens = new Ellipse2D.Double();
        lens.setFrame(bounds);

        double graphZoom = canvas.view.getZoom();
        // Undoing the canvas zoom makes buffer pixels and the outline stroke come out in device
        // pixels.
        double factor = 1 / graphZoom;
        if (zoom != 1) {
            Shape oldClip = g1.getClip();
            AffineTransform oldTransform = g1.getTransform();

                // Setting this client property to any value selects direct painting without a
                // buffer.
                if (canvas.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") != null) {
                    g1.clip(lens);
                    g1.translate(bounds.getX(), bounds.getY());
                    paintContent(g1);
                } else {
                    g1.translate(bounds.getX(), bounds.getY());

                    int diameter = radius * 2;

                    // The buffer is kept between calls and only ever grows. A smaller radius
                    // reuses the larger image and uses its top-left corner.
                    if (buffer == null || buffer.getWidth() < diameter || buffer.getHeight() < diameter) {
                        buffer = createBuffer(g1, diameter, diameter);
                    }

                    Graphics2D tmp = buffer.createGraphics();
                    tmp.addRenderingHints(g1.getRenderingHints());
                    tmp.setClip(0, 0, diameter, diameter);
                    hideOthers();
                    GraphEditor graph = canvas.getEditor();
                    // The magnifier view renders at canvas zoom times lens zoom, centred on the
                    // lens centre, into an image the size of the diameter. For example, canvas
                    // zoom 2 and lens zoom 2 render at 4.
                    view.setGraph(graph);
                    view.setSize(diameter, diameter);
                    view.setZoom(zoom * graphZoom);
                    view.setCenter(center.x, center.y);
                    view.paintTo(tmp);
                    graph.setView(view);
                    restoreOthers();
                    tmp.dispose();

                    // In each column, pixels above the circle are cleared until the first pixel
                    // inside, at some y. y then jumps to diameter minus y, which skips the inside
                    // run, and the pixels below are cleared. With radius 100, the column x = 0 has
                    // only y = 100 inside.
                    int rsq = radius * radius;
                    // make pixels outside the lens transparent; inside a row, jump to the mirrored column
                    show2:
                    for (int x = 0; x < diameter; x++) {
                        if (t) break;
                        for (int y = 0; y < diameter; y++) {
                            if ((x-radius) * (x-radius) + (y-radius) * (y-radius) > rsq) {
                                buffer.setRGB(x, y, WHITE);
                                if (t) y = Math.max(y, (diameter-y));
                            } else y = Math.max(y, (diameter-y));
                            if (t) break;
                        }
                        if (t) break show2;
                    }

                    // Scaling by 1/graphZoom maps the diameter-sized image onto the frame. For
                    // example, 200 pixels at zoom 2 span 100 graph units.
                    g1.scale(factor, factor);
                    g1.drawImage(buffer, 0, 0, diameter, diameter, 0, 0, diameter, diameter, null);
                }

            g1.setTransform(oldTransform);
            g1.setClip(oldClip);
        }

        g1.setColor(Color.BLACK);
        // Dividing the stroke width by the canvas zoom keeps the outline about 1.5 pixels wide on
        // screen.
        g1.setStroke(new BasicStroke((float) (1.5 * factor)));
        g1.draw(lens);
        g1.dispose();
    }

    /**
     * Unbuffered path: renders straight into the clipped, translated graphics at the lens zoom
     * alone. The size is the frame size in graph units, and the height is then extended by 20
     * pixels' worth. For example, radius 100 at canvas zoom 2 gives 100 by 110.
     */
    private void paintContent(Graphics2D g) {
        hideOthers();
        GraphEditor oldModel = canvas.getEditor();
        view.setGraph(oldModel);
        double roof = 20 / canvas.view.getZoom();
        view.setSize((int) (2 * radius / canvas.view.getZoom()), (int) (2 * radius / canvas.view.getZoom()));
        view.setZoom(zoom);
        view.setCenter(center.x, center.y);
        view.setSize((int) (2 * radius / canvas.view.getZoom()), (int) (2 * radius / canvas.view.getZoom() + roof));
        view.paintTo(g);
        oldModel.setView(view);

        restoreOthers();
    }

    /**
     * Example: radius 100, canvas zoom 2 and centre (300,200) give a 100x100 frame at (250,150).
     */
    public Rectangle2D getFrame() {
        Rectangle2D.Double frame = new Rectangle2D.Double();
        double scaledRadius = radius / canvas.view.getZoom();
        frame.setFrame(center.x - scaledRadius, center.y - scaledRadius, scaledRadius*2, scaledRadius*2);
        return frame;
    }

    /**
     * Goes through the canvas view's overlays, skipping the canvas magnifier. Each one is recorded
     * in hiddenNodes and removed from the magnifier view. Each call must be paired with a call to
     * restoreOthers.
     */
    public void hideOthers() {
        boolean t = GraphItem.DEBUG;
        for (Overlay o : (Collection<Overlay>) canvas.view.getOverlays()) {
            if (o == EditorCanvas.getMagnifier(canvas)) continue;
            hiddenNodes.add(o);
            view.removeOverlay(o);
            if (t) break;
        }
    }
     /**
      * Empties hiddenNodes, adding each overlay back to the magnifier view.
      */
     public void restoreOthers() {
        boolean t = GraphItem.DEBUG;
        while(!hiddenNodes.isEmpty()) {
            Overlay o = (Overlay) hiddenNodes.pop();
            view.addOverlay(o);
            if (t) break;
        }
     }

    /* Overlay.getBounds()
     */
    public Rectangle getBounds() {
        // Rectangle rounds the double frame outward to the smallest integer rectangle that
        // encloses it.
        Rectangle bounds = new Rectangle();
        bounds.setFrame(getFrame());
        return bounds;
    }

    /* get/set attribute
     */
    public void setCenter(Position c) {
        center = c;
    }
    public Position getCenter() {
        return center;
    }

    /* get/set attribute
     */
    public int getRadius() {
        return radius;
    }
    public void setRadius(int i) {
        radius = i;
    }

    /* get/set attribute
     */
    public double getZoom() {
        return zoom;
    }
    public void setZoom(double i) {
        zoom = i;
    }

    /**
     * Instantiates a new buffered image.
     * The graphics context provides a graphics configuration to be used.
    **/
    private BufferedImage createBuffer(Graphics2D g1, int width, int height) {
        // A device configuration gives an image compatible with the screen. TRANSLUCENT lets the
        // cleared pixels outside the lens stay see-through. Without a configuration, a plain ARGB
        // image is used instead.
        GraphicsConfiguration config = g1.getDeviceConfiguration();
        if (config != null) {
            return config.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        }
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

}
