/*
 * On a property change, removes the owner's marker from the graph given as the old value, but only
 * if that graph still holds this same marker object. It then adds the marker to the view's current
 * graph unless findMarker already finds one there.
 */
package app.layout2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ParentChangeListener implements PropertyChangeListener {
   private final HierarchyViewMode owner;

    ParentChangeListener(HierarchyViewMode owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      app.reflect.Graph oldParent = (app.reflect.Graph) evt.getOldValue();
      // remove the marker from the previous graph if it is still ours
      if (oldParent != null && oldParent.getData(HierarchyViewMode.MARKER_KEY) == HierarchyViewMode.accessMarker(owner)) {
        oldParent.removeData(HierarchyViewMode.MARKER_KEY);
      }
      if (HierarchyViewMode.findMarker(owner.view.getGraph()) == null) {
        owner.view.getGraph().addData(HierarchyViewMode.MARKER_KEY, HierarchyViewMode.accessMarker(owner));
      }
    }
  }
