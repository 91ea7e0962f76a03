/*
 * Tracks one guest client's connection to a shared project session and reports its connect and
 * disconnect events to two sinks: the lifecycle statistics logger and a guest metrics endpoint
 * taken from the host join link. start() captures the session id, the connection and the endpoint,
 * then launches an IO coroutine that stamps the connect time and sends both connect reports.
 * reportSessionEnd() later reads those captured fields, works out the duration and the disconnect
 * reason, and sends both disconnect reports in a background child job. start() must run before
 * reportSessionEnd(), which dereferences the captured connection. Log messages come from a
 * companion string table; each entry is decoded lazily and cached by index.
 */
package com.intellij.cwm.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.backend.host.ClientStatusService
import com.intellij.cwm.backend.host.join.HostJoinLinkData
import com.intellij.cwm.backend.metrics.GuestMetricsEndpoint
import com.intellij.cwm.backend.metrics.clientMoniker
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.DisconnectedState
import com.intellij.platform.split.connection.impl.SplitConnection
import com.intellij.platform.split.connection.impl.client.rd.ClientConnection
import com.intellij.platform.split.connection.impl.guest.GuestConnection
import com.jetbrains.codeWithMe.client.ClientDescriptor
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connections.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance serves one guest session and holds the state that start() captures for
 * reportSessionEnd() to use later. The scope runs the reporting coroutines, so they end when that
 * scope is cancelled.
 */
class ClientSessionService(
  private val session: ClientProjectSession,
  private val scope: CoroutineScope
) : LifetimedService() {
  /**
   * Set only in start(). reportSessionEnd() reads its state with !!, so it throws if start() has
   * not run.
   */
  private var connection: SplitConnection? = null

  /**
   * Also captured in start(). reportGuestDisconnected and logGuestConnected read this stored
   * value, while reportGuestConnected looks the connection up again.
   */
  var clientConnection: ClientConnection? = null
  /**
   * A snapshot of the join link manager's session id at start. If it is still null at session end,
   * reportSessionEnd logs an error and sends no disconnect reports.
   */
  private var sessionId: String? = null
  /**
   * Null when the join link data is not a HostJoinLinkData or provides no endpoint. Both notify
   * methods then skip the endpoint report.
   */
  private var guestEndpoint: GuestMetricsEndpoint? = null
  /**
   * Starts at construction time, but the connect coroutine overwrites it. Durations are therefore
   * measured from when that coroutine first runs, not from when the object was built.
   */
  private var connectedAtMillis: Long = System.currentTimeMillis()

  /**
   * Captures the connection context, then reports the connect. The capture happens synchronously
   * and the reporting runs on Dispatchers.IO, so start() returns before any report is sent.
   */
  fun start() {
    // The cast throws ClassCastException if the status manager is not a ConnectionManager. Nothing
    // here catches it, so start() would fail before anything is captured.
    val clientStatusManager = ClientStatusService.getInstance(session.project).statusManager() as ConnectionManager
    val guestSessionManager = clientStatusManager.guestSessions().sessionFor(session.clientId)
    val cwmJoinLinkManager = BackendJoinLinkManager.getInstance(session.project)

    sessionId = cwmJoinLinkManager.currentSessionId

    // If the transport yields no connection, clientConnection stays null. The reporters then hit
    // their null checks or !! guards.
    connection = guestSessionManager.transport().connection()
    clientConnection = connection?.clientConnection()

    val joinLinkData = cwmJoinLinkManager.joinLinkData
    guestEndpoint = (joinLinkData as? HostJoinLinkData)?.endpointProvider()?.guestEndpoint()

    // A missing endpoint is logged as an error only in production runs. Runs from sources and
    // integration tests tolerate it silently.
    if (guestEndpoint == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      LOG.error(decodeString(232911390 - (-30345).toChar().code, -232911390 - -(-5120).toChar().code, 31228474353875L.toInt()))
    }

    // The connect timestamp is reset inside the coroutine, just before logging. Lifecycle logging
    // runs before the endpoint report, so a slow or retried endpoint call does not delay the
    // statistics event.
    scope.launch(Dispatchers.IO) {
      connectedAtMillis = System.currentTimeMillis()
      logGuestConnected()
      reportGuestConnected(clientStatusManager)
    }
  }

  /**
   * Computes every value synchronously, so the snapshot reflects the moment the session ends. Only
   * the sending is handed to a background child of the scope.
   */
  fun reportSessionEnd() {
    val clientStatusManager = ClientStatusService.getInstance(session.project).statusManager() as ConnectionManager
    // The reason is one of two fixed messages. The choice depends on whether the connection state
    // is DisconnectedState at the moment of this call.
    val disconnectReason = if (connection!!.state().value is DisconnectedState)
      decodeString(678156180 - (-13264).toChar().code, 678156180 - (-22222).toChar().code, 124248430775057L.toInt())
    else
      decodeString(678156180 - (-13263).toChar().code, -678156180 - -(-31928).toChar().code, 124248430775057L.toInt())
    // For example, connected at 1_000_000 ms and ended at 1_150_000 ms gives 150_000 ms.
    // logGuestDisconnected later turns that into minutes.
    val durationMillis = System.currentTimeMillis() - connectedAtMillis
    val currentGuests = session.project.service<GuestSessionCounter>().currentGuestCount()
    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)

    // Copied into a local val so the null check smart-casts it to String for the lambda below.
    val cwmSessionId = sessionId
    if (cwmSessionId == null) {
      LOG.error(decodeString(678156180 - (-13262).toChar().code, 678156180 - 26692, 124248430775057L.toInt()))
      return
    }

    // Endpoint reporting comes first and lifecycle logging second. Each step catches its own
    // Throwable, so a failure in the first does not stop the second.
    scope.launchChildBackground {
      reportGuestDisconnected(clientStatusManager, durationMillis, disconnectReason)
      logGuestDisconnected(durationMillis, currentGuests, user, cwmSessionId)
    }
  }

  /**
   * Uses the clientConnection captured at start, not a fresh lookup. Any exception is reduced to a
   * warning, so the session teardown is never interrupted.
   */
  private suspend fun reportGuestDisconnected(connectionManager: ConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val activeClientConnection = clientConnection
      if (activeClientConnection == null) {
        LOG.error(decodeString(-1255519530 - 13404, -1255519530 - -9585, 61024150853130L.toInt()))
        return
      }
      // Moniker and user subject are filled only when the connection is a GuestConnection whose
      // handshake payload is a ClientDescriptor. Otherwise both are null and are passed on as
      // null.
      val clientDescriptor = (connection as? GuestConnection)?.handshake()?.payload() as? ClientDescriptor
      val disconnectedClientMoniker = clientDescriptor?.clientMoniker()
      val disconnectedUserSubject = clientDescriptor?.userSubject()
      val clientInfo = connectionManager.clientInfo(activeClientConnection)
      notifyGuestDisconnected(
        activeClientConnection.transportType(),
        clientInfo.anonymizedInstallId(),
        clientConnectionDurationInMillis,
        disconnectedClientMoniker,
        disconnectReason,
        disconnectedUserSubject
      )
    }
    catch (e: Throwable) {
      LOG.warn(decodeString(-1255519530 - 13403, 1255519530 + 14350, 61024150853130L.toInt()) + e.message, e)
    }
  }

  /**
   * Unlike the disconnect path, this resolves the guest session and connection again through the
   * ConnectionManager, by this session's clientId.
   */
  private suspend fun reportGuestConnected(connectionManager: ConnectionManager) {
    try {
      val guestSession = connectionManager.guestSessions().sessionFor(session.clientId)
      val currentConnection = guestSession.transport().connection()
      val activeClientConnection = currentConnection.clientConnection()
      if (activeClientConnection == null) {
        LOG.error(decodeString(-777507240 - -27115, -777507240 - -(-17148).toChar().code, 103634043344956L.toInt()))
        return
      }
      val clientDescriptor = (currentConnection as? GuestConnection)?.handshake()?.payload() as? ClientDescriptor
      val connectedClientMoniker = clientDescriptor?.clientMoniker()
      val connectedUserSubject = clientDescriptor?.userSubject()
      val clientInfo = connectionManager.clientInfo(activeClientConnection)
      notifyGuestConnected(
        activeClientConnection.transportType(),
        clientInfo.anonymizedInstallId(),
        connectedClientMoniker,
        connectedUserSubject
      )
    }
    catch (e: Throwable) {
      LOG.warn(decodeString(-777507240 - -27112, -777507240 - -28938, 103634043344956L.toInt()) + e.message, e)
    }
  }

  /**
   * Runs synchronously on the IO coroutine. The !! on currentSessionId and clientConnection turn
   * missing values into exceptions, which the catch logs as a warning.
   */
  private fun logGuestConnected() {
    try {
      // Counts the project's current GUEST sessions at connect time, which includes this one.
      val totalUniqueGuestsJoinCount = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
      val clientPermissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      val cwmSessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
      CodeWithMeLifecycleLogger.onCwmGuestConnected(cwmSessionId, session.clientId, totalUniqueGuestsJoinCount, clientPermissionModel.toStatisticsData(), clientConnection!!.transportType(), AppMode.isRemoteDevHost())
    }
    catch (e: Throwable) {
      LOG.warn(decodeString(-761123490 - 4051, -761123490 - -5050, 56848948239857L.toInt()) + e.message, e)
    }
  }

  /**
   * Receives values snapshotted in reportSessionEnd, so it does not depend on state that may
   * change after the session ends.
   */
  private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, cwmSessionId: String) {
    try {
      // Integer division truncates. For example, 150_000 ms / 1000 / 60 gives 2 minutes, not 2.5,
      // and anything under 60_000 ms gives 0.
      val connectionDurationMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(cwmSessionId, ClientId(user.userId.clientIdValue), currentGuests, connectionDurationMinutes)
    }
    catch (e: Throwable) {
      LOG.warn(decodeString(1485940590 + (-10411).toChar().code, 1485940590 + (-19460).toChar().code, 15069554278072L.toInt()) + e.message, e)
    }
  }

  /**
   * With no endpoint it returns without sending. Outside source runs and integration tests it also
   * logs an error, matching the check in start().
   */
  private suspend fun notifyGuestConnected(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    if (guestEndpoint == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decodeString(772657650 + (-24858).toChar().code, -772657650 + -(-32356).toChar().code, 33701835698336L.toInt()))
      }
      return
    }
    // The send is handed to withExponentialRetry with the arguments 2.0 and 3. The guestEndpoint
    // null check above is what makes the !! in sendConnected hold.
    withExponentialRetry(2.0, 3) {
      sendConnected(transportType, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  /**
   * Mirrors notifyGuestConnected, adding the duration in milliseconds and the reason chosen in
   * reportSessionEnd.
   */
  private suspend fun notifyGuestDisconnected(transportType: TransportType, clientAnonymizedInstallId: String, clientConnectionDurationInMillis: Long, disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    if (guestEndpoint == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        LOG.error(decodeString(-2025817920 - -9683, -2025817920 - -30688, 16954261708522L.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      sendDisconnected(
        transportType,
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }

  /**
   * Reached only through notifyGuestConnected after its null check, so the !! does not fire on
   * that path.
   */
  private fun sendConnected(transportType: TransportType, anonymousId: String, clientMoniker: String?, clientUserSubject: String?) {
    guestEndpoint!!.sendGuestConnected(transportKind(transportType), anonymousId, clientMoniker, clientUserSubject)
  }

  /**
   * The duration is sent in milliseconds here, while the lifecycle logger receives whole minutes.
   */
  private fun sendDisconnected(transportType: TransportType, connectionDuration: Long, disconnectReason: String, anonymousId: String, clientMoniker: String?, clientUserSubject: String?) {
    guestEndpoint!!.sendGuestDisconnected(transportKind(transportType), connectionDuration, disconnectReason, anonymousId, clientMoniker, clientUserSubject)
  }

  companion object {
    // Messages are stored encoded and decoded on first use.
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * A lazy cache with one slot per table entry, 17 in both arrays. decodeString fills a slot on
     * its first request and returns the cached string afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(17)
    private val LOG: Logger = Logger.getInstance(ClientSessionService::class.java)

    /**
     * Sends the enum constant's name as the endpoint's transport string.
     */
    private fun transportKind(transportType: TransportType): String = transportType.name

    /**
     * Walks length-prefixed chunks through two blobs in turn, each with its own first chunk length
     * and key. Offset starts at -1 and is incremented before each read, which steps over the
     * prefix character. After each chunk, the character at the new offset gives the next chunk's
     * length. Once the first blob is used up, the state is reset for the second blob, with length
     * 'G'.code and key 98. The table is returned when the second blob ends. Each chunk fills the
     * next table slot in order.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = '\u000e'.code
      var offset = -1
      var chunkKey = 80
      var lastBlob = false
      while (true) {
        offset++
        table[count++] = decodeChunk(blob.substring(offset, offset + chunkLength), chunkKey)
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) {
          return table
        }
        lastBlob = true
        blob = ""
        blobLength = blob.length
        chunkLength = 'G'.code
        offset = -1
        chunkKey = 98
      }
    }

    /**
     * XORs each character with the chunk key combined with a mask that cycles every 7 positions.
     * For example, with key 80 at index 8, 8 % 7 is 1, giving mask 3 and XOR value 80 xor 3 = 83.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      // The do-while body runs at least once, so an empty chunk would make chars[0] throw.
      do {
        val mask = when (index % 7) {
          0 -> 79
          1 -> 3
          2 -> 95
          3 -> 15
          4 -> 46
          5 -> 85
          else -> 65
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      // intern() makes equal decoded strings share one instance.
      return String(chars).intern()
    }

    /**
     * The index comes from selector, key and a fixed constant, limited to 16 bits. It must land in
     * 0..16, or the array access throws.
     */
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0xffff8076.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's raw low byte, read before any decoding, picks the starting shift
        // from a fixed 256-entry permutation. The value 255 falls to the else branch, which gives
        // 121.
        val shift = when (chars[0].code and 0xff) {
          0 -> 130
          1 -> 26
          2 -> 148
          3 -> 233
          4 -> 232
          5 -> 194
          6 -> 87
          7 -> 57
          8 -> 223
          9 -> 115
          10 -> 131
          11 -> 12
          12 -> 127
          13 -> 54
          14 -> 159
          15 -> 216
          16 -> 123
          17 -> 175
          18 -> 120
          19 -> 151
          20 -> 2
          21 -> 245
          22 -> 78
          23 -> 187
          24 -> 9
          25 -> 134
          26 -> 110
          27 -> 71
          28 -> 59
          29 -> 184
          30 -> 62
          31 -> 218
          32 -> 50
          33 -> 252
          34 -> 241
          35 -> 6
          36 -> 49
          37 -> 43
          38 -> 15
          39 -> 48
          40 -> 107
          41 -> 103
          42 -> 75
          43 -> 105
          44 -> 183
          45 -> 99
          46 -> 61
          47 -> 140
          48 -> 31
          49 -> 193
          50 -> 33
          51 -> 60
          52 -> 80
          53 -> 147
          54 -> 182
          55 -> 37
          56 -> 138
          57 -> 240
          58 -> 96
          59 -> 72
          60 -> 67
          61 -> 46
          62 -> 160
          63 -> 106
          64 -> 221
          65 -> 144
          66 -> 83
          67 -> 247
          68 -> 108
          69 -> 73
          70 -> 47
          71 -> 7
          72 -> 89
          73 -> 179
          74 -> 136
          75 -> 171
          76 -> 21
          77 -> 238
          78 -> 92
          79 -> 76
          80 -> 119
          81 -> 155
          82 -> 101
          83 -> 156
          84 -> 153
          85 -> 19
          86 -> 178
          87 -> 88
          88 -> 141
          89 -> 113
          90 -> 23
          91 -> 186
          92 -> 0
          93 -> 185
          94 -> 211
          95 -> 100
          96 -> 126
          97 -> 55
          98 -> 163
          99 -> 93
          100 -> 117
          101 -> 5
          102 -> 161
          103 -> 128
          104 -> 82
          105 -> 202
          106 -> 162
          107 -> 143
          108 -> 16
          109 -> 133
          110 -> 239
          111 -> 254
          112 -> 81
          113 -> 11
          114 -> 209
          115 -> 213
          116 -> 142
          117 -> 30
          118 -> 201
          119 -> 190
          120 -> 1
          121 -> 122
          122 -> 227
          123 -> 244
          124 -> 4
          125 -> 38
          126 -> 150
          127 -> 235
          128 -> 28
          129 -> 137
          130 -> 14
          131 -> 192
          132 -> 170
          133 -> 97
          134 -> 220
          135 -> 208
          136 -> 64
          137 -> 58
          138 -> 39
          139 -> 165
          140 -> 225
          141 -> 243
          142 -> 231
          143 -> 198
          144 -> 177
          145 -> 41
          146 -> 203
          147 -> 94
          148 -> 34
          149 -> 196
          150 -> 210
          151 -> 22
          152 -> 86
          153 -> 214
          154 -> 197
          155 -> 68
          156 -> 102
          157 -> 253
          158 -> 230
          159 -> 189
          160 -> 74
          161 -> 188
          162 -> 70
          163 -> 129
          164 -> 204
          165 -> 125
          166 -> 158
          167 -> 222
          168 -> 45
          169 -> 51
          170 -> 69
          171 -> 139
          172 -> 174
          173 -> 52
          174 -> 114
          175 -> 236
          176 -> 91
          177 -> 180
          178 -> 206
          179 -> 249
          180 -> 217
          181 -> 228
          182 -> 85
          183 -> 18
          184 -> 251
          185 -> 166
          186 -> 246
          187 -> 56
          188 -> 168
          189 -> 215
          190 -> 195
          191 -> 27
          192 -> 135
          193 -> 40
          194 -> 20
          195 -> 207
          196 -> 176
          197 -> 219
          198 -> 191
          199 -> 63
          200 -> 77
          201 -> 29
          202 -> 199
          203 -> 98
          204 -> 95
          205 -> 234
          206 -> 104
          207 -> 152
          208 -> 237
          209 -> 44
          210 -> 224
          211 -> 157
          212 -> 25
          213 -> 32
          214 -> 118
          215 -> 84
          216 -> 212
          217 -> 3
          218 -> 13
          219 -> 36
          220 -> 169
          221 -> 132
          222 -> 226
          223 -> 112
          224 -> 53
          225 -> 167
          226 -> 124
          227 -> 42
          228 -> 250
          229 -> 242
          230 -> 116
          231 -> 248
          232 -> 181
          233 -> 90
          234 -> 146
          235 -> 255
          236 -> 10
          237 -> 66
          238 -> 205
          239 -> 35
          240 -> 172
          241 -> 65
          242 -> 154
          243 -> 173
          244 -> 200
          245 -> 229
          246 -> 17
          247 -> 145
          248 -> 79
          249 -> 24
          250 -> 109
          251 -> 149
          252 -> 8
          253 -> 164
          254 -> 111
          else -> 121
        }
        // The two bytes of seed xor key seed two separate running keys, one for even positions and
        // one for odd positions.
        val mixed = seed xor key
        // Subtraction wraps into 0..255. For example, a low byte of 10 with shift 26 gives -16,
        // which becomes 240.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each position is XORed with its parity's current key. That key is then rotated right by
        // 3 within 8 bits and XORed with the decoded character. Every output character therefore
        // affects how the following characters of the same parity are decoded.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is cached, so later calls with the same index skip all the decoding work.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
