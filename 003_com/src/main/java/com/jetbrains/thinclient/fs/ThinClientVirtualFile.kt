/*
 * Represents one backend file, identified by fileId, as a flat, read-only VirtualFile whose
 * metadata arrives later through updateProperties. Until the properties arrive, name and path come
 * from a startup FileEntry, and other getters spin-wait up to three seconds in tryGetProperties.
 * updateProperties compares old and new properties and, when the name or writability changes,
 * applies the change inside a write action on the UI thread, between before and after VFS_CHANGES
 * notifications. Contents come from the properties, then from the initial content (handed out
 * once), then from the file system's stream. Write operations only log a warning.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileManager.VFS_CHANGES
import com.intellij.openapi.vfs.VirtualFileManager.constructUrl
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.platform.fileEditor.FileEntry
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SpinWait
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Paths
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlin.io.path.name

/**
 * fileProperties is null until the backend sends them; every reader copies this volatile field
 * into a local first, so it uses one value throughout.
 */
class ThinClientVirtualFile internal constructor(
  private val vfs: ThinClientVirtualFileSystem,
  override val fileId: RdFileId,
  @Volatile private var fileProperties: RdFileProperties? = null,
) : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType {
  companion object {
    /**
     * Milliseconds tryGetProperties waits by default before giving up.
     */
    private const val TIMEOUT = 3000L

    /**
     * Cycled by character position (i % 7) within each entry in decodeStringBlock, restarting at 0
     * for every entry.
     */
    private val STRING_BLOCK_MASKS = intArrayOf(93, 13, 104, 119, 63, 18, 8)

    /**
     * Indexed by the low byte of an entry's first character to get the shift that decryptString
     * subtracts from both starting keys.
     */
    private val STRING_SBOX = intArrayOf(
      64, 171, 124, 253, 190, 255, 244, 59, 230, 216, 108, 220, 251, 247, 238, 162,
      207, 143, 157, 18, 237, 90, 68, 243, 107, 56, 221, 128, 218, 54, 239, 131,
      4, 14, 204, 197, 89, 200, 115, 84, 105, 240, 42, 123, 39, 133, 182, 226,
      206, 62, 70, 3, 173, 25, 232, 252, 172, 214, 71, 53, 109, 156, 235, 16,
      26, 233, 148, 210, 175, 15, 61, 212, 1, 45, 146, 139, 189, 180, 153, 129,
      201, 187, 208, 87, 183, 111, 138, 195, 161, 192, 209, 102, 141, 33, 170, 234,
      205, 163, 116, 120, 213, 254, 137, 67, 211, 155, 140, 72, 97, 104, 231, 52,
      126, 225, 8, 0, 122, 222, 142, 13, 241, 37, 112, 98, 57, 101, 127, 184,
      145, 85, 10, 196, 242, 217, 32, 158, 113, 144, 186, 65, 88, 168, 199, 91,
      246, 92, 149, 11, 74, 23, 5, 198, 28, 19, 100, 22, 96, 81, 47, 36,
      179, 106, 2, 35, 82, 118, 193, 121, 177, 78, 224, 215, 86, 219, 119, 132,
      152, 34, 176, 114, 160, 73, 125, 46, 228, 248, 75, 93, 80, 185, 191, 24,
      9, 29, 51, 21, 103, 7, 6, 236, 188, 151, 110, 50, 165, 164, 76, 77,
      31, 40, 227, 30, 12, 154, 181, 63, 43, 223, 60, 44, 194, 20, 159, 17,
      229, 55, 249, 117, 79, 135, 94, 95, 48, 99, 178, 250, 136, 27, 245, 49,
      83, 169, 203, 58, 202, 166, 130, 174, 38, 69, 167, 134, 147, 66, 41, 150,
    )

    // Encrypted string table, each entry is resolved on first use by decryptString
    private val STRING_TABLE = arrayOfNulls<String>(51).also { table ->
      val count = decodeStringBlock("", 3, 97, table, 0)
      // The second block's entries go right after the first block's, starting at the count the
      // first call returned.
      decodeStringBlock("", 18, 82, table, count)
    }

    /**
     * Parallel to STRING_TABLE and indexed by the same slot, so each entry is processed once and
     * the interned result is reused.
     */
    private val STRING_CACHE = arrayOfNulls<String>(51)

    private val LOG = logger<ThinClientVirtualFile>()

    // Splits a length-prefixed block into entries and unmasks each of them
    private fun decodeStringBlock(block: String, firstLength: Int, blockKey: Int, into: Array<String?>, start: Int): Int {
      // next is the table index to fill, and the function returns it once the block is used up.
      var next = start
      var length = firstLength
      // Starts at -1 so the increment lands on 0 for the first entry; for later entries, it skips
      // the length character that precedes them.
      var position = -1
      while (true) {
        position++
        val chars = block.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (blockKey xor STRING_BLOCK_MASKS[i % 7])).toChar()
        }
        into[next++] = String(chars).intern()
        // Example with firstLength 3: characters 0 to 2 form the entry and position becomes 3;
        // block[3] gives the next length, and that entry starts at 4.
        position += length
        if (position >= block.length) return next
        length = block[position].code
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept as the slot, so the same arguments always reach the same
      // cache and table entry.
      val slot = (index xor key xor 0xfffff17e.toInt()) and 0xffff
      STRING_CACHE[slot]?.let { return it }
      val chars = STRING_TABLE[slot]!!.toCharArray()
      // The shift is taken from the still-encoded first character, before the loop changes it.
      val shift = STRING_SBOX[chars[0].code and 0xff]
      val mixed = seed xor key
      // A negative difference wraps into 0..255; for example, low byte 10 minus shift 30 gives
      // -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 (1 becomes 32), then mixes in the character just
          // decoded, so each key depends on the output before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val value = String(chars).intern()
      STRING_CACHE[slot] = value
      return value
    }
  }
  
  /**
   * Stays true until the first internalUpdateProperties call, even if that call passes null; while
   * it is true, isValid reports true and tryGetProperties keeps waiting.
   */
  @Volatile
  private var initialIsValid = true

  /**
   * Holds the content from the constructor's properties; contentsToByteArray hands it out at most
   * once.
   */
  @Volatile
  private var initialContent = AtomicReference(fileProperties?.content)

  /**
   * Entry remembered for the deferred file open event; it answers name and path queries
   * until [fileProperties] arrive and is cleared once non-null properties are applied.
   */
  @Volatile
  private var startupFileEntry: FileEntry? = null

  /**
   * Only replaces the entry; fileProperties is untouched, and the next accepted non-null
   * properties clear the entry again.
   */
  internal fun setStartupFileEntry(fileEntry: FileEntry?) {
    startupFileEntry = fileEntry
  }

  /**
   * The file name is the last path segment of the entry URL's path.
   */
  private fun getName(fileEntry: FileEntry): String {
    val path = Paths.get(getPath(fileEntry))
    return path.name
  }

  private fun getPath(fileEntry: FileEntry): String {
    return VirtualFileManager.extractPath(fileEntry.url)
  }

  /**
   * Read from the properties or the startup entry; null, after logging an error, only when neither
   * is present and the wait fails.
   */
  val backendProtocol: String?
    get() {
      val properties = getProperties({ it.protocol }, { it.protocol })
      if (properties != null) return properties
      LOG.error(decryptString(-1346620291, 1346609118, 91222157018369L.toInt()) + fileId)
      return null
    }

  private fun tryGetProperties(timeout: Long = TIMEOUT): RdFileProperties? {
    // Stops as soon as properties are set, after any update (even a null one), or when the timeout
    // expires.
    SpinWait.spinUntil(Lifetime.Eternal, Duration.ofMillis(timeout)) { fileProperties != null || !initialIsValid }
    val fileProperties = fileProperties
    if (fileProperties != null) return fileProperties

    // Still-initial state means the wait timed out and logs an error; otherwise an update left the
    // properties null and only logs a warning.
    if (initialIsValid) {
      LOG.error(decryptString(465926512, -465916425, 4307386271750L.toInt()) + timeout +
                decryptString(465926513, -465917429, 4307386271750L.toInt()) + fileId)
    } else {
      LOG.warn(decryptString(465926526, 465920753, 4307386271750L.toInt()) + fileId +
               decryptString(465926527, -465920999, 4307386271750L.toInt()))
    }
    return null
  }

  private fun internalUpdateProperties(properties: RdFileProperties?) {
    val fileProperties = fileProperties
    val startupFileEntry = startupFileEntry

    if (LOG.isTraceEnabled) LOG.trace(decryptString(59414303, 59435552, 100978916681323L.toInt()) + fileId +
                                      decryptString(59414302, -59437906, 100978916681323L.toInt()) + properties +
                                      decryptString(59414297, 59429700, 100978916681323L.toInt()) + fileProperties)

    // Properties are accepted when they are null, when no startup entry exists, or when their path
    // matches the entry's; a mismatch keeps the old properties.
    if (properties == null || startupFileEntry == null || properties.path == getPath(startupFileEntry)) {
      this.fileProperties = properties
      // The key is set only when isSplitForbidden is true; otherwise null is stored, so no stale
      // true is left behind.
      putUserData(SplitAction.FORBID_TAB_SPLIT, properties?.isSplitForbidden?.takeIf { it })
      if (properties != null) this.startupFileEntry = null
    } else {
      LOG.warn(decryptString(59414296, 59438265, 100978916681323L.toInt()) + getPath(startupFileEntry) +
               decryptString(59414299, 59412099, 100978916681323L.toInt()) + properties.path)
    }

    // Cleared on every branch, so callers waiting in tryGetProperties stop even when the
    // properties were rejected.
    initialIsValid = false
  }

  @Synchronized
  internal fun updateProperties(properties: RdFileProperties?) {
    val messageBus = application.messageBus
    val listener = messageBus.syncPublisher(VFS_CHANGES)
    val list = collectPropertyChangeEvents(properties)
    // No events means no visible name or writability change, so the state is swapped without a
    // write action.
    if (list.isEmpty()) {
      internalUpdateProperties(properties)
      return
    }

    if (LOG.isTraceEnabled) LOG.trace(decryptString(444710539, -444718900, 19275368517605L.toInt()) + fileId +
                                      decryptString(444710538, -444702158, 19275368517605L.toInt()) + properties)
    // Runs on the UI thread and blocks the caller until done, so the write action takes place
    // there; listeners see the old values in before and the new ones in after.
    UIUtil.invokeAndWaitIfNeeded(Runnable {
      if (LOG.isTraceEnabled) LOG.trace(decryptString(-1239712982, 1239721208, 43015337183844L.toInt()) + fileId +
                                        decryptString(-1239712981, 1239728470, 43015337183844L.toInt()) + properties)
      application.runWriteAction {
        listener.before(list)

        internalUpdateProperties(properties)

        listener.after(list)
      }
    })
  }

  private fun collectPropertyChangeEvents(properties: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val fileProperties = fileProperties
    // Changes to or from null produce no events, so the first properties and a reset to null are
    // applied silently.
    if (fileProperties == null || properties == null)
      return emptyList()

    val list = mutableListOf<VFilePropertyChangeEvent>()

    if (fileProperties.name != properties.name) {
      LOG.debug {
        decryptString(132123953, 132149249, 65876076264541L.toInt()) + url +
        decryptString(132123952, -132129635, 65876076264541L.toInt()) + fileProperties.name +
        decryptString(132123959, 132147272, 65876076264541L.toInt()) + properties.name
      }
      // The requestor is null, and the old and new names are passed in that order.
      list.add(VFilePropertyChangeEvent(null, this, decryptString(132123958, -132145999, 65876076264541L.toInt()),
                                        fileProperties.name, properties.name))
    }

    if (fileProperties.isWritable != properties.isWritable) {
      LOG.debug {
        decryptString(132123957, 132145747, 65876076264541L.toInt()) + url +
        decryptString(132123956, -132122558, 65876076264541L.toInt()) + fileProperties.isWritable +
        decryptString(132123963, 132150565, 65876076264541L.toInt()) + properties.isWritable
      }
      list.add(VFilePropertyChangeEvent(null, this, decryptString(132123962, 132131249, 65876076264541L.toInt()),
                                        fileProperties.isWritable, properties.isWritable))
    }
    // Read-only, because the same list is handed to both before and after.
    return Collections.unmodifiableList(list)
  }

  override fun getName(): String {
    // Returns an empty string after logging an error when no name is available in time.
    return getProperties({ it.name }, { getName(it) }) ?: run {
      LOG.error(decryptString(-1207520814, -1207503786, 103286581051575L.toInt()) + fileId)
      ""
    }
  }

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String {
    return getProperties({ it.path }, { getPath(it) }) ?: run {
      LOG.error(decryptString(-1742947354, -1742935634, 126587314064004L.toInt()) + fileId)
      ""
    }
  }

  /**
   * Reads a value from the backend properties, else from the startup entry,
   * else waits for the backend properties to arrive.
   */
  private fun <T> getProperties(
    fromBackend: (RdFileProperties) -> T?,
    fromStartup: (FileEntry) -> T?,
  ): T? {
    val fileProperties = fileProperties
    val startupFileEntry = startupFileEntry

    if (fileProperties != null) return fromBackend(fileProperties)
    if (startupFileEntry != null) return fromStartup(startupFileEntry)

    // The wait happens only when neither backend properties nor a startup entry is present.
    val properties = tryGetProperties()
    return if (properties != null) fromBackend(properties) else null
  }

  /**
   * Rebuilt on every call, so this can block in getPath while properties are pending.
   */
  override fun getUrl(): String = constructUrl(vfs.protocol, path)

  /**
   * Never waits; falls back to ThinClientFileType when the properties, their file type, or its
   * conversion is missing.
   */
  override fun getAssignedFileType(): FileType {
    val properties = fileProperties
    if (properties == null)
      return ThinClientFileType

    val fileType = properties.fileType
    if (fileType == null)
      return ThinClientFileType

    return fileType.fromModel() ?: ThinClientFileType
  }

  override fun contentsToByteArray(): ByteArray {
    val properties = fileProperties
    properties?.content?.let { return it }
    // getAndSet(null) hands the initial content to at most one caller; later calls without
    // properties content fall through to the stream.
    initialContent.getAndSet(null)?.let { return it }

    // The Throwable records the caller's stack in the warning before the blocking stream read.
    LOG.warn(decryptString(713267811, 713286572, 107476548348675L.toInt()), Throwable())
    return inputStream.readAllBytes()
  }

  /**
   * Waits for properties and returns 0 when none arrive.
   */
  override fun getLength(): Long {
    val properties = tryGetProperties()
    if (properties != null)
      return properties.length

    LOG.warn(decryptString(-84201095, -84198723, 12983770333223L.toInt()) + fileId +
             decryptString(-84201096, 84188833, 12983770333223L.toInt()))
    return 0
  }

  /**
   * Reports false when no properties arrive in time.
   */
  override fun isWritable(): Boolean {
    val properties = tryGetProperties()
    if (properties != null)
      return properties.isWritable

    LOG.warn(decryptString(-2082270400, 2082260887, 65401549283868L.toInt()) + fileId +
             decryptString(-2082270399, 2082243773, 65401549283868L.toInt()))
    return false
  }

  override fun isDirectory(): Boolean = false

  /**
   * After the first update, validity follows the backend flag, and a null update makes the file
   * invalid.
   */
  override fun isValid(): Boolean {
    if (initialIsValid) return true
    val properties = fileProperties
    properties?.apply { return isValid }
    return false
  }

  /**
   * Files have no parent or children, so the tree is flat.
   */
  override fun getParent(): Nothing? = null

  override fun getChildren(): Array<VirtualFile> = emptyArray()

  /**
   * Follows the cached document's stamp, or 0 when no document is loaded.
   */
  override fun getModificationStamp() = FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0L

  override fun getTimeStamp() = 0L

  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {
    // no-op
  }

  /**
   * Only logs; the name stays unchanged and no exception reaches the caller.
   */
  override fun rename(requestor: Any, newName: String) {
    invalidOperation(decryptString(1504719144, -1504732469, 99568722100336L.toInt()))
  }

  override fun getInputStream(): InputStream {
    return vfs.getInputStream(fileId)
  }

  /**
   * Unlike setBinaryContent, which only logs, this always throws.
   */
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long) = throw UnsupportedOperationException()

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    invalidOperation(decryptString(1801658737, -1801655558, 82530289897511L.toInt()))
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) {
    invalidOperation(decryptString(392399158, -392401090, 118089733404770L.toInt()))
  }

  /**
   * The message includes path, which can wait for properties.
   */
  private fun invalidOperation(action: String) {
    LOG.warn(decryptString(1711698738, -1711675666, 59925966979687L.toInt()) + action +
             decryptString(1711698741, -1711683195, 59925966979687L.toInt()) + path)
  }

  /**
   * Uses presentableUrl, so it reads the path like getUrl does.
   */
  override fun toString() = decryptString(1879759983, 1879739575, 98168187727164L.toInt()) + presentableUrl
}
