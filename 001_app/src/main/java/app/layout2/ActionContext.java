package app.layout2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;

/** What an action or an export works on: an editor shown with a zoom and view point. */
public interface ActionContext {
    GraphEditor getEditor();

    double getZoom();

    void setZoom(double zoom);

    Point getViewPoint();

    void setViewPoint(int x, int y);

    void setSize(int width, int height);

    Dimension getCanvasSize();

    Point2D getLastClickPoint();

    void setBackgroundRenderer(BackgroundRenderer renderer);
}
