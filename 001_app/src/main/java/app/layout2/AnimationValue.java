/*
 * Stores an animation progress value, inverted when not forward: setValue(0.25) stores 0.75, and
 * the starting value is 1 instead of 0.
 */
package app.layout2;

final class AnimationValue implements app.value.ValueHolder {
      private final boolean forward;
      private double value;

      public AnimationValue(boolean animationValueForward) {
        forward = animationValueForward;
        value = forward ? 0 : 1;
      }
      public double getValue() {
        return value;
      }

      public void setValue(double v) {
        if (forward) {
          value = v;
        } else {
          value = 1d - v;
        }
      }
    }
