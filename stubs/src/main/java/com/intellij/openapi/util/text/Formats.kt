// Stand-in for the host platform: durations in words for the logs.
package com.intellij.openapi.util.text

object Formats {
  /** E.g. `1 m 4 s 200 ms`. */
  @JvmStatic fun formatDuration(duration: java.time.Duration): String = formatDuration(duration.toMillis())

  @JvmStatic fun formatDuration(millis: Long): String {
    if (millis == 0L) return "0 ms"
    val parts = listOf(86_400_000L to "d", 3_600_000L to "h", 60_000L to "m", 1_000L to "s", 1L to "ms")
    var rest = millis
    return parts.mapNotNull { (unit, name) -> (rest / unit).takeIf { it > 0 }?.let { rest %= unit; "$it $name" } }.joinToString(" ")
  }
}
