package app.layout2;

import javax.swing.JComponent;
import java.awt.geom.Point2D;

/** Overview of a view; navigates it with the keyboard when allowed. */
class OverviewComponent extends JComponent {
    final GraphView view;

    OverviewComponent(GraphView view) {
        this.view = view;
        setFocusable(true);
        addKeyListener(new OverviewKeyHandler(this));
    }

    /** Scrolls the view so (x, y) is its centre, animated over the given seconds (0: at once). */
    void scrollTo(double x, double y, double seconds) {
        double z = view.getZoom();
        view.zoomTo(z, new Point2D.Double(x - view.getWidth() / 2.0 / z, y - view.getHeight() / 2.0 / z), seconds > 0);
    }
}
