/*
 * Anchored element whose setLocation passes the per-axis resolved coordinates to its handle
 * target, so a pinned axis keeps the anchor's value.
 */
package app.layout2;

import M.geom.Position;

public final class AnchoredHandle extends AnchoredElement {
   private HandleTarget target;

   public AnchoredHandle(HandleTarget target, Position anchor, byte flags) {
      super(anchor, flags);
      this.target = target;
   }

   public HandleTarget getTarget() {
      return this.target;
   }

   public void setLocation(double dx, double dy) {
      this.target.setLocation(this.resolveX(dx), this.resolveY(dy));
   }
}
