/*
 * Lets keys zoom and pan the overview component's view, but only when the component's client
 * property "Overview.AllowKeyboardNavigation" holds Boolean.TRUE. Any other value, null included,
 * makes key presses do nothing. Typed and released events are ignored.
 */
package app.layout2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyHandler implements KeyListener {
   private final OverviewComponent owner;

   OverviewKeyHandler(OverviewComponent owner) {
      this.owner = owner;
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyReleased(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
      boolean enabled = GraphItem.ENABLED;
      if (Boolean.TRUE.equals(this.owner.getClientProperty("Overview.AllowKeyboardNavigation"))) {
         // with the flag set, each case falls through into the next one
         switch(event.getKeyCode()) {
         case 109:
            // Zoom steps use a factor of 1.25: scale 2.0 becomes 1.6 in this case and 2.5 in the
            // next, and refresh follows each change. With the flag clear, each case returns after
            // its own action.
            this.owner.view.setScale(this.owner.view.getScale() / 1.25D);
            this.owner.view.refresh();
            if (!enabled) {
               return;
            }
         case 107:
            this.owner.view.setScale(this.owner.view.getScale() * 1.25D);
            this.owner.view.refresh();
            if (!enabled) {
               return;
            }
         case 37:
            Point2D leftCenter = this.owner.view.getCenter();
            // Each pan moves the centre by half the viewport size divided by scale, so a viewport
            // 800 wide at scale 2 shifts x by 200. The first two pan cases decrease and increase
            // x; the last two decrease and increase y.
            this.owner.scrollTo(leftCenter.getX() - this.owner.view.getViewportSize().getWidth() * 0.5D / this.owner.view.getScale(), leftCenter.getY(), 0.5D);
            if (!enabled) {
               return;
            }
         case 39:
            Point2D rightCenter = this.owner.view.getCenter();
            this.owner.scrollTo(rightCenter.getX() + this.owner.view.getViewportSize().getWidth() * 0.5D / this.owner.view.getScale(), rightCenter.getY(), 0.5D);
            if (!enabled) {
               return;
            }
         case 38:
            Point2D upCenter = this.owner.view.getCenter();
            this.owner.scrollTo(upCenter.getX(), upCenter.getY() - this.owner.view.getViewportSize().getHeight() * 0.5D / this.owner.view.getScale(), 0.5D);
            if (!enabled) {
               return;
            }
         case 40:
            Point2D downCenter = this.owner.view.getCenter();
            this.owner.scrollTo(downCenter.getX(), downCenter.getY() + this.owner.view.getViewportSize().getHeight() * 0.5D / this.owner.view.getScale(), 0.5D);
         }

      }
   }
}
