/*
 * Decides whether the product is licensed by looking up each license code in the platform
 * licensing facade and checking the stamp returned for it. verifyLicenseSignature only asks
 * whether any code has a stamp, while isLicenseValid also judges the stamp by its prefix: a
 * product-code restriction, a certificate-backed signature with a maximum age, or an expiry time
 * accepted only on EAP builds. The registry key read by isEnabled comes from a string table built
 * once in the initializer and decoded lazily by decryptString, which caches each result. Fields
 * and methods are resolved through ReflectionHelper from numeric ids and called via
 * invokeUnwrapped, so failures surface as the exception the target threw.
 */
package com.intellij.cwm.license

import com.intellij.cwm.core.licensing.util.LicensingSupport
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.encoding.CertificateChainValidator
import com.jetbrains.codeWithMe.licensing.ProductCodeFilter
import com.jetbrains.codeWithMe.model.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * Singleton with no public state; every public method reads fresh data from the licensing facade
 * on each call, so results are never cached between calls.
 */
internal object LicenseChecker {
  /**
   * Nine scrambled strings filled by the initializer; decryptString reads an entry only the first
   * time its slot is requested.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Same size as encryptedStrings; a null slot means that entry has not been decoded yet.
   */
  private val decryptedStrings: Array<String?>

  // Builds the encrypted string table from two packed blocks of length-prefixed chunks
  init {
    val table = arrayOfNulls<String>(9)
    var count = 0
    var data = ""
    var dataLength = data.length
    // Only the first chunk of each block has a fixed length; every later chunk length is the
    // character code stored just before that chunk.
    var chunkLength = 24
    var offset = -1
    var blockKey = 82
    var secondBlock = false
    while (true) {
      // Steps past the length character; on the first pass offset goes from -1 to 0, so a block
      // has no leading length character.
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        // The per-character key repeats every seven positions, so position 8 uses the same key
        // (52) as position 1.
        val charKey = when (index % 7) {
          0 -> 111
          1 -> 52
          2 -> 76
          3 -> 42
          4 -> 103
          5 -> 16
          else -> 43
        }
        // Mask is blockKey xor charKey, for example 82 xor 52 = 102 for position 1 of the first
        // block.
        chars[index] = (chars[index].code xor (blockKey xor charKey)).toChar()
        index++
      }
      while (index < chars.size)
      table[count++] = String(chars).intern()
      offset += chunkLength
      // A chunk is followed by its successor's length character; running past the end of the data
      // ends the block.
      if (offset < dataLength) {
        chunkLength = data[offset].code
        continue
      }
      // After the second block the loop stops, so the table holds the chunks of both blocks in
      // order.
      if (secondBlock) {
        break
      }
      // Resets the scan state for the second block, which uses a different first-chunk length and
      // block key.
      data = ""
      dataLength = data.length
      chunkLength = 11
      offset = -1
      blockKey = 39
      secondBlock = true
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(9)
  }

  /**
   * Whether licensing is enabled in the registry.
   */
  fun isEnabled(): Boolean {
    // The registry key is decoded by decryptString from the three numeric arguments.
    return Registry.`is`(decryptString(-1246082490 - -9111, 1246082490 + 11191, 17071248931406L.toInt()))
  }

  /**
   * Codes come from LicenseData; an empty list makes both checks below return false.
   */
  fun getLicenses(): List<String> {
    return LicenseData.getLicenseCodes()
  }

  /**
   * Checks whether the licensing facade returns a value for one of the license codes.
   */
  fun verifyLicenseSignature(): Boolean {
    // One seed is shared by every reflective lookup in this method, so it must match the ids used
    // with it.
    val seed = 30075031644660L
    return getLicenses().firstOrNull { license ->
      with(ReflectionHelper.resolveField(-1495132380330605215L, seed).get(null) as LicensingSupport) {
        val facade = invokeUnwrapped(ReflectionHelper.resolveMethod(-1492955767525271526L, seed), null,
                                     ReflectionHelper.noArgs()) as LicensingFacade?
        val stamp = if (facade != null) {
          invokeUnwrapped(ReflectionHelper.resolveMethod(-1495060940495529125L, seed), facade,
                          ReflectionHelper.packArgs(license)) as String?
        }
        else {
          null
        }
        // Only the presence of a stamp is checked here; its content is not inspected, unlike
        // isLicenseValid. Exceptions are not caught in this method.
        stamp != null
      }
    } != null
  }

  /**
   * Checks whether one of the license codes has a stamp that passes the check selected by its prefix.
   */
  fun isLicenseValid(): Boolean {
    val seed = 87007838115637L
    // Each key is the seed xor a constant and is passed to a reflected method that returns the
    // matching prefix or parameter.
    val productPrefixKey = seed xor 0x4cf3350b6497L
    val signedPrefixKey = seed xor 0x38bce669186aL
    val firstRootKey = seed xor 0x6064472159efL
    val secondRootKey = seed xor 0x231145d475d4L
    val maxAgeKey = seed xor 0x7bf5cc8e6656L
    val eapPrefixKey = seed xor 0x3f021483c2ffL
    // The EAP prefix key is split in two: the bits above the lowest 16, and the lowest 16 bits as
    // a char; for 0x12345678 these are 0x1234 and 0x5678.
    val eapPrefixHigh = eapPrefixKey ushr 16
    val eapPrefixLow = (eapPrefixKey shl 48 ushr 48).toInt()
    // Returns true as soon as one code passes; later codes are not checked.
    return getLicenses().firstOrNull { license ->
      with(ReflectionHelper.resolveField(-7673731902147216480L, seed).get(null) as LicensingSupport) {
        // Any exception while checking this code turns into false for it, and the search continues
        // with the next code.
        runCatching {
          val facade = invokeUnwrapped(ReflectionHelper.resolveMethod(-7672268049372518693L, seed), null,
                                       ReflectionHelper.noArgs()) as LicensingFacade?
                       ?: return@runCatching false
          val stamp = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673802233948363366L, seed), facade,
                                      ReflectionHelper.packArgs(license)) as String?
                      ?: return@runCatching false

          // Prefixes are tested in this order, so a stamp matching several is judged only by the
          // first branch it matches.
          if (stamp.startsWith(invokeUnwrapped(ReflectionHelper.resolveMethod(-7673623701265745013L, seed), null,
                                               ReflectionHelper.packArgs(productPrefixKey)) as String)) {
            with(ReflectionHelper.resolveField(-7673731902147216480L, seed).get(null) as LicensingSupport) {
              // The prefix is fetched again to know how many characters to cut from the stamp.
              val prefix = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673623701265745013L, seed), null,
                                           ReflectionHelper.packArgs(productPrefixKey)) as String
              val restriction = stamp.substring(prefix.length)
              runCatching {
                // The rest of the stamp is the restriction; the code passes only when the
                // reflected check on the filter returns false for it, and a malformed restriction
                // gives false.
                val filter = ProductCodeFilter(restriction)
                !(invokeUnwrapped(ReflectionHelper.resolveMethod(-7673650317534344811L, seed), filter,
                                  ReflectionHelper.packArgs(license)) as Boolean)
              }.getOrDefault(false)
            }
          }
          else if (stamp.startsWith(invokeUnwrapped(ReflectionHelper.resolveMethod(-7673993143538187004L, seed), null,
                                                    ReflectionHelper.packArgs(signedPrefixKey)) as String)) {
            with(ReflectionHelper.resolveField(-7673731902147216480L, seed).get(null) as LicensingSupport) {
              val prefix = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673993143538187004L, seed), null,
                                           ReflectionHelper.packArgs(signedPrefixKey)) as String
              // The text after the prefix holds the fields that the signature check reads below.
              val signedData = stamp.substring(prefix.length)
              runCatching {
                val parts = signedData.split("")
                val decoder = invokeUnwrapped(ReflectionHelper.resolveMethod(-7674109134779195613L, seed), null,
                                              ReflectionHelper.noArgs()) as Base64.Decoder
                // Field layout: expected id, timestamp, license id, algorithm name, Base64
                // signature, Base64 certificate, then any number of Base64 intermediate
                // certificates.
                val expectedId = parts[0]
                val timestamp = parts[1].toLong()
                val licenseId = parts[2]
                val algorithm = parts[3]
                val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                val intermediateCertificates = ArrayList<ByteArray>()
                for (i in 6 until parts.size) {
                  intermediateCertificates.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
                }
                // The algorithm named in the stamp selects the Signature instance; an unknown name
                // throws and is caught as false.
                val signature = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673907982953052116L, seed), null,
                                                ReflectionHelper.packArgs(algorithm)) as Signature
                with(ReflectionHelper.resolveField(-7673731902147216480L, seed).get(null) as LicensingSupport) {
                  val firstRoot = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673971438198756607L, seed), null,
                                                  ReflectionHelper.packArgs(firstRootKey)) as String
                  val secondRoot = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673149270794612638L, seed), null,
                                                   ReflectionHelper.packArgs(secondRootKey)) as String
                  // Two root strings, as UTF-8 bytes, form the trust anchors for the chain check.
                  val validator = CertificateChainValidator(listOf(firstRoot.toByteArray(StandardCharsets.UTF_8),
                                                                   secondRoot.toByteArray(StandardCharsets.UTF_8)))
                  // The leaf certificate and intermediates are checked against the roots; the
                  // certificate taken from the result is then handed to the Signature.
                  val chain = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673268396299350602L, seed), validator,
                                              ReflectionHelper.packArgs(certificateBytes, intermediateCertificates, true))
                  val certificate = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673055352551593953L, seed), chain,
                                                    ReflectionHelper.noArgs()) as X509Certificate
                  invokeUnwrapped(ReflectionHelper.resolveMethod(-7673142065517354248L, seed), signature,
                                  ReflectionHelper.packArgs(certificate))
                }
                // The signed text is the timestamp followed directly by the license id.
                val signedContent = timestamp.toString() + "" + licenseId
                invokeUnwrapped(ReflectionHelper.resolveMethod(-7673436354628210622L, seed), signature,
                                ReflectionHelper.packArgs(signedContent.toByteArray(StandardCharsets.UTF_8)))
                val verified = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673519963716306856L, seed), signature,
                                               ReflectionHelper.packArgs(signatureBytes)) as Boolean
                // The signature must verify and the license id must equal the expected id before
                // the age is looked at.
                if (verified && expectedId == licenseId) {
                  val now = invokeUnwrapped(ReflectionHelper.resolveMethod(-7566964511264573685L, seed), null,
                                            ReflectionHelper.noArgs()) as Long
                  // The absolute difference accepts timestamps in the future too: with now at 1000
                  // and timestamp 1200, age is 200.
                  val age = Math.abs(now - timestamp)
                  val maxAge = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673289815739672026L, seed), null,
                                               ReflectionHelper.packArgs(maxAgeKey)) as Long
                  age < maxAge
                }
                else {
                  false
                }
              }.getOrDefault(false)
            }
          }
          else if (stamp.startsWith(invokeUnwrapped(ReflectionHelper.resolveMethod(-7673381343212221020L, seed), null,
                                                    ReflectionHelper.packArgs(eapPrefixHigh, eapPrefixLow.toChar())) as String)
                   && ApplicationInfoImpl.getShadowInstance().isEAP) {
            // This branch is reached only when the build reports itself as EAP; on other builds
            // such a stamp falls through to false.
            with(ReflectionHelper.resolveField(-7673731902147216480L, seed).get(null) as LicensingSupport) {
              val prefix = invokeUnwrapped(ReflectionHelper.resolveMethod(-7673381343212221020L, seed), null,
                                           ReflectionHelper.packArgs(eapPrefixHigh, eapPrefixLow.toChar())) as String
              val expiration = stamp.substring(prefix.length)
              runCatching {
                // The rest of the stamp is read as epoch milliseconds; the code passes while the
                // current time is before it, and non-numeric text gives false.
                Date().before(Date(expiration.toLong()))
              }.getOrDefault(false)
            }
          }
          else {
            // A stamp with none of the three prefixes never counts as valid.
            false
          }
        }.getOrDefault(false)
      }
    } != null
  }

  /**
   * Calls the method reflectively and rethrows the exception the target itself threw, so callers
   * and runCatching see it instead of the reflection wrapper.
   */
  private fun invokeUnwrapped(method: Method, receiver: Any?, args: Array<out Any?>): Any? {
    try {
      return method.invoke(receiver, *args)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Maps id and seed to a table slot and decodes that entry once, using key and seed for the
   * starting byte keys.
   */
  private fun decryptString(id: Int, key: Int, seed: Int): String {
    // Only the lowest 16 bits of the mixed value select the slot.
    val index = (id xor seed xor 0x1793) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The starting shift is chosen by the low byte of the entry's first scrambled character
      // through a fixed 256-way table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 147; 1 -> 230; 2 -> 57; 3 -> 188; 4 -> 249; 5 -> 20; 6 -> 7; 7 -> 138
        8 -> 177; 9 -> 224; 10 -> 122; 11 -> 16; 12 -> 205; 13 -> 46; 14 -> 32; 15 -> 92
        16 -> 21; 17 -> 84; 18 -> 252; 19 -> 78; 20 -> 64; 21 -> 174; 22 -> 135; 23 -> 117
        24 -> 6; 25 -> 40; 26 -> 203; 27 -> 66; 28 -> 225; 29 -> 215; 30 -> 38; 31 -> 50
        32 -> 35; 33 -> 105; 34 -> 89; 35 -> 247; 36 -> 109; 37 -> 145; 38 -> 207; 39 -> 82
        40 -> 106; 41 -> 30; 42 -> 118; 43 -> 19; 44 -> 48; 45 -> 241; 46 -> 130; 47 -> 5
        48 -> 253; 49 -> 49; 50 -> 239; 51 -> 54; 52 -> 168; 53 -> 185; 54 -> 186; 55 -> 187
        56 -> 67; 57 -> 101; 58 -> 234; 59 -> 137; 60 -> 79; 61 -> 103; 62 -> 27; 63 -> 112
        64 -> 248; 65 -> 10; 66 -> 136; 67 -> 179; 68 -> 114; 69 -> 55; 70 -> 141; 71 -> 159
        72 -> 86; 73 -> 75; 74 -> 97; 75 -> 160; 76 -> 77; 77 -> 191; 78 -> 211; 79 -> 68
        80 -> 43; 81 -> 237; 82 -> 184; 83 -> 162; 84 -> 9; 85 -> 90; 86 -> 113; 87 -> 228
        88 -> 29; 89 -> 232; 90 -> 125; 91 -> 197; 92 -> 183; 93 -> 42; 94 -> 0; 95 -> 242
        96 -> 53; 97 -> 175; 98 -> 37; 99 -> 123; 100 -> 143; 101 -> 156; 102 -> 250; 103 -> 129
        104 -> 56; 105 -> 23; 106 -> 139; 107 -> 163; 108 -> 134; 109 -> 110; 110 -> 81; 111 -> 33
        112 -> 11; 113 -> 176; 114 -> 182; 115 -> 245; 116 -> 80; 117 -> 116; 118 -> 180; 119 -> 200
        120 -> 192; 121 -> 108; 122 -> 2; 123 -> 72; 124 -> 236; 125 -> 217; 126 -> 71; 127 -> 44
        128 -> 8; 129 -> 127; 130 -> 170; 131 -> 12; 132 -> 201; 133 -> 165; 134 -> 212; 135 -> 22
        136 -> 206; 137 -> 209; 138 -> 4; 139 -> 62; 140 -> 83; 141 -> 235; 142 -> 146; 143 -> 121
        144 -> 164; 145 -> 41; 146 -> 178; 147 -> 124; 148 -> 13; 149 -> 59; 150 -> 63; 151 -> 219
        152 -> 85; 153 -> 233; 154 -> 76; 155 -> 173; 156 -> 100; 157 -> 31; 158 -> 133; 159 -> 196
        160 -> 3; 161 -> 93; 162 -> 161; 163 -> 24; 164 -> 251; 165 -> 69; 166 -> 94; 167 -> 214
        168 -> 73; 169 -> 95; 170 -> 208; 171 -> 181; 172 -> 39; 173 -> 96; 174 -> 140; 175 -> 119
        176 -> 195; 177 -> 91; 178 -> 194; 179 -> 172; 180 -> 155; 181 -> 204; 182 -> 216; 183 -> 15
        184 -> 26; 185 -> 149; 186 -> 226; 187 -> 243; 188 -> 202; 189 -> 255; 190 -> 45; 191 -> 221
        192 -> 158; 193 -> 104; 194 -> 58; 195 -> 107; 196 -> 142; 197 -> 34; 198 -> 229; 199 -> 87
        200 -> 246; 201 -> 152; 202 -> 88; 203 -> 171; 204 -> 128; 205 -> 102; 206 -> 154; 207 -> 210
        208 -> 223; 209 -> 151; 210 -> 150; 211 -> 52; 212 -> 51; 213 -> 60; 214 -> 238; 215 -> 199
        216 -> 120; 217 -> 231; 218 -> 61; 219 -> 213; 220 -> 218; 221 -> 28; 222 -> 14; 223 -> 193
        224 -> 74; 225 -> 220; 226 -> 190; 227 -> 115; 228 -> 148; 229 -> 98; 230 -> 70; 231 -> 47
        232 -> 132; 233 -> 198; 234 -> 17; 235 -> 166; 236 -> 189; 237 -> 240; 238 -> 131; 239 -> 36
        240 -> 126; 241 -> 99; 242 -> 254; 243 -> 111; 244 -> 222; 245 -> 227; 246 -> 18; 247 -> 144
        248 -> 65; 249 -> 1; 250 -> 153; 251 -> 157; 252 -> 25; 253 -> 244; 254 -> 167
        else -> 169
      }
      val mixed = key xor seed
      // Even positions start from the low byte of key xor seed minus the shift, wrapped into
      // 0..255; for a low byte 10 and shift 20 this gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // Odd positions start from the second byte, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions are decoded in two independent streams that alternate character by
      // character.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The next key is the current one rotated right by three within eight bits, xored with
          // the character just decoded, so each output depends on all earlier ones of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored so later calls with the same slot return the cached string without
      // decoding.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
