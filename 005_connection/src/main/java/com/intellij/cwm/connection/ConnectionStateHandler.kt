/*
 * Turns guest connection state changes into dialogs for the user. A declined connection is
 * converted into a terminated state and handed to the base class's updateConnectionState. A
 * terminated state is mapped to an exit code and shown as a dialog on the event dispatch thread.
 * When that dialog closes, the raw code goes to handleStateCode. Every literal string goes through
 * the companion's decode, which reads two nine-slot tables: one filled once at class
 * initialization, the other filled lazily on first use of each slot.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionExitCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandlerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The handler's outward actions, updateConnectionState, toConnectionCode and handleStateCode, are
 * inherited from ConnectionStateHandlerBase, which also receives the coroutine scope.
 */
internal class ConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandlerBase(scope) {
  /**
   * Evaluated once, when the handler is constructed, from the session that is current at that
   * moment; later session changes are not reflected.
   */
  private val clientId = decode(2039778585, -2039785061, 2039788900) +
                         ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Used as the prefix of the error raised for exit codes that showConnectionDialog does not list.
   */
  fun getClientId(): String = clientId

  /**
   * Only Declined and Terminated trigger any work; every other state kind is ignored. Declined is
   * not shown here directly: it is first converted by toTerminatedState and then passed to the
   * base class's updateConnectionState.
   */
  suspend fun handleConnectionState(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> updateConnectionState(toTerminatedState(state))
      is ConnectionStateKind.Terminated -> onTerminated(state.exitCode, state.message)
      else -> {}
    }
  }

  suspend fun onTerminated(exitCode: Int, message: String?) {
    // Dialogs must be created on the event dispatch thread, and ModalityState.any() lets this
    // block run even while another modal dialog is open, so a termination message is not held back
    // behind it.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      toConnectionCode(exitCode).also { connectionCode ->
        showConnectionDialog(connectionCode, message) {
          // handleStateCode receives the original integer code, not the mapped enum. It runs only
          // if the chosen branch invokes onClose. For RECONNECT_SUCCESS, GUEST_SLOT_FREED and
          // AUTH_ERROR it is never called from here.
          handleStateCode(exitCode)
        }
      }
    }
  }

  /**
   * Must be called on the event dispatch thread, which the assertion enforces. Each exit code
   * picks one dialog, and onClose is forwarded to it. Codes not listed in the when, such as
   * OTHER_CONTROLLER_LAUNCHED, reach the final branch and throw IllegalStateException with the
   * client id prefixed.
   */
  private fun showConnectionDialog(connectionCode: ConnectionExitCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      // No dialog is shown, and onClose is dropped.
      ConnectionExitCode.RECONNECT_SUCCESS, ConnectionExitCode.GUEST_SLOT_FREED -> Unit
      // No dialog is shown, but the continuation still runs at once.
      ConnectionExitCode.GUEST_SLOT_OPENED, ConnectionExitCode.RECONNECT_TIMEOUT -> onClose?.invoke()
      ConnectionExitCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      // Shown with the Messages API and without onClose, so closing this error dialog does not
      // continue into handleStateCode.
      ConnectionExitCode.AUTH_ERROR -> Messages.showErrorDialog(
        PlatformFrontendSplitBundle.message(decode(1117795778, 1117794066, 1117785533)),
        PlatformFrontendSplitBundle.message(decode(1117795781, -1117789641, 1117785533))
      )
      ConnectionExitCode.RECONNECT_UNSUPPORTED -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // This dialog needs a message. A null message throws IllegalArgumentException before
      // anything is shown.
      ConnectionExitCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(
        requireNotNull(message) { decode(1117795780, 1117813544, 1117785533) },
        onClose = onClose
      )
      ConnectionExitCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionExitCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionExitCode.GUEST_KICKED -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionExitCode.HOST_TERMINATED -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionExitCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // When no message was supplied, both codes fall back to a bundle text.
      ConnectionExitCode.SSL_ISSUES, ConnectionExitCode.DISABLE_AUTOSHUTDOWN -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decode(1117795783, 1117787736, 1117785533)),
        onClose = onClose
      )
      else -> error(getClientId() + decode(1117795782, -1117806626, 1117785533) + connectionCode)
    }
  }

  /**
   * Converts a decline into the same Terminated shape that onTerminated consumes, pairing an exit
   * code with a message built by DeclineReasonMessage for the same reason. Only four reasons are
   * mapped; any other reason throws IllegalStateException.
   */
  private fun toTerminatedState(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val declineReason = declined.reason
    val (connectionCode, exitReason) = declineReason.run {
      when (this) {
        ConnectionDeclineReason.UserDeclined -> ConnectionExitCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).message()
        ConnectionDeclineReason.GuestLimitReached -> ConnectionExitCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).message()
        ConnectionDeclineReason.OtherControllerLaunched -> ConnectionExitCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).message()
        ConnectionDeclineReason.HostExit -> ConnectionExitCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).message()
        else -> error(decode(937334767, 937352501, 937340827) + declined.reason)
      }
    }
    // The enum is turned back into its integer exitCode because Terminated carries a plain Int.
    return ConnectionStateKind.Terminated(connectionCode.exitCode, exitReason)
  }

  companion object {
    /**
     * Filled by unpack during class initialization. Each entry is still masked and is read only by
     * decode.
     */
    private val encodedStrings = arrayOfNulls<String>(9)
    /**
     * Cache parallel to encodedStrings. A slot stays null until decode first produces its string,
     * and is then reused on every later call.
     */
    private val decodedStrings = arrayOfNulls<String>(9)

    init {
      // The second unpack call starts at the count returned by the first, so its segments are
      // appended after the first call's entries instead of overwriting them.
      val count = unpack("", 2, 47, 0)
      unpack("", 30, 32, count)
    }

    // Splits length-prefixed segments out of the packed data and unmasks each one into the string table.
    private fun unpack(data: String, firstLength: Int, mask: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        // The first segment's length is the firstLength argument. Every later length is the
        // character just before that segment. For example, with firstLength 2, characters 0 and 1
        // form the first segment, character 2 gives the next length, and reading resumes at 3.
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          val shift = when (i % 7) {
            0 -> 61
            1 -> 70
            2 -> 115
            3 -> 56
            4 -> 32
            5 -> 120
            else -> 38
          }
          // The key for each character is mask xored with a constant chosen by position modulo 7,
          // so the pattern repeats every seven characters within a segment.
          chars[i] = (chars[i].code xor (mask xor shift)).toChar()
          i++
        } while (i < chars.size)
        encodedStrings[count++] = String(chars).intern()
        position += length
        // Stops when the position reaches the end of the data and returns the next free slot, so a
        // following call can continue filling the table.
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    // Decodes a string from the table on first use and caches the result.
    private fun decode(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept. The result must be a slot that unpack filled, or the
      // non-null assertion below throws NullPointerException.
      val slot = (index xor key xor 0x387c) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The starting offset is looked up from the low byte of the stored string's first character,
      // using a fixed 256-entry table.
      val offset = when (chars[0].code and 0xff) {
        0 -> 130
        1 -> 91
        2 -> 13
        3 -> 132
        4 -> 184
        5 -> 177
        6 -> 128
        7 -> 39
        8 -> 213
        9 -> 106
        10 -> 157
        11 -> 154
        12 -> 209
        13 -> 86
        14 -> 41
        15 -> 167
        16 -> 227
        17 -> 59
        18 -> 89
        19 -> 53
        20 -> 78
        21 -> 10
        22 -> 245
        23 -> 202
        24 -> 87
        25 -> 45
        26 -> 102
        27 -> 80
        28 -> 237
        29 -> 140
        30 -> 180
        31 -> 166
        32 -> 138
        33 -> 85
        34 -> 229
        35 -> 211
        36 -> 147
        37 -> 110
        38 -> 11
        39 -> 112
        40 -> 216
        41 -> 31
        42 -> 38
        43 -> 103
        44 -> 171
        45 -> 235
        46 -> 146
        47 -> 205
        48 -> 119
        49 -> 65
        50 -> 117
        51 -> 208
        52 -> 72
        53 -> 7
        54 -> 127
        55 -> 212
        56 -> 33
        57 -> 123
        58 -> 107
        59 -> 253
        60 -> 50
        61 -> 51
        62 -> 159
        63 -> 19
        64 -> 176
        65 -> 18
        66 -> 241
        67 -> 214
        68 -> 153
        69 -> 145
        70 -> 27
        71 -> 203
        72 -> 21
        73 -> 230
        74 -> 46
        75 -> 250
        76 -> 105
        77 -> 5
        78 -> 60
        79 -> 48
        80 -> 42
        81 -> 70
        82 -> 164
        83 -> 255
        84 -> 188
        85 -> 26
        86 -> 195
        87 -> 66
        88 -> 69
        89 -> 182
        90 -> 133
        91 -> 207
        92 -> 150
        93 -> 2
        94 -> 143
        95 -> 228
        96 -> 185
        97 -> 156
        98 -> 160
        99 -> 204
        100 -> 73
        101 -> 155
        102 -> 137
        103 -> 134
        104 -> 8
        105 -> 22
        106 -> 144
        107 -> 36
        108 -> 47
        109 -> 111
        110 -> 75
        111 -> 14
        112 -> 76
        113 -> 199
        114 -> 126
        115 -> 135
        116 -> 129
        117 -> 252
        118 -> 142
        119 -> 100
        120 -> 58
        121 -> 222
        122 -> 63
        123 -> 125
        124 -> 225
        125 -> 120
        126 -> 231
        127 -> 173
        128 -> 247
        129 -> 122
        130 -> 193
        131 -> 215
        132 -> 246
        133 -> 187
        134 -> 114
        135 -> 37
        136 -> 162
        137 -> 217
        138 -> 243
        139 -> 43
        140 -> 34
        141 -> 234
        142 -> 98
        143 -> 81
        144 -> 236
        145 -> 158
        146 -> 109
        147 -> 115
        148 -> 54
        149 -> 210
        150 -> 0
        151 -> 28
        152 -> 93
        153 -> 67
        154 -> 79
        155 -> 224
        156 -> 6
        157 -> 16
        158 -> 189
        159 -> 90
        160 -> 197
        161 -> 219
        162 -> 30
        163 -> 25
        164 -> 57
        165 -> 196
        166 -> 32
        167 -> 61
        168 -> 223
        169 -> 35
        170 -> 240
        171 -> 191
        172 -> 221
        173 -> 242
        174 -> 74
        175 -> 179
        176 -> 96
        177 -> 83
        178 -> 116
        179 -> 151
        180 -> 254
        181 -> 88
        182 -> 101
        183 -> 68
        184 -> 62
        185 -> 178
        186 -> 118
        187 -> 92
        188 -> 226
        189 -> 104
        190 -> 218
        191 -> 3
        192 -> 40
        193 -> 97
        194 -> 49
        195 -> 198
        196 -> 139
        197 -> 172
        198 -> 56
        199 -> 148
        200 -> 4
        201 -> 20
        202 -> 169
        203 -> 82
        204 -> 190
        205 -> 131
        206 -> 121
        207 -> 186
        208 -> 55
        209 -> 249
        210 -> 200
        211 -> 124
        212 -> 17
        213 -> 161
        214 -> 206
        215 -> 113
        216 -> 201
        217 -> 24
        218 -> 9
        219 -> 141
        220 -> 1
        221 -> 12
        222 -> 29
        223 -> 239
        224 -> 84
        225 -> 192
        226 -> 165
        227 -> 170
        228 -> 175
        229 -> 23
        230 -> 77
        231 -> 71
        232 -> 181
        233 -> 248
        234 -> 44
        235 -> 220
        236 -> 95
        237 -> 99
        238 -> 136
        239 -> 152
        240 -> 94
        241 -> 163
        242 -> 183
        243 -> 251
        244 -> 244
        245 -> 52
        246 -> 168
        247 -> 232
        248 -> 149
        249 -> 238
        250 -> 194
        251 -> 15
        252 -> 108
        253 -> 174
        254 -> 64
        else -> 233
      }
      val mixed = seed xor key
      // Two 8-bit running keys come from seed xor key: the low byte is used for even positions and
      // the second byte for odd ones. Each has the offset subtracted and is wrapped into 0..255;
      // for example, 10 - 30 = -20 becomes 236.
      var even = (mixed and 0xff) - offset
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) odd += 256
      // Characters must be processed in order. After each one, its key is rotated right by 3 bits
      // within a byte and xored with the character just produced, so every later character depends
      // on the earlier ones. For example, a key of 1 rotates to 32 before that xor.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is stored in decodedStrings, so later calls for the same slot return
      // it without recomputing.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
