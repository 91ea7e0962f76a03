/*
 * Maps an item's position to its fraction of the layer's horizontal extent, read from the layer
 * bounds in updateFrom. Inverted mode measures from the right edge instead.
 */
package app.layout2;

final class LinearAxisMapper extends AxisMapper {
   private double origin;
   private double end;
   private double span;
   private final boolean inverted;

   public LinearAxisMapper() {
      this(false);
   }

   public LinearAxisMapper(boolean inverted) {
      super((WrapperListener)null);
      this.origin = 0.0D;
      // A span of 1e-16 instead of 0 keeps map from dividing by zero, both here and for an empty
      // layer in updateFrom.
      this.span = 1.0E-16D;
      this.end = this.origin + this.span;
      this.inverted = inverted;
   }

   public void updateFrom(GraphLayer layer) {
      this.origin = layer.getLayerBounds().getX();
      this.span = layer.getLayerBounds().getWidth();
      if (this.span == 0.0D) {
         this.span = 1.0E-16D;
      }

      this.end = this.origin + this.span;
   }

   public double map(GraphItem item) {
      // Example: origin 100, width 400 and position 200 give 0.25, or (500 - 200) / 400 = 0.75
      // when inverted. Positions outside the bounds map outside 0 to 1.
      return !this.inverted ? (item.getPosition() - this.origin) / this.span : (this.end - item.getPosition()) / this.span;
   }

   public AxisMapper copy() {
      // The copy keeps only the inversion flag; its origin and span restart at their defaults
      // until updateFrom runs.
      return new LinearAxisMapper(this.inverted);
   }
}
