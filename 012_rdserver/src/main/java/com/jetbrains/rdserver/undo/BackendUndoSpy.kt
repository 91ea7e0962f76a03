/*
 * Mirrors command and undo activity of one project into every remote client session as patch
 * items, so each client can rebuild command and undo groups. commandStarted opens an accumulating
 * patch session per remote client and pushes a start descriptor. undoableActionAdded pushes action
 * updates into that session's current change scope, and commandFinished pushes update and finish
 * descriptors and then closes the session. undoRedoPerformed brackets a start and finish pair
 * carrying an undo group id. Events from other projects are dropped, and the label strings come
 * from decryptString in the companion object.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

  /**
   * Opens the patch session that later undoableActionAdded and commandFinished calls find through
   * withSession's currentSession check, so this must run before them for their items to be sent.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) {
      return // commands from the other project
    }
    if (isUndoRedoBackendFirstInProgress()) {
      return // skip commands during undo/redo
    }

    // A null command name becomes empty here, so the start label and descriptor name carry only
    // the prefix in that case.
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    withStartSession(decryptString(-964716385, 964706171, 4184262844761L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()

      // Only transparent actions get a group id at start; other commands leave it null and get
      // their group from getGroupId at commandFinished.
      val commandId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      val descriptor = RdPatchCmdDescriptorStart(
        decryptString(-269563240, 269552204, 110445353595734L.toInt()) + commandName,
        commandId,
        projectId
      )
      pushChange(session, RdCmdItem(descriptor))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) {
      return // actions from the other project
    }

    if (isUndoRedoBackendFirstInProgress()) {
      return // skip commands during undo/redo
    }

    // Uses withSession without isStart, so only clients whose engine already has an open patch
    // session receive this update.
    withSession { session ->
      val affectedFiles = action.affectedDocuments?.mapNotNull { getFileId(session, it) }?.toList()
      // A null affectedDocuments yields a null list, which passes this check and is sent as null;
      // a non-empty list whose documents all lack file ids maps to an empty list and is dropped.
      // Example: two documents, one bound, gives a one-element list that is sent.
      if (affectedFiles?.isEmpty() == true) {
        return@withSession // skip actions whose documents have no file ids
      }

      val descriptor = RdPatchUndoableActionUpdate(
        type.toString(),
        affectedFiles,
        action.isGlobal,
        project.getOrCreateRdProjectId()
      )
      pushChange(session, RdCmdItem(descriptor))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) {
      return // commands from the other project
    }
    if (isUndoRedoBackendFirstInProgress()) {
      return // skip commands during undo/redo
    }

    // The session label uses the processor's current command name, while the descriptor below uses
    // the commandName parameter.
    val currentCommand = CommandProcessor.getInstance().currentCommandName
    withCloseSession(decryptString(1528387294, 1528384622, 83045959266079L.toInt()) + currentCommand) { session ->
      val descriptor = RdPatchCmdDescriptorUpdate(
        decryptString(-100392159, -100377115, 119872637606633L.toInt()) + commandName,
        getGroupId(session, commandGroupId, isTransparent),
        project.getOrCreateRdProjectId()
      )
      // The update must precede the finish item; withCloseSession then closes the session only
      // after this block has pushed both.
      pushChange(session, RdCmdItem(descriptor))
      val descriptorClose = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(descriptorClose))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) {
      return // commands from the other project
    }
    if (!isBackendFirstUndoSupported() || undoManager().isFrontendRequestProcessing) {
      return // backend-first undo is unsupported or a frontend request is being processed
    }

    // Editors that are not text editors give a null control id here without stopping the method.
    val controlId = (editor as? TextEditor)?.editor?.let { BackendEditorHost.getTextControlId(it) }
    // A null editor continues with a null control id, but a text editor with no registered control
    // id ends the method.
    if (editor != null && controlId == null) {
      return // no text control id for the editor
    }

    val projectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed together, so the undo or redo marker forms a group with no
    // action items inside.
    withStartSession(decryptString(-568826447, 568837097, 68973448649843L.toInt())) { session ->
      val descriptor = RdPatchCmdDescriptorStart("", RdUndoGroupId(controlId, isUndo), projectId)
      pushChange(session, RdCmdItem(descriptor))
      val descriptorClose = RdPatchCmdDescriptorFinish(projectId)
      pushChange(session, RdCmdItem(descriptorClose))
    }
    // The block is empty because the items were pushed at start; this call only closes the session
    // on clients that still have one open.
    withCloseSession(decryptString(-568826448, 568831350, 68973448649843L.toInt())) {
    }
  }

  override fun commandMergerFlushed(project: Project?) {}

  /**
   * Delegates to BackendUndoManager, which resolves the document for this particular client
   * session and may return null.
   */
  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? =
    undoManager().getFileId(session, docRef)

  /**
   * Branch order decides the result: transparency wins over any group object, and the identity
   * checks for the edit and delete constants run before the type checks. Example: commandGroupId 5
   * gives RdIntGroupId(5) when not transparent, and RdTrnspGroupId when transparent.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      // DocCommandGroupId is matched before the Document branch and maps to no group.
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Returns null when the document has no backing file or the file has no id bound for this
    // session.
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = file.bind(session)
    if (fileId != null) {
      return RdDocGroupId(fileId)
    }
    return null
  }

  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    // isStart is true, so every remote session gets a new patch session even if none is open yet.
    withSession(true) { session ->
      val clientId = session.clientId
      val info = decryptString(1153789792, 1153764910, 77716279449258L.toInt()) + name +
                 decryptString(1153789793, 1153779981, 77716279449258L.toInt()) + clientId
      // UNDISPATCHED starts the coroutine in the caller's frame, so the session opens and the
      // block pushes its items before this call returns, unless something suspends first; the
      // client id context keeps the work attributed to the session's client.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val sessionToken = session.engine.openAccumulatingSession(true, info, session)
        // The block runs only after the accumulating session is open, so its pushChange calls land
        // in that session.
        block.invoke(session)
        val definition = LifetimeDefinition()
        // Markup suppression lasts until the accumulated session completes; terminating the
        // lifetime in finally ends it on completion, failure or cancellation alike.
        try {
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(definition.lifetime, info)
          sessionToken.session.awaitCompleted()
        }
        finally {
          definition.terminate()
        }
      }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block.invoke(session)
      val engine = session.engine
      val clientId = session.clientId
      engine.closeCurrentSession(
        decryptString(1258626315, 1258624060, 110211897140447L.toInt()) + name +
        decryptString(1258626314, -1258621643, 110211897140447L.toInt()) + clientId
      )
    }
  }

  private fun withSession(
    isStart: Boolean = false,
    block: (ClientAppSession) -> Unit,
  ) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart) {
        // When isStart is false, sessions whose engine has no current patch session are skipped;
        // the cast throws if the engine is not an RdPatchEngine.
        val engine = session.engine as RdPatchEngine
        engine.currentSession ?: return@forEachSession
      }
      block.invoke(session)
    }
  }

  private fun pushChange(
    session: ClientAppSession,
    step: RdPatchItem,
  ) {
    // Requires an open patch session on the client's engine, which the callers arrange through
    // withStartSession or the currentSession check in withSession.
    session.engine.currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean = false

  /**
   * The cast throws ClassCastException if the project's undo manager is not a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager = UndoManager.getInstance(project) as BackendUndoManager

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    // With isBackendFirstUndoSupported returning false, this answers false without consulting the
    // undo manager.
    if (!isBackendFirstUndoSupported()) return false

    return undoManager().isUndoInProgress || undoManager().isRedoInProgress
  }

  companion object {
    /**
     * Holds one entry per decoded chunk, addressed by the index that decryptString derives.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>
    /**
     * Computed during init, after both tables are set, because decryptString reads them.
     */
    private val BACKEND_COMMAND_PREFIX: String

    // Strings are stored encrypted in two blobs of length-prefixed chunks and decoded lazily.
    init {
      // There are 20 slots; each chunk takes the next one through count, so more than 20 chunks
      // would throw an index error.
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var blob = ""
      var chunkLength = 7
      var position = -1
      var key = 121
      var lastBlob = false
      // Each pass reads one chunk whose length is the character just before it, XORs every
      // character with key xor chunkMask(i % 7), and moves past it. At a blob's end the loop
      // switches once to the second blob with its own first length and key, and stops at the end
      // of that one.
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        chunkLength = 'P'.code
        position = -1
        key = 36
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(20)
      BACKEND_COMMAND_PREFIX = decryptString(893083148, 893067463, 97701022984155L.toInt())
    }

    /**
     * Supplies a seven-value cycle mixed into the key by position within a chunk.
     */
    private fun chunkMask(index: Int): Int = when (index) {
      0 -> 99
      1 -> 43
      2 -> 68
      3 -> 31
      4 -> 57
      5 -> 125
      else -> 46
    }

    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // The slot comes from id, seed and a fixed constant, masked to 16 bits; it has to fall below
      // 20 or the array access fails.
      val index = (id xor seed xor 0xffffb9c4.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte, passed through substitute, gives a shift that is taken
        // off both keys.
        val shift = substitute(chars[0].code and 0xff)
        val mixed = key xor seed
        // Even positions start from the low byte of key xor seed, odd positions from its second
        // byte, each reduced by the shift modulo 256. Example: a low byte of 10 with shift 30
        // gives -20, corrected to 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is XORed with the decoded character, so
            // each output depends on all earlier characters of the same parity. Example: key 1
            // rotates to 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Maps each byte value to another byte; callers mask the input to 0..255, so the else branch
     * serves only 255.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 56
      1 -> 252
      2 -> 200
      3 -> 216
      4 -> 110
      5 -> 37
      6 -> 72
      7 -> 90
      8 -> 53
      9 -> 73
      10 -> 22
      11 -> 169
      12 -> 41
      13 -> 97
      14 -> 207
      15 -> 162
      16 -> 96
      17 -> 239
      18 -> 47
      19 -> 82
      20 -> 158
      21 -> 251
      22 -> 204
      23 -> 68
      24 -> 149
      25 -> 241
      26 -> 12
      27 -> 120
      28 -> 146
      29 -> 78
      30 -> 223
      31 -> 59
      32 -> 109
      33 -> 203
      34 -> 221
      35 -> 17
      36 -> 227
      37 -> 43
      38 -> 220
      39 -> 117
      40 -> 100
      41 -> 212
      42 -> 2
      43 -> 7
      44 -> 222
      45 -> 29
      46 -> 145
      47 -> 75
      48 -> 111
      49 -> 1
      50 -> 196
      51 -> 65
      52 -> 99
      53 -> 148
      54 -> 143
      55 -> 98
      56 -> 26
      57 -> 172
      58 -> 112
      59 -> 63
      60 -> 11
      61 -> 140
      62 -> 181
      63 -> 94
      64 -> 226
      65 -> 15
      66 -> 206
      67 -> 228
      68 -> 202
      69 -> 130
      70 -> 128
      71 -> 188
      72 -> 38
      73 -> 55
      74 -> 183
      75 -> 244
      76 -> 171
      77 -> 209
      78 -> 205
      79 -> 39
      80 -> 215
      81 -> 3
      82 -> 74
      83 -> 40
      84 -> 67
      85 -> 58
      86 -> 104
      87 -> 174
      88 -> 248
      89 -> 5
      90 -> 224
      91 -> 144
      92 -> 136
      93 -> 125
      94 -> 194
      95 -> 89
      96 -> 88
      97 -> 10
      98 -> 176
      99 -> 31
      100 -> 230
      101 -> 6
      102 -> 44
      103 -> 185
      104 -> 62
      105 -> 83
      106 -> 106
      107 -> 93
      108 -> 71
      109 -> 236
      110 -> 189
      111 -> 8
      112 -> 163
      113 -> 193
      114 -> 250
      115 -> 69
      116 -> 30
      117 -> 57
      118 -> 131
      119 -> 52
      120 -> 182
      121 -> 231
      122 -> 217
      123 -> 9
      124 -> 166
      125 -> 51
      126 -> 0
      127 -> 45
      128 -> 179
      129 -> 34
      130 -> 249
      131 -> 191
      132 -> 167
      133 -> 81
      134 -> 48
      135 -> 180
      136 -> 147
      137 -> 54
      138 -> 108
      139 -> 28
      140 -> 16
      141 -> 4
      142 -> 129
      143 -> 208
      144 -> 233
      145 -> 103
      146 -> 141
      147 -> 21
      148 -> 238
      149 -> 177
      150 -> 124
      151 -> 165
      152 -> 27
      153 -> 116
      154 -> 101
      155 -> 159
      156 -> 102
      157 -> 20
      158 -> 211
      159 -> 201
      160 -> 119
      161 -> 113
      162 -> 175
      163 -> 114
      164 -> 156
      165 -> 178
      166 -> 253
      167 -> 14
      168 -> 247
      169 -> 235
      170 -> 142
      171 -> 32
      172 -> 46
      173 -> 155
      174 -> 77
      175 -> 254
      176 -> 121
      177 -> 153
      178 -> 18
      179 -> 210
      180 -> 184
      181 -> 35
      182 -> 198
      183 -> 123
      184 -> 87
      185 -> 152
      186 -> 134
      187 -> 160
      188 -> 49
      189 -> 150
      190 -> 115
      191 -> 126
      192 -> 135
      193 -> 237
      194 -> 242
      195 -> 225
      196 -> 214
      197 -> 91
      198 -> 192
      199 -> 151
      200 -> 132
      201 -> 219
      202 -> 60
      203 -> 218
      204 -> 70
      205 -> 213
      206 -> 95
      207 -> 138
      208 -> 33
      209 -> 79
      210 -> 243
      211 -> 187
      212 -> 245
      213 -> 157
      214 -> 118
      215 -> 19
      216 -> 197
      217 -> 42
      218 -> 168
      219 -> 137
      220 -> 23
      221 -> 133
      222 -> 232
      223 -> 161
      224 -> 122
      225 -> 199
      226 -> 127
      227 -> 186
      228 -> 154
      229 -> 86
      230 -> 105
      231 -> 85
      232 -> 246
      233 -> 36
      234 -> 240
      235 -> 92
      236 -> 229
      237 -> 66
      238 -> 61
      239 -> 50
      240 -> 80
      241 -> 234
      242 -> 164
      243 -> 84
      244 -> 195
      245 -> 190
      246 -> 139
      247 -> 173
      248 -> 25
      249 -> 64
      250 -> 24
      251 -> 76
      252 -> 107
      253 -> 170
      254 -> 255
      else -> 13
    }
  }
}
