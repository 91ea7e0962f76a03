/*
 * Puts an editable zoom combo box for one view on a panel. Choices go to a ZoomComboListener that
 * is given this control. fitContent and zoomToSelection serve the first two entries, and ZoomModel
 * converts between the view's zoom factor and permille.
 */
package app.layout2;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Zoom combo box of a view: entry 0 fits the content, entry 1 the selection, others are percentages. */
class ZoomControl extends JPanel {
    private final GraphView view;
    private final JComboBox<String> comboBox = new JComboBox<>(new String[] {"Fit Content", "Zoom to Selection", "50%", "100%", "200%"});
    private final ZoomModel model = new ZoomModel();

    ZoomControl(GraphView view) {
        this.view = view;
        comboBox.setEditable(true);
        comboBox.addActionListener(new ZoomComboListener(this));
        add(comboBox);
    }

    static JComboBox getComboBox(ZoomControl c) { return c.comboBox; }

    static ZoomModel getZoomModel(ZoomControl c) { return c.model; }

    void fitContent() { view.fitContent(); }

    void zoomToSelection() {
        // Takes the union of the selected nodes' bounding boxes; with no node selected, the view
        // is left unchanged.
        Rectangle2D box = null;
        GraphEditor g = view.getGraph();
        for (app.reflect.NodeCursor c = g.selectedNodes(); c.ok(); c.next()) {
            Rectangle2D b = g.getItem(c.node()).getBoundingBox();
            if (box == null) box = b; else box.add(b);
        }
        if (box == null) return;
        Rectangle r = box.getBounds();
        // Leaves a 20-pixel margin and takes the tighter of the two ratios; Math.max(1, …) avoids
        // dividing by zero for a flat box. Example: a 600 x 400 view and a 290 x 90 box give
        // min(2, 4.22) = 2.
        view.setZoom(Math.min((view.getWidth() - 20.0) / Math.max(1, r.width), (view.getHeight() - 20.0) / Math.max(1, r.height)));
        view.setCenter(r.getCenterX(), r.getCenterY());
    }

    /** The view's zoom in tenths of a percent. */
    final class ZoomModel {
        /**
         * Example: zoom 1.5 reads as 1500, and setZoom(250) sets zoom 0.25.
         */
        int getZoom() { return (int) Math.round(view.getZoom() * 1000); }

        void setZoom(int permille) { view.setZoom(permille / 1000.0); }
    }
}
