/*
 * Builds an RdPatch that carries the starting text and caret state of a client's text controls,
 * then queues markup recovery for the same documents and editors. getEditorStates opens an
 * accumulating session on the session's PatchEngine and asks each document synchronizer and editor
 * synchronizer to send its initial state. It then builds the patch and closes any session the call
 * left open. Every log, assert and session message is read through decodeString, which decodes
 * entries of a table built once at load time and keeps each result in decodedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveAccess
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Encoded string table, split into chunks and unmasked when the file is loaded
private val encodedStrings: Array<String?> = run {
  // The table has 17 slots, and count fills them in order, one slot per chunk read.
  val strings = arrayOfNulls<String>(17)
  var count = 0
  var blob = ""
  var blobLength = blob.length
  var chunkLength = 27
  // Offset starts at -1, so the first offset++ reaches 0. Each later offset++ steps past the
  // length character that sits in front of the next chunk.
  var offset = -1
  var mask = 52
  var lastBlob = false
  while (true) {
    offset++
    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
    for (position in chars.indices) {
      // Each character is xored with mask xor a key that repeats every 7 positions, so position 9
      // uses chunkKey(2).
      chars[position] = (chars[position].code xor (mask xor chunkKey(position))).toChar()
    }
    // Interning lets equal table entries share one instance.
    strings[count++] = String(chars).intern()
    offset += chunkLength
    if (offset < blobLength) {
      // the next chunk's length is stored right before it
      chunkLength = blob[offset].code
      continue
    }
    // When the first blob runs out, the loop restarts on the second blob with its own first chunk
    // length and mask. lastBlob makes the end of that second blob stop the loop, so exactly two
    // blobs are read.
    if (lastBlob) {
      break
    }
    blob = ""
    blobLength = blob.length
    chunkLength = 13
    offset = -1
    mask = 51
    lastBlob = true
  }
  strings
}

// Cache of strings already decoded from the table
private val decodedStrings: Array<String?> = arrayOfNulls(17)

/**
 * This logger reports the start, the success and the failure of getEditorStates.
 */
private val LOG = logger<BackendEditorHost>()

internal suspend fun ClientAppSession.getEditorStates(ids: List<TextControlId>): RdPatch {
  // The full long goes to resolveMethod, while decodeString gets key.toInt(), which keeps only the
  // low 32 bits.
  val key = 31131488330190L
  // Kotlin's assert checks the condition only when JVM assertions are enabled, and it builds the
  // message lambda only if the assertion fails.
  assert(ids.isNotEmpty()) { decodeString(1565369010 - 2013, 1565369010 + 7473, key.toInt()) }
  LOG.warn(decodeString(1565369010 - 2014, 1565369010 + 4414, key.toInt()) + clientId +
           decodeString(1565369010 - 2011, -1565369010 - 20589, key.toInt()) + ids)
  val patch = try {
    val editorHost = BackendEditorHost.getInstance(this)
    val engine = getEngine()
    val description = decodeString(1565369010 - 2012, -1565369010 - 23374, key.toInt())
    engine.softAssertThereIsNoActivePatch(decodeString(1565369010 - 2017, -1565369010 - 2811, key.toInt()))
    // This value is recorded after the soft assert so that cleanup further down closes only
    // sessions opened by this call.
    val hadActivePatch = engine.hasActivePatch
    val initialPatch = try {
      // use closes the token even when the block throws.
      engine.openAccumulatingSession(false, description).use { token ->
        // the class whose logger reports failures is resolved reflectively
        val receiverArgs = ReflectiveAccess.emptyArgs()
        val receiverMethod: Method = ReflectiveAccess.resolveMethod(-6754325271889625447L, key)
        val receiver = try {
          // A null receiver means a static method is called. Unwrapping InvocationTargetException
          // rethrows the called method's own exception instead of the reflection wrapper.
          receiverMethod.invoke(null, *receiverArgs)
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val classArgs = ReflectiveAccess.emptyArgs()
        val classMethod: Method = ReflectiveAccess.resolveMethod(-6750118669554828173L, key)
        val loggerClass = try {
          classMethod.invoke(receiver, *classArgs) as Class<*>
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val logger = Logger.getInstance(loggerClass)
        // Any failure while sending state is logged through the resolved logger and swallowed, so
        // the patch is still built from whatever was collected before the failure.
        runCatching {
          token.session.changeScope
          for (id in ids) {
            // An id whose document has no synchronizer in this session gets neither text nor
            // caret. The caret is sent only when the editor host also has a synchronizer for that
            // id.
            id.documentId.toSynchronizerOrNull(this@getEditorStates)?.let { synchronizer ->
              if (synchronizer is PatchEngineDocumentSynchronizer) {
                synchronizer.sendInitialTextChange()
              }
              editorHost.tryGetSynchronizer(id)?.sendInitialCaretState()
            }

          }
        }.getOrLogException(logger)
        // The value of the use block, and so initialPatch, is this built patch.
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // This applies only if no patch was active before the call. Sessions are closed one at a
      // time until none remain, and then the original exception is rethrown.
      if (!hadActivePatch && engine.hasActivePatch) {
        logger<PatchEngine>().error(decodeString(1565369010 - 2006, -1565369010 - 16441, key.toInt()))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decodeString(1565369010 - 2003, 1565369010 + 3694, key.toInt()) + description)
        }
      }
      throw e
    }
    // The success path runs the same check, so a session left open without an exception is also
    // closed before the patch is returned.
    if (!hadActivePatch && engine.hasActivePatch) {
      logger<PatchEngine>().error(decodeString(1565369010 - 2016, -1565369010 - 20986, key.toInt()))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decodeString(1565369010 - 2005, -1565369010 - 15079, key.toInt()) + description)
      }
    }
    // The block runs later on the application's event dispatch thread. This function does not wait
    // for it and returns the patch straight away.
    application.invokeLater {
      if (isDisposed) {
        // the session may already be disposed when this runs
        return@invokeLater
      }
      // The sets remove duplicates, so two ids on the same document trigger recovery only once per
      // project session.
      val documents: MutableSet<Document> = HashSet()
      val editors: MutableSet<Editor> = HashSet()
      for (id in ids) {
        id.documentId.toSynchronizerOrNull(this@getEditorStates)?.let { synchronizer ->
          documents.add(synchronizer.document)
          editorHost.tryGetSynchronizer(id)?.let { editors.add(it.editor) }
        }
      }
      val backendMarkupHost = BackendMarkupHost.getInstance(this@getEditorStates)
      // Each document is paired with every project session of this client, and pairs without a
      // contributor are skipped.
      documents.forEach { document ->
        projectSessions.forEach { projectSession ->
          backendMarkupHost.getContributor(document, projectSession.project)?.run {
            recoverMarkupState()
          }
        }
      }
      editors.forEach {
        backendMarkupHost.getContributor(it)?.also {
          it.recoverMarkupState()
        }
      }
    }
    initialPatch
  }
  catch (e: Throwable) {
    // The failure is logged and then rethrown, so the caller still receives the exception.
    LOG.warn(decodeString(1565369010 - 2009, 1565369010 - 1674, key.toInt()))
    throw e
  }
  LOG.warn(decodeString(1565369010 - 2004, 1565369010 + 4419, key.toInt()))
  return patch
}

/**
 * position % 7 makes the key cycle every seven characters. For example, positions 0, 7 and 14 all
 * use the first branch.
 */
private fun chunkKey(position: Int): Int = when (position % 7) {
  0 -> 32
  1 -> 12
  2 -> 118
  3 -> 109
  4 -> 106
  5 -> 102
  else -> 16
}

// Decodes one entry of the string table, caching the result
private fun decodeString(id: Int, salt: Int, key: Int): String {
  // The masked index must fall inside the 17-slot tables, or the array access throws.
  val index = (id xor key xor 0x3b1b) and 0xffff
  if (decodedStrings[index] == null) {
    val chars = encodedStrings[index]!!.toCharArray()
    // Only the low byte of the first character picks the shift, so every call reaches a branch of
    // substitution.
    val shift = substitution(chars[0].code and 0xff)
    val mixed = salt xor key
    var evenKey = (mixed and 0xff) - shift
    // The subtraction can go negative. For example, a low byte of 10 with a shift of 200 gives
    // -190, and adding 256 brings it back to 66.
    if (evenKey < 0) {
      evenKey += 256
    }
    // The odd-position key is built the same way from the second byte of salt xor key.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // ushr 3 or shl 5, masked to 0xff, rotates the key right by three bits, so 1 becomes 32.
        // It then mixes in the character just decoded, so each key depends on all the characters
        // before it.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    // Once the decoded entry is stored, later calls with the same index skip decoding and return
    // the cached string.
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}

/**
 * Maps a byte value to another byte value. decodeString always passes a value in 0..255, so else
 * handles only 255.
 */
private fun substitution(value: Int): Int = when (value) {
  0 -> 193
  1 -> 39
  2 -> 233
  3 -> 178
  4 -> 228
  5 -> 102
  6 -> 186
  7 -> 18
  8 -> 166
  9 -> 19
  10 -> 147
  11 -> 38
  12 -> 174
  13 -> 59
  14 -> 64
  15 -> 88
  16 -> 205
  17 -> 150
  18 -> 224
  19 -> 131
  20 -> 210
  21 -> 252
  22 -> 139
  23 -> 128
  24 -> 219
  25 -> 79
  26 -> 254
  27 -> 16
  28 -> 54
  29 -> 7
  30 -> 85
  31 -> 187
  32 -> 4
  33 -> 50
  34 -> 208
  35 -> 11
  36 -> 21
  37 -> 106
  38 -> 74
  39 -> 51
  40 -> 86
  41 -> 99
  42 -> 200
  43 -> 71
  44 -> 116
  45 -> 111
  46 -> 213
  47 -> 216
  48 -> 218
  49 -> 47
  50 -> 57
  51 -> 149
  52 -> 234
  53 -> 37
  54 -> 101
  55 -> 197
  56 -> 20
  57 -> 5
  58 -> 31
  59 -> 84
  60 -> 171
  61 -> 117
  62 -> 27
  63 -> 123
  64 -> 244
  65 -> 87
  66 -> 78
  67 -> 223
  68 -> 198
  69 -> 8
  70 -> 1
  71 -> 231
  72 -> 209
  73 -> 17
  74 -> 90
  75 -> 121
  76 -> 241
  77 -> 0
  78 -> 248
  79 -> 235
  80 -> 173
  81 -> 140
  82 -> 61
  83 -> 229
  84 -> 230
  85 -> 130
  86 -> 138
  87 -> 176
  88 -> 41
  89 -> 120
  90 -> 125
  91 -> 148
  92 -> 2
  93 -> 232
  94 -> 151
  95 -> 12
  96 -> 159
  97 -> 145
  98 -> 103
  99 -> 249
  100 -> 191
  101 -> 247
  102 -> 199
  103 -> 129
  104 -> 94
  105 -> 196
  106 -> 163
  107 -> 181
  108 -> 58
  109 -> 225
  110 -> 9
  111 -> 144
  112 -> 135
  113 -> 75
  114 -> 227
  115 -> 237
  116 -> 83
  117 -> 91
  118 -> 73
  119 -> 119
  120 -> 143
  121 -> 69
  122 -> 45
  123 -> 207
  124 -> 92
  125 -> 60
  126 -> 179
  127 -> 14
  128 -> 168
  129 -> 184
  130 -> 122
  131 -> 134
  132 -> 155
  133 -> 104
  134 -> 35
  135 -> 30
  136 -> 201
  137 -> 44
  138 -> 10
  139 -> 226
  140 -> 217
  141 -> 81
  142 -> 161
  143 -> 239
  144 -> 49
  145 -> 157
  146 -> 192
  147 -> 77
  148 -> 167
  149 -> 146
  150 -> 76
  151 -> 56
  152 -> 29
  153 -> 189
  154 -> 137
  155 -> 172
  156 -> 221
  157 -> 115
  158 -> 24
  159 -> 110
  160 -> 34
  161 -> 255
  162 -> 253
  163 -> 127
  164 -> 164
  165 -> 183
  166 -> 158
  167 -> 26
  168 -> 42
  169 -> 43
  170 -> 162
  171 -> 112
  172 -> 246
  173 -> 68
  174 -> 165
  175 -> 243
  176 -> 133
  177 -> 238
  178 -> 136
  179 -> 242
  180 -> 66
  181 -> 82
  182 -> 182
  183 -> 126
  184 -> 114
  185 -> 36
  186 -> 211
  187 -> 72
  188 -> 204
  189 -> 222
  190 -> 97
  191 -> 245
  192 -> 55
  193 -> 33
  194 -> 22
  195 -> 220
  196 -> 142
  197 -> 194
  198 -> 13
  199 -> 65
  200 -> 203
  201 -> 180
  202 -> 40
  203 -> 53
  204 -> 89
  205 -> 15
  206 -> 169
  207 -> 154
  208 -> 105
  209 -> 28
  210 -> 141
  211 -> 25
  212 -> 156
  213 -> 70
  214 -> 236
  215 -> 118
  216 -> 153
  217 -> 109
  218 -> 195
  219 -> 98
  220 -> 95
  221 -> 214
  222 -> 100
  223 -> 3
  224 -> 206
  225 -> 177
  226 -> 170
  227 -> 215
  228 -> 160
  229 -> 46
  230 -> 188
  231 -> 250
  232 -> 107
  233 -> 48
  234 -> 185
  235 -> 62
  236 -> 132
  237 -> 152
  238 -> 6
  239 -> 63
  240 -> 124
  241 -> 93
  242 -> 202
  243 -> 67
  244 -> 23
  245 -> 96
  246 -> 251
  247 -> 52
  248 -> 108
  249 -> 175
  250 -> 32
  251 -> 240
  252 -> 212
  253 -> 190
  254 -> 80
  else -> 113
}
