/*
 * Combines a list of overlays into one: painting draws each element in list order onto the same
 * graphics context, and the bounds are the union of all element bounds.
 */
package app.layout2;

import app.geom.RectangleUtil;
import app.reflect.Cursor;
import app.reflect.ItemList;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class CompositePaintable extends ItemList implements Overlay {
   public void paint(Graphics2D g) {
      boolean skip = GraphItem.skipFlag;
      Cursor iterator = this.cursor();

      while(iterator.hasCurrent()) {
         ((Overlay)iterator.current()).paint(g);
         iterator.next();
         if (skip) {
            break;
         }
      }

   }

   public Rectangle getBounds() {
      boolean skip = GraphItem.skipFlag;
      if (this.isEmpty()) {
         // A negative width and height make an AWT rectangle empty, which marks that no element
         // contributed.
         return new Rectangle(0, 0, -1, -1);
      } else {
         Cursor iterator = this.cursor();
         // Rectangle.getBounds returns a fresh copy, so building the union never changes the first
         // element's own rectangle.
         Rectangle bounds = ((Overlay)iterator.current()).getBounds().getBounds();
         iterator.next();

         while(iterator.hasCurrent()) {
            Rectangle next = ((Overlay)iterator.current()).getBounds();
            if (skip) {
               return next;
            }

            RectangleUtil.union(next, bounds, bounds);
            iterator.next();
            if (skip) {
               break;
            }
         }

         return bounds;
      }
   }
}
