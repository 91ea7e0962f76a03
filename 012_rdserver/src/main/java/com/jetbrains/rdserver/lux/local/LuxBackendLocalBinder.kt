package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Decides which components of a Lux window the client shows as its own controls, and binds them. */
interface LuxBackendLocalBinder {
  enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  /** The client-side component and the host component it covers. */
  class BindingInfo(val localComponent: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
