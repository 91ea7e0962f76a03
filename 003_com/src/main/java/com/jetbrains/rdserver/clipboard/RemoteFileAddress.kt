package com.jetbrains.rdserver.clipboard

import com.jetbrains.codeWithMe.model.RdRemoteFileAddress

/** A client file path as the backend addresses it: forward slashes. */
fun String.toRemoteFileAddress(): RdRemoteFileAddress = RdRemoteFileAddress(replace('\\', '/'))
