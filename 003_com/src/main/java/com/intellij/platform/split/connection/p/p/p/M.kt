package com.intellij.platform.split.connection.p.p.p

import com.intellij.platform.split.connection.p.M.v
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Bytes carried for one entity. */
class M {
  val bytesSent = AtomicLong()
  val bytesReceived = AtomicLong()
}

/** Wire statistics in a mode [M]; per entity, [p] gives an entity's counters. */
class WireStatistics(private val mode: v) {
  private val entities = ConcurrentHashMap<Long, M>()
  fun M(): v = mode
  fun p(rdid: Long): M = entities.computeIfAbsent(rdid) { com.intellij.platform.split.connection.p.p.p.M() }
}
