/*
 * Exception handler that writes each handled throwable into slot 0 of a shared array, so only the
 * last one is kept.
 */
package app.layout2;

class ThrowableCollector implements ExceptionHandler {
   private final Throwable[] errors;
   private final LayoutRunner owner;

   ThrowableCollector(LayoutRunner owner, Throwable[] errors) {
      this.owner = owner;
      this.errors = errors;
   }

   public void handle(Throwable error) {
      this.errors[0] = error;
   }
}
