package com.jetbrains.codeWithMe.encoding;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Holds string constants in an encoded table and decodes each on first use; the static helpers
 * below touch no instance state.
 */
public class CertificateChainValidator {
  private final boolean checkRevocation;
  /**
   * Must be at least as long as encodedStrings, since both arrays are indexed by the same slot
   * number in decode.
   */
  private static final String[] encodedStrings;
  /**
   * Filled lazily by decode; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * Concatenates the given chunks and appends a fixed trailer.
   */
  private static byte[] joinBytes(Collection<byte[]> lis) {
    // Only the low 32 bits of this long reach decode, through the (int) cast below.
    long key = 5309941667587L;
    try {
      ByteArrayOutputStream result = new ByteArrayOutputStream();

      // An empty collection yields just the trailer. A null chunk makes write throw a
      // NullPointerException, which is not caught here.
      for (byte[] ba : lis) {
        result.write(ba);
      }

      // The trailer is always appended after every chunk, so the result is never shorter than the
      // trailer's UTF-8 length.
      result.write(decode(-1362079440 - 18195, -1362079440 - -10767, (int) key).getBytes(StandardCharsets.UTF_8));
      return result.toByteArray();
    } catch (IOException ex) {
      // ByteArrayOutputStream.write(byte[]) inherits a checked IOException from OutputStream, so
      // the catch is needed to compile; it is rethrown unchecked.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns its argument unchanged.
   */
  private static Exception asException(Exception exception) {
    return exception;
  }

  /**
   * Decodes an obfuscated string constant and caches the interned result.
   */
  private static String decode(int index, int keyPart, int seed) {
    // The slot number is the caller's index with seed and a fixed mask XORed in. Only the low 16
    // bits survive, so the slot is 0 to 65535 and must be below the table length.
    index ^= seed;
    index ^= 0xFFFFDD0F;
    // The cache is keyed by slot alone. A later call to the same slot with a different keyPart or
    // seed gets the first decoded string, not a fresh decode.
    String cached = decodedStrings[index &= 0xFFFF];
    // There is no locking. Two threads can both see null and both decode; each stores a string
    // built from its own arguments.
    if (cached == null) {
      int shift;
      // An empty encoded string fails here with ArrayIndexOutOfBoundsException, because chars[0]
      // is read before any length check.
      char[] chars = encodedStrings[index].toCharArray();
      // The first char's low byte picks a shift from a fixed permutation of 0 to 255. The first
      // char is also decoded in the loop below like every other char.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 187;
          break;
        }
        case 1: {
          shift = 49;
          break;
        }
        case 2: {
          shift = 3;
          break;
        }
        case 3: {
          shift = 89;
          break;
        }
        case 4: {
          shift = 80;
          break;
        }
        case 5: {
          shift = 160;
          break;
        }
        case 6: {
          shift = 144;
          break;
        }
        case 7: {
          shift = 146;
          break;
        }
        case 8: {
          shift = 237;
          break;
        }
        case 9: {
          shift = 240;
          break;
        }
        case 10: {
          shift = 111;
          break;
        }
        case 11: {
          shift = 235;
          break;
        }
        case 12: {
          shift = 199;
          break;
        }
        case 13: {
          shift = 156;
          break;
        }
        case 14: {
          shift = 118;
          break;
        }
        case 15: {
          shift = 8;
          break;
        }
        case 16: {
          shift = 86;
          break;
        }
        case 17: {
          shift = 194;
          break;
        }
        case 18: {
          shift = 109;
          break;
        }
        case 19: {
          shift = 175;
          break;
        }
        case 20: {
          shift = 179;
          break;
        }
        case 21: {
          shift = 110;
          break;
        }
        case 22: {
          shift = 131;
          break;
        }
        case 23: {
          shift = 85;
          break;
        }
        case 24: {
          shift = 196;
          break;
        }
        case 25: {
          shift = 43;
          break;
        }
        case 26: {
          shift = 2;
          break;
        }
        case 27: {
          shift = 197;
          break;
        }
        case 28: {
          shift = 222;
          break;
        }
        case 29: {
          shift = 106;
          break;
        }
        case 30: {
          shift = 51;
          break;
        }
        case 31: {
          shift = 213;
          break;
        }
        case 32: {
          shift = 12;
          break;
        }
        case 33: {
          shift = 39;
          break;
        }
        case 34: {
          shift = 23;
          break;
        }
        case 35: {
          shift = 206;
          break;
        }
        case 36: {
          shift = 169;
          break;
        }
        case 37: {
          shift = 166;
          break;
        }
        case 38: {
          shift = 218;
          break;
        }
        case 39: {
          shift = 115;
          break;
        }
        case 40: {
          shift = 88;
          break;
        }
        case 41: {
          shift = 37;
          break;
        }
        case 42: {
          shift = 116;
          break;
        }
        case 43: {
          shift = 64;
          break;
        }
        case 44: {
          shift = 183;
          break;
        }
        case 45: {
          shift = 90;
          break;
        }
        case 46: {
          shift = 180;
          break;
        }
        case 47: {
          shift = 77;
          break;
        }
        case 48: {
          shift = 45;
          break;
        }
        case 49: {
          shift = 71;
          break;
        }
        case 50: {
          shift = 81;
          break;
        }
        case 51: {
          shift = 123;
          break;
        }
        case 52: {
          shift = 93;
          break;
        }
        case 53: {
          shift = 38;
          break;
        }
        case 54: {
          shift = 162;
          break;
        }
        case 55: {
          shift = 101;
          break;
        }
        case 56: {
          shift = 184;
          break;
        }
        case 57: {
          shift = 98;
          break;
        }
        case 58: {
          shift = 128;
          break;
        }
        case 59: {
          shift = 79;
          break;
        }
        case 60: {
          shift = 91;
          break;
        }
        case 61: {
          shift = 198;
          break;
        }
        case 62: {
          shift = 4;
          break;
        }
        case 63: {
          shift = 189;
          break;
        }
        case 64: {
          shift = 158;
          break;
        }
        case 65: {
          shift = 125;
          break;
        }
        case 66: {
          shift = 87;
          break;
        }
        case 67: {
          shift = 24;
          break;
        }
        case 68: {
          shift = 83;
          break;
        }
        case 69: {
          shift = 76;
          break;
        }
        case 70: {
          shift = 74;
          break;
        }
        case 71: {
          shift = 5;
          break;
        }
        case 72: {
          shift = 126;
          break;
        }
        case 73: {
          shift = 232;
          break;
        }
        case 74: {
          shift = 152;
          break;
        }
        case 75: {
          shift = 114;
          break;
        }
        case 76: {
          shift = 48;
          break;
        }
        case 77: {
          shift = 209;
          break;
        }
        case 78: {
          shift = 151;
          break;
        }
        case 79: {
          shift = 248;
          break;
        }
        case 80: {
          shift = 42;
          break;
        }
        case 81: {
          shift = 35;
          break;
        }
        case 82: {
          shift = 36;
          break;
        }
        case 83: {
          shift = 18;
          break;
        }
        case 84: {
          shift = 227;
          break;
        }
        case 85: {
          shift = 124;
          break;
        }
        case 86: {
          shift = 230;
          break;
        }
        case 87: {
          shift = 72;
          break;
        }
        case 88: {
          shift = 16;
          break;
        }
        case 89: {
          shift = 250;
          break;
        }
        case 90: {
          shift = 44;
          break;
        }
        case 91: {
          shift = 234;
          break;
        }
        case 92: {
          shift = 130;
          break;
        }
        case 93: {
          shift = 54;
          break;
        }
        case 94: {
          shift = 31;
          break;
        }
        case 95: {
          shift = 191;
          break;
        }
        case 96: {
          shift = 217;
          break;
        }
        case 97: {
          shift = 247;
          break;
        }
        case 98: {
          shift = 229;
          break;
        }
        case 99: {
          shift = 52;
          break;
        }
        case 100: {
          shift = 195;
          break;
        }
        case 101: {
          shift = 221;
          break;
        }
        case 102: {
          shift = 56;
          break;
        }
        case 103: {
          shift = 122;
          break;
        }
        case 104: {
          shift = 61;
          break;
        }
        case 105: {
          shift = 246;
          break;
        }
        case 106: {
          shift = 170;
          break;
        }
        case 107: {
          shift = 102;
          break;
        }
        case 108: {
          shift = 27;
          break;
        }
        case 109: {
          shift = 30;
          break;
        }
        case 110: {
          shift = 214;
          break;
        }
        case 111: {
          shift = 73;
          break;
        }
        case 112: {
          shift = 241;
          break;
        }
        case 113: {
          shift = 63;
          break;
        }
        case 114: {
          shift = 29;
          break;
        }
        case 115: {
          shift = 20;
          break;
        }
        case 116: {
          shift = 172;
          break;
        }
        case 117: {
          shift = 253;
          break;
        }
        case 118: {
          shift = 192;
          break;
        }
        case 119: {
          shift = 17;
          break;
        }
        case 120: {
          shift = 181;
          break;
        }
        case 121: {
          shift = 148;
          break;
        }
        case 122: {
          shift = 11;
          break;
        }
        case 123: {
          shift = 75;
          break;
        }
        case 124: {
          shift = 105;
          break;
        }
        case 125: {
          shift = 96;
          break;
        }
        case 126: {
          shift = 46;
          break;
        }
        case 127: {
          shift = 219;
          break;
        }
        case 128: {
          shift = 236;
          break;
        }
        case 129: {
          shift = 14;
          break;
        }
        case 130: {
          shift = 212;
          break;
        }
        case 131: {
          shift = 55;
          break;
        }
        case 132: {
          shift = 208;
          break;
        }
        case 133: {
          shift = 117;
          break;
        }
        case 134: {
          shift = 67;
          break;
        }
        case 135: {
          shift = 9;
          break;
        }
        case 136: {
          shift = 107;
          break;
        }
        case 137: {
          shift = 193;
          break;
        }
        case 138: {
          shift = 113;
          break;
        }
        case 139: {
          shift = 6;
          break;
        }
        case 140: {
          shift = 216;
          break;
        }
        case 141: {
          shift = 41;
          break;
        }
        case 142: {
          shift = 0;
          break;
        }
        case 143: {
          shift = 190;
          break;
        }
        case 144: {
          shift = 226;
          break;
        }
        case 145: {
          shift = 66;
          break;
        }
        case 146: {
          shift = 165;
          break;
        }
        case 147: {
          shift = 202;
          break;
        }
        case 148: {
          shift = 185;
          break;
        }
        case 149: {
          shift = 84;
          break;
        }
        case 150: {
          shift = 33;
          break;
        }
        case 151: {
          shift = 159;
          break;
        }
        case 152: {
          shift = 127;
          break;
        }
        case 153: {
          shift = 140;
          break;
        }
        case 154: {
          shift = 178;
          break;
        }
        case 155: {
          shift = 205;
          break;
        }
        case 156: {
          shift = 15;
          break;
        }
        case 157: {
          shift = 121;
          break;
        }
        case 158: {
          shift = 129;
          break;
        }
        case 159: {
          shift = 220;
          break;
        }
        case 160: {
          shift = 34;
          break;
        }
        case 161: {
          shift = 26;
          break;
        }
        case 162: {
          shift = 135;
          break;
        }
        case 163: {
          shift = 228;
          break;
        }
        case 164: {
          shift = 231;
          break;
        }
        case 165: {
          shift = 239;
          break;
        }
        case 166: {
          shift = 47;
          break;
        }
        case 167: {
          shift = 21;
          break;
        }
        case 168: {
          shift = 100;
          break;
        }
        case 169: {
          shift = 134;
          break;
        }
        case 170: {
          shift = 153;
          break;
        }
        case 171: {
          shift = 215;
          break;
        }
        case 172: {
          shift = 157;
          break;
        }
        case 173: {
          shift = 164;
          break;
        }
        case 174: {
          shift = 186;
          break;
        }
        case 175: {
          shift = 145;
          break;
        }
        case 176: {
          shift = 112;
          break;
        }
        case 177: {
          shift = 132;
          break;
        }
        case 178: {
          shift = 168;
          break;
        }
        case 179: {
          shift = 40;
          break;
        }
        case 180: {
          shift = 22;
          break;
        }
        case 181: {
          shift = 139;
          break;
        }
        case 182: {
          shift = 92;
          break;
        }
        case 183: {
          shift = 28;
          break;
        }
        case 184: {
          shift = 32;
          break;
        }
        case 185: {
          shift = 13;
          break;
        }
        case 186: {
          shift = 78;
          break;
        }
        case 187: {
          shift = 201;
          break;
        }
        case 188: {
          shift = 120;
          break;
        }
        case 189: {
          shift = 243;
          break;
        }
        case 190: {
          shift = 57;
          break;
        }
        case 191: {
          shift = 62;
          break;
        }
        case 192: {
          shift = 143;
          break;
        }
        case 193: {
          shift = 255;
          break;
        }
        case 194: {
          shift = 68;
          break;
        }
        case 195: {
          shift = 176;
          break;
        }
        case 196: {
          shift = 200;
          break;
        }
        case 197: {
          shift = 147;
          break;
        }
        case 198: {
          shift = 161;
          break;
        }
        case 199: {
          shift = 82;
          break;
        }
        case 200: {
          shift = 59;
          break;
        }
        case 201: {
          shift = 211;
          break;
        }
        case 202: {
          shift = 99;
          break;
        }
        case 203: {
          shift = 249;
          break;
        }
        case 204: {
          shift = 94;
          break;
        }
        case 205: {
          shift = 251;
          break;
        }
        case 206: {
          shift = 223;
          break;
        }
        case 207: {
          shift = 244;
          break;
        }
        case 208: {
          shift = 171;
          break;
        }
        case 209: {
          shift = 65;
          break;
        }
        case 210: {
          shift = 70;
          break;
        }
        case 211: {
          shift = 95;
          break;
        }
        case 212: {
          shift = 182;
          break;
        }
        case 213: {
          shift = 133;
          break;
        }
        case 214: {
          shift = 188;
          break;
        }
        case 215: {
          shift = 149;
          break;
        }
        case 216: {
          shift = 7;
          break;
        }
        case 217: {
          shift = 203;
          break;
        }
        case 218: {
          shift = 207;
          break;
        }
        case 219: {
          shift = 154;
          break;
        }
        case 220: {
          shift = 25;
          break;
        }
        case 221: {
          shift = 10;
          break;
        }
        case 222: {
          shift = 245;
          break;
        }
        case 223: {
          shift = 254;
          break;
        }
        case 224: {
          shift = 119;
          break;
        }
        case 225: {
          shift = 142;
          break;
        }
        case 226: {
          shift = 174;
          break;
        }
        case 227: {
          shift = 69;
          break;
        }
        case 228: {
          shift = 50;
          break;
        }
        case 229: {
          shift = 108;
          break;
        }
        case 230: {
          shift = 141;
          break;
        }
        case 231: {
          shift = 163;
          break;
        }
        case 232: {
          shift = 60;
          break;
        }
        case 233: {
          shift = 167;
          break;
        }
        case 234: {
          shift = 242;
          break;
        }
        case 235: {
          shift = 252;
          break;
        }
        case 236: {
          shift = 233;
          break;
        }
        case 237: {
          shift = 210;
          break;
        }
        case 238: {
          shift = 97;
          break;
        }
        case 239: {
          shift = 104;
          break;
        }
        case 240: {
          shift = 224;
          break;
        }
        case 241: {
          shift = 225;
          break;
        }
        case 242: {
          shift = 58;
          break;
        }
        case 243: {
          shift = 238;
          break;
        }
        case 244: {
          shift = 173;
          break;
        }
        case 245: {
          shift = 137;
          break;
        }
        case 246: {
          shift = 103;
          break;
        }
        case 247: {
          shift = 138;
          break;
        }
        case 248: {
          shift = 155;
          break;
        }
        case 249: {
          shift = 150;
          break;
        }
        case 250: {
          shift = 136;
          break;
        }
        case 251: {
          shift = 53;
          break;
        }
        case 252: {
          shift = 177;
          break;
        }
        case 253: {
          shift = 19;
          break;
        }
        case 254: {
          shift = 204;
          break;
        }
        // Only a low byte of 255 reaches this branch, because the cases cover 0 to 254 and the &
        // 0xFF mask allows nothing above 255.
        default: {
          shift = 1;
        }
      }
      int offset = shift;
      int key;
      // The even-position key starts as the low byte of keyPart ^ seed.
      int evenKey = (key = keyPart ^ seed) & 0xFF;
      // Subtracts the shift modulo 256. For example, a low byte of 16 minus a shift of 80 gives
      // -64, which becomes 192.
      if ((evenKey -= offset) < 0) {
        evenKey += 256;
      }
      // The odd-position key starts from bits 8 to 15 of keyPart ^ seed, reduced by the same shift
      // modulo 256. Bits above 15 never affect decoding.
      int oddKey = ((key &= 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use two independent key streams. Inserting or removing a char
      // changes every later char in both streams.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          char ch = chars[i];
          // The key is at most 0xFF, so only the low byte of each char changes. Chars above 0xFF
          // keep their high byte.
          chars[i] = (char)(ch ^ evenKey);
          // The key is rotated left by 5 bits within a byte, then XORed with the char just
          // decoded. For example, 0x41 (01000001) rotates to 0x28 (00101000). Each key depends on
          // all earlier decoded chars of the same parity.
          evenKey = ((evenKey << 5 | evenKey >>> 3) ^ chars[i]) & 0xFF;
          continue;
        }
        char ch = chars[i];
        chars[i] = (char)(ch ^ oddKey);
        // Same rotate-and-XOR step as the even stream, fed by the odd-position decoded chars.
        oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[i]) & 0xFF;
      }
      String decoded = new String(chars);
      // Interning makes equal decoded strings share one instance with equal literals elsewhere, so
      // == comparisons against those literals hold.
      decodedStrings[index] = decoded.intern();
    }
    return decodedStrings[index];
  }

  /**
   * Throws any Throwable, checked or not, without declaring it, because the cast to E is unchecked
   * and erased at runtime. The RuntimeException return type lets callers write "throw rethrow(t)"
   * so the compiler sees the path end. It never returns normally. A null argument results in a
   * NullPointerException.
   */
  private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
    throw (E)throwable;
  }
}
