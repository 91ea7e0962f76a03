package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to; each new settings value means a new connection. */
class ConnectionSettings(val uri: URI)
