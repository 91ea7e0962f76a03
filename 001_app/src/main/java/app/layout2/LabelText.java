/*
 * Wraps a string that toString returns unchanged, null included.
 */
package app.layout2;

final class LabelText {
   private final String text;

   LabelText(String text) {
      this.text = text;
   }

   public String toString() {
      return this.text;
   }
}
