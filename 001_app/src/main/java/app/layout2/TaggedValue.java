/*
 * Immutable pair of an object and a byte kind tag.
 */
package app.layout2;

final class TaggedValue {
   final Object value;
   final byte kind;

   TaggedValue(Object value, byte kind) {
      this.value = value;
      this.kind = kind;
   }
}
