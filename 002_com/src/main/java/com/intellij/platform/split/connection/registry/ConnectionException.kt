package com.intellij.platform.split.connection.registry

class ConnectionException(message: String? = null) : Exception(message)
