/*
 * Keeps a wrapper's registration in step with attachment. On attach it registers the wrapper with
 * the host's registry and, if present, the host's extra registry; on detach it unregisters from
 * both, in reverse order.
 */
package app.layout2;

class WrapperListener implements ChangeListener {
   private final ItemWrapper wrapper;
   private final WrapperHost outer;

   WrapperListener(WrapperHost outer, ItemWrapper wrapper) {
      this.outer = outer;
      this.wrapper = wrapper;
   }

   public void onAttach() {
      WrapperHost.registryOf(this.outer).register(this.wrapper);
      if (this.outer.extraRegistry != null) {
         this.outer.extraRegistry.register(this.wrapper);
      }

   }

   public void onDetach() {
      if (this.outer.extraRegistry != null) {
         this.outer.extraRegistry.unregister(this.wrapper);
      }

      WrapperHost.registryOf(this.outer).unregister(this.wrapper);
   }
}
