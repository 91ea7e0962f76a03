/*
 * Fans one double out to two value sinks and two adjusters, in the order primary, secondary,
 * tertiary, quaternary. The one-argument constructor wraps its flag in an AnimationValue and fills
 * the other three slots from Presets.first, Defaults.first and Defaults.second. The static getters
 * give other code in the package each slot.
 */
package app.layout2;

import M.util.Updatable;
import M.util.ValueSink;

final class CompositeAdjuster implements Updatable {
   private final ValueSink primary;
   private final ValueSink secondary;
   private final Adjuster tertiary;
   private final Adjuster quaternary;

   public CompositeAdjuster(boolean flag) {
      this(new AnimationValue(flag), Presets.first, Defaults.first, Defaults.second);
   }

   public CompositeAdjuster(ValueSink primary, ValueSink secondary, Adjuster tertiary, Adjuster quaternary) {
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
      this.quaternary = quaternary;
   }

   public void apply(double value) {
      // If an earlier target throws, the later ones do not receive the value.
      this.primary.accept(value);
      this.secondary.accept(value);
      this.tertiary.adjust(value);
      this.quaternary.adjust(value);
   }

   static ValueSink getPrimary(CompositeAdjuster adjuster) {
      return adjuster.primary;
   }

   static ValueSink getSecondary(CompositeAdjuster adjuster) {
      return adjuster.secondary;
   }

   static Adjuster getTertiary(CompositeAdjuster adjuster) {
      return adjuster.tertiary;
   }

   static Adjuster getQuaternary(CompositeAdjuster adjuster) {
      return adjuster.quaternary;
   }
}
