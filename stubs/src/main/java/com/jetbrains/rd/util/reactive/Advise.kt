// Stand-in for the host platform (rd): advising on non-null values, copying values with a transform.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> IPropertyView<T>.adviseNotNull(lifetime: Lifetime, handler: (T & Any) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

/** Copies [transform] of each value of this property into [target] while [lifetime] lasts. */
fun <T, R> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<R>, transform: (T) -> R) =
  advise(lifetime) { target.set(transform(it)) }
