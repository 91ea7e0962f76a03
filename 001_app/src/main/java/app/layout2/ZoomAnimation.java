/*
 * Animates a GraphView over 500 ms toward a target zoom and view point. initialize must run before
 * interpolate, because it captures the start zoom and view point at that moment. interpolate then
 * blends both values linearly: progress 0.5 from zoom 1 to zoom 3 gives zoom 2.
 */
package app.layout2;

import java.awt.geom.Point2D;

/**
 * ZoomAnimation modifies the zoom level (and viewPoint) of the
 * associated GraphView
 * 
 */
class ZoomAnimation implements app.anim.Animation {
  double startZoom;
  double targetZoom;
  Point2D startPoint;
  Point2D targetPoint;
  GraphView view;

  public ZoomAnimation(GraphView view, double targetZoom, Point2D targetPoint) {
    this.targetZoom = targetZoom;
    this.targetPoint = targetPoint;
    this.view = view;
  }

  public app.anim.Animatable getView() {
    return view;
  }

  public long getDuration() {
    return 500l;
  }

  public void initialize() {
    startZoom = view.getZoom();
    startPoint = view.getViewPoint();
  }

  public void interpolate(double progress) {
    view.setZoom(progress * targetZoom + (1 - progress) * startZoom);
    double posX = progress * targetPoint.getX() + (1 - progress) * startPoint.getX();
    double posY = progress * targetPoint.getY() + (1 - progress) * startPoint.getY();
    view.setViewPoint(posX, posY);
  }

  public void finish() {
  }
}
