package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.M.z

/** The host's product is not one the client knows. */
class MissingProductException(productInfo: z) : Exception("unknown product ${productInfo.P()} ${productInfo.p()}")
