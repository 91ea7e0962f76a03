package app.layout2;

import java.awt.geom.AffineTransform;

/**
 * Holds a transform, the view it is anchored to and its visible and active
 * states.
 */
public class ViewTransform {

    /** The transform. */
    private AffineTransform transform;

    /** The view this transform is anchored to. */
    private GraphView anchor;

    /** Is this transform visible. */
    private boolean visible;

    /** Is this transform active. */
    private boolean active;

    /**
     * Starts with no transform and no anchor, and is neither visible nor active.
     */
    public ViewTransform() {
        super();
    }

    /**
     * Get the transform.
     *
     * @return the Transform.
     */
    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Set the transform.
     *
     * @param transform the AffineTransform.
     */
    public void setTransform(AffineTransform transform) {
        // The given instance is stored as is, so a caller changing it later also changes what
        // getTransform returns.
        this.transform = transform;
    }

    /**
     * Get the transform anchor.
     *
     * @return the GraphView the transform is anchored to or null if none
     */
    public GraphView getAnchor() {
        return anchor;
    }

    /**
     * Set the transform anchor.
     *
     * @param anchor the GraphView that will be used as the anchor reference.
     */
    public void setAnchor(GraphView anchor) {
        // Null is allowed and means no anchor.
        this.anchor = anchor;
    }

    /**
     * Sets the state of the transform to be visible or not
     *
     * @param visible true for visible otherwise false for invisible.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * True if the transform is visible.
     *
     * @return true or false denoting the visible state of the transform.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * True if the transform is active.
     *
     * @return True or false if the transform is active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Indicate whether the transform is active.
     *
     * @param active True or false if the transform is active.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
