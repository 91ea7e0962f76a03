/*
 * Prepares and launches an unattended host. premain runs first: it decides whether the new UI
 * should be on, applies that choice for the session, records in needsToStoreNewUiInStart that
 * start must re-apply it, and switches unattended mode on. start then applies fixed settings
 * through reflective calls, checks the licence and install path, parses the command line, records
 * restart arguments, and starts the host inside a telemetry span. Every text literal comes from
 * decryptString, which decodes entries of a table filled by unpackStrings when the object is
 * initialised, and caches each result.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.cwm.license.LicenseChecker
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rdserver.ports.PortOption
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

internal object UnattendedStarterUtil {

  /**
   * Set only by premain, when the chosen UI differs from the current one; start reads it to apply
   * the choice again on the EDT, so premain must run before start.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    val seed = 31095895563759L
    // Argument array for the reflective lookup below. Its result may be null, and
    // toBooleanWithNumerics may also yield null, which selects the file-based default.
    val helper = ReflectionHelper.packArguments(
      decryptString(332393520 - (-31042).toChar().code, -332393520 - -(-30132).toChar().code, seed.toInt()))
    val newUI = try {
      ReflectionHelper.resolveMethod(2244480894856134339L, seed).invoke(null, *helper) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so callers see the invoked method's own exception.
      throw e.targetException
    }

    var wantNewUi = UnattendedModeManagerImpl.toBooleanWithNumerics(newUI)

    if (wantNewUi != null) {
      logger.info(decryptString(332393520 - (-31043).toChar().code, -332393520 - -(-8588).toChar().code, seed.toInt()) +
                  wantNewUi +
                  decryptString(332393520 - (-31040).toChar().code, 332393520 - (-31834).toChar().code, seed.toInt()))
    }
    else {
      // No explicit value given: enable the new UI when the file in the config dir is missing
      val inputFile = PathManager.getConfigDir()
        .resolve(decryptString(332393520 - (-31041).toChar().code, 332393520 - (-27486).toChar().code, seed.toInt()))
        .exists()
      if (!inputFile) {
        logger.info(decryptString(332393520 - (-31047).toChar().code, -332393520 - -(-24435).toChar().code, seed.toInt()))
        wantNewUi = true
      }
    }

    // Overrides only on a real change; a null or matching choice leaves the flag false, so start
    // skips the EDT step.
    if (wantNewUi != null && wantNewUi != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(wantNewUi)
      needsToStoreNewUiInStart = true
    }

    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Makes the same reflective call up to three times, each with its own argument pair. The first
   * pair is passed only when shouldTrustAllProjects is set. Each call unwraps
   * InvocationTargetException, so a failure stops the remaining calls and reaches start.
   */
  private fun setupInitialConfiguration() {
    val seed = 98847009001000L
    logger.info(decryptString(-1663278300 + -(-21391).toChar().code, 1663278300 + (-29235).toChar().code, seed.toInt()))

    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectionHelper.packArguments(
        decryptString(-1663278300 + -(-21390).toChar().code, -1663278300 + -(-11643).toChar().code, seed.toInt()),
        decryptString(-1663278300 + -(-21401).toChar().code, 1663278300 + (-8810).toChar().code, seed.toInt()))
      try {
        ReflectionHelper.resolveMethod(-3806916983775181331L, seed).invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArguments = ReflectionHelper.packArguments(
      decryptString(-1663278300 + -(-21400).toChar().code, -1663278300 - 30787, seed.toInt()),
      decryptString(-1663278300 + -(-21403).toChar().code, 1663278300 + (-29818).toChar().code, seed.toInt()))
    try {
      ReflectionHelper.resolveMethod(-3806916983775181331L, seed).invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArguments = ReflectionHelper.packArguments(
      decryptString(-1663278300 + -(-21402).toChar().code, 1663278300 + (-31414).toChar().code, seed.toInt()),
      decryptString(-1663278300 + -(-21397).toChar().code, -1663278300 + -(-13761).toChar().code, seed.toInt()))
    try {
      ReflectionHelper.resolveMethod(-3806916983775181331L, seed).invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Returns the arguments left over after the two common options and their values are taken out.
   * Because stopAtNonOption is true, an unknown token ends option parsing instead of throwing, and
   * it and everything after it are returned unchanged.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val availableOptions: Options = buildCommonRemoteModeCliOptions()

    val cmdline = parser.parse(availableOptions, args.toTypedArray(), true)
    return cmdline.args
  }


  /**
   * Steps run in a fixed order: icons, configuration, licence, install path, then the UI override,
   * parsing and host start. A failure at any step stops all later ones.
   */
  internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
    val seed = 29385702503050L.toInt()

    if (application.isHeadlessEnvironment) {
      // Headless hosts need the icon manager activated before anything loads icons.
      IconManager.activate(null)
    }

    setupInitialConfiguration()

    // The host starts only with a valid licence while licensing is enabled.
    check(!LicenseChecker.isEnabled() || LicenseChecker.verifyLicenseSignature() && LicenseChecker.isLicenseValid()) { "No valid licence" }

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // Runs on the EDT with any modality, so a modal dialog cannot delay it, and re-applies the
      // current NewUiValue for the session.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        NewUiValue.overrideNewUiForOneRemDevSession(NewUiValue.isEnabled())
      }
    }

    val parser = DefaultParser()
    val availableOptions: Options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()

    // With the default options, unknown tokens are tolerated. With a caller's option set,
    // stopAtNonOption is false, so an unrecognised option throws instead.
    val cmdline = parser.parse(availableOptions, args.toTypedArray(), overrideOptionSet == null)

    // A non-numeric value makes toInt throw NumberFormatException. Without the option, the
    // caller's defaultPort is used. A value of 5990 becomes PortOption(5990).
    val parsedPort = cmdline.getOptionValue('p')
      ?.let { it.toInt().let { portStartNumber -> PortOption(portStartNumber) } }
      ?: defaultPort
    // getByName resolves the text as a host name or literal address. It is null when the option is
    // absent.
    val address: InetAddress? = cmdline.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Pass args to the unattendedhost to restart with the same parameters
    val argsToRestartWith = mutableListOf(decryptString(-463725660 + -(-28259).toChar().code, -463725660 - 21090, seed))

    cmdline.getOptionValue('l')?.let {
      argsToRestartWith.addAll(listOf(decryptString(-463725660 + -(-28258).toChar().code, -463725660 - 20558, seed), it))
    }
    cmdline.getOptionValue('p')?.let {
      argsToRestartWith.addAll(listOf(decryptString(-463725660 + -(-28257).toChar().code, -463725660 - 13700, seed), it))
    }

    Restarter.setMainAppArgs(argsToRestartWith)

    val tracer = TelemetryManager.getTracer(RDCT)
    val spanName = decryptString(-463725660 + -(-28256).toChar().code, -463725660 + -(-26002).toChar().code, seed)
    val spanBuilder = tracer.spanBuilder(spanName)
    val span = spanBuilder.startSpan()
    try {
      // Making the span current lets work started by initUnattendedMode be traced under it.
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(address, parsedPort)

        // initUnattendedMode must run first. The !! throws if no link exists, and the generic
        // handler then marks the span as failed.
        val link = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!

        println(decryptString(-463725660 + -(-28253).toChar().code, -463725660 - 30835, seed) + link)

        logger.info(decryptString(-463725660 + -(-28252).toChar().code, -463725660 - 15524, seed) + link)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown without setting the error status, so a cancelled start is not
      // reported as failed; finally still ends the span.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Builds two long-only options, each taking one argument. stripRemoteDevArguments and start both
   * use this set, so they agree on what counts as a remote-dev option.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val seed = 7651656653739L.toInt()
    val options = Options()
    options.addOption(
      Option.builder("")
        .longOpt(decryptString(-1975093830 - -11637, 1975093830 - 3265, seed))
        .desc(decryptString(-1975093830 - -11634, -1975093830 - -21050, seed))
        .hasArg()
        .argName(decryptString(-1975093830 - -11635, 1975093830 - 12462, seed))
        .build()
    )
    options.addOption(
      Option.builder("")
        .longOpt(decryptString(-1975093830 - -11632, 1975093830 - 10882, seed))
        .desc(decryptString(-1975093830 - -11633, -1975093830 - -30468, seed))
        .hasArg()
        .argName(decryptString(-1975093830 - -11630, 1975093830 - 29589, seed))
        .build()
    )
    return options
  }

  private val logger: Logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Encoded entries filled once during initialisation; decryptString decodes a slot only on its
   * first request.
   */
  private val decodedStrings: Array<String?>
  /**
   * Holds each decoded result by slot, so every later request returns the same interned string
   * without decoding again.
   */
  private val decodedCache = arrayOfNulls<String>(32)

  init {
    val unpacked = arrayOfNulls<String>(32)
    // The second call starts at the count returned by the first, so its entries follow the first
    // group's entries in the same array.
    val count = unpackStrings("", 25, 10, unpacked, 0)
    unpackStrings("", 4, 52, unpacked, count)
    decodedStrings = unpacked
  }

  // Splits a packed literal into length-prefixed chunks and unmasks each of them
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      for (i in chars.indices) {
        // The mask cycles every seven chars. At i = 9 the position is 9 % 7 = 2, so the char is
        // XORed with key xor 75.
        chars[i] = (chars[i].code xor (key xor unpackMask(i % 7))).toChar()
      }
      target[count++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) return count
      length = packed[offset].code
      offset++
    }
  }

  /**
   * Positions 0 to 5 have explicit values; position 6 falls to the else branch.
   */
  private fun unpackMask(position: Int): Int = when (position) {
    0 -> 64; 1 -> 24; 2 -> 75; 3 -> 116; 4 -> 98; 5 -> 54
    else -> 58
  }

  // Decodes an entry of the string table; results are cached per slot
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The index, seed and a constant are XORed and kept to 16 bits to pick a slot, so the same
    // call always reaches the same cached entry.
    val slot = (index xor seed xor 0x789d) and 0xffff
    decodedCache[slot]?.let { return it }
    val chars = decodedStrings[slot]!!.toCharArray()
    // The low byte of the first char picks a shift that lowers both starting keys. A result below
    // zero wraps by adding 256: for example, a low byte of 10 with shift 78 gives -68, then 188.
    val shift = substitution(chars[0].code and 0xff)
    val mixed = key xor seed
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
        // Rotates the 8-bit key right by three and mixes in the char just decoded, so each key
        // depends on every earlier char of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val result = String(chars).intern()
    decodedCache[slot] = result
    return result
  }

  /**
   * A fixed byte-to-byte table indexed by the first char's low byte; 255 and any value not listed
   * map to 45.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 78; 1 -> 119; 2 -> 231; 3 -> 187; 4 -> 162; 5 -> 8; 6 -> 93; 7 -> 220
    8 -> 209; 9 -> 127; 10 -> 192; 11 -> 56; 12 -> 158; 13 -> 198; 14 -> 61; 15 -> 81
    16 -> 126; 17 -> 232; 18 -> 32; 19 -> 86; 20 -> 240; 21 -> 63; 22 -> 170; 23 -> 5
    24 -> 66; 25 -> 125; 26 -> 97; 27 -> 208; 28 -> 177; 29 -> 25; 30 -> 190; 31 -> 239
    32 -> 141; 33 -> 105; 34 -> 68; 35 -> 150; 36 -> 167; 37 -> 217; 38 -> 222; 39 -> 114
    40 -> 53; 41 -> 251; 42 -> 18; 43 -> 135; 44 -> 12; 45 -> 103; 46 -> 31; 47 -> 28
    48 -> 207; 49 -> 13; 50 -> 108; 51 -> 74; 52 -> 229; 53 -> 234; 54 -> 27; 55 -> 64
    56 -> 57; 57 -> 77; 58 -> 178; 59 -> 169; 60 -> 69; 61 -> 99; 62 -> 201; 63 -> 223
    64 -> 95; 65 -> 173; 66 -> 37; 67 -> 129; 68 -> 136; 69 -> 183; 70 -> 110; 71 -> 48
    72 -> 139; 73 -> 189; 74 -> 24; 75 -> 107; 76 -> 90; 77 -> 6; 78 -> 196; 79 -> 203
    80 -> 26; 81 -> 151; 82 -> 36; 83 -> 212; 84 -> 144; 85 -> 137; 86 -> 166; 87 -> 160
    88 -> 210; 89 -> 133; 90 -> 1; 91 -> 100; 92 -> 214; 93 -> 79; 94 -> 142; 95 -> 230
    96 -> 237; 97 -> 112; 98 -> 134; 99 -> 92; 100 -> 75; 101 -> 67; 102 -> 161; 103 -> 42
    104 -> 54; 105 -> 205; 106 -> 180; 107 -> 50; 108 -> 44; 109 -> 176; 110 -> 245; 111 -> 7
    112 -> 60; 113 -> 17; 114 -> 185; 115 -> 11; 116 -> 243; 117 -> 91; 118 -> 15; 119 -> 224
    120 -> 218; 121 -> 43; 122 -> 89; 123 -> 191; 124 -> 145; 125 -> 241; 126 -> 106; 127 -> 225
    128 -> 116; 129 -> 10; 130 -> 250; 131 -> 131; 132 -> 215; 133 -> 242; 134 -> 211; 135 -> 197
    136 -> 73; 137 -> 194; 138 -> 149; 139 -> 165; 140 -> 228; 141 -> 21; 142 -> 219; 143 -> 174
    144 -> 181; 145 -> 179; 146 -> 30; 147 -> 253; 148 -> 216; 149 -> 235; 150 -> 20; 151 -> 140
    152 -> 23; 153 -> 84; 154 -> 159; 155 -> 29; 156 -> 186; 157 -> 52; 158 -> 172; 159 -> 40
    160 -> 109; 161 -> 41; 162 -> 14; 163 -> 247; 164 -> 157; 165 -> 155; 166 -> 34; 167 -> 182
    168 -> 163; 169 -> 195; 170 -> 87; 171 -> 101; 172 -> 255; 173 -> 96; 174 -> 121; 175 -> 94
    176 -> 16; 177 -> 188; 178 -> 115; 179 -> 9; 180 -> 122; 181 -> 19; 182 -> 148; 183 -> 238
    184 -> 246; 185 -> 88; 186 -> 80; 187 -> 35; 188 -> 164; 189 -> 72; 190 -> 59; 191 -> 85
    192 -> 62; 193 -> 206; 194 -> 202; 195 -> 254; 196 -> 252; 197 -> 171; 198 -> 70; 199 -> 4
    200 -> 244; 201 -> 113; 202 -> 147; 203 -> 76; 204 -> 146; 205 -> 221; 206 -> 55; 207 -> 83
    208 -> 184; 209 -> 124; 210 -> 213; 211 -> 236; 212 -> 249; 213 -> 156; 214 -> 248; 215 -> 58
    216 -> 130; 217 -> 51; 218 -> 117; 219 -> 118; 220 -> 138; 221 -> 128; 222 -> 2; 223 -> 0
    224 -> 152; 225 -> 71; 226 -> 104; 227 -> 120; 228 -> 65; 229 -> 168; 230 -> 153; 231 -> 175
    232 -> 226; 233 -> 204; 234 -> 102; 235 -> 47; 236 -> 123; 237 -> 46; 238 -> 132; 239 -> 3
    240 -> 38; 241 -> 22; 242 -> 98; 243 -> 227; 244 -> 143; 245 -> 233; 246 -> 199; 247 -> 154
    248 -> 39; 249 -> 82; 250 -> 49; 251 -> 200; 252 -> 33; 253 -> 193; 254 -> 111
    else -> 45
  }

}
