/*
 * Holds an anchor position and two flag bits, and turns drag offsets into a location. Bit 1 lets x
 * move and bit 2 lets y move; a clear bit pins that axis to the anchor's value. Subclasses decide
 * where the resolved point goes.
 */
package app.layout2;

import M.geom.Position;

public abstract class AnchoredElement {
   final byte flags;
   final Position anchor;

   protected AnchoredElement(Position anchor, byte flags) {
      this.anchor = anchor;
      this.flags = flags;
   }

   public final Position getAnchor() {
      return this.anchor;
   }

   public final boolean isFullyAnchored() {
      return (this.flags & 3) == 3;
   }

   public final boolean isYFixed() {
      return (this.flags & 2) == 0;
   }

   public final boolean isXFixed() {
      return (this.flags & 1) == 0;
   }

   final Position resolve(double dx, double dy) {
      return new Position(this.resolveX(dx), this.resolveY(dy));
   }

   final double resolveX(double dx) {
      // Example: anchor x 10 with flags 1 and dx 5 gives 15. With flags 2 the same call returns 10
      // unchanged.
      return (this.flags & 1) == 0 ? this.anchor.x : this.anchor.x + dx;
   }

   final double resolveY(double dy) {
      return (this.flags & 2) == 0 ? this.anchor.y : this.anchor.y + dy;
   }

   public abstract void setLocation(double dx, double dy);
}
