package com.intellij.platform.split.connection.M.r.p

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Connection timings (the names c, H and p are the callers'); [p] is how long to wait for a connection. */
class c private constructor(private val connectTimeout: Duration) {
  fun p(): Any = connectTimeout

  companion object {
    private val DEFAULT = c(30.seconds)
    fun H(): c = DEFAULT
  }
}
