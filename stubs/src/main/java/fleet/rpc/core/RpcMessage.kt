// Stand-in for the host platform: the RPC messages that carry a meta map.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val displayName: String, val arguments: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
  data class CallResult(val result: JsonElement?, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
