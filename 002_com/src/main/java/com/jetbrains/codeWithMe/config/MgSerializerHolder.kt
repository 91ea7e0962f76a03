/*
 * Returns Serializers.instance as the KSerializer for Message2, through an unchecked generic cast.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object MgSerializerHolder {
  fun serializer(): KSerializer<Message2> = Serializers.instance as KSerializer<Message2>
}
