/*
 * Turns a Chromium Embedded Framework request into the backend's request model, keeping the URL,
 * the method, the headers in order and the post data as bytes.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.network.CefRequest

/**
 * Logs under the name of FrontendCefResourceHandler.
 */
internal val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

/** The browser's request as the backend receives it. */
internal fun CefRequest.toModel(): RdCefRequest {
  // getHeaderMap fills the map it is given, and LinkedHashMap keeps the headers' order.
  val headers = LinkedHashMap<String, String>().also { getHeaderMap(it) }
  return RdCefRequest(url, method, headers.map { RdCefHeader(it.key, it.value) }, postData.asByteArray())
}
