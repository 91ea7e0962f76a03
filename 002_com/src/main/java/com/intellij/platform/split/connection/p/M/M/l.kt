package com.intellij.platform.split.connection.p.M.M

import com.jetbrains.rd.util.lifetime.Lifetime

/** A client connection's options, bound to the lifetime it lives in (the name l and the flags are the caller's). */
class l(val lifetime: Lifetime, val p: Boolean, val M: Boolean)
