package com.intellij.platform.split.connection.p.p.r

/** The options a connection is made with (the name l is the callers'). */
class l(val clientName: String)
