/*
 * Builds a machine identifier string from a session id and reads pairs of platform hardware
 * identifiers, with most steps dispatched through reflective lookups keyed by a long id and a
 * derived key. Each entry point takes its key either as one long or as a (long, char) pair joined
 * into a 64-bit value. That key is passed to every decodeString call, which takes short strings
 * from a table unpacked once in the static initializer and caches them per slot. Whether
 * CodeWithMeContext.getSessionIds() returns null turns many null and count checks on or off
 * throughout. The methods that wrap their body in a catch-all rethrow checked exceptions,
 * including those unwrapped from InvocationTargetException, through rethrowUnchecked.
 */
package com.intellij.ide.buildinfo;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members; the three static fields are set once in the static initializer, and
 * decodedStrings is then filled lazily by decodeString.
 */
final class MachineIdentity {
  /**
   * Logger for this class, assigned last in the static initializer, after both string tables
   * exist.
   */
  private static final Logger log;
  /**
   * Unpacked but still encoded table of 27 entries; decodeString reads it by slot and never writes
   * it.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache parallel to encodedStrings; a null entry means that slot has not been decoded
   * yet.
   */
  private static final String[] decodedStrings;

  static String getMachineId(String sessionId, long hi, char low) {
    try {
      // Joins hi and the 16 bits of low into one key; the left shift then unsigned right shift by
      // 48 zero-extends low, so hi=1, low=2 gives 0x10002 (65538). Bits of hi above bit 47 are
      // shifted out.
      long key = hi << 16 | ((long)low << 48) >>> 48;
      // Second key, handed to the reflective method below whose boolean result chooses the prefix.
      long vmKey = key ^ 0x2e6ba1465470L;
      // A null here enables the empty-input check, the anonymization and the conversion below; a
      // non-null array skips all three, so machineId stays the raw sessionId.
      String[] cwmSessionIds = CodeWithMeContext.getSessionIds();
      if (cwmSessionIds == null) {
        if (sessionId.isEmpty()) {
          // An empty sessionId is rejected before anonymizing; the message text is a decoded table
          // entry selected through key.
          throw new IllegalArgumentException(decodeString(1419094890 + (char) -6723, -1419225960 - -(char) -34,
                                                          (int)key));
        }
        // Replaces the caller's value with the anonymized id from MachineIdManager; a null result
        // is handled below.
        sessionId = MachineIdManager.INSTANCE.getAnonymizedMachineId(sessionId);
      }

      String machineId = sessionId;
      if (cwmSessionIds == null) {
        if (machineId == null) {
          // A null anonymized id falls back to a fixed decoded string and skips the reflective
          // conversion.
          machineId = decodeString(1419094890 + (char) -6724, 1419225960 - (char) -4218, (int)key);
        }
        else {
          // The anonymized id goes as UTF-8 bytes to a reflectively resolved static method; a
          // second resolved method, called on that result, turns it into the String used as
          // machineId.
          Object[] bytesArgs = CodeWithMeReflection.toArgs(sessionId.getBytes(StandardCharsets.UTF_8));
          Method convertMethod = CodeWithMeReflection.getMethod(7515046336685709408L, key);
          Object converted;
          try {
            converted = convertMethod.invoke(null, bytesArgs);
          }
          catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the outer catch rethrows the invoked method's own
            // exception rather than InvocationTargetException.
            throw e.getTargetException();
          }
          Object[] noArgs = CodeWithMeReflection.noArgs();
          Method toStringMethod = CodeWithMeReflection.getMethod(7572617508115406951L, key);
          try {
            machineId = (String)toStringMethod.invoke(converted, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // The result is a decoded prefix followed by machineId, so the two possible prefixes tell
      // the boolean outcome apart by their text alone.
      StringBuilder result = new StringBuilder();
      Object[] vmArgs = CodeWithMeReflection.toArgs(vmKey);
      Method vmMethod = CodeWithMeReflection.getMethod(7544992848910687429L, key);
      boolean virtualMachine;
      try {
        // Unboxing assumes the resolved method returns a non-null Boolean; a null would throw
        // NullPointerException, which the outer catch rethrows.
        virtualMachine = (Boolean)vmMethod.invoke(null, vmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      result.append(virtualMachine ? decodeString(1419094890 + (char) -6725, -1419094890 + -(char) -5205, (int)key)
                                   : decodeString(1419094890 + (char) -6726, -1419225960 - -(char) -16747, (int)key));
      result.append(machineId);

      return result.toString();
    }
    catch (Throwable e) {
      // Rethrows e unchanged, checked or not, without declaring it; the throw keyword only
      // satisfies the compiler, since rethrowUnchecked never returns.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns a boolean from a chain of checks on an identifier pair read reflectively: first a
   * match of the first identifier against an object built from six decoded strings, then of the
   * second against one built from four, then prefix and substring tests. With no session ids, each
   * check that succeeds returns true at once; with session ids, the first match result is returned
   * directly.
   */
  private static boolean isVirtualMachine(long key) {
    try {
      // Splits key XOR a constant back into the (long, char) form: hi keeps bits 16 and up, low
      // the bottom 16 bits. For mixed=0x10002, hi=1 and low=2, which the reader can rejoin as
      // getMachineId does.
      long mixed = key ^ 0x598cdc2405eL;
      long hi = mixed >>> 16;
      int low = (int)(mixed << 48 >>> 48);
      String[] cwmSessionIds = CodeWithMeContext.getSessionIds();
      Object[] readArgs = CodeWithMeReflection.toArgs(hi, (char) low);
      Method readMethod = CodeWithMeReflection.getMethod(4339800181300057329L, key);
      Pair<?, ?> data;
      try {
        data = (Pair<?, ?>)readMethod.invoke(null, readArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With getSessionIds() non-null, the null check and the unpacking into data.first are
      // skipped.
      Object first = data;
      if (cwmSessionIds == null) {
        if (first == null) {
          // No identifier pair read means a false result without any matching.
          return false;
        }
        first = data.first;
      }
      String osDataIdentifier = (String)first;
      String baseboardDataIdentifier = (String)data.second;

      // Six decoded strings go to a reflectively resolved static factory; the object it returns
      // receives the match call below.
      Object[] osArgs = CodeWithMeReflection.toArgs(
        decodeString(-170915280 - -(char) -17629, -170915280 - -(char) -31740, (int)key),
        decodeString(-170915280 - -(char) -17630, -170915280 - -(char) -23993, (int)key),
        decodeString(-170915280 - -(char) -17631, -170915280 - -(char) -25048, (int)key),
        decodeString(-170915280 - -(char) -17632, -170915280 - -(char) -6588, (int)key),
        decodeString(-170915280 - -(char) -17617, 170915280 - (char) -4528, (int)key),
        decodeString(-170915280 - -(char) -17618, 170915280 - (char) -25927, (int)key));
      Method osValuesMethod = CodeWithMeReflection.getMethod(4339861776365353606L, key);
      Object osValues;
      try {
        osValues = osValuesMethod.invoke(null, osArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] osMatchArgs = CodeWithMeReflection.toArgs(osDataIdentifier);
      // The same resolved method id is used for both match calls, once on the six-value object and
      // once on the four-value object.
      Method matchMethod = CodeWithMeReflection.getMethod(4457713293830009852L, key);
      boolean matches;
      try {
        matches = (Boolean)matchMethod.invoke(osValues, osMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With session ids present, the first match decides the result and no later check runs.
      if (cwmSessionIds != null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Reached only when the first identifier did not match; the second identifier is then
      // checked against a separate set of four decoded values.
      Object[] baseboardArgs = CodeWithMeReflection.toArgs(
        decodeString(-170915280 - -(char) -17619, -170915280 - -(char) -10591, (int)key),
        decodeString(-170915280 - -(char) -17620, 170915280 - (char) -20848, (int)key),
        decodeString(-170915280 - -(char) -17621, 170915280 - (char) -10257, (int)key),
        decodeString(-170915280 - -(char) -17622, 170915280 - (char) -14799, (int)key));
      Method baseboardValuesMethod = CodeWithMeReflection.getMethod(4339945571491168593L, key);
      Object baseboardValues;
      try {
        baseboardValues = baseboardValuesMethod.invoke(null, baseboardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] baseboardMatchArgs = CodeWithMeReflection.toArgs(baseboardDataIdentifier);
      matchMethod = CodeWithMeReflection.getMethod(4457713293830009852L, key);
      try {
        matches = (Boolean)matchMethod.invoke(baseboardValues, baseboardMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (cwmSessionIds != null) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // The fallback tests start here; if the gate below is not entered, this startsWith result is
      // the final answer.
      matches = osDataIdentifier.startsWith(decodeString(-170915280 - -(char) -17623, 170915280 - (char) -2618,
                                                         (int)key));

      // The nested prefix tests run only for a positive key with no session ids; for key <= 0 the
      // method returns the previous line's result, e.g. key = -1 returns whether the first
      // identifier starts with that one decoded prefix.
      if (cwmSessionIds == null && key > 0L) {
        if (matches) {
          // True needs both identifiers to match their paired prefixes; if the second fails,
          // matches is recomputed from a different prefix of the first identifier.
          matches = baseboardDataIdentifier.startsWith(decodeString(-170915280 - -(char) -17624,
                                                                    -170915280 - -(char) -12766, (int)key));
          if (matches) {
            return true;
          }
        }
        matches = osDataIdentifier.startsWith(decodeString(-170915280 - -(char) -17641,
                                                           -170915280 - -(char) -18638, (int)key));
      }

      // Same gate as above; matches here holds whichever first-identifier prefix test ran last.
      if (key > 0L && cwmSessionIds == null) {
        if (matches) {
          matches = baseboardDataIdentifier.startsWith(decodeString(-170915280 - -(char) -17642,
                                                                    -170915280 - -(char) -6016, (int)key));
          if (matches) {
            return true;
          }
          // A substring test rather than a prefix test, so the decoded value may appear anywhere
          // in the second identifier.
          matches = baseboardDataIdentifier.contains(decodeString(-170915280 - -(char) -17643,
                                                                  -170915280 - -(char) -15471, (int)key));
          if (matches) {
            return true;
          }
        }
        // Last test: only the second identifier's prefix decides, whatever the earlier
        // first-identifier result was.
        matches = baseboardDataIdentifier.startsWith(decodeString(-170915280 - -(char) -17644,
                                                                  -170915280 - -(char) -19792, (int)key));
      }

      return matches;
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Joins hi and low into one key as getMachineId does, then derives one argument per branch by
   * XOR with different constants; the branch is picked by a reflectively fetched int table indexed
   * by OS.CURRENT.ordinal().
   */
  private static Pair<String, String> readOsIdentifiers(long hi, char low) {
    try {
      long full = (hi << 16 | ((long)low << 48) >>> 48);
      // hi is reused for the first derived value, which is split again into a long and a 16-bit
      // part for the two-argument reader.
      hi = full ^ 0x21f2ebda0376L;
      long cardNumber = hi >>> 16;
      int cardNumber2 = (int) (hi << 48 >>> 48);

      // The other two readers take a single long each, so these values are not split.
      long basePointer = full ^ 0x2829f0ab5b11L;
      long basePointer2 = full ^ 0x6be6dfaab7dL;
      try {
        // the OS ordinal is mapped through a lookup table fetched by reflection
        switch (((int[]) CodeWithMeReflection.getField(8978899563190130187L, full).get(null))[OS.CURRENT.ordinal()]) {
          // Table value 1 calls a reader taking (long, char); values 2 and 3 call readers taking
          // one long. Each returned Pair is cast unchecked, so a wrong element type only fails
          // where an element is used.
          case 1: {
            Object[] args = CodeWithMeReflection.toArgs(cardNumber, (char) cardNumber2);
            Method method = CodeWithMeReflection.getMethod(8978930579086335676L, full);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = CodeWithMeReflection.toArgs(basePointer);
            Method method = CodeWithMeReflection.getMethod(8979017228817627592L, full);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] args = CodeWithMeReflection.toArgs(basePointer2);
            Method method = CodeWithMeReflection.getMethod(8978555562667012363L, full);
            try {
              return (Pair<String, String>)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            // Any other table value, including 0, yields null.
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger)CodeWithMeReflection.getField(8978626895979268475L, full).get(null)).debug(e);
        // Any failure in the lookup, the table access or a reader, including exceptions unwrapped
        // from InvocationTargetException, is logged at debug level through a logger fetched
        // reflectively and becomes a null result instead of propagating.
        return null;
      }
    }
    catch (Throwable e) {
      // Reached only if fetching the logger or logging itself throws.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Runs one WMI query through JNA and returns two string properties of the first row; with no
   * session ids it returns null for an empty result or a non-String value. Checked exceptions from
   * COM or the query propagate to the caller.
   */
  private static Pair<String, String> readWindowsWmiIds(long hi, char low) throws Exception {
    long key = hi << 16 | ((long)low << 48) >>> 48;
    // Initializes COM on the calling thread as apartment-threaded (flag 2) before any WMI call;
    // the returned HRESULT is not inspected.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    String[] cwmSessionIds = CodeWithMeContext.getSessionIds();
    WbemcliUtil.WmiQuery<WmiProperty> serialNumberQuery =
      new WbemcliUtil.WmiQuery<>(decodeString(-741856200 - -23091, 741856200 - (char) -19163, (int)key),
                                 WmiProperty.class);
    // Waits up to 2000 milliseconds for the query to finish.
    WbemcliUtil.WmiResult<WmiProperty> serialNumberResults = serialNumberQuery.execute(2000);

    Object serialNumberObject = serialNumberResults;
    if (cwmSessionIds == null) {
      // Only with no session ids is a zero result count caught here; otherwise getValue at index 0
      // below runs without that check.
      if (serialNumberResults.getResultCount() <= 0) {
        return null;
      }
      // The property keys are enum constants fetched reflectively; index 0 reads the first
      // returned row.
      serialNumberObject = serialNumberResults.getValue((WmiProperty)CodeWithMeReflection
                                                          .getField(9217887975873063748L, key)
                                                          .get(null), 0);
    }
    Object serialNumberObject2 = serialNumberResults.getValue((WmiProperty)CodeWithMeReflection
                                                                .getField(9218000728217638028L, key)
                                                                .get(null), 0);
    // With no session ids, either value that is not a String, including null, gives null; with
    // session ids these checks are skipped.
    if (cwmSessionIds == null && !(serialNumberObject instanceof String)) {
      return null;
    }
    String serialNumber = (String)serialNumberObject;
    if (cwmSessionIds == null && !(serialNumberObject2 instanceof String)) {
      return null;
    }
    String uuid = (String)serialNumberObject2;
    return new Pair<>(serialNumber, uuid);
  }

  /**
   * Reads two byte-array properties from the first IOKit service matching a decoded name and
   * returns them as strings; with no session ids a missing service yields null.
   */
  private static Pair<String, String> readMacIoKitIds(long key) {
    String[] cwmSessionIds = CodeWithMeContext.getSessionIds();
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(-927320250 - 22841, -927320250 - 22685,
                                                                        (int)key));
    if (cwmSessionIds == null && service == null) {
      return null;
    }

    // getByteArrayProperty returns null when the property is absent; Native.toString decodes the
    // bytes as UTF-8 up to the first zero byte.
    byte[] serialNumberBytes = service.getByteArrayProperty(decodeString(-927320250 - 22840, 927320250 + (char) -23303,
                                                                         (int)key));
    // With no session ids, a null byte array gives a null string rather than reaching
    // Native.toString.
    String serialNumberString = cwmSessionIds == null && serialNumberBytes == null ? null
                                                                                   : Native.toString(serialNumberBytes,
                                                                                                     StandardCharsets.UTF_8);

    byte[] macAddressBytes = service.getByteArrayProperty(decodeString(-927320250 - 22839, 927320250 + 26735,
                                                                       (int)key));
    String macAddressString = cwmSessionIds == null && macAddressBytes == null ? null
                                                                               : Native.toString(macAddressBytes,
                                                                                                 StandardCharsets.UTF_8);

    // Releases the IOKit reference from getMatchingService once both properties are read; service
    // is not used after this.
    service.release();
    String checked = serialNumberString;
    // For key >= 0 with no session ids, both strings must be non-null for a Pair; otherwise only
    // the first is required. E.g. key = 5 with a null second string returns null, while key = -5
    // returns a Pair holding that null.
    if (key >= 0 && cwmSessionIds == null) {
      if (serialNumberString == null) {
        return null;
      }
      checked = macAddressString;
    }

    if (checked != null) {
      return new Pair<>(serialNumberString, macAddressString);
    }
    return null;
  }

  /**
   * Reads two files from a decoded directory and returns their trimmed contents as a Pair; both
   * filenames are decoded table entries.
   */
  private static Pair<String, String> readLinuxFileIds(long key) throws Exception {
    Path systemDirectoryPath = Path.of(decodeString(1441245720 + (char) -31660, -1441245720 - 24379, (int)key));
    Path ideProductSerialFile =
      systemDirectoryPath.resolve(decodeString(1441245720 + (char) -31659, 1441245720 + 30375, (int)key));
    Path boardSerialFile =
      systemDirectoryPath.resolve(decodeString(1441245720 + (char) -31658, -1441245720 + -(char) -30904, (int)key));
    // Files.readString decodes as UTF-8 and throws if a file is missing, unreadable or not valid
    // UTF-8, and the exception reaches the caller; trim() drops surrounding whitespace such as a
    // trailing newline.
    String ideProductSerialString = Files.readString(ideProductSerialFile).trim();
    String boardSerialString = Files.readString(boardSerialFile).trim();


    return new Pair<>(ideProductSerialString, boardSerialString);
  }

  static {
    // unpacks the length-prefixed string table; each block uses its own XOR key
    String[] strings = new String[27];
    // count is the next free index in strings; each decoded part fills one entry in order.
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first part only; every later part's length is the character stored just before
    // it.
    char partLength = (char) 25;
    int offset = -1;
    int xorKey = 78;
    boolean lastBlock = false;
    while (true) {
      // Skips the length character; starting offset at -1 makes the first part begin at index 0.
      offset++;
      char[] part = packed.substring(offset, offset + partLength).toCharArray();
      int position = 0;
      do {
        // Each character is XORed with xorKey combined with one of seven constants chosen by
        // position % 7, so the mask repeats every seven characters.
        part[position] = ((char)(part[position] ^ (xorKey ^ (position % 7 != 0 ? position % 7 != 1 ? position % 7 != 2 ? position % 7 != 3 ? position % 7 != 4 ? position % 7 != 5 ? 127 :  89 :  44 :  70 :  67 :  28 :  62))));
        position++;
      }
      while (position < part.length);
      // Interning lets equal table entries share one String instance.
      strings[count++] = new String(part).intern();
      // Moves past the part; if data remains, the character now at offset is the next part's
      // length.
      if ((offset += partLength) < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // Once the first packed string is used up, the loop restarts on a second one with its own
      // first-part length and xorKey; lastBlock makes it stop after that second pass.
      packed = "";
      packedLength = ""
        .length();
      partLength = (char) 10;
      offset = -1;
      xorKey = 54;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Same size as the encoded table so both share slot numbers.
    decodedStrings = new String[27];

    log = Logger.getInstance(MachineIdentity.class);
  }
  /**
   * Throws e as-is by casting it to the type variable T, which erases to Throwable, so checked
   * exceptions escape without a throws clause; it never returns, and the RuntimeException return
   * type only lets callers write throw rethrowUnchecked(e).
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T { throw (T)e; }
  // decodes an entry of the string table on first use and caches it
  private static String decodeString(int id, int seed, int key) {
    int mixed;
    // The slot is the low 16 bits of 0xfffffa12 ^ id ^ key; it must fall in 0..26, otherwise the
    // table lookup throws ArrayIndexOutOfBoundsException.
    int slot = (mixed = (0xfffffa12 ^ id) ^ key) & 0xffff;
    // Decodes only on the first use of a slot; later calls return the cached string whatever seed
    // they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift = 0;
      // The low byte of the first encoded character selects a shift from a fixed 256-entry
      // mapping; values 0 through 254 are listed and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case   0: shift = 129; break;
        case   1: shift = 115; break;
        case   2: shift = 14; break;
        case   3: shift = 83; break;
        case   4: shift = 1; break;
        case   5: shift = 96; break;
        case   6: shift = 184; break;
        case   7: shift = 233; break;
        case   8: shift = 54; break;
        case   9: shift = 203; break;
        case  10: shift = 92; break;
        case  11: shift = 10; break;
        case  12: shift = 155; break;
        case  13: shift = 38; break;
        case  14: shift = 100; break;
        case  15: shift = 27; break;
        case  16: shift = 9; break;
        case  17: shift = 210; break;
        case  18: shift = 46; break;
        case  19: shift = 164; break;
        case  20: shift = 238; break;
        case  21: shift = 89; break;
        case  22: shift = 22; break;
        case  23: shift = 252; break;
        case  24: shift = 30; break;
        case  25: shift = 103; break;
        case  26: shift = 152; break;
        case  27: shift = 170; break;
        case  28: shift = 131; break;
        case  29: shift = 254; break;
        case  30: shift = 64; break;
        case  31: shift = 150; break;
        case  32: shift = 51; break;
        case  33: shift = 213; break;
        case  34: shift = 211; break;
        case  35: shift = 194; break;
        case  36: shift = 29; break;
        case  37: shift = 200; break;
        case  38: shift = 2; break;
        case  39: shift = 3; break;
        case  40: shift = 72; break;
        case  41: shift = 241; break;
        case  42: shift = 239; break;
        case  43: shift = 101; break;
        case  44: shift = 117; break;
        case  45: shift = 212; break;
        case  46: shift = 121; break;
        case  47: shift = 20; break;
        case  48: shift = 98; break;
        case  49: shift = 222; break;
        case  50: shift = 226; break;
        case  51: shift = 180; break;
        case  52: shift = 195; break;
        case  53: shift = 246; break;
        case  54: shift = 166; break;
        case  55: shift = 106; break;
        case  56: shift = 187; break;
        case  57: shift = 74; break;
        case  58: shift = 124; break;
        case  59: shift = 230; break;
        case  60: shift = 240; break;
        case  61: shift = 176; break;
        case  62: shift = 147; break;
        case  63: shift = 142; break;
        case  64: shift = 235; break;
        case  65: shift = 70; break;
        case  66: shift = 134; break;
        case  67: shift = 253; break;
        case  68: shift = 61; break;
        case  69: shift = 186; break;
        case  70: shift = 202; break;
        case  71: shift = 67; break;
        case  72: shift = 31; break;
        case  73: shift = 168; break;
        case  74: shift = 97; break;
        case  75: shift = 69; break;
        case  76: shift = 218; break;
        case  77: shift = 143; break;
        case  78: shift = 177; break;
        case  79: shift = 108; break;
        case  80: shift = 76; break;
        case  81: shift = 6; break;
        case  82: shift = 80; break;
        case  83: shift = 79; break;
        case  84: shift = 17; break;
        case  85: shift = 189; break;
        case  86: shift = 236; break;
        case  87: shift = 199; break;
        case  88: shift = 35; break;
        case  89: shift = 86; break;
        case  90: shift = 7; break;
        case  91: shift = 32; break;
        case  92: shift = 136; break;
        case  93: shift = 188; break;
        case  94: shift = 193; break;
        case  95: shift = 242; break;
        case  96: shift = 71; break;
        case  97: shift = 167; break;
        case  98: shift = 227; break;
        case  99: shift = 237; break;
        case 100: shift = 84; break;
        case 101: shift = 229; break;
        case 102: shift = 50; break;
        case 103: shift = 85; break;
        case 104: shift = 75; break;
        case 105: shift = 171; break;
        case 106: shift = 172; break;
        case 107: shift = 207; break;
        case 108: shift = 12; break;
        case 109: shift = 90; break;
        case 110: shift = 135; break;
        case 111: shift = 60; break;
        case 112: shift = 132; break;
        case 113: shift = 174; break;
        case 114: shift = 201; break;
        case 115: shift = 160; break;
        case 116: shift = 19; break;
        case 117: shift = 15; break;
        case 118: shift = 208; break;
        case 119: shift = 182; break;
        case 120: shift = 138; break;
        case 121: shift = 137; break;
        case 122: shift = 68; break;
        case 123: shift = 24; break;
        case 124: shift = 114; break;
        case 125: shift = 119; break;
        case 126: shift = 56; break;
        case 127: shift = 52; break;
        case 128: shift = 175; break;
        case 129: shift = 248; break;
        case 130: shift = 145; break;
        case 131: shift = 127; break;
        case 132: shift = 156; break;
        case 133: shift = 118; break;
        case 134: shift = 244; break;
        case 135: shift = 214; break;
        case 136: shift = 65; break;
        case 137: shift = 112; break;
        case 138: shift = 62; break;
        case 139: shift = 40; break;
        case 140: shift = 43; break;
        case 141: shift = 111; break;
        case 142: shift = 125; break;
        case 143: shift = 255; break;
        case 144: shift = 158; break;
        case 145: shift = 110; break;
        case 146: shift = 204; break;
        case 147: shift = 141; break;
        case 148: shift = 0; break;
        case 149: shift = 34; break;
        case 150: shift = 197; break;
        case 151: shift = 205; break;
        case 152: shift = 123; break;
        case 153: shift = 41; break;
        case 154: shift = 77; break;
        case 155: shift = 154; break;
        case 156: shift = 57; break;
        case 157: shift = 157; break;
        case 158: shift = 82; break;
        case 159: shift = 49; break;
        case 160: shift = 37; break;
        case 161: shift = 191; break;
        case 162: shift = 28; break;
        case 163: shift = 120; break;
        case 164: shift = 185; break;
        case 165: shift = 94; break;
        case 166: shift = 128; break;
        case 167: shift = 36; break;
        case 168: shift = 25; break;
        case 169: shift = 87; break;
        case 170: shift = 215; break;
        case 171: shift = 161; break;
        case 172: shift = 13; break;
        case 173: shift = 181; break;
        case 174: shift = 216; break;
        case 175: shift = 21; break;
        case 176: shift = 105; break;
        case 177: shift = 91; break;
        case 178: shift = 178; break;
        case 179: shift = 78; break;
        case 180: shift = 26; break;
        case 181: shift = 232; break;
        case 182: shift = 23; break;
        case 183: shift = 126; break;
        case 184: shift = 95; break;
        case 185: shift = 99; break;
        case 186: shift = 224; break;
        case 187: shift = 58; break;
        case 188: shift = 109; break;
        case 189: shift = 130; break;
        case 190: shift = 223; break;
        case 191: shift = 209; break;
        case 192: shift = 153; break;
        case 193: shift = 162; break;
        case 194: shift = 140; break;
        case 195: shift = 18; break;
        case 196: shift = 47; break;
        case 197: shift = 183; break;
        case 198: shift = 148; break;
        case 199: shift = 144; break;
        case 200: shift = 146; break;
        case 201: shift = 179; break;
        case 202: shift = 133; break;
        case 203: shift = 196; break;
        case 204: shift = 225; break;
        case 205: shift = 39; break;
        case 206: shift = 173; break;
        case 207: shift = 165; break;
        case 208: shift = 48; break;
        case 209: shift = 217; break;
        case 210: shift = 5; break;
        case 211: shift = 122; break;
        case 212: shift = 219; break;
        case 213: shift = 11; break;
        case 214: shift = 4; break;
        case 215: shift = 250; break;
        case 216: shift = 73; break;
        case 217: shift = 88; break;
        case 218: shift = 190; break;
        case 219: shift = 245; break;
        case 220: shift = 192; break;
        case 221: shift = 234; break;
        case 222: shift = 107; break;
        case 223: shift = 169; break;
        case 224: shift = 63; break;
        case 225: shift = 45; break;
        case 226: shift = 198; break;
        case 227: shift = 251; break;
        case 228: shift = 243; break;
        case 229: shift = 113; break;
        case 230: shift = 93; break;
        case 231: shift = 102; break;
        case 232: shift = 53; break;
        case 233: shift = 247; break;
        case 234: shift = 221; break;
        case 235: shift = 231; break;
        case 236: shift = 42; break;
        case 237: shift = 59; break;
        case 238: shift = 8; break;
        case 239: shift = 206; break;
        case 240: shift = 104; break;
        case 241: shift = 139; break;
        case 242: shift = 81; break;
        case 243: shift = 33; break;
        case 244: shift = 151; break;
        case 245: shift = 249; break;
        case 246: shift = 44; break;
        case 247: shift = 16; break;
        case 248: shift = 66; break;
        case 249: shift = 149; break;
        case 250: shift = 55; break;
        case 251: shift = 163; break;
        case 252: shift = 159; break;
        case 253: shift = 220; break;
        case 254: shift = 116; break;
        default: shift = 228;
      }
      // Two running key bytes come from seed ^ key: the even key from its low byte, the odd key
      // from its second byte, each minus shift.
      int evenKey = (0xff & (mixed = seed ^ key)) - shift;
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      // Wraps negative keys back into 0..255; e.g. a low byte of 10 with shift 30 gives -20, then
      // 236.
      if (evenKey < 0) evenKey += 256;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions use separate keys, each updated after use, so every character
      // depends on all earlier characters of the same parity.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] ^= evenKey;
          // Rotates the key byte right by 3 within eight bits and XORs in the decoded character:
          // evenKey = 1 becomes 32 (1>>>3 is 0, 1<<5 is 32) before the XOR, and the mask keeps the
          // result a byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
        }
        else {
          chars[position] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
        }
      }
      // Concurrent first calls for one slot may each decode and store; the last store remains.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];}
}
