/*
 * Pairs a handle item with the start coordinates recorded alongside it, and exposes the item
 * through HasHandle.
 */
package app.layout2;

import app.geom.Handle;

final class HandleHolder implements HasHandle {
   final HandleItem handle;
   final double startX;
   final double startY;

   HandleHolder(HandleItem handle, double startX, double startY) {
      this.handle = handle;
      this.startX = startX;
      this.startY = startY;
   }

   public Handle getHandle() {
      return this.handle;
   }
}
