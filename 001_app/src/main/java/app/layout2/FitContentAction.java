/*
 * Toggle action that fits the owner's view to its content and, on the next toggle, restores the
 * zoom and view point saved just before fitting. As a listener on the canvas it clears the fit
 * state when zoom, view point or bounds change by other means, so the next toggle fits again
 * instead of restoring an outdated state. The ignoreChanges flag masks the events the action
 * itself causes while zooming.
 */
package app.layout2;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FitContentAction extends AbstractAction implements PropertyChangeListener {
    private boolean fitActive;
    private double savedZoom;
    private Point2D savedViewPoint;
    /**
     * Switch to ignore property change events.
     */
    private boolean ignoreChanges;
    /**
     * Switch designating whether the action should be carried out
     * with animated visual feedback or not.
     */
    private boolean animate;

    public FitContentAction(NavigationComponent owner, Icon icon) {
      this.owner = owner;
      if (icon != null) {
        putValue(SMALL_ICON, icon);
      }
      putValue(SHORT_DESCRIPTION, "Toggle Fit Content");
      this.owner.view.getCanvasComponent().addPropertyChangeListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
      ignoreChanges = true;
      Object animateProperty = this.owner.getClientProperty("NavigationComponent.AnimateFitContent");
      if (animateProperty != null) {
        // Animate keeps its previous value when the client property is absent; any value other
        // than the text true, in any letter case, turns animation off.
        animate = "True".equalsIgnoreCase(String.valueOf(animateProperty));
      }
      if (fitActive) {
        owner.view.zoomTo(savedZoom, new Point2D.Double(savedViewPoint.getX(), savedViewPoint.getY()),animate);
        fitActive = false;
        owner.view.updateView();
      } else {
        fitActive = true;
        savedZoom = owner.view.getZoom();
        savedViewPoint = owner.view.getViewPoint();
        owner.view.fitContent(animate);
        owner.view.updateView();
      }
      ignoreChanges = false;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      if ("Zoom".equals(evt.getPropertyName())
              || "ViewPoint".equals(evt.getPropertyName())
              || "Bounds".equals(evt.getPropertyName())) {
        if (!ignoreChanges) {
          fitActive = false;
        }
      }
    }

    private final NavigationComponent owner;

}
