// Stand-in for the host platform: the body of a browser request as one byte array.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import java.io.ByteArrayOutputStream

fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null || elements.isEmpty()) return null
  val out = ByteArrayOutputStream()
  elements.forEach { out.write(it) }
  return out.toByteArray()
}
