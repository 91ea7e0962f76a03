// Stand-in for the host platform: remote calls answered by suspending handlers, as the calling client.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking

/** Answers each call with [handler], keeping the client current when the call came in. */
fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) =
  set { lifetime, request -> runBlocking(ClientId.coroutineContext()) { handler(lifetime, request) } }
