/*
 * Rendering hint key that accepts null or any instance of the given type as a value; toString
 * returns the given name.
 */
package app.layout2;

import java.awt.RenderingHints;

/**
 * Convenient base class for internal implementations of RenderingHints.Key.
 */
class NamedHintKey extends RenderingHints.Key {

  private final Class keyType;
  private final String name;

  NamedHintKey(int intKey, Class keyType, String name) {
    super(intKey);
    this.keyType = keyType;
    this.name = name;
  }

  public boolean isCompatibleValue(Object val) {
    return (val == null || keyType.isInstance(val));
  }

  public String toString() {
    return name;
  }
}
