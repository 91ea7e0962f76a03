/*
 * An exception that carries a rejection name alongside the license message and details, built from
 * a license-server response by the static factory create. create turns the response message into
 * details, calls a static method obtained from ReflectiveAccess with the response to get a name,
 * and returns a LicenseRejection when a name comes back or a plain LicenseException otherwise.
 * getRejectionName yields the enum name for trial responses, or, for license responses that pass
 * isValid, an entry of the class's string table. Incoming long keys are XORed with fixed constants
 * to derive further keys, and each method routes any Throwable through sneakyThrow so checked
 * exceptions escape undeclared. The string table is filled once by the static initializer, and
 * decrypt decodes and caches one entry per index on first request.
 */
package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.LicenseException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds one reason string to LicenseException; instances come either from the public constructor or
 * from create when a rejection name is found.
 */
public final class LicenseRejection extends LicenseException {
  /**
   * Set once by the constructor and never reassigned; create passes the name it got from the
   * response.
   */
  private final @NotNull String reason;
  /**
   * Raw table entries produced by the static initializer, one per decoded chunk; decrypt reads
   * them by index.
   */
  private static final String[] STRINGS;
  /**
   * Decoded entries, null until decrypt first handles that index; it has the same length, 13, as
   * STRINGS so both arrays share indexes.
   */
  private static final String[] STRING_CACHE;

  static {
    // The string table is stored as length-prefixed chunks in two encoded blocks.
    String[] decoded = new String[13];
    // Next free slot in the decoded array; each chunk fills exactly one slot.
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    // Length of the first chunk of the first block; the lengths of later chunks are read from the
    // block text itself.
    char chunkLength = '\u001e';
    // Starts at -1 because the loop increments position before reading, which steps past the
    // length character that precedes each chunk.
    int position = -1;
    // Block key; it is combined with a mask that cycles with the character's position inside the
    // chunk.
    int key = 117;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Copies the chunk into a new array, so the XOR below changes only this copy and leaves the
      // block text intact for reading the next length.
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, so characters 0 and 7 of a chunk get the same
        // mask.
        switch (index % 7) {
          case 0:
            mask = 89;
            break;
          case 1:
            mask = 111;
            break;
          case 2:
            mask = 57;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 8;
            break;
          case 5:
            mask = 87;
            break;
          default:
            mask = 30;
            break;
        }
        // Each character is XORed with key ^ mask; for the first character of a first-block chunk
        // that factor is 117 ^ 89 = 44.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      // After the chunk, position points at the character right after it, which holds the next
      // chunk's length while still inside the block.
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      // Only two blocks exist; reaching the end of the second one ends the loop.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own first chunk length (17) and key (115) and resets
      // position to -1 for the same pre-increment; lastBlock makes this the final block.
      encoded = "";
      encodedLength = encoded.length();
      chunkLength = '\u0011';
      position = -1;
      key = 115;
      lastBlock = true;
    }
    STRINGS = decoded;
    STRING_CACHE = new String[13];
  }

  /**
   * Stores the reason as given and passes a key derived from the caller's key to LicenseException.
   */
  public LicenseRejection(long key,
                          @NlsContexts.DetailedDescription @NotNull String message,
                          @NlsContexts.DetailedDescription @Nullable String details,
                          @NotNull String reason) {
    // The superclass receives key ^ 0x326c123552a6L rather than the caller's key, so callers must
    // pass the value that produces the key the superclass expects.
    super(message, key ^ 0x326c123552a6L, details);
    this.reason = reason;
  }

  /**
   * Reads a field of this instance through ReflectiveAccess.field, resolved from a fixed id
   * together with the caller's key, and returns it as a String; any failure, including a
   * ClassCastException, is rethrown unchecked.
   */
  public @NotNull String getReason(long key) {
    try {
      return (String) ReflectiveAccess.field(-2622598630022606959L, key).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Calls a method resolved through ReflectiveAccess on this instance with arguments derived from
   * the key, and returns its String result.
   */
  public @NlsContexts.DetailedDescription @Nullable String describe(long key) {
    try {
      // The derived key is split into two arguments below: everything above the low 16 bits, and
      // the low 16 bits as a char.
      long derivedKey = key ^ 0x45f331874dd3L;
      // For example, a derived key of 0x12345 gives 0x1 from the unsigned shift and the char
      // 0x2345 from shifting left 48 then right 48.
      Object[] arguments = ReflectiveAccess.arguments(derivedKey >>> 16, (char) (int) (derivedKey << 48 >>> 48));
      Method method = ReflectiveAccess.method(-56077204078372506L, key);
      try {
        return (String) method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the outer catch rethrows the exception the invoked
        // method actually threw.
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds the exception for a failed license or trial request; the result is a LicenseRejection
   * only when the reflective lookup yields a non-null name.
   */
  public static @NotNull LicenseException create(@NlsContexts.DetailedDescription @NotNull String message,
                                                 @NotNull AbstractResponse response,
                                                 long key) {
    try {
      // Three keys come from one caller key: one for the name lookup arguments, one for the
      // LicenseRejection constructor and one for the plain LicenseException.
      long nameKey = key ^ 0x75af0ced3857L;
      long rejectionKey = key ^ 0x7ee37c04df40L;
      long exceptionKey = key ^ 0x4c8f6e318de6L;
      // A null, empty or whitespace-only server message becomes null details, so a message of "
      // " is not shown as details.
      String details = StringUtil.isEmptyOrSpaces(response.getMessage()) ? null : response.getMessage();
      Object[] arguments = ReflectiveAccess.arguments(response, nameKey);
      Method method = ReflectiveAccess.method(8797055728750502372L, key);
      String rejectionName;
      try {
        // Invoked with a null receiver, so the resolved method must be static; the response and
        // the derived key are its arguments.
        rejectionName = (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A non-null name selects the subtype carrying that name; otherwise the result is a plain
      // LicenseException with the same message and details.
      if (rejectionName != null) {
        return new LicenseRejection(rejectionKey, message, details, rejectionName);
      }
      return new LicenseException(message, exceptionKey, details);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns null for response types other than the two handled here, the enum name for a trial
   * response with a rejected reason, and a table entry for a license response that validates.
   */
  private static @Nullable String getRejectionName(@NotNull AbstractResponse response, long key) {
    try {
      // Derived before the type checks but used only on the license-response path.
      long validationKey = key ^ 0x6d4cca91b2aaL;
      if (response instanceof ObtainTrialResponse) {
        ObtainTrialResponse trialResponse = (ObtainTrialResponse) response;
        Object[] arguments = ReflectiveAccess.noArguments();
        Method method = ReflectiveAccess.method(4774653527567413039L, key);
        TrialRejectedReason rejectedReason;
        try {
          // The resolved method is invoked on the trial response with no arguments and its result
          // is cast to TrialRejectedReason.
          rejectedReason = (TrialRejectedReason) method.invoke(trialResponse, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null reason means no rejection name, so create falls back to a plain LicenseException.
        return rejectedReason == null ? null : rejectedReason.name();
      }
      if (!(response instanceof ObtainLicenseResponse)) {
        return null;
      }
      // The derived key and the response are passed to a static method resolved through
      // ReflectiveAccess, and its Boolean result decides the outcome.
      Object[] arguments = ReflectiveAccess.arguments(validationKey, (ObtainLicenseResponse) response);
      Method method = ReflectiveAccess.method(4774582215806457112L, key);
      boolean valid;
      try {
        // Unboxing means a null result throws here, and the outer catch rethrows it unchecked.
        valid = ((Boolean) method.invoke(null, arguments)).booleanValue();
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A response that fails validation produces no name.
      if (!valid) {
        return null;
      }
      // The id and seed are constant expressions; decrypt mixes them with the low 32 bits of the
      // key, so which entry comes back and how it decodes depend on the caller's key.
      return decrypt(-961660590 - -(char) -10458, 961529520 + (char) -5725, (int) key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Runs three reflective calls in sequence: a static call with a decoded table entry yields an
   * object, a call on that object with the response message yields a result, and a no-argument
   * call on that result yields the Boolean returned here.
   */
  private static boolean isValid(long key, ObtainLicenseResponse response) {
    try {
      try {
        // The (int) cast keeps only the low 32 bits of the key for decrypt.
        Object[] arguments = ReflectiveAccess.arguments(decrypt(205386690 + (char) -20719, 205386690 + (char) -75, (int) key));
        Method method = ReflectiveAccess.method(-1085496974370503857L, key);
        Object validator;
        try {
          validator = method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only the response's message text is handed on; no other part of the response is used.
        Object[] messageArguments = ReflectiveAccess.arguments(response.getMessage());
        Method validateMethod = ReflectiveAccess.method(-674053791441664741L, key);
        Object validationResult;
        try {
          validationResult = validateMethod.invoke(validator, messageArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArguments = ReflectiveAccess.noArguments();
        Method resultMethod = ReflectiveAccess.method(-673929472174349962L, key);
        try {
          // Returned as a Boolean and unboxed to boolean, so a null result throws a
          // NullPointerException that the inner catch turns into false.
          return (Boolean) resultMethod.invoke(validationResult, resultArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger) ReflectiveAccess.field(-757532877654266466L, key).get(null)).error(e);
        // Any failure in the three steps is logged through a Logger read from a static field and
        // reported as invalid rather than propagated; only a failure while fetching that logger or
        // logging reaches the outer catch.
        return false;
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0x565e form the index, which must fall in 0 to 12; for
    // example 0x10003 gives index 3, while an index of 13 or more throws
    // ArrayIndexOutOfBoundsException.
    int index = (id ^ key ^ 0x565e) & 0xffff;
    // Decoding happens once per index; later calls with any id that maps to the same index return
    // the cached value.
    if (STRING_CACHE[index] == null) {
      char[] chars = STRINGS[index].toCharArray();
      int offset;
      // The low byte of the entry's first character selects one of 256 fixed offsets; masking with
      // 0xff keeps the value in 0 to 255, so the default branch handles 255.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 182;
          break;
        case 1:
          offset = 132;
          break;
        case 2:
          offset = 39;
          break;
        case 3:
          offset = 3;
          break;
        case 4:
          offset = 251;
          break;
        case 5:
          offset = 171;
          break;
        case 6:
          offset = 188;
          break;
        case 7:
          offset = 243;
          break;
        case 8:
          offset = 11;
          break;
        case 9:
          offset = 112;
          break;
        case 10:
          offset = 124;
          break;
        case 11:
          offset = 130;
          break;
        case 12:
          offset = 218;
          break;
        case 13:
          offset = 203;
          break;
        case 14:
          offset = 61;
          break;
        case 15:
          offset = 247;
          break;
        case 16:
          offset = 79;
          break;
        case 17:
          offset = 151;
          break;
        case 18:
          offset = 199;
          break;
        case 19:
          offset = 75;
          break;
        case 20:
          offset = 84;
          break;
        case 21:
          offset = 108;
          break;
        case 22:
          offset = 78;
          break;
        case 23:
          offset = 90;
          break;
        case 24:
          offset = 177;
          break;
        case 25:
          offset = 137;
          break;
        case 26:
          offset = 116;
          break;
        case 27:
          offset = 35;
          break;
        case 28:
          offset = 152;
          break;
        case 29:
          offset = 209;
          break;
        case 30:
          offset = 17;
          break;
        case 31:
          offset = 136;
          break;
        case 32:
          offset = 160;
          break;
        case 33:
          offset = 208;
          break;
        case 34:
          offset = 62;
          break;
        case 35:
          offset = 91;
          break;
        case 36:
          offset = 60;
          break;
        case 37:
          offset = 85;
          break;
        case 38:
          offset = 33;
          break;
        case 39:
          offset = 173;
          break;
        case 40:
          offset = 196;
          break;
        case 41:
          offset = 127;
          break;
        case 42:
          offset = 19;
          break;
        case 43:
          offset = 7;
          break;
        case 44:
          offset = 165;
          break;
        case 45:
          offset = 5;
          break;
        case 46:
          offset = 211;
          break;
        case 47:
          offset = 250;
          break;
        case 48:
          offset = 234;
          break;
        case 49:
          offset = 145;
          break;
        case 50:
          offset = 6;
          break;
        case 51:
          offset = 222;
          break;
        case 52:
          offset = 123;
          break;
        case 53:
          offset = 110;
          break;
        case 54:
          offset = 59;
          break;
        case 55:
          offset = 255;
          break;
        case 56:
          offset = 226;
          break;
        case 57:
          offset = 119;
          break;
        case 58:
          offset = 118;
          break;
        case 59:
          offset = 24;
          break;
        case 60:
          offset = 38;
          break;
        case 61:
          offset = 4;
          break;
        case 62:
          offset = 70;
          break;
        case 63:
          offset = 66;
          break;
        case 64:
          offset = 230;
          break;
        case 65:
          offset = 225;
          break;
        case 66:
          offset = 26;
          break;
        case 67:
          offset = 140;
          break;
        case 68:
          offset = 214;
          break;
        case 69:
          offset = 111;
          break;
        case 70:
          offset = 183;
          break;
        case 71:
          offset = 36;
          break;
        case 72:
          offset = 206;
          break;
        case 73:
          offset = 25;
          break;
        case 74:
          offset = 27;
          break;
        case 75:
          offset = 102;
          break;
        case 76:
          offset = 180;
          break;
        case 77:
          offset = 186;
          break;
        case 78:
          offset = 219;
          break;
        case 79:
          offset = 162;
          break;
        case 80:
          offset = 45;
          break;
        case 81:
          offset = 246;
          break;
        case 82:
          offset = 58;
          break;
        case 83:
          offset = 54;
          break;
        case 84:
          offset = 109;
          break;
        case 85:
          offset = 71;
          break;
        case 86:
          offset = 134;
          break;
        case 87:
          offset = 207;
          break;
        case 88:
          offset = 50;
          break;
        case 89:
          offset = 166;
          break;
        case 90:
          offset = 51;
          break;
        case 91:
          offset = 86;
          break;
        case 92:
          offset = 32;
          break;
        case 93:
          offset = 15;
          break;
        case 94:
          offset = 242;
          break;
        case 95:
          offset = 236;
          break;
        case 96:
          offset = 232;
          break;
        case 97:
          offset = 65;
          break;
        case 98:
          offset = 105;
          break;
        case 99:
          offset = 216;
          break;
        case 100:
          offset = 30;
          break;
        case 101:
          offset = 81;
          break;
        case 102:
          offset = 245;
          break;
        case 103:
          offset = 104;
          break;
        case 104:
          offset = 131;
          break;
        case 105:
          offset = 228;
          break;
        case 106:
          offset = 148;
          break;
        case 107:
          offset = 163;
          break;
        case 108:
          offset = 135;
          break;
        case 109:
          offset = 195;
          break;
        case 110:
          offset = 115;
          break;
        case 111:
          offset = 227;
          break;
        case 112:
          offset = 98;
          break;
        case 113:
          offset = 239;
          break;
        case 114:
          offset = 147;
          break;
        case 115:
          offset = 205;
          break;
        case 116:
          offset = 94;
          break;
        case 117:
          offset = 143;
          break;
        case 118:
          offset = 200;
          break;
        case 119:
          offset = 252;
          break;
        case 120:
          offset = 190;
          break;
        case 121:
          offset = 16;
          break;
        case 122:
          offset = 229;
          break;
        case 123:
          offset = 57;
          break;
        case 124:
          offset = 146;
          break;
        case 125:
          offset = 141;
          break;
        case 126:
          offset = 249;
          break;
        case 127:
          offset = 201;
          break;
        case 128:
          offset = 97;
          break;
        case 129:
          offset = 117;
          break;
        case 130:
          offset = 67;
          break;
        case 131:
          offset = 154;
          break;
        case 132:
          offset = 178;
          break;
        case 133:
          offset = 244;
          break;
        case 134:
          offset = 221;
          break;
        case 135:
          offset = 125;
          break;
        case 136:
          offset = 155;
          break;
        case 137:
          offset = 106;
          break;
        case 138:
          offset = 44;
          break;
        case 139:
          offset = 159;
          break;
        case 140:
          offset = 169;
          break;
        case 141:
          offset = 52;
          break;
        case 142:
          offset = 1;
          break;
        case 143:
          offset = 156;
          break;
        case 144:
          offset = 121;
          break;
        case 145:
          offset = 204;
          break;
        case 146:
          offset = 237;
          break;
        case 147:
          offset = 47;
          break;
        case 148:
          offset = 215;
          break;
        case 149:
          offset = 9;
          break;
        case 150:
          offset = 56;
          break;
        case 151:
          offset = 93;
          break;
        case 152:
          offset = 224;
          break;
        case 153:
          offset = 120;
          break;
        case 154:
          offset = 202;
          break;
        case 155:
          offset = 181;
          break;
        case 156:
          offset = 100;
          break;
        case 157:
          offset = 158;
          break;
        case 158:
          offset = 248;
          break;
        case 159:
          offset = 217;
          break;
        case 160:
          offset = 63;
          break;
        case 161:
          offset = 210;
          break;
        case 162:
          offset = 92;
          break;
        case 163:
          offset = 231;
          break;
        case 164:
          offset = 41;
          break;
        case 165:
          offset = 142;
          break;
        case 166:
          offset = 8;
          break;
        case 167:
          offset = 174;
          break;
        case 168:
          offset = 87;
          break;
        case 169:
          offset = 22;
          break;
        case 170:
          offset = 144;
          break;
        case 171:
          offset = 20;
          break;
        case 172:
          offset = 46;
          break;
        case 173:
          offset = 191;
          break;
        case 174:
          offset = 179;
          break;
        case 175:
          offset = 185;
          break;
        case 176:
          offset = 240;
          break;
        case 177:
          offset = 43;
          break;
        case 178:
          offset = 213;
          break;
        case 179:
          offset = 55;
          break;
        case 180:
          offset = 96;
          break;
        case 181:
          offset = 12;
          break;
        case 182:
          offset = 129;
          break;
        case 183:
          offset = 74;
          break;
        case 184:
          offset = 89;
          break;
        case 185:
          offset = 40;
          break;
        case 186:
          offset = 233;
          break;
        case 187:
          offset = 184;
          break;
        case 188:
          offset = 21;
          break;
        case 189:
          offset = 223;
          break;
        case 190:
          offset = 128;
          break;
        case 191:
          offset = 28;
          break;
        case 192:
          offset = 80;
          break;
        case 193:
          offset = 149;
          break;
        case 194:
          offset = 187;
          break;
        case 195:
          offset = 175;
          break;
        case 196:
          offset = 238;
          break;
        case 197:
          offset = 197;
          break;
        case 198:
          offset = 13;
          break;
        case 199:
          offset = 2;
          break;
        case 200:
          offset = 14;
          break;
        case 201:
          offset = 48;
          break;
        case 202:
          offset = 189;
          break;
        case 203:
          offset = 253;
          break;
        case 204:
          offset = 103;
          break;
        case 205:
          offset = 68;
          break;
        case 206:
          offset = 76;
          break;
        case 207:
          offset = 72;
          break;
        case 208:
          offset = 172;
          break;
        case 209:
          offset = 29;
          break;
        case 210:
          offset = 42;
          break;
        case 211:
          offset = 73;
          break;
        case 212:
          offset = 114;
          break;
        case 213:
          offset = 10;
          break;
        case 214:
          offset = 241;
          break;
        case 215:
          offset = 126;
          break;
        case 216:
          offset = 153;
          break;
        case 217:
          offset = 254;
          break;
        case 218:
          offset = 101;
          break;
        case 219:
          offset = 95;
          break;
        case 220:
          offset = 193;
          break;
        case 221:
          offset = 107;
          break;
        case 222:
          offset = 235;
          break;
        case 223:
          offset = 139;
          break;
        case 224:
          offset = 77;
          break;
        case 225:
          offset = 53;
          break;
        case 226:
          offset = 198;
          break;
        case 227:
          offset = 0;
          break;
        case 228:
          offset = 113;
          break;
        case 229:
          offset = 88;
          break;
        case 230:
          offset = 161;
          break;
        case 231:
          offset = 18;
          break;
        case 232:
          offset = 37;
          break;
        case 233:
          offset = 99;
          break;
        case 234:
          offset = 122;
          break;
        case 235:
          offset = 82;
          break;
        case 236:
          offset = 138;
          break;
        case 237:
          offset = 168;
          break;
        case 238:
          offset = 220;
          break;
        case 239:
          offset = 64;
          break;
        case 240:
          offset = 194;
          break;
        case 241:
          offset = 69;
          break;
        case 242:
          offset = 150;
          break;
        case 243:
          offset = 176;
          break;
        case 244:
          offset = 31;
          break;
        case 245:
          offset = 170;
          break;
        case 246:
          offset = 133;
          break;
        case 247:
          offset = 157;
          break;
        case 248:
          offset = 49;
          break;
        case 249:
          offset = 34;
          break;
        case 250:
          offset = 167;
          break;
        case 251:
          offset = 164;
          break;
        case 252:
          offset = 83;
          break;
        case 253:
          offset = 212;
          break;
        case 254:
          offset = 192;
          break;
        default:
          offset = 23;
          break;
      }

      // The low byte and the second byte of seed ^ key give two 8-bit starting keys, each reduced
      // by the offset and wrapped into 0 to 255.
      int mixed = seed ^ key;
      int low = (mixed & 0xff) - offset;
      // For example, a low byte of 16 with offset 39 gives -23, which wraps to 233.
      if (low < 0) low += 256;
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) high += 256;
      // Even positions use the low key and odd positions use the high key, so the two halves of
      // the entry form independent chains.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= low;
          // After each XOR the key is rotated right by 3 within 8 bits and XORed with the
          // just-decoded character; for example a key of 1 rotates to 32, so the next character on
          // this parity depends on the previous output.
          low = ((low >>> 3) | (low << 5)) ^ chars[i];
          // Masking drops the bits shifted above the low byte, keeping the key in 0 to 255.
          low &= 0xFF;
        }
        else {
          chars[i] ^= high;
          high = ((high >>> 3) | (high << 5)) ^ chars[i];
          high &= 0xFF;
        }
      }

      // The first character is XORed as well, so the selector byte read above does not survive
      // into the result.
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e) so the compiler
    // sees that the method never returns normally.
    throw (T) thrown;
  }
}
