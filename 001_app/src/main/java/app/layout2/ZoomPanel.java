/*
 * Ties a slider from -100 to 100 to a view's zoom on a log scale, covering zoom 0.1 to 10 with 0
 * at zoom 1.
 */
package app.layout2;

import javax.swing.JPanel;
import javax.swing.JSlider;

/** Zoom slider of a view on a log scale: value 100 * log10(zoom). */
class ZoomPanel extends JPanel {
    /**
     * Set while the slider pushes a zoom, so the view's change does not push back; the static
     * accessors expose it to other classes.
     */
    private boolean adjusting;

    ZoomPanel(GraphView view) {
        JSlider slider = new JSlider(-100, 100, 0);
        slider.addChangeListener(e -> {
            if (!adjusting) {
                adjusting = true;
                // Example: slider value 50 sets zoom 10^0.5, about 3.16.
                view.setZoom(Math.pow(10, slider.getValue() / 100.0));
                adjusting = false;
            }
        });
        view.addPropertyChangeListener("Zoom", new ZoomSliderSync(this, slider));
        add(slider);
    }

    static boolean isAdjusting(ZoomPanel p) { return p.adjusting; }

    static void setAdjusting(ZoomPanel p, boolean adjusting) { p.adjusting = adjusting; }
}
