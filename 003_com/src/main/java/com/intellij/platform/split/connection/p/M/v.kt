package com.intellij.platform.split.connection.p.M

/** How wire statistics are gathered. */
enum class v { Total, PerEntity }
