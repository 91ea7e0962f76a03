package com.jetbrains.thinclient.unattendedHost

/** A counter of the unattended-host session ([p] reads it, [M] sets it). */
object UnattendedHostSession {
  @Volatile private var count = 0

  fun p(): Int = count
  fun M(value: Int) { count = value }
}
