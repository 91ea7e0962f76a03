package com.jetbrains.thinclient.connection

/** An extension that continues the client's start after a connection is resumed. */
interface ResumeContinuation
