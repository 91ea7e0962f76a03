package com.selradex.dfa.symbolicExecution.common

import com.intellij.openapi.diagnostic.Logger

/** Keys of both maps; a key in both gets [merge] of its two values. */
fun <K, V> Map<K, V>.merge(other: Map<K, V>, merge: (V, V) -> V): Map<K, V> {
  val result = LinkedHashMap(this)
  for ((k, v) in other) result[k] = if (k in this) merge(this.getValue(k), v) else v
  return result
}

fun <T> Iterable<T>.joinToSortedString(separator: String = ", ", transform: (T) -> String): String =
  map(transform).sorted().joinToString(separator)

fun <K, V> Iterable<K>.createDefaultMutableMap(default: V): MutableMap<K, V> = associateWithTo(LinkedHashMap()) { default }

/** Debug messages indented by nesting level. */
class NestedLoggerWrapper(private val logger: Logger) {
  private var indent = 0

  fun debug(message: () -> String) {
    if (logger.isDebugEnabled) logger.debug("  ".repeat(indent) + message())
  }

  fun <T> withIndent(block: () -> T): T {
    indent++
    try { return block() } finally { indent-- }
  }
}
