/*
 * Decides once whether a client connection is accepted and gives each wire that asks its own
 * answer. connect asks host for confirmation only on the first call and passes stateFuture along.
 * The init block turns the state in stateFuture into decisionFuture, paired with a chosen wire, or
 * with null for a decline or guest limit. Each negotiate call returns a future derived from that
 * one decisionFuture, so a wire other than the chosen one gets l.DECLINED. After the decision, the
 * chosen wire's status is watched, and the end of the lifetime is reported to host on the
 * application thread.
 */
package com.jetbrains.rdserver.handshake

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.p.f
import com.intellij.platform.split.connection.p.l
import com.intellij.platform.split.connection.p.v
import com.intellij.platform.split.connection.p.z
import com.intellij.util.application
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.ConnectionHandler
import com.jetbrains.rdserver.connection.ConnectionOptions
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Accepts clients or rejects connections via passwords or user confirmations
 */
class ConnectionNegotiator(
  val host: ConnectionHandler,
  val config: ConnectionOptions,
  private val autoAccept: Boolean
) {
  /**
   * Owns the negotiator's lifetime. close, a decision without a wire, or a watched status outside
   * v.l and f.l terminates it, and onTermination then runs onTerminated.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Handed to host.askForConfirmationIfNeeded by connect; its completion drives the decision in
   * the init block.
   */
  private val stateFuture = CompletableFuture<ConnectionState>()

  /**
   * Holds the chosen wire, or null, and the state; CompletableFuture keeps only the first
   * completion. Every future returned by negotiate is derived from it.
   */
  private val decisionFuture = CompletableFuture<Pair<z?, ConnectionState>>()

  val clientName: String = config.clientName
  val token: String = config.token

  /**
   * Pairs the state with currentWire, or with the first registered wire when none was ready, which
   * needs at least one wire in wires. The isDone check makes the delayed call from init and the
   * direct call from negotiate a no-op for whichever comes second.
   */
  private fun onStateReceived(state: ConnectionState) {
    val stringKey = 40375015109515L.toInt()
    if (decisionFuture.isDone) return
    val wire = currentWire ?: wires.first()
    log.debug {
      decrypt(1972472430 - 3016, 1972472430 - 14758, stringKey) + wire.M() +
      decrypt(1972472430 - 3015, -1972472430 - -9751, stringKey) + clientName
    }
    decisionFuture.complete(wire to state)
  }

  init {
    stateFuture.thenAccept { state ->
      when (state) {
        // A decline or guest limit is decided at once with no wire, so every negotiate caller gets
        // that state and the handler below ends the lifetime.
        ConnectionState.Declined, ConnectionState.GuestLimitReached -> decisionFuture.complete(null to state)
        else -> {
          // With no ready wire yet, the decision waits two seconds, so a wire that negotiate marks
          // ready in the meantime can still be chosen over wires.first().
          if (currentWire == null) {
            // no ready wire yet: decide after a short delay
            delayFuture(Duration.ofSeconds(2)).thenAccept { onStateReceived(state!!) }
          }
          else {
            onStateReceived(state!!)
          }
        }
      }
    }

    lifetime.onTermination {
      onTerminated()
    }

    // With a chosen wire, its status is followed for the rest of the lifetime, and any value other
    // than v.l or f.l ends the negotiator. With no wire, the negotiator ends at once.
    decisionFuture.handle { (wire, _), _ ->
      val statusProperty = wire?.M()
      if (statusProperty != null) {
        statusProperty.advise(lifetime.lifetime) { status ->
          when (status) {
            v.l, f.l -> {}
            else -> lifetime.terminate()
          }
        }
        Unit
      }
      else {
        lifetime.terminate()
      }
    }
  }

  /**
   * Reads as ready only when the chained r() returns true; a null anywhere along the chain counts
   * as not ready.
   */
  private fun isWireReady(wire: z): Boolean {
    return wire.M()?.M()?.r() ?: false
  }

  private fun connect(w: ConnectionOptions, wire: z) {
    // The compareAndSet lets only the first caller ask host, so later wires share the same
    // stateFuture instead of starting a second confirmation.
    if (askedForConfirmation.compareAndSet(false, true)) {
      host.askForConfirmationIfNeeded(clientName, w, wire, stateFuture)
    }
  }

  /**
   * Registers the wire, starts the confirmation on the first call, and returns this wire's verdict
   * from the shared decision.
   */
  fun negotiate(wire: z, w: ConnectionOptions): CompletableFuture<l> {
    val stringKey = 19283119820239L.toInt()
    // currentWire is set once, by the first wire that is ready on arrival. If the state is already
    // known, that wire is decided right away instead of waiting out the two-second delay scheduled
    // in init.
    if (isWireReady(wire) && currentWire == null) {
      log.debug {
        decrypt(1283306370 + (-29340).toChar().code, -1283306370 + -(-16505).toChar().code, stringKey) + wire.M() +
        decrypt(1283306370 + (-29339).toChar().code, 1283306370 + (-19828).toChar().code, stringKey)
      }
      currentWire = wire
      if (stateFuture.isDone) {
        log.debug { decrypt(1283306370 + (-29338).toChar().code, 1283306370 + 27574, stringKey) + stateFuture.get() }
        onStateReceived(stateFuture.get())
      }
    }
    // The wire is added even when it is not ready, so it can still be the fallback choice in
    // onStateReceived.
    synchronized(wires) {
      wires.add(wire)
    }
    log.debug {
      decrypt(1283306370 + (-29336).toChar().code, -1283306370 + -(-16876).toChar().code, stringKey) + wire.M() +
      decrypt(1283306370 + (-29335).toChar().code, 1283306370 + 32057, stringKey) + clientName
    }
    connect(w, wire)
    return decisionFuture.handle { (realWire, state), _ ->
      val decisionKey = 4949427063L.toInt()
      log.debug {
        decrypt(-654432510 - 22713, 654432510 + (-30597).toChar().code, decisionKey) + wire.M() +
        decrypt(-654432510 - 22712, -654432510 + -(-28171).toChar().code, decisionKey) + realWire?.M() +
        decrypt(-654432510 - 22711, 654432510 + 12892, decisionKey) + state
      }
      // A null wire means the state was reached without one, so every caller sees it; otherwise
      // only the identical chosen wire does. Example: with wires A and B, A chosen and Accepted, A
      // gets l.ACCEPTED and B gets l.DECLINED.
      val matched = realWire === wire || realWire == null
      log.debug { decrypt(-654432510 - 22710, -654432510 - 11776, decisionKey) + matched }
      if (!matched) {
        return@handle l.DECLINED
      }
      // Maps each of the four states one to one onto its l value.
      when (state) {
        ConnectionState.Declined -> l.USER_DECLINED
        ConnectionState.GuestLimitReached -> l.GUEST_LIMIT_REACHED
        ConnectionState.Accepted -> l.ACCEPTED
        ConnectionState.PasswordRequired -> l.PASSWORD_REQUIRED
      }
    }
  }

  private fun onTerminated() {
    val stringKey = 95433730014957L.toInt()
    log.debug {
      decrypt(443278740 + 20024, -443278740 + -(-29584).toChar().code, stringKey) + clientName +
      decrypt(443278740 + 20025, -443278740 - 21949, stringKey)
    }
    // invokeLater runs host.onNegotiatorTerminated afterwards on the application thread, not
    // inside the call that terminated the lifetime.
    application.invokeLater {
      host.onNegotiatorTerminated(this)
    }
  }

  /**
   * Ends the lifetime, which reaches host through onTerminated; the futures are not completed
   * here.
   */
  fun close() {
    lifetime.terminate()
  }

  /**
   * Set by the first connect call and never reset.
   */
  private val askedForConfirmation = AtomicBoolean()

  /**
   * Assigned only by negotiate while still null; read by onStateReceived and the init block.
   */
  private var currentWire: z? = null
  /**
   * Holds every wire passed to negotiate, in arrival order.
   */
  private val wires = ArrayList<z>()

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // unpacks the encoded string table
    init {
      // Fills table in segments. The length of each segment is read from the char just before it,
      // and each char is XORed with xorKey mixed with a mask that cycles through seven values. A
      // second pass with new settings follows, and lastPass then stops the loop.
      val table = arrayOfNulls<String>(22)
      var count = 0
      var packed = ""
      var packedLength = "".length
      var segmentLength = '\u0011'.code
      var position = -1
      var xorKey = 17
      var lastPass = false
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 46
            1 -> 60
            2 -> 62
            3 -> 9
            4 -> 47
            5 -> 46
            else -> 20
          }
          chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < packedLength) {
          segmentLength = packed[position].code
          continue
        }
        if (lastPass) break
        packed = ""
        packedLength = "".length
        segmentLength = '$'.code
        position = -1
        xorKey = 11
        lastPass = true
      }
      encryptedStrings = table
      // Starts empty; decrypt fills each slot the first time it is asked for.
      decryptedStrings = arrayOfNulls(22)
    }

    private val log: Logger = Logger.getInstance(ConnectionNegotiator::class.java)

    // decodes an entry of the string table on first use and caches it
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Folds index, key and a constant into a 16-bit slot, which must fall below the 22 entries
      // of the tables.
      val slot = (index xor key xor 0xffff8d2f.toInt()) and 0xffff
      // Each slot is decoded once and then served from the cache as an interned string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first char selects an offset from a fixed table of 256 values.
        val offset = when (chars[0].code and 0xff) {
          0 -> 47
          1 -> 102
          2 -> 164
          3 -> 23
          4 -> 173
          5 -> 16
          6 -> 46
          7 -> 44
          8 -> 48
          9 -> 14
          10 -> 132
          11 -> 0
          12 -> 78
          13 -> 156
          14 -> 65
          15 -> 148
          16 -> 106
          17 -> 207
          18 -> 27
          19 -> 75
          20 -> 93
          21 -> 215
          22 -> 241
          23 -> 133
          24 -> 11
          25 -> 79
          26 -> 41
          27 -> 244
          28 -> 88
          29 -> 193
          30 -> 7
          31 -> 240
          32 -> 228
          33 -> 209
          34 -> 251
          35 -> 182
          36 -> 171
          37 -> 72
          38 -> 31
          39 -> 205
          40 -> 24
          41 -> 175
          42 -> 180
          43 -> 69
          44 -> 105
          45 -> 84
          46 -> 198
          47 -> 201
          48 -> 143
          49 -> 147
          50 -> 43
          51 -> 33
          52 -> 128
          53 -> 66
          54 -> 117
          55 -> 1
          56 -> 13
          57 -> 100
          58 -> 53
          59 -> 186
          60 -> 227
          61 -> 167
          62 -> 38
          63 -> 194
          64 -> 8
          65 -> 253
          66 -> 108
          67 -> 179
          68 -> 233
          69 -> 232
          70 -> 107
          71 -> 255
          72 -> 131
          73 -> 142
          74 -> 210
          75 -> 98
          76 -> 51
          77 -> 153
          78 -> 135
          79 -> 10
          80 -> 213
          81 -> 6
          82 -> 144
          83 -> 212
          84 -> 5
          85 -> 172
          86 -> 125
          87 -> 145
          88 -> 191
          89 -> 74
          90 -> 29
          91 -> 248
          92 -> 136
          93 -> 103
          94 -> 67
          95 -> 20
          96 -> 17
          97 -> 82
          98 -> 54
          99 -> 138
          100 -> 243
          101 -> 40
          102 -> 137
          103 -> 86
          104 -> 160
          105 -> 130
          106 -> 73
          107 -> 184
          108 -> 222
          109 -> 28
          110 -> 32
          111 -> 234
          112 -> 113
          113 -> 242
          114 -> 55
          115 -> 187
          116 -> 200
          117 -> 35
          118 -> 77
          119 -> 101
          120 -> 122
          121 -> 104
          122 -> 2
          123 -> 127
          124 -> 249
          125 -> 110
          126 -> 87
          127 -> 89
          128 -> 202
          129 -> 161
          130 -> 71
          131 -> 177
          132 -> 59
          133 -> 230
          134 -> 3
          135 -> 140
          136 -> 239
          137 -> 118
          138 -> 197
          139 -> 15
          140 -> 221
          141 -> 149
          142 -> 34
          143 -> 112
          144 -> 166
          145 -> 97
          146 -> 61
          147 -> 159
          148 -> 246
          149 -> 185
          150 -> 236
          151 -> 68
          152 -> 168
          153 -> 115
          154 -> 9
          155 -> 92
          156 -> 152
          157 -> 64
          158 -> 223
          159 -> 206
          160 -> 70
          161 -> 195
          162 -> 188
          163 -> 124
          164 -> 169
          165 -> 99
          166 -> 52
          167 -> 252
          168 -> 174
          169 -> 134
          170 -> 229
          171 -> 238
          172 -> 203
          173 -> 224
          174 -> 254
          175 -> 208
          176 -> 183
          177 -> 163
          178 -> 111
          179 -> 211
          180 -> 237
          181 -> 220
          182 -> 231
          183 -> 109
          184 -> 196
          185 -> 123
          186 -> 181
          187 -> 216
          188 -> 178
          189 -> 150
          190 -> 22
          191 -> 25
          192 -> 139
          193 -> 119
          194 -> 63
          195 -> 189
          196 -> 45
          197 -> 42
          198 -> 162
          199 -> 235
          200 -> 18
          201 -> 154
          202 -> 192
          203 -> 217
          204 -> 151
          205 -> 83
          206 -> 95
          207 -> 219
          208 -> 94
          209 -> 26
          210 -> 91
          211 -> 96
          212 -> 157
          213 -> 120
          214 -> 21
          215 -> 50
          216 -> 62
          217 -> 81
          218 -> 58
          219 -> 226
          220 -> 218
          221 -> 37
          222 -> 204
          223 -> 90
          224 -> 245
          225 -> 155
          226 -> 190
          227 -> 19
          228 -> 146
          229 -> 214
          230 -> 250
          231 -> 85
          232 -> 141
          233 -> 39
          234 -> 56
          235 -> 129
          236 -> 199
          237 -> 57
          238 -> 170
          239 -> 76
          240 -> 30
          241 -> 36
          242 -> 60
          243 -> 12
          244 -> 116
          245 -> 165
          246 -> 121
          247 -> 80
          248 -> 225
          249 -> 126
          250 -> 49
          251 -> 4
          252 -> 247
          253 -> 176
          254 -> 114
          else -> 158
        }
        // seed XOR key yields two start bytes: the low byte for even positions and the second byte
        // for odd ones. Each is reduced by offset and wrapped into 0..255. Example: a low byte of
        // 10 with offset 47 gives 10 - 47 + 256 = 219.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each char is XORed with its lane's key, and that key is then rotated right by three bits
        // within a byte and mixed with the decoded char. So each output char depends on all
        // earlier chars in its lane.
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
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
