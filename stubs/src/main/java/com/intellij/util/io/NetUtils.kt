// Stands in for the host platform: network helpers.
package com.intellij.util.io

object NetUtils {
  fun getNetworkErrorSolutionMessage(e: java.io.IOException, isProxy: Boolean): String? =
    if (e is java.net.UnknownHostException || e is java.net.ConnectException) "Check the network connection${if (isProxy) " and the proxy settings" else ""}." else null
}
