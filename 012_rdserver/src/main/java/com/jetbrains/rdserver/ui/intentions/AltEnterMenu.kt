/*
 * Builds a reactive popup-menu model of the alt-enter intentions for one editor in a client
 * project session, then serves the client's execute, preview and submenu requests against it.
 * createModel turns cached intentions into model items through the convertItems, convertItem and
 * doConvertItem chain. Each item gets a fresh id and is recorded in actionsById, and top-level
 * entries also go into itemsById. Later requests carry those ids back, so the maps must be filled
 * by createModel before any request can be resolved.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon

class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  companion object {
    private val LOG = logger<AltEnterMenu>()
    /**
     * Shared by every AltEnterMenu instance through the companion, so ids stay unique across menus
     * even though the id maps belong to each instance.
     */
    private val idCounter = AtomicInteger()
    /**
     * Indexed in decryptString by the low byte of an entry's first character, giving a base value
     * that is subtracted from both character keys.
     */
    private val DECRYPTION_KEYS = intArrayOf(
      242, 191, 56, 59, 96, 246, 115, 13, 17, 161, 192, 127, 66, 226, 227, 222,
      68, 239, 43, 19, 220, 149, 193, 37, 120, 254, 65, 223, 33, 185, 187, 122,
      179, 234, 42, 22, 155, 219, 67, 76, 176, 145, 94, 92, 54, 123, 64, 206,
      82, 11, 250, 91, 72, 109, 83, 108, 139, 12, 75, 209, 204, 124, 4, 119,
      151, 57, 138, 186, 252, 97, 232, 150, 28, 201, 211, 34, 167, 153, 88, 111,
      189, 69, 53, 174, 7, 188, 48, 148, 164, 213, 84, 87, 16, 95, 112, 103,
      106, 165, 241, 99, 253, 89, 214, 225, 131, 141, 197, 210, 125, 133, 117, 132,
      62, 107, 121, 245, 157, 73, 160, 41, 166, 247, 15, 1, 215, 128, 27, 231,
      114, 162, 221, 70, 180, 50, 163, 86, 255, 102, 154, 198, 31, 159, 240, 190,
      196, 60, 203, 61, 49, 130, 218, 235, 101, 171, 104, 44, 216, 199, 243, 21,
      217, 23, 144, 137, 81, 170, 177, 147, 182, 26, 233, 2, 202, 224, 3, 100,
      251, 39, 58, 237, 79, 98, 212, 195, 208, 142, 63, 55, 77, 228, 24, 51,
      146, 6, 93, 205, 113, 249, 29, 173, 129, 47, 229, 30, 194, 135, 169, 32,
      35, 244, 181, 80, 74, 175, 116, 236, 10, 40, 178, 78, 126, 152, 118, 168,
      200, 9, 85, 156, 248, 36, 52, 0, 105, 158, 90, 20, 230, 183, 18, 136,
      172, 46, 143, 45, 25, 184, 5, 207, 71, 238, 140, 110, 8, 14, 134, 38
    )

    /**
     * Filled once by init with 19 entries; decryptString reads it by slot index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings: a slot stays null until decryptString first decodes it,
     * and later calls return the stored result.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the two packed string segments into the encrypted string table
    init {
      val chunkMask = intArrayOf(6, 104, 33, 108, 89, 79, 83)
      val unpacked = arrayOfNulls<String>(19)
      var count = 0
      var packed = ""
      var chunkLength = 7
      var key = 76
      var offset = -1
      var lastSegment = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor chunkMask[index % 7])).toChar()
        }
        unpacked[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < packed.length) {
          chunkLength = packed[offset].code
          continue
        }
        if (lastSegment) break
        packed = ""
        chunkLength = 31
        key = 18
        offset = -1
        lastSegment = true
      }
      encryptedStrings = unpacked
      decryptedStrings = arrayOfNulls(19)
    }

    // Lazily decodes an entry of the encrypted string table and caches it
    private fun decryptString(first: Int, second: Int, seed: Int): String {
      // The slot is first xor seed xor a fixed constant, masked to 16 bits; it must land within
      // the 19 table entries or the array access throws.
      val index = (first xor seed xor 0x4dbd) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The even-position and odd-position keys are the low and high bytes of second xor seed,
        // each minus this base and wrapped back into 0..255.
        val base = DECRYPTION_KEYS[chars[0].code and 0xff]
        val mixed = second xor seed
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) oddKey += 256
        // Keys alternate by position. After each use a key is rotated right by three bits within a
        // byte and xored with the decoded character, so each character depends on earlier ones of
        // the same parity. For example, key 0x01 rotates to 0x20, and after decoding 'A' (0x41) it
        // becomes 0x61.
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
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Holds only top-level entries built from CachedIntentions; submenu expansion and the preview
   * fix offset rely on it. Entries are never removed, so it grows with each conversion.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf()
  /**
   * Holds every converted entry, including nested children and submenu items, so any id the client
   * sends can be executed. Like itemsById, it is never cleared.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  /**
   * Sets the items, attaches the execute, preview and expand handlers, and only then marks the
   * model as prepared.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions, ): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )
    model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))
    // Suspend handlers that keep the client id; each one resolves the incoming id through the maps
    // filled by convertItems above.
    model.executeItem.setSuspendPreserveClientId { itemLifetime, itemId ->
      executeItem(itemLifetime, itemId)
    }
    model.previewItem.setSuspendPreserveClientId { itemLifetime, itemId ->
      previewItem(itemLifetime, itemId)
    }
    // Handles each non-null expansion request. Ids that are absent from itemsById, such as nested
    // children that live only in actionsById, are logged, and their submenu is left unset.
    model.expandSubmenu.viewNotNull(lifetime) { requestLifetime, request ->
      val caching = itemsById[request.expandedItem]
      if (caching == null) {
        LOG.debug(decryptString(1822528350 + 9499, -1822528350 - 9916, 83569001231828L.toInt()) + request.expandedItem)
        return@viewNotNull
      }
      LOG.debug(decryptString(1822528350 + 9481, 1822528350 + 9123, 83569001231828L.toInt()) + request.expandedItem)
      val submenu = RdPopupSubmenuModel(null, true, true)
      // Option actions are converted again with new ids and the Other kind. Unlike the top-level
      // model, this submenu gets an execute handler but no preview handler.
      submenu.items.set(RdPopupMenuModelItems(convertItems(caching.optionActions, session), 0, 0))
      submenu.executeItem.setSuspendPreserveClientId { itemLifetime, itemId ->
        executeItem(itemLifetime, itemId)
      }
      submenu.isPrepared.set(true)
      request.submenu.set(submenu)
    }
    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true for an unknown id or once the lifetime, project or editor is gone. Returns false
   * when the action cannot run in the current dumb mode or no PSI file is found. Otherwise it
   * returns the helper's result.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val intentionAction = actionsById[id]
    if (intentionAction == null) return true
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    // In dumb mode this rejects actions that are not usable until indexing ends.
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intentionAction)) return false
    // Waits until documents are committed, so the PSI file matches the editor text before
    // invoking.
    val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false
    // Runs the invocation under a UI interaction marker whose token is created from this action.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(intentionAction)
    ) {
      // Non-cancelable, so an action that has started is not interrupted partway through its
      // changes.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(
          psiFile, editor, intentionAction, intentionAction.text
        )
      }
    }
  }

  /**
   * Applies the same lookup and liveness checks as executeItem, but every failure path yields null
   * instead of a flag.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val intentionAction = actionsById[id]
    if (intentionAction == null) return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intentionAction)) return null
    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project)
      if (file == null) return@constrainedReadAction null
      // Entries missing from itemsById (nested or submenu items) fall back to -1 as the offset.
      val pseudoOffset = itemsById[id]?.fixOffset ?: -1
      val previewInfo = IntentionPreviewComputable(session.project, intentionAction, file, editor, pseudoOffset).call()
      // Only Html and CustomDiff previews convert; any other preview kind becomes null and is
      // traced along with its class name.
      val rdPreviewInfo = previewInfo.toRd()
      if (rdPreviewInfo == null && LOG.isTraceEnabled)
        LOG.trace(decryptString(-1134672990 - 21426, 1134672990 + 26890, 13923149259356L.toInt()) +
                  previewInfo::class.java.simpleName +
                  decryptString(-1134672990 - 21423, 1134672990 + 27095, 13923149259356L.toInt()) +
                  previewInfo)
      return@constrainedReadAction rdPreviewInfo
    }
  }

  /**
   * Drops unsupported actions, then converts each remaining one with its icon and kind taken from
   * the cached intentions.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions
      .allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
  }

  /**
   * The first list that contains the action wins, in this order. For example, an action in both
   * errorFixes and intentions becomes ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when (action) {
      in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
      in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
      in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
      in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
      in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  /**
   * Unwraps delegates so a wrapped PriorityAction keeps its priority; actions without a priority
   * map to null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    if (action !is PriorityAction) return null
    return when(action.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the top-level entry in both maps under the same fresh id before building the model
   * item.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: javax.swing.Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action
    val children = item.optionActions
    return doConvertItem(action, id, icon, children, kind, session)
  }

  /**
   * Yields an id only for intentions that are also AnAction instances known to ActionManager;
   * otherwise null.
   */
  private fun tryGetActionId(intention: IntentionAction) =
    (intention as? AnAction)?.let { ActionManager.getInstance().getId(it) }

  /**
   * Guest sessions lose RunInspectionIntention at every level, because both convertItems overloads
   * filter through this check.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // Only the controller session gets RunInspectionIntention
    if (projectSession.isController) return true
    return action !is RunInspectionIntention
  }

  /**
   * Children are converted with no children of their own, so nesting stops one level below each
   * top-level item.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> =
    intentions.filter { isSupported(it, session) }.map { convertItem(it, emptyList(), session) }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // Takes the icon only from Iconable intentions, requesting it with flags 0.
    val icon = if (intention is Iconable) intention.getIcon(0) else null
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Adds customization properties only for CustomizableIntentionAction, keeps just the first
   * shortcut presentation, and marks the item as having children when the list is non-empty. The
   * children are converted here as well, which registers their ids.
   */
  private fun doConvertItem(intention: IntentionAction, itemId: Int, icon: javax.swing.Icon?, children: List<IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val custom = intention as? CustomizableIntentionAction
    val customRd = if (custom != null) RdCustomizableIntentionActionProperties(
      custom.isShowIcon,
      custom.isSelectable,
      custom.isShowSubmenu,
      custom.tooltipText
    ) else null
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      customRd
    )
  }
}

/**
 * Converts the two previewable kinds to the protocol model; every other kind maps to null.
 */
private fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo.Html(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewInfo.Diff(fileName, originalText, modifiedText)
  else -> null
}
