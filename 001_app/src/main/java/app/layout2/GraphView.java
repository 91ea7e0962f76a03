/*
 * Shows a GraphEditor in a Swing component, mapping world coordinates to pixels through a zoom
 * factor and a view point. The setters for graph, zoom and view point fire the property changes
 * "Graph", "Zoom" and "ViewPoint", then repaint through updateView. Painting runs paintComponent,
 * then paintView, which applies the world transform and paints the background over the visible
 * world rectangle, then paintTo, which draws the drawables, the graph and the overlays in that
 * order. Mouse listeners keep the latest pointer and press positions in world coordinates.
 */
package app.layout2;

import M.geom.Position;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.NodeCursor;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Swing component showing a {@link GraphEditor}. The view point is the world point at the upper
 * left corner; world = view point + pixel / zoom.
 */
public class GraphView extends JComponent implements ActionContext, app.anim.Animatable, ViewBase {
    /**
     * Must not be null: setGraph calls registerView on it.
     */
    private GraphEditor graph;
    /**
     * Pixels per world unit; toWorldX and toWorldY divide by it.
     */
    private double zoom = 1;
    /**
     * Kept as doubles; getViewPoint rounds them to whole pixels.
     */
    private double viewX, viewY;
    private boolean inputSuppressed;
    private boolean zoomEnabled = true;
    /**
     * Painted after the graph, so on top of it.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    /**
     * Painted before the graph, so under it.
     */
    private final List<Overlay> drawables = new ArrayList<>();
    /**
     * Each event stores a new point, so a point handed out earlier is not overwritten by later
     * moves.
     */
    private Point2D mouseWorldPoint = new Point2D.Double();
    private Point2D lastClickPoint = new Point2D.Double();
    private BackgroundRenderer backgroundRenderer = new BackgroundRenderer();

    public GraphView() { this(new GraphEditor()); }

    /**
     * The 400 by 300 size is set directly so fitContent and getCenter have a nonzero size before
     * the first layout; fitContent does nothing while the width or height is zero.
     */
    public GraphView(GraphEditor graph) {
        setGraph(graph);
        setPreferredSize(new Dimension(400, 300));
        setSize(400, 300);
        setBackground(Color.WHITE);
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent e) {
                mouseWorldPoint = new Point2D.Double(toWorldX(e.getX()), toWorldY(e.getY()));
            }
        });
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                lastClickPoint = new Point2D.Double(toWorldX(e.getX()), toWorldY(e.getY()));
            }
        });
    }

    /** The view that c is, or that holds c; null if none. */
    public static GraphView findView(Object c) {
        if (c instanceof GraphView) return (GraphView) c;
        // Any other component gives its nearest enclosing GraphView, or null if it has none; an
        // object that is not a component gives null.
        if (c instanceof Component) return (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, (Component) c);
        return null;
    }

    public GraphEditor getGraph() { return graph; }

    public GraphEditor getEditor() { return graph; }

    public Dimension getCanvasSize() { return getSize(); }

    public Point2D getLastClickPoint() { return lastClickPoint; }

    public BackgroundRenderer getBackgroundRenderer() { return backgroundRenderer; }

    public void setBackgroundRenderer(BackgroundRenderer renderer) {
        backgroundRenderer = renderer;
        updateView();
    }

    public void setViewPoint(int x, int y) { setViewPoint((double) x, (double) y); }

    public void setGraph(GraphEditor graph) {
        GraphEditor old = this.graph;
        // The old editor drops this view before the new one registers it, so the two editors never
        // both hold it; HierarchyViewMode follows the "Graph" event fired below.
        if (old != null) old.removeView(this);
        this.graph = graph;
        graph.registerView(this);
        firePropertyChange("Graph", old, graph);
        updateView();
    }

    public double getZoom() { return zoom; }

    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        // A property change whose old and new values are equal is not passed on, so setting the
        // same zoom repaints without notifying.
        firePropertyChange("Zoom", Double.valueOf(old), Double.valueOf(zoom));
        updateView();
    }

    public double getScale() { return zoom; }

    public void setScale(double scale) { setZoom(scale); }

    /** Zooms to zoom with view point p, in a 500 ms animation if animate. */
    public void zoomTo(double zoom, Point2D p, boolean animate) {
        ZoomAnimation a = new ZoomAnimation(this, zoom, p);
        // The animation takes its start state here, from the current zoom and view point; with no
        // animation, interpolation at fraction 1 jumps straight to the end state.
        a.initialize();
        if (!animate) {
            a.interpolate(1);
            return;
        }
        app.animation.AnimationPlayer player = new app.animation.AnimationPlayer();
        player.setView(this);
        player.play(a);
    }

    public void fitContent(boolean animate) {
        double z = zoom;
        Point2D p = getViewPoint2D();
        // Runs the plain fit to learn the target zoom and view point; without animation that fit
        // is kept as it is.
        fitContent();
        if (!animate) return;
        double fz = zoom;
        Point2D fp = getViewPoint2D();
        // Writes the old values straight into the fields, without events, so the animation starts
        // from what the user saw; if the fit returned early, the target equals the start and
        // nothing moves.
        zoom = z;
        viewX = p.getX();
        viewY = p.getY();
        zoomTo(fz, fp, true);
    }

    public JComponent getCanvasComponent() { return this; }

    public GraphView getCanvas() { return this; }

    /** Repaints (the canvas update after a drag). */
    public void update() { updateView(); }

    public void refresh() { updateView(); }

    /** Tells listeners of the property "ViewChange" what changed (a code), then repaints. */
    public void notifyChange(int what) {
        // The old value -1 makes the event differ from every code but -1 itself, which is not
        // passed on.
        firePropertyChange("ViewChange", -1, what);
        updateView();
    }

    public boolean isZoomEnabled() { return zoomEnabled; }

    public void setZoomEnabled(boolean zoomEnabled) { this.zoomEnabled = zoomEnabled; }

    public Point getViewPoint() { return new Point((int) Math.round(viewX), (int) Math.round(viewY)); }

    public Point2D getViewPoint2D() { return new Point2D.Double(viewX, viewY); }

    public void setViewPoint(double x, double y) {
        Point2D old = getViewPoint2D();
        viewX = x;
        viewY = y;
        firePropertyChange("ViewPoint", old, getViewPoint2D());
        updateView();
    }

    public Point2D getCenter() {
        // Half the component size divided by zoom is half the visible world extent; width 400,
        // zoom 2 and viewX 100 give a centre x of 100 + 400 / 2 / 2 = 200.
        return new Point2D.Double(viewX + getWidth() / 2.0 / zoom, viewY + getHeight() / 2.0 / zoom);
    }

    public void setCenter(double x, double y) { setViewPoint(x - getWidth() / 2.0 / zoom, y - getHeight() / 2.0 / zoom); }

    /** Shows the whole graph with a small margin (no zoom beyond 1:1). */
    public void fitContent() {
        Rectangle box = graph.getBoundingBox();
        // A negative width means the graph is empty.
        if (box.width < 0 || getWidth() <= 0 || getHeight() <= 0) return;
        // Uses the smaller of the width and height ratios after a 20-pixel margin, capped at 1;
        // Math.max(1, ...) keeps flat boxes from dividing by zero. A 400 by 300 view and a 760 by
        // 140 box give min(380 / 760, 280 / 140) = 0.5.
        setZoom(Math.min(1, Math.min((getWidth() - 20.0) / Math.max(1, box.width), (getHeight() - 20.0) / Math.max(1, box.height))));
        // Comes after setZoom because setCenter converts the half-size with the new zoom.
        setCenter(box.getCenterX(), box.getCenterY());
    }

    public Dimension getViewportSize() { return getSize(); }

    public Point2D getDrawingOrigin() { return getViewPoint2D(); }

    public Point2D getMouseWorldPoint() { return mouseWorldPoint; }

    public double toWorldX(int x) { return viewX + x / zoom; }

    public double toWorldY(int y) { return viewY + y / zoom; }

    /**
     * Inverse of toWorldX, rounded: with viewX 50 and zoom 2, pixel 100 maps to world 100 and back
     * to pixel (100 - 50) * 2 = 100.
     */
    public int toViewX(double x) { return (int) Math.round((x - viewX) * zoom); }

    public int toViewY(double y) { return (int) Math.round((y - viewY) * zoom); }

    public boolean isInputSuppressed() { return inputSuppressed; }

    public void setInputSuppressed(boolean suppressed) { inputSuppressed = suppressed; }

    public void addOverlay(Overlay o) { overlays.add(o); updateView(); }

    public void removeOverlay(Overlay o) { overlays.remove(o); updateView(); }

    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    public void addDrawable(Overlay o) { drawables.add(o); updateView(); }

    public void removeDrawable(Overlay o) { drawables.remove(o); updateView(); }

    public void updateView() { repaint(); }

    /** The transform from world to view coordinates. */
    public AffineTransform getWorldTransform() {
        AffineTransform t = AffineTransform.getScaleInstance(zoom, zoom);
        // Translating after scaling applies the translation to the point first, so a world x
        // becomes (x - viewX) * zoom, the same as toViewX.
        t.translate(-viewX, -viewY);
        return t;
    }

    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintView((Graphics2D) g);
    }

    /** Paints background, graph and overlays as the view shows them onto g (view coordinates). */
    public void paintView(Graphics2D g) {
        // Works on a copy so the transform does not leak into the caller's graphics; the copy is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(getWorldTransform());
        // Flooring the origin can move it left or up by almost one unit, and the +1 keeps the far
        // edge covered; width 401 at zoom 2 gives ceil(200.5) + 1 = 202 units.
        backgroundRenderer.paint(g2, new Rectangle((int) Math.floor(viewX), (int) Math.floor(viewY),
                (int) Math.ceil(getWidth() / zoom) + 1, (int) Math.ceil(getHeight() / zoom) + 1));
        paintTo(g2);
        g2.dispose();
    }

    public void paintBackgroundDrawables(Graphics2D g) {
        // Iterates over a copy so a drawable may add or remove drawables while painting.
        for (Overlay o : new ArrayList<>(drawables)) o.paint(g);
    }

    public void paintForegroundDrawables(Graphics2D g) {
        for (Overlay o : new ArrayList<>(overlays)) o.paint(g);
    }

    /** This view paints its graph itself. */
    public GraphView getGraphRenderer() { return this; }

    /**
     * Paints the given graph, which need not be the one this view shows.
     */
    public void paint(Graphics2D g, GraphEditor graph) { paintGraph(g, graph); }

    /** Paints drawables, graph and overlays in world coordinates onto g. */
    public void paintTo(Graphics2D g) {
        paintBackgroundDrawables(g);
        paintGraph(g, graph);
        paintForegroundDrawables(g);
    }

    /** Draws group boxes, then edges as polylines, then the other nodes as labelled boxes. */
    public static void paintGraph(Graphics2D g, GraphEditor graph) {
        g.setStroke(new BasicStroke(1));
        java.util.List<GraphItem> groups = new ArrayList<>(), others = new ArrayList<>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            GraphItem item = graph.getItem(c.node());
            (graph.getHierarchy() != null && graph.getHierarchy().isGroupNode(c.node()) ? groups : others).add(item);
        }
        // Group boxes go first so edges and ordinary nodes are drawn over them.
        paintItems(g, groups);
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge e = c.edge();
            ItemList path = graph.getPath(e);
            Path2D.Double line = new Path2D.Double();
            Position p0 = (Position) path.first();
            // The path's first point starts the polyline and each later point extends it.
            line.moveTo(p0.x, p0.y);
            for (int i = 1; i < path.size(); i++) {
                Position p = (Position) path.get(i);
                line.lineTo(p.x, p.y);
            }
            g.setColor(graph.getEdgeRealizer(e).isSelected() ? Color.RED : Color.BLACK);
            g.draw(line);
        }
        // Ordinary nodes are drawn last, on top of the edges that end at them.
        paintItems(g, others);
    }

    private static void paintItems(Graphics2D g, java.util.List<GraphItem> items) {
        for (GraphItem item : items) {
            if (!item.isVisible()) continue;
            java.awt.geom.Rectangle2D box = item.getBoundingBox();
            boolean group = item instanceof app.layout2.group.GroupItem;
            // Groups get a light fill and other nodes a yellow one; the outline is red for a
            // selected item.
            g.setColor(group ? new Color(0xE8EEF7) : new Color(0xFFCC00));
            g.fill(box);
            g.setColor(item.isSelected() ? Color.RED : Color.BLACK);
            g.draw(box);
            if (item.getLabel() != null) {
                int w = g.getFontMetrics().stringWidth(item.getLabel());
                // Centres the label horizontally: centre x 100 and label width 30 start it at 85;
                // groups put it 12 units below their top edge, other nodes 4 units below their
                // centre.
                g.drawString(item.getLabel(), (float) (item.getCenterX() - w / 2.0), (float) (group ? item.getY() + 12 : item.getCenterY() + 4));
            }
        }
    }
}
