// Stand-in for the host platform (remote UI DSL): links.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A link the client opens at [url]. */
fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(Property(text), url)

/** A link that runs [action] when the client clicks it. */
fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink =
  BeLink(Property(text)).apply { clicked.advise(lifetime) { action() } }
