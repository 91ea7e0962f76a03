/*
 * Converts the cached results of a suspending action update session into models to send to a
 * client. dumpUpdateSessionCaches walks every cache entry, resolves an id for each action and
 * sorts entries into presentation models, group-children models and inline-action models. Groups
 * whose children were cached but whose presentation was not get their presentation computed
 * concurrently afterwards. When a target group is given, checkResultForTargetGroup logs errors if
 * nothing was collected or if some of its groups got no children. Cache keys, a key name and log
 * text come from decodeString, which builds each string once and caches it.
 */
@file:JvmName("BackendAsyncActionUpdateHostKt")

package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Obfuscation helpers (XOR-based string decoding).
// The encoded tables are split into chunks, each prefixed by its length.
private val decodedStrings: Array<String?> = run {
  val chunkKeys = intArrayOf(124, 18, 5, 88, 39, 102, 124)
  val strings = arrayOfNulls<String>(16)
  var count = 0
  var blob = ""
  var chunkLength = 'W'.code
  var blobKey = 92
  var secondBlob = false
  var position = -1
  while (true) {
    position++
    val chars = blob.substring(position, position + chunkLength).toCharArray()
    for (j in chars.indices) {
      chars[j] = (chars[j].code xor (blobKey xor chunkKeys[j % 7])).toChar()
    }
    strings[count++] = String(chars).intern()
    position += chunkLength
    if (position < blob.length) {
      chunkLength = blob[position].code
      continue
    }
    if (secondBlob) break
    blob = ""
    chunkLength = 26
    blobKey = 113
    position = -1
    secondBlob = true
  }
  strings
}
/**
 * One slot per string, filled lazily by decodeString so each string is built and interned at most
 * once.
 */
private val decodeCache = arrayOfNulls<String>(16)
private val decodeTable = intArrayOf(
  210, 194, 236, 114, 189, 51, 132, 87, 4, 170,
  160, 103, 155, 107, 30, 58, 128, 243, 137, 135,
  242, 139, 133, 105, 61, 244, 218, 46, 231, 143,
  150, 232, 159, 228, 185, 204, 35, 40, 131, 149,
  62, 183, 147, 192, 90, 206, 56, 248, 174, 237,
  207, 154, 49, 246, 1, 32, 202, 12, 17, 196,
  102, 138, 252, 173, 69, 247, 115, 186, 216, 117,
  67, 66, 85, 11, 225, 109, 253, 10, 42, 41,
  214, 83, 158, 64, 136, 233, 201, 172, 230, 123,
  28, 63, 240, 198, 127, 68, 122, 27, 71, 45,
  3, 55, 178, 176, 57, 94, 182, 93, 96, 47,
  234, 91, 39, 221, 72, 227, 199, 219, 190, 129,
  8, 249, 78, 33, 38, 70, 146, 220, 134, 226,
  144, 76, 84, 74, 5, 195, 164, 250, 208, 157,
  82, 179, 14, 165, 79, 0, 34, 238, 24, 80,
  120, 19, 239, 241, 29, 9, 116, 251, 88, 92,
  255, 101, 171, 37, 211, 54, 125, 191, 50, 119,
  193, 187, 168, 124, 188, 86, 26, 97, 16, 89,
  151, 118, 113, 59, 25, 162, 222, 20, 181, 148,
  112, 223, 18, 142, 166, 2, 110, 121, 213, 52,
  108, 77, 175, 98, 156, 229, 254, 104, 31, 217,
  99, 111, 100, 177, 167, 152, 140, 43, 161, 184,
  73, 53, 212, 36, 15, 23, 44, 153, 203, 126,
  81, 95, 6, 224, 145, 48, 7, 215, 163, 200,
  60, 65, 21, 13, 180, 169, 205, 141, 22, 130,
  245, 106, 75, 209, 197, 235)
private val decodeSeed = 95044168053963L
/**
 * Errors from this file are logged under the BackendAsyncActionHost category.
 */
private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * Returns presentations, group children and inline actions, in that order, as the three parts of
 * the Triple.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Fetched once before the walk and reused for every entry that needs a generated id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  // Ids whose presentation came from the cache, so the later pass computes presentations only for
  // the remaining groups.
  val presentationSet = HashSet<String>()
  // Maps a group id back to its action, both for the later presentation requests and for the
  // target-group check; a repeated id keeps the last action seen.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()

  updateSession.visitCaches { action, key, value ->
    val seed = 140115649261037L.toInt()

    // Separators, empty actions and composite wrappers get neither an id nor a model.
    when (action) {
      is Separator, is EmptyAction, is CompositeIdWrapperGroup -> return@visitCaches
    }

    // Actions that behave as frontend-only are not sent at all.
    if (action is ActionRemoteBehaviorSpecification && action.behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // Ids are resolved in order: backend id, then merge id, then a generated id from the holder.
    var id = BackendActionIdProvider.getId(action, session)
    if (id == null) {
      id = (action as? ActionWithMergeId)?.mergeId
      if (id == null) {
        id = dynamicIdsHolder.getOrCreateId(action)
      }
    }
    val getOrCreateId = id
    // This branch handles entries whose cached value is a Presentation.
    if (key == decodeString(931121280 + 20899, 931121280 + 16379, seed)) {
      value as Presentation
      val actionIdAndPresentationModel = ActionIdAndPresentationModel(getOrCreateId, value.toModel(action))
      presentationResult.add(actionIdAndPresentationModel)
      presentationSet.add(getOrCreateId)

      // Entries without the inline-actions property stop here; a present but empty list still adds
      // a group with no children.
      val inlineActions0 = value.getClientProperty(ActionUtil.INLINE_ACTIONS)
                           ?: return@visitCaches
      val actionRegistrationModels = ArrayList<ActionRegistrationModel>()
      for (inlineAction in inlineActions0) {
        // createModel can return null, and such actions are dropped.
        val model = converter.createModel(inlineAction, options)
        if (model != null) {
          actionRegistrationModels.add(model)
        }
      }
      inlineActions.add(GroupIdAndChildrenModel(getOrCreateId, actionRegistrationModels))

    }
    else if (key == decodeString(931121280 + 20898, -931121280 - 26327, seed)) {
      value as List<AnAction>

      val actionRegistrationModels = ArrayList<ActionRegistrationModel>()
      for (onCachedElement in value) {
        // Frontend-only children are dropped before conversion, following the same rule as for
        // top-level actions.
        val actionRegistrationModel = if ((onCachedElement as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) {
          null
        } else {
          converter.createModel(onCachedElement, options)
        }
        if (actionRegistrationModel != null) {
          actionRegistrationModels.add(actionRegistrationModel)
        }
      }

      childrenResult.add(GroupIdAndChildrenModel(getOrCreateId, actionRegistrationModels))

      // Every id added to childrenResult is also stored here, which the lookup in the async block
      // relies on.
      childrenMap[getOrCreateId] = action
    }
  }

  // coroutineScope waits for every async block; if one fails, the others are cancelled and the
  // error propagates.
  coroutineScope {
    // Example: if groups A and B both have cached children but only A has a cached presentation,
    // only B's presentation is computed here and appended after the cached ones.
    childrenResult.filter { !presentationSet.contains(it.id) }.map {
      async {
        // The assertion holds because each childrenResult id was put into childrenMap in the same
        // branch.
        val action = childrenMap.get(it.id)!!
        val presentation = updateSession.presentationSuspend(action)
        val model = presentation.toModel(action)
        ActionIdAndPresentationModel(it.id, model)
      }
    }.awaitAll().toCollection(presentationResult)
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(decodeString(836750880 - 19231, -836750880 - 4260, decodeSeed.toInt()))

// Logs an error when nothing was collected for targetGroup, or when some of its groups got no children in the result
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // All log text in this function is produced with this one seed.
  val seed = 85931354344358L.toInt()
  if (presentations.isEmpty() && children.isEmpty()) {
    // The id for the log message comes from the wrapper's own id, or else from the backend id.
    val teamcityIds = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(1943637030 + 12346, -1943637030 - 28561, seed) + targetGroup.javaClass.name + decodeString(1943637030 + 12347, 1943637030 + 17014, seed) + teamcityIds)
    return
  }

  // A composite wrapper is checked through its member actions, and any other group is checked as
  // itself; non-group members are skipped.
  val actionTargetGroupIds = ((targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup))
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { actionTargetGroupId ->
      val id = BackendActionIdProvider.getId(actionTargetGroupId, session)
      // A group whose id has no entry in childrenMap is reported as missing.
      if (childrenMap[id] == null) id else null
    }
    .joinToString(decodeString(1943637030 + 12353, 1943637030 + 11211, seed))

  // Logs only when at least one group is missing, with the missing ids joined into one message.
  if (actionTargetGroupIds.isNotEmpty()) {
    LOG.error(decodeString(1943637030 + 12350, -1943637030 - 16335, seed) + actionTargetGroupIds)
  }
}

/**
 * The cache slot is index xor seed xor 0x77c4, masked to 16 bits. On first use, key xor seed is
 * split into its low byte, used for even positions, and its second byte, used for odd positions. A
 * table entry chosen by the first character's low byte is subtracted from each, and each character
 * is xored with the key for its position.
 */
private fun decodeString(index: Int, key: Int, seed: Int): String {
  val decodeCachePosition = (index xor seed xor 0x77c4) and 0xffff
  if (decodeCache.get(decodeCachePosition) == null) {
    val charArray = decodedStrings.get(decodeCachePosition)!!.toCharArray()
    val tableValue = decodeTable.get(charArray.get(0).code and 0xff)
    val mixedKey = key xor seed
    // Subtracting the table value can go below zero, so 256 is added to keep the key in 0..255.
    var evenKey = (mixedKey and 0xff) - tableValue
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixedKey and 0xffff) ushr 8) - tableValue
    if (oddKey < 0) {
      oddKey += 256
    }
    var i4 = 0
    while (i4 < charArray.size) {
      if (i4 % 2 == 0) {
        charArray.set(i4, (charArray.get(i4).code xor evenKey).toChar())
        // The next key is the current key rotated right by 3 within one byte, then xored with the
        // character just decoded. For example, key 1 gives (0 or 32) = 32 before the xor.
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor charArray.get(i4).code) and 0xff
      }
      else {
        charArray.set(i4, (charArray.get(i4).code xor oddKey).toChar())
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor charArray.get(i4).code) and 0xff
      }
      i4++
    }
    // Interning and caching make later calls return the same instance without rebuilding it.
    decodeCache.set(decodeCachePosition, String(charArray).intern())
  }
  return decodeCache.get(decodeCachePosition)!!
}
