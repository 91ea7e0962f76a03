package app.layout2;

import M.util.ViewportListener;

/** Applies viewport changes to a view: scale is the zoom, offset the horizontal view point. */
class DefaultViewportListener implements ViewportListener {
    private final GraphView view;

    DefaultViewportListener(GraphView view) { this.view = view; }

    public void onScaleChanged(double scale) { view.setZoom(scale); }

    public void onOffsetChanged(double offset) { view.setViewPoint(offset, view.getViewPoint2D().getY()); }
}
