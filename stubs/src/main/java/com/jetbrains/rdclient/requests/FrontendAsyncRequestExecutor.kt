// Stand-in for the host platform: numbers the frontend's queued async requests, one executor per session.
package com.jetbrains.rdclient.requests

import com.jetbrains.rdclient.client.FrontendSession
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor {
  private val counter = AtomicLong(-1)
  val lastQueuedRequest: Long get() = counter.get()
  fun queue(): Long = counter.incrementAndGet()

  companion object {
    fun getInstance(session: FrontendSession): FrontendAsyncRequestExecutor = session.getService(FrontendAsyncRequestExecutor::class.java)!!
  }
}
