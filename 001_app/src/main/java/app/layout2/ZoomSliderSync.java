package app.layout2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

/**
 * A ZoomSliderSync is a PropertyChangeListener that keeps a slider in
 * sync with the "Zoom" property.
 */
class ZoomSliderSync
    implements PropertyChangeListener
{

    /**
     * The slider synchronized by this synchronizer
     */
    private final JSlider slider;

    /**
     * The owner of this ZoomSliderSync
     */
    private final ZoomPanel owner;

    /**
     * Create a ZoomSliderSync for the given slider.
     *
     * @param owner The owner of the ZoomSliderSync
     * @param slider The slider to synchronize
     */
    public ZoomSliderSync(ZoomPanel owner, JSlider slider)
    {
        this.owner = owner;
        this.slider = slider;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if ("Zoom".equals(evt.getPropertyName()))
        {
            Double val = (Double)evt.getNewValue();
            // Slider units are 100 per decade of zoom: 1.0 gives 0, 10 gives 100, and 0.5 gives
            // about -30. The new value must be a Double.
            double zoom =
                Math.log(val.doubleValue())/Math.log(10) * 100;
            // Skipped while the owner is already adjusting. The flag is held while setValue runs.
            if (!ZoomPanel.isAdjusting(owner))
            {
                ZoomPanel.setAdjusting(owner, true);
                // Values strictly inside the range are truncated toward zero. Others are clamped
                // to the nearer end.
                if (zoom < slider.getMaximum() && zoom > slider.getMinimum())
                    slider.setValue((int)zoom);
                else if (zoom <= slider.getMinimum())
                    slider.setValue(slider.getMinimum());
                else
                    slider.setValue(slider.getMaximum());
                ZoomPanel.setAdjusting(owner, false);
            }
        }
    }

}
