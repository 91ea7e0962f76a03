/*
 * Abstract per-item position mapper; the only non-private constructor ignores its listener
 * argument.
 */
package app.layout2;

public abstract class AxisMapper {
   private AxisMapper() {
   }

   abstract void updateFrom(GraphLayer layer);

   abstract double map(GraphItem item);

   abstract AxisMapper copy();

   AxisMapper(WrapperListener listener) {
      this();
   }
}
