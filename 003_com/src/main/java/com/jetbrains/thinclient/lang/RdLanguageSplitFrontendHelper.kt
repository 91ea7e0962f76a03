/*
 * Merges a plugin's module information reported by the backend over RPC with the same information
 * collected locally on the frontend, and returns one combined ModulesInfo. Each module name found
 * on either side gets a type from where it appears: COMMON if on both sides, BE if backend only,
 * FE if frontend only. Each extension's allowed flag is then recomputed against that type. Missing
 * mandatory extensions are merged by name. The text for the error message comes from a string
 * table that init fills and decodeString unpacks on demand.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
  /**
   * Three masked entries built once by init; decodeString reads them by index and never changes
   * them.
   */
  private val encodedStrings: Array<String?>

  init {
    // Splits the packed data into length-prefixed chunks and unmasks each one
    val table = arrayOfNulls<String>(3)
    // Next free slot in table; each chunk read fills exactly one slot.
    var count = 0
    val data = ""
    val dataLength = data.length
    // Only the first chunk has a fixed length of 8; each later length is read from the character
    // just after the previous chunk.
    var chunkLength = 8
    // Starts at -1 so the increment at the top of the loop gives 0 for the first chunk; on later
    // passes the same increment steps past the length character.
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The mask repeats every 7 characters within a chunk, and each character is XORed with 73
        // xor mask, so index 0 uses 73 xor 3 = 74 and index 7 uses it again.
        val mask = when (index % 7) {
          0 -> 3
          1 -> 40
          2 -> 120
          3 -> 13
          4 -> 39
          5 -> 34
          else -> 106
        }
        chars[index] = (chars[index].code xor (73 xor mask)).toChar()
      }
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position >= dataLength) break
      // The character code at position gives the next chunk length.
      chunkLength = data[position].code
    }
    encodedStrings = table
  }

  /**
   * Same indices as encodedStrings; null means that entry has not been unmasked yet.
   */
  private val decodedStrings = arrayOfNulls<String>(3)

  /**
   * Holds 256 values, so any low byte of a character (0..255) is a valid index.
   */
  private val SHIFT_TABLE = intArrayOf(
    114, 132, 254, 34, 190, 179, 35, 138, 109, 248,
    18, 29, 201, 9, 145, 78, 230, 69, 252, 253,
    205, 233, 249, 53, 115, 217, 208, 128, 10, 22,
    81, 19, 105, 16, 235, 188, 90, 225, 94, 100,
    7, 33, 182, 79, 172, 54, 218, 211, 240, 26,
    143, 42, 158, 245, 21, 126, 67, 250, 74, 104,
    170, 113, 25, 231, 237, 236, 85, 99, 161, 203,
    154, 6, 142, 3, 197, 191, 251, 176, 92, 118,
    37, 72, 46, 178, 183, 214, 166, 140, 192, 106,
    206, 125, 77, 96, 199, 146, 221, 130, 93, 121,
    219, 32, 20, 57, 28, 55, 123, 31, 88, 4,
    0, 41, 247, 133, 162, 195, 234, 215, 131, 86,
    216, 61, 39, 127, 207, 52, 232, 15, 40, 196,
    107, 200, 23, 84, 14, 45, 5, 112, 193, 17,
    147, 148, 43, 156, 65, 187, 168, 50, 171, 47,
    157, 169, 239, 89, 181, 185, 186, 194, 91, 241,
    202, 255, 164, 73, 48, 224, 155, 30, 119, 189,
    101, 174, 175, 49, 12, 243, 220, 136, 24, 213,
    184, 177, 212, 8, 103, 204, 2, 56, 134, 153,
    238, 116, 120, 244, 222, 82, 246, 97, 150, 137,
    110, 242, 198, 83, 152, 151, 117, 51, 27, 60,
    62, 11, 160, 111, 226, 149, 173, 44, 76, 66,
    70, 59, 38, 80, 159, 58, 122, 64, 139, 209,
    141, 144, 165, 75, 1, 223, 210, 36, 129, 68,
    228, 63, 108, 102, 13, 180, 95, 229, 135, 163,
    71, 87, 98, 167, 227, 124
  )

  /**
   * Suspends while the backend module information is fetched over RPC.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val seed = 78121884689106L
    val rpc = RdLanguageSplitRpc.getInstance()

    val backModulesInfo = rpc.getModulesInfo(backendPluginId)
    val frontModuleInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val fullModuleInfoList =
      mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // If a name appears more than once, associateBy keeps only the last entry for it.
    val backModuleMap = backModulesInfo.modules.associateBy { it.moduleName }
    val frontModuleMap = frontModuleInfo.modules.associateBy { it.moduleName }
    (backModuleMap.keys + frontModuleMap.keys).forEach { moduleName ->
      val moduleType = when {
        moduleName in backModuleMap && moduleName in frontModuleMap -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in backModuleMap -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in frontModuleMap -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> error(decodeString(724554960 - 20074, 724554960 - 17610, seed.toInt()) + moduleName +
                      decodeString(724554960 - 20073, -724554960 - 636, seed.toInt()))
      }

      // If both sides have the module, the backend copy supplies the name and extensions. The !!
      // holds because every name comes from one of the two key sets.
      val moduleInfo = backModuleMap[moduleName] ?: frontModuleMap[moduleName]!!
      // allowedTypes is checked against the merged type, not each side's own view. An extension
      // whose whereItRuns does not allow COMMON gets false once its module is found on both sides.
      val moduleInfoResult = RdLanguageSplitHelper.Companion.ModuleInfo(moduleInfo.moduleName, moduleType, moduleInfo.extensions.map { extension ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(extension.epName, extension.whereItRuns, extension.whereItRuns.allowedTypes.contains(moduleType), extension.severity, extension.implementationList)
      })
      fullModuleInfoList.add(moduleInfoResult)
    }

    val fullMissingMandatoryExtensionsList =
      mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val backMissingExtensionMap = backModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontMissingExtensionMap = frontModuleInfo.missingMandatoryExtensions.associateBy { it.epName }

    (backMissingExtensionMap.keys + frontMissingExtensionMap.keys).forEach { epName ->
      // Find the extension either in back or front map, preferring back
      val extension = backMissingExtensionMap[epName] ?: frontMissingExtensionMap[epName]!!

      // Check if the extension is common
      val isCommon = extension.whereItRuns == RdLanguageSplitHelper.Companion.WhereItRuns.COMMON

      // If it's common, add to the list only if it's in both maps
      if (!isCommon || (epName in backMissingExtensionMap && epName in frontMissingExtensionMap)) {
        fullMissingMandatoryExtensionsList.add(extension)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(fullModuleInfoList, fullMissingMandatoryExtensionsList)
  }

  // Lazily unmasks and caches one entry of the string table
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The 16-bit result must fall in 0..2 to index the three-slot tables.
    val index = (id xor key xor 0x24b4) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift is chosen by the low byte of the entry's first character.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // evenKey comes from the low byte of seed xor key and oddKey from the next byte. Each has
      // the shift subtracted and is wrapped into 0..255; for example, a byte of 10 with a shift of
      // 30 gives -20 + 256 = 236.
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
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and XORed with the
          // character just unmasked. Each even position therefore depends on all earlier even
          // positions, and odd positions work the same way.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Stored so later calls with the same index skip the unmasking.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
