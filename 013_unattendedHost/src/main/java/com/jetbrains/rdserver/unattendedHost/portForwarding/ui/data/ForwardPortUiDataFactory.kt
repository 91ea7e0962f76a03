/*
 * Builds the control-center table row for a forwarded port and defines its three kinds. The
 * factory picks a reverse row for a per-client reversed configuration, else an exposed row for an
 * exposed port, else a direct row, and then resets the new row. The shared base binds the target
 * value to the remote-port text box property and the counterpart to the local-port property, and
 * parses both into port numbers. The exposed kind is always read-only, has no preferred server
 * socket port and changes nothing on reset.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** Makes the table row for a forwarded port, of the kind its configuration names. */
object ForwardPortUiDataFactory {
  /**
   * Order matters: a reversed configuration becomes a reverse row even if it also counts as
   * exposed, and anything that is neither becomes a direct row.
   */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = when {
    port.configuration.isPerClientReversedForwardedPort -> ForwardedReversePortUiData(lifetime, port)
    port.configuration.isExposedPort -> ForwardedExposedPortUiData(lifetime, port)
    else -> ForwardedDirectPortUiData(lifetime, port)
  }.apply { reset() }
}

/** A row whose target is typed into the remote-port box and whose counterpart is the local port or URL. */
abstract class ForwardedPortUiDataBase(lifetime: Lifetime, forwardedPort: ForwardedPort?) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox
  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  /**
   * Both numbers are parsed from the current text on every read rather than stored, so they follow
   * whatever the user has typed.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(targetPortValueProperty.value)
  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(counterpartPortValueProperty.value)

  /**
   * Only the counterpart is filled from the port: counterpart number 9090 becomes the text 9090,
   * and the target text stays as it was.
   */
  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.value = "${forwardedPort.counterpartPortNumber}"
  }
}

/** A backend port reached from the client. */
class ForwardedDirectPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiDataBase(lifetime, forwardedPort) {
  override val name: String get() = "Direct"
  override val targetPortPrefix: String get() = "Remote"
  override val counterpartPortPrefix: String get() = "Local"
}

/** A client port reached from the backend. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiDataBase(lifetime, forwardedPort) {
  override val name: String get() = "Reverse"
  /**
   * Reverse only swaps the labels, naming the target Local and the counterpart Remote; the
   * properties behind them stay those of the base.
   */
  override val targetPortPrefix: String get() = "Local"
  override val counterpartPortPrefix: String get() = "Remote"
}

/** A backend port exposed under a public URL; it has no local port. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiDataBase(lifetime, forwardedPort) {
  override val name: String get() = "Exposed"
  override val targetPortPrefix: String get() = "Remote"
  override val counterpartPortPrefix: String get() = "URL"
  override val isReadOnly: Boolean get() = true
  override val preferedServerSocketPortNumberOrNull: Int? get() = null
  override fun onReset(forwardedPort: ForwardedPort) {}
}
