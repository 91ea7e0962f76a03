// Stand-in for the host platform (rd): collection helpers bound to a lifetime.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [element] (which must not be there yet) and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, element: T) {
  require(add(element)) { "Already present: $element" }
  lifetime.onTermination { remove(element) }
}

/** Puts [key] (which must not be there yet) and removes it when [lifetime] ends. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(!containsKey(key)) { "Already present: $key" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}
