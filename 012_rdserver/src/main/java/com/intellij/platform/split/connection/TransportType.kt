package com.intellij.platform.split.connection

/** The kind of transport a client connection runs over. */
enum class TransportType { SOCKET, QUIC, TURN }
