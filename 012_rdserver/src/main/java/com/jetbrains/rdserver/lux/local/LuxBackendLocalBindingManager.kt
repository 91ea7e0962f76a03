/*
 * Walks a Lux window's component tree depth first and offers each JComponent to the registered
 * binders. The first binder that both accepts and binds a component turns it into a client
 * control, and that component's subtree is then skipped.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/** Walks a bound Lux window and lets the binders turn components into client-side controls. */
object LuxBackendLocalBindingManager {
  /** Local binding on or off for the whole host. */
  @Volatile @JvmStatic var enabled: Boolean = true

  /** The binders registered as `luxBackendLocalBinder` extensions. */
  @JvmStatic val binders: List<LuxBackendLocalBinder> by lazy {
    // Loaded once, on first use. A class that is missing or is not a binder throws at that point.
    Main.extensions("luxBackendLocalBinder").map {
      ApplicationManager.getApplication().instantiate(Class.forName(it.getAttribute("implementation"))) as LuxBackendLocalBinder
    }
  }

  @JvmStatic fun isEnabled(): Boolean = enabled
  @JvmStatic fun isDisabled(): Boolean = !enabled

  @JvmStatic fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    if (isDisabled()) return
    visit(lifetime, adapter, adapter.window)
  }

  private fun visit(lifetime: Lifetime, adapter: LuxComponentAdapter, component: Component) {
    if (component is JComponent) {
      for (binder in binders) {
        // Only ACCEPT_SKIP_SUBTREE counts; any other answer moves on to the next binder.
        if (binder.accept(component, adapter) != LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE) continue
        // A binder that accepts but returns null also passes to the next binder.
        val info = binder.bind(lifetime, component, adapter) ?: continue
        adapter.addLocalComponent(lifetime, info.localComponent)
        // The children of a bound component are not visited.
        return
      }
    }
    // Reached for non-JComponents and for JComponents that no binder bound.
    if (component is Container) component.components.forEach { visit(lifetime, adapter, it) }
  }
}
