/*
 * Defines the value types the config formats serialize with kotlinx.serialization. Config and
 * Options are wrappers, written through custom serializers as a bare string and as a JSON object
 * of strings. URIs get a string serializer, and the rest are plain @Serializable data classes. The
 * defaults on ExtraFile, Launcher and AuthMethod let those fields be absent when decoding.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The config formats' own value types, written from their callers (ClientConfig, ClientDescriptor,
// ConnectionDetails, ConnectionInfo and ConnectionInfoSerializer).

/** A URL-like setting, written as a plain string. */
@Serializable(with = ConnectionOptionsSerializer::class)
data class Config(val value: String)

object ConnectionOptionsSerializer : KSerializer<Config> {
  /**
   * A primitive STRING descriptor makes a Config appear in JSON as "value" rather than as an
   * object with a value field.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.config.Config", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: Config) = encoder.encodeString(value.value)
  override fun deserialize(decoder: Decoder): Config = Config(decoder.decodeString())
}

/** Named options, written as a JSON object of strings. */
@Serializable(with = OptionsSerializer::class)
data class Options(val values: Map<String, String>)

object OptionsSerializer : KSerializer<Options> {
  private val map = MapSerializer(String.serializer(), String.serializer())
  /**
   * Reusing the map serializer's descriptor makes Options look like a plain map to the format, so
   * any JSON object whose values are all strings decodes into it.
   */
  override val descriptor: SerialDescriptor = map.descriptor
  override fun serialize(encoder: Encoder, value: Options) = map.serialize(encoder, value.values)
  override fun deserialize(decoder: Decoder): Options = Options(map.deserialize(decoder))
}

object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  /**
   * The URI constructor throws URISyntaxException on a malformed string, so decoding fails instead
   * of returning a URI.
   */
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

@Serializable
data class Address(val host: String, val port: Int)

@Serializable
data class Capability(val name: String)

@Serializable
data class ExtraFile(val name: String, val url: String? = null)

@Serializable
data class Launcher(val path: String, val arguments: List<String> = emptyList())

@Serializable
data class AuthMethod(val type: String, val token: String? = null)

@Serializable
data class Payload(val data: String) {
  companion object {
    /**
     * The generated serializer is looked up once, on first access, and reused after that.
     */
    val serializerLazy: Lazy<KSerializer<Payload>> = lazy { serializer() }
  }
}

@Serializable
data class Message2(val text: String)

object Serializers {
  val instance: KSerializer<*> get() = Message2.serializer()
}
