package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object MdSerializerHolder {
  // The serializer is created lazily and cached by Payload.
  fun serializer(): KSerializer<Payload> {
    // Only the KSerializer part of this cast is checked at runtime; Payload is erased.
    return Payload.serializerLazy.value as KSerializer<Payload>
  }
}
