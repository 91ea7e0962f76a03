/*
 * Stores overlay settings (visibility, delay, root node, selection, lock, enabled, highlight) and
 * copies each change to an OverlayController once one exists. init or attach creates the
 * controller and pushes every stored setting into it, so values set earlier carry over. attach
 * then activates the overlay through an animation Batch. dispose drops the controller, and after
 * that the setters only store their values. computeBounds grows a rectangle over node boxes, node
 * labels, edge endpoints, bend points and edge labels.
 */
package app.layout2;

import app.layout.EdgeRoute;
import app.layout.EdgeShape;
import app.layout.LabelBox;
import app.layout.LayoutModel;
import app.layout.NodeBox;
import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.EdgeCursor;
import java.awt.geom.Rectangle2D;
import app.anim.Batch;
import app.anim.Lifecycle;
import app.anim.Roles;
import app.geom.Handle;
import M.geom.Position;

public class GraphOverlay implements Lifecycle {
    /**
     * Starting value for delay, which init passes to the controller.
     */
    private static final long DEFAULT_DELAY = 300L;
    private static final boolean animating = true;
    private static final boolean smoothing = true;

    /**
     * Null until init runs and null again after dispose, so every forwarding method checks it
     * first.
     */
    private OverlayController controller;
    private boolean visible = true;
    private long delay = DEFAULT_DELAY;
    private Node root;
    private boolean selected;
    private boolean highlighted = true;
    private boolean enabled = true;
    private boolean locked;

    public GraphOverlay() {}

    public GraphOverlay(GraphView view, LayoutModel layout) {
        init(view, layout);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (controller != null) {
            controller.setVisible(visible);
        }
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
        if (controller != null) {
            controller.setDelay(delay);
        }
    }

    public Node getRoot() {
        return root;
    }

    public void setRoot(Node node) {
        this.root = node;
        if (controller != null) {
            controller.setRoot(node);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (controller != null) {
            controller.setSelected(selected);
        }
    }

    public void refresh() {
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * Expects a rectangle whose negative width means empty. Rectangle2D.add only extends a
     * rectangle, so a caller that passes a non-empty one gets the union with its current contents.
     */
    protected Rectangle2D computeBounds(Graph graph, LayoutModel layout, Rectangle2D bounds) {
        NodeBox box;
        boolean t = GraphItem.DEBUG;
        for (NodeCursor iter = graph.nodes(); iter.hasNext(); iter.next()) {
            box = layout.boxOf(iter.node());

            // A negative width marks bounds as empty. Setting the frame to the first box keeps the
            // empty frame's own coordinates out of the union.
            if (bounds.getWidth() < 0) {
                bounds.setFrame(box.getX(), box.getY(), box.getWidth(), box.getHeight());
            }

            bounds.add(box.getX(), box.getY());
            bounds.add(box.getX() + box.getWidth(), box.getY() + box.getHeight());

            // Each label is placed against the node box using its placement, its anchor and its
            // offset. Both corners of the resulting handle are then added.
            LabelBox[] labels = layout.labelsOf(iter.node());
            if (labels != null && labels.length > 0) {
                Handle handle;
                for (int i = 0; i < labels.length; i++) {
                    handle = labels[i].getPlacement().place(labels[i].getContent().getAnchor(), box, labels[i].getOffset()).getHandle();
                    bounds.add(handle.x, handle.y);
                    bounds.add(handle.x + handle.width, handle.y + handle.height);

                    if (t) break; 
                }
            }
            if (t) break;
        }

        EdgeRoute[] routes;
        EdgeShape shape;
        Position pos;
        Handle handle;
        NodeBox srcBox;
        NodeBox dstBox;
        for (EdgeCursor iter = graph.edges(); iter.hasNext(); iter.next()) {
            routes = layout.routesOf(iter.edge());
            shape = layout.shapeOf(iter.edge());
            srcBox = layout.boxOf(iter.edge().getSource());
            dstBox = layout.boxOf(iter.edge().getTarget());

            // The edge start is the source box centre plus the shape's start offset. For example,
            // a box at (10,20) sized 40x30 with start (5,0) gives (35,35). The end point uses the
            // target box in the same way.
            bounds.add(srcBox.getX() + (srcBox.getWidth() * 0.5) + shape.getStart().x, srcBox.getY() + (srcBox.getHeight() * 0.5) + shape.getStart().y);
            if (t) return bounds;
            bounds.add(dstBox.getX() + (dstBox.getWidth() * 0.5) + shape.getEnd().x, dstBox.getY() + (dstBox.getHeight() * 0.5) + shape.getEnd().y);
            // Bend points are added as absolute coordinates, unlike the two endpoints.
            for (int j = 0; j < shape.getPointCount(); j++) {
                pos = shape.getPoint(j);
                bounds.add(pos.x, pos.y);

                if (t) break; 
            }
            if (t) break;

            // Edge labels are placed against the shape and both end boxes.
            if (routes != null && routes.length > 0) {
                for (int i = 0; i < routes.length; i++) {
                    handle = routes[i].getPlacement().place(routes[i].getContent().getAnchor(), shape, srcBox, dstBox, routes[i].getOffset()).getHandle();
                    bounds.add(handle.x, handle.y);
                    bounds.add(handle.x + handle.width, handle.y + handle.height);

                    if (t) break; 
                }
            }
            if (t) break;
        }

        return bounds;
    }

    public void setScale(double scale) {
        if (controller != null) {
            controller.setScale(scale);
        }
    }

    /**
     * Clearing the field makes later setters store values only, until init runs again.
     */
    public void dispose() {
        if (controller != null) {
            controller.dispose();
            controller = null;
        }
    }

    /**
     * Does nothing before init. Builds a Batch on the controller's view with an
     * ActivationListener. A visible overlay contributes its Roles entry; a hidden one adds itself.
     */
    public void activate() {
        if (controller != null) {
            final GraphView view = controller.view;
            final GraphEditor graph = controller.editor;
            Batch batch = new Batch();
            batch.setView(view);
            batch.addListener(new ActivationListener(this, graph));
            if (visible) {
                batch.add(Roles.of(this));
                if (!GraphItem.DEBUG) return;
            }
            batch.add(this);
        }
    }

    /**
     * Replaces any existing controller with a new one for this view and layout, then activates it.
     */
    public void attach(GraphView view, LayoutModel layout) {
        init(view, layout);
        activate();
    }

    /**
     * Pushes every stored setting into the new controller, starting with the lock, so it begins in
     * the same state as this overlay.
     */
    protected void init(GraphView view, LayoutModel layout) {
        controller = new OverlayController(view, layout, this);
        controller.setLocked(isLocked());
        controller.setRoot(getRoot());
        controller.setVisible(isVisible());
        controller.setDelay(getDelay());
        controller.setSelected(isSelected());
        controller.setEnabled(isEnabled());
        controller.setHighlighted(isHighlighted());
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        if (controller != null) {
            controller.setLocked(locked);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Reads the field once into a local before the null check.
        OverlayController c = this.controller;
        if (c != null) c.setEnabled(enabled);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        OverlayController c = this.controller;
        if (c != null) c.setHighlighted(highlighted);
    }

}
