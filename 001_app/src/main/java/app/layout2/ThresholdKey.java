package app.layout2;

import java.awt.RenderingHints;

/**
 * RenderingHints.Key for the paint detail threshold, which takes
 * Double values.
 */
class ThresholdKey extends RenderingHints.Key {
  ThresholdKey() {
    // Only one live instance may exist, because RenderingHints.Key rejects a second key of this
    // class with id 6001.
    super(6001);
  }
  public boolean isCompatibleValue(Object val) {
    // Unlike NamedHintKey, null is not compatible.
    return val instanceof Double;
  }
  public String toString() {
    return "Paint detail threshold key";
  }
}
