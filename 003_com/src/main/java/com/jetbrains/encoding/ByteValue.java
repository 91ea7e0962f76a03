/*
 * Abstract value type over a byte array whose first byte counts how many low-order bits of the
 * last byte carry no meaning; validation, hex printing, hashing and equality all honour that
 * count. Most behaviour is routed through ReflectionCache: a method or field is looked up from a
 * pair of long keys, the arguments are packed into an Object[], and an InvocationTargetException
 * is unwrapped so that the target's own exception surfaces. Keys are passed around either as one
 * long or as a long plus a char, where the combined form is key << 16 joined with the char's 16
 * bits. Every method here except the first constructor and decodeString catches any Throwable and
 * passes it to rethrow, which throws it on unchanged. Error texts come from decodeString, which
 * lazily decodes and caches entries of an eight-slot string table that the static initializer
 * fills.
 */
package com.jetbrains.encoding;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Common base for byte[] based value types
 */
public abstract class ByteValue extends BaseValue implements Printable, Hashable {

    /**
     * Assigned once, as the last but one step of the static initializer, to a KeyHolder built from
     * this class, the derived key and the count 3.
     */
    static final KeyLookup registry;
    private static final char[] chars;
    /**
     * Byte 0 holds the number of ignored low bits of the last byte, and the bytes after it hold
     * the payload; the checking constructor stores the caller's array reference here as given.
     */
    byte[] data;

    /**
     * Checks the layout only when validate is true; with validate false any array, null included,
     * is stored unchecked. Each failure picks its message by passing the low 32 bits of the
     * combined key to decodeString.
     */
    ByteValue(final long key, final byte[] data, char type, boolean validate) {
        // Joins the key and the type the same way toHexString does, keeping only the type's 16
        // bits; for example, key 5 and type 65 give 5 << 16 | 65 = 327745.
        long fullKey = key << 16 | (long) type << 48 >>> 48;
        if ( validate ) {
            if ( null == data ) {
                // Null is tested before the length, so a null array gets its own message instead
                // of failing on data.length.
                throw new NullPointerException(decodeString(381413700 - 2694, -381413700 - -18869, (int) fullKey));
            }
            if ( data.length < 1 ) {
                throw new IllegalArgumentException(decodeString(381413700 - 2699, -381413700 - -4766, (int) fullKey));
            }
            // the first byte holds the number of ignored low bits of the last byte
            int padBits = data[0] & 0xFF;
            // A zero count needs no payload, so the one-byte array {0} is accepted; a nonzero
            // count must have a last byte to apply to.
            if ( padBits > 0 ) {
                if ( data.length < 2 ) {
                    throw new IllegalArgumentException(decodeString(381413700 - 2700, -381413700 - -19550, (int) fullKey));
                }
                // Counts of 8 or more would cover the whole last byte, so only 1 to 7 are allowed
                // once the count is nonzero.
                if ( padBits > 7 ) {
                    throw new IllegalArgumentException(decodeString(381413700 - 2697, 381413700 - 17803, (int) fullKey));
                }
            }
        }
        // The array is kept by reference, so later writes by the caller show through this value.
        this.data = data;
    }

    /**
     * Construct the object from the given bytes and a bit count between 0 and 7
     */
    ByteValue(final long key, final byte[] data, int offset) {
        // argKey is derived from key by XOR and travels with the arguments to the reflected call,
        // while the plain key selects that call and the error texts.
        long argKey = key ^ 0x679318d1127cL;
        if ( data == null ) {
            throw new NullPointerException(decodeString(1772459610 - (char) -32269, 1772459610 - 14986, (int) key));
        }
        // An empty array is allowed only with offset 0, because a nonzero bit count needs a byte
        // to apply to.
        if ( data.length == 0 && offset != 0 ) {
            throw new IllegalArgumentException(decodeString(1772459610 - (char) -32268, 1772459610 - 27078, (int) key));
        }
        // This runs after the emptiness test, so an empty array with offset 9 reports the
        // emptiness message rather than the range message.
        if ( offset > 7 || offset < 0 ) {
            throw new IllegalArgumentException(decodeString(1772459610 - (char) -32267, -1772459610 - -(char) -28545, (int) key));
        }

        try {
            // The offset is narrowed to byte, which loses nothing once it is known to lie in 0 to
            // 7.
            Object[] args = ReflectionCache.pack(data, (byte) offset, argKey);
            Method m = ReflectionCache.method(-5185380458082870807L, key);
            try {
                // invoke with a null receiver calls a static method; the array it returns, not the
                // argument, becomes data.
                this.data = (byte[]) m.invoke(null, args);
            } catch ( InvocationTargetException e ) {
                // Throwing the wrapped cause keeps the reflected method's own exception type
                // visible to callers instead of the reflection wrapper.
                throw e.getTargetException();
            }
        } catch ( Throwable t ) {
            // rethrow passes checked and unchecked throwables through unchanged, so the
            // constructor needs no throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Returns '#' followed by the hex digits of the encoded form
     */
    @Override public String toHexString(long key, char encodingVariant) throws IllegalAccessException {
        try {
            StringBuffer s;
            byte v;

            // Same packing as the first constructor: the key moves up 16 bits and the variant
            // fills the low 16 bits.
            long fullKey = key << 16 | (long) encodingVariant << 48 >>> 48;
            // Two further keys come from the combined one by XOR, one for the reflected call's
            // argument and one for the DecodeException built on failure.
            long argKey = fullKey ^ 0x10fea72e7f5bL;
            long errorKey = fullKey ^ 0x7dce23592e34L;
            byte[] encRep;
            try {
                Object[] args = ReflectionCache.pack(argKey);
                Method m = ReflectionCache.method(-914942774941660593L, fullKey);
                try {
                    // The encoded bytes come from an instance method invoked on this object; a
                    // null receiver is not used here because the call depends on this value's
                    // state.
                    encRep = (byte[]) m.invoke(this, args);
                } catch ( InvocationTargetException e ) {
                    // This throw is still inside the try, which is what lets the IOException
                    // branch below see an IOException thrown by the target.
                    throw e.getTargetException();
                }
            } catch ( IOException e ) {
                // The message is a decoded table entry followed by the IOException's own message,
                // and the IOException is kept as the cause.
                throw new DecodeException(errorKey, decodeString(-1844023830 - -(char) -3781, -1844023830 - -(char) -23583, (int) fullKey) + e.getMessage(), e);
            }

            // Capacity is one for '#' plus two digits per byte, so three encoded bytes give room
            // for 7 characters.
            s = new StringBuffer(2 * encRep.length + 1).append('#');
            for ( int i = 0; i != encRep.length; ++i ) {
                v = encRep[i];
                // Each digit is an index into a character table read from a static field, hence
                // get(null). For v = (byte) 0xA7, which is -89, v >>> 4 widens to 0xFFFFFFA7 and
                // shifts to 0x0FFFFFFA, and 0xF keeps 10; 0xF & v keeps 7, so indexes always fall
                // in 0 to 15.
                s.append(((char[]) ReflectionCache.field(-915019997864673820L, fullKey).get(null))[0xF & (v >>> 4)]);
                if ( encodingVariant >= 0 )
                    s.append(((char[]) ReflectionCache.field(-915019997864673820L, fullKey).get(null))[0xF & v]);
            }
            return s.toString();
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    @Override
    public String toString() {
        try {
            Object[] args;
            Method m;
            // toString has no key of its own to receive, so it works from a fixed key and a fixed
            // XOR derivation.
            long key = 114425047201770L;
            long argKey = key ^ 0x24d5c5a2419eL;
            // Splits argKey into its upper bits and its low 16 bits as a char, the inverse of the
            // key << 16 | variant packing used in toHexString.
            args = ReflectionCache.pack(argKey >>> 16, (char) ((argKey << 48) >>> 48));
            m = ReflectionCache.method(-5560853917222611247L, key);
            try {
                // The reflected instance method runs on this object with the split key and returns
                // the string.
                return (String) m.invoke(this, args);
            } catch ( InvocationTargetException e ) {
                throw e.getTargetException();
            }
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    @Override public int hashCode() {
        try {
            Object[] args;
            Method m;
            long key = 103624088254896L;
            long argKey = key ^ 0x7a439d18af2dL;
            // Empty and one-byte arrays all hash to 1, matching contentEquals, which treats any
            // two one-byte arrays as equal.
            if ( ((byte[]) ReflectionCache.field(8973912869093774068L, key).get(this)).length < 2 ) {
                return 1;
            }
            // The first byte gives how many low bits of the last byte to drop before it enters the
            // hash.
            int padBits = ((byte[]) ReflectionCache.field(8973912869093774068L, key).get(this))[0] & 0xFF;
            int last = ((byte[]) ReflectionCache.field(8973912869093774068L, key).get(this)).length - 1;
            // Shift binds tighter than &, so this is data[last] & (0xFF << padBits). With a count
            // of 3 and last byte 0xB5, the sign-extended 0xFFFFFFB5 & 0x7F8 is 0x7B0, which
            // narrows to 0xB0, so the three dropped bits no longer affect the result.
            byte lastMask = (byte) (((byte[]) ReflectionCache.field(8973912869093774068L, key).get(this))[last] & 0xFF << padBits);
            // A static helper receives the array, argKey and the bounds 0 and last; the last byte
            // enters the result only through lastMask below.
            args = ReflectionCache.pack((byte[]) ReflectionCache.field(8973912869093774068L, key).get(this), argKey, 0, last);
            m = ReflectionCache.method(8974100401229571469L, key);
            int hash;
            try {
                hash = (Integer) m.invoke(null, args);
            } catch ( InvocationTargetException e ) {
                throw e.getTargetException();
            }
            // The byte lastMask widens with sign extension before the XOR, so 0xB0, which is -80,
            // also flips the upper 24 bits of hash * 257; overflow in the multiply simply wraps.
            return hash * 257 ^ lastMask;
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    /**
     * Test for equality with another object
     * @param value Byte data to be compared
     * @return True if the length and values of the data in byte fields match, ignoring the
     *         low bits of the last byte counted by the first byte
     */
    @Override
    boolean contentEquals(final BaseValue value, long key) {
        try {
            // instanceof is false for null too, so a null argument yields false without an
            // exception.
            if ( !(value instanceof ByteValue) )
                return false;

            ByteValue that = (ByteValue) value;
            byte lhs;
            byte rhs;
            int SigMask = 0xFF;

            byte[] lBuf;
            byte[] rBuf;
            lBuf = (byte[]) ReflectionCache.field(3269559865535906594L, key).get(this);
            // The same field lookup is applied to both objects so that both arrays are read the
            // same way.
            rBuf = (byte[]) ReflectionCache.field(3269559865535906594L, key).get(that);
            if ( lBuf.length != rBuf.length )
                return false;
            // With equal lengths of one, only the count byte exists and it is not compared; the
            // validating constructor accepts a single byte only when that count is 0.
            if ( lBuf.length == 1 )
                return true;

            int last = lBuf.length - 1;
            // Indexes 0 to last - 1 include the count byte, so once this loop passes, both arrays
            // share the count used to mask the last byte.
            for ( int i = 0; i < last; ++i ) {
                if ( lBuf[i] != rBuf[i] )
                    return false;
            }

            int SigBits = lBuf[0] & 0xFF;
            // With a count of 2 the mask is 0x3FC; last bytes 0x81 and 0x82 widen to 0xFFFFFF81
            // and 0xFFFFFF82, both mask to 0x380 and narrow to 0x80, so they compare equal.
            SigMask = (SigMask << SigBits);
            lhs = (byte) (lBuf[last] & SigMask);
            // Written inline but equal to SigMask, since both arrays share the same count byte
            // here.
            rhs = (byte) (rBuf[last] & 0xFF << SigBits);
            return lhs == rhs;
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    @Override
    BaseValue copyOf(long key) {
        try {
            long argKey = key ^ 0x7b127c82ef13L;
            // Builds a MutableBytes from the array read off this object, false, and argKey split
            // into upper bits and a low-16-bit char as in toString; whether the array is copied is
            // up to that constructor.
            return new MutableBytes((byte[]) ReflectionCache.field(7359661803385653343L, key).get(this), false, argKey >>> 16, (char) ((argKey << 48) >>> 48));
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    @Override
    BaseValue toMutable(long key) {
        try {
            // Builds a ReadOnlyBytes from the array read off this object, a key derived by XOR and
            // false; it receives the same array reference that was read.
            return new ReadOnlyBytes((byte[]) ReflectionCache.field(-9129670931858985167L, key).get(this), key ^ 0x45df1cec445aL, false);
        } catch ( Throwable t ) {
            throw rethrow(t);
        }
    }

    /**
     * Filled by the static initializer with eight entries still in encoded form.
     */
    private static final String[] encodedStrings;
    /**
     * Same length as encodedStrings; a slot stays null until decodeString first decodes that
     * entry.
     */
    private static final String[] decodedStrings;

    /**
     * Decodes and caches one entry of the string table
     */
    private static String decodeString(int i, int z, int k) {
        // Callers pick an entry through i and k together; the result must fall in 0 to 7, since
        // both tables hold eight slots, or an ArrayIndexOutOfBoundsException follows.
        int l = (i ^ k ^ 0xffffa956) & 0xffff;
        // Each entry is decoded on first request only, and later calls return the cached string.
        if ( decodedStrings[l] == null ) {
            char[] buf = encodedStrings[l].toCharArray();
            int shift = 0;
            // The low byte of the first encoded character selects a shift from this table; values
            // 0 to 254 are listed, and 255 reaches the default.
            switch ( buf[0] & 255 ) {
            case 0:
                shift = 74;
                break;
            case 1:
                shift = 145;
                break;
            case 2:
                shift = 189;
                break;
            case 3:
                shift = 245;
                break;
            case 4:
                shift = 46;
                break;
            case 5:
                shift = 235;
                break;
            case 6:
                shift = 179;
                break;
            case 7:
                shift = 114;
                break;
            case 8:
                shift = 155;
                break;
            case 9:
                shift = 236;
                break;
            case 10:
                shift = 165;
                break;
            case 11:
                shift = 77;
                break;
            case 12:
                shift = 171;
                break;
            case 13:
                shift = 132;
                break;
            case 14:
                shift = 81;
                break;
            case 15:
                shift = 137;
                break;
            case 16:
                shift = 128;
                break;
            case 17:
                shift = 98;
                break;
            case 18:
                shift = 221;
                break;
            case 19:
                shift = 7;
                break;
            case 20:
                shift = 95;
                break;
            case 21:
                shift = 255;
                break;
            case 22:
                shift = 51;
                break;
            case 23:
                shift = 119;
                break;
            case 24:
                shift = 131;
                break;
            case 25:
                shift = 163;
                break;
            case 26:
                shift = 129;
                break;
            case 27:
                shift = 160;
                break;
            case 28:
                shift = 167;
                break;
            case 29:
                shift = 185;
                break;
            case 30:
                shift = 93;
                break;
            case 31:
                shift = 227;
                break;
            case 32:
                shift = 123;
                break;
            case 33:
                shift = 113;
                break;
            case 34:
                shift = 116;
                break;
            case 35:
                shift = 30;
                break;
            case 36:
                shift = 57;
                break;
            case 37:
                shift = 193;
                break;
            case 38:
                shift = 210;
                break;
            case 39:
                shift = 147;
                break;
            case 40:
                shift = 96;
                break;
            case 41:
                shift = 69;
                break;
            case 42:
                shift = 20;
                break;
            case 43:
                shift = 249;
                break;
            case 44:
                shift = 172;
                break;
            case 45:
                shift = 159;
                break;
            case 46:
                shift = 88;
                break;
            case 47:
                shift = 187;
                break;
            case 48:
                shift = 230;
                break;
            case 49:
                shift = 215;
                break;
            case 50:
                shift = 0;
                break;
            case 51:
                shift = 200;
                break;
            case 52:
                shift = 66;
                break;
            case 53:
                shift = 101;
                break;
            case 54:
                shift = 41;
                break;
            case 55:
                shift = 170;
                break;
            case 56:
                shift = 214;
                break;
            case 57:
                shift = 176;
                break;
            case 58:
                shift = 211;
                break;
            case 59:
                shift = 94;
                break;
            case 60:
                shift = 55;
                break;
            case 61:
                shift = 15;
                break;
            case 62:
                shift = 68;
                break;
            case 63:
                shift = 253;
                break;
            case 64:
                shift = 204;
                break;
            case 65:
                shift = 52;
                break;
            case 66:
                shift = 223;
                break;
            case 67:
                shift = 144;
                break;
            case 68:
                shift = 241;
                break;
            case 69:
                shift = 203;
                break;
            case 70:
                shift = 184;
                break;
            case 71:
                shift = 212;
                break;
            case 72:
                shift = 246;
                break;
            case 73:
                shift = 33;
                break;
            case 74:
                shift = 226;
                break;
            case 75:
                shift = 231;
                break;
            case 76:
                shift = 37;
                break;
            case 77:
                shift = 19;
                break;
            case 78:
                shift = 8;
                break;
            case 79:
                shift = 174;
                break;
            case 80:
                shift = 76;
                break;
            case 81:
                shift = 232;
                break;
            case 82:
                shift = 39;
                break;
            case 83:
                shift = 105;
                break;
            case 84:
                shift = 112;
                break;
            case 85:
                shift = 220;
                break;
            case 86:
                shift = 178;
                break;
            case 87:
                shift = 182;
                break;
            case 88:
                shift = 12;
                break;
            case 89:
                shift = 83;
                break;
            case 90:
                shift = 152;
                break;
            case 91:
                shift = 251;
                break;
            case 92:
                shift = 4;
                break;
            case 93:
                shift = 29;
                break;
            case 94:
                shift = 1;
                break;
            case 95:
                shift = 115;
                break;
            case 96:
                shift = 141;
                break;
            case 97:
                shift = 208;
                break;
            case 98:
                shift = 121;
                break;
            case 99:
                shift = 217;
                break;
            case 100:
                shift = 64;
                break;
            case 101:
                shift = 82;
                break;
            case 102:
                shift = 207;
                break;
            case 103:
                shift = 27;
                break;
            case 104:
                shift = 234;
                break;
            case 105:
                shift = 201;
                break;
            case 106:
                shift = 238;
                break;
            case 107:
                shift = 117;
                break;
            case 108:
                shift = 202;
                break;
            case 109:
                shift = 248;
                break;
            case 110:
                shift = 25;
                break;
            case 111:
                shift = 118;
                break;
            case 112:
                shift = 243;
                break;
            case 113:
                shift = 156;
                break;
            case 114:
                shift = 47;
                break;
            case 115:
                shift = 237;
                break;
            case 116:
                shift = 205;
                break;
            case 117:
                shift = 58;
                break;
            case 118:
                shift = 250;
                break;
            case 119:
                shift = 194;
                break;
            case 120:
                shift = 111;
                break;
            case 121:
                shift = 153;
                break;
            case 122:
                shift = 192;
                break;
            case 123:
                shift = 50;
                break;
            case 124:
                shift = 224;
                break;
            case 125:
                shift = 151;
                break;
            case 126:
                shift = 40;
                break;
            case 127:
                shift = 154;
                break;
            case 128:
                shift = 62;
                break;
            case 129:
                shift = 32;
                break;
            case 130:
                shift = 5;
                break;
            case 131:
                shift = 23;
                break;
            case 132:
                shift = 6;
                break;
            case 133:
                shift = 219;
                break;
            case 134:
                shift = 38;
                break;
            case 135:
                shift = 36;
                break;
            case 136:
                shift = 247;
                break;
            case 137:
                shift = 254;
                break;
            case 138:
                shift = 240;
                break;
            case 139:
                shift = 162;
                break;
            case 140:
                shift = 229;
                break;
            case 141:
                shift = 216;
                break;
            case 142:
                shift = 84;
                break;
            case 143:
                shift = 135;
                break;
            case 144:
                shift = 24;
                break;
            case 145:
                shift = 125;
                break;
            case 146:
                shift = 89;
                break;
            case 147:
                shift = 44;
                break;
            case 148:
                shift = 161;
                break;
            case 149:
                shift = 99;
                break;
            case 150:
                shift = 168;
                break;
            case 151:
                shift = 79;
                break;
            case 152:
                shift = 180;
                break;
            case 153:
                shift = 49;
                break;
            case 154:
                shift = 166;
                break;
            case 155:
                shift = 188;
                break;
            case 156:
                shift = 139;
                break;
            case 157:
                shift = 195;
                break;
            case 158:
                shift = 244;
                break;
            case 159:
                shift = 26;
                break;
            case 160:
                shift = 72;
                break;
            case 161:
                shift = 73;
                break;
            case 162:
                shift = 45;
                break;
            case 163:
                shift = 222;
                break;
            case 164:
                shift = 239;
                break;
            case 165:
                shift = 97;
                break;
            case 166:
                shift = 92;
                break;
            case 167:
                shift = 109;
                break;
            case 168:
                shift = 134;
                break;
            case 169:
                shift = 138;
                break;
            case 170:
                shift = 28;
                break;
            case 171:
                shift = 106;
                break;
            case 172:
                shift = 175;
                break;
            case 173:
                shift = 107;
                break;
            case 174:
                shift = 252;
                break;
            case 175:
                shift = 11;
                break;
            case 176:
                shift = 48;
                break;
            case 177:
                shift = 233;
                break;
            case 178:
                shift = 148;
                break;
            case 179:
                shift = 127;
                break;
            case 180:
                shift = 102;
                break;
            case 181:
                shift = 87;
                break;
            case 182:
                shift = 199;
                break;
            case 183:
                shift = 86;
                break;
            case 184:
                shift = 78;
                break;
            case 185:
                shift = 59;
                break;
            case 186:
                shift = 14;
                break;
            case 187:
                shift = 34;
                break;
            case 188:
                shift = 209;
                break;
            case 189:
                shift = 108;
                break;
            case 190:
                shift = 177;
                break;
            case 191:
                shift = 60;
                break;
            case 192:
                shift = 213;
                break;
            case 193:
                shift = 2;
                break;
            case 194:
                shift = 104;
                break;
            case 195:
                shift = 43;
                break;
            case 196:
                shift = 17;
                break;
            case 197:
                shift = 71;
                break;
            case 198:
                shift = 91;
                break;
            case 199:
                shift = 3;
                break;
            case 200:
                shift = 16;
                break;
            case 201:
                shift = 225;
                break;
            case 202:
                shift = 80;
                break;
            case 203:
                shift = 21;
                break;
            case 204:
                shift = 110;
                break;
            case 205:
                shift = 140;
                break;
            case 206:
                shift = 103;
                break;
            case 207:
                shift = 142;
                break;
            case 208:
                shift = 53;
                break;
            case 209:
                shift = 126;
                break;
            case 210:
                shift = 190;
                break;
            case 211:
                shift = 18;
                break;
            case 212:
                shift = 136;
                break;
            case 213:
                shift = 218;
                break;
            case 214:
                shift = 85;
                break;
            case 215:
                shift = 183;
                break;
            case 216:
                shift = 56;
                break;
            case 217:
                shift = 90;
                break;
            case 218:
                shift = 70;
                break;
            case 219:
                shift = 191;
                break;
            case 220:
                shift = 42;
                break;
            case 221:
                shift = 124;
                break;
            case 222:
                shift = 120;
                break;
            case 223:
                shift = 35;
                break;
            case 224:
                shift = 173;
                break;
            case 225:
                shift = 197;
                break;
            case 226:
                shift = 63;
                break;
            case 227:
                shift = 22;
                break;
            case 228:
                shift = 149;
                break;
            case 229:
                shift = 130;
                break;
            case 230:
                shift = 75;
                break;
            case 231:
                shift = 186;
                break;
            case 232:
                shift = 54;
                break;
            case 233:
                shift = 100;
                break;
            case 234:
                shift = 196;
                break;
            case 235:
                shift = 150;
                break;
            case 236:
                shift = 198;
                break;
            case 237:
                shift = 181;
                break;
            case 238:
                shift = 242;
                break;
            case 239:
                shift = 13;
                break;
            case 240:
                shift = 65;
                break;
            case 241:
                shift = 228;
                break;
            case 242:
                shift = 122;
                break;
            case 243:
                shift = 67;
                break;
            case 244:
                shift = 146;
                break;
            case 245:
                shift = 10;
                break;
            case 246:
                shift = 157;
                break;
            case 247:
                shift = 158;
                break;
            case 248:
                shift = 143;
                break;
            case 249:
                shift = 169;
                break;
            case 250:
                shift = 206;
                break;
            case 251:
                shift = 164;
                break;
            case 252:
                shift = 31;
                break;
            case 253:
                shift = 9;
                break;
            case 254:
                shift = 61;
                break;
            default:
                shift = 133;
                break;
            }
            // The low byte and the next byte of z ^ k, each reduced by the shift and wrapped into
            // 0 to 255, seed two separate running keys; for example, a byte of 10 with a shift of
            // 74 gives -64, wrapped to 192.
            int xk = z ^ k;
            int pp = (xk & 0xff) - shift;
            if ( pp < 0 ) {
                pp += 256;
            }
            // Masking with 0xffff before the unsigned shift keeps just bits 8 to 15.
            int p0 = ((xk & 0xffff) >>> 8) - shift;
            if ( p0 < 0 ) {
                p0 += 256;
            }
            // Even positions use one key and odd positions the other. After each character its key
            // rotates left by 5 within 8 bits and mixes in the decoded character, so 0x81 becomes
            // 0x1020 | 0x10, whose low byte is 0x30, before that XOR.
            for ( int n = 0; n < buf.length; ++n ) {
                if ( (n % 2) == 0 ) {
                    buf[n] = (char) (buf[n] ^ pp);
                    pp = ((pp << 5) | (pp >>> 3)) ^ buf[n];
                    // Masking after the XOR drops both the bits shifted past bit 7 and any high
                    // bits of the character.
                    pp &= 0xff;
                } else {
                    buf[n] = (char) (buf[n] ^ p0);
                    p0 = ((p0 << 5) | (p0 >>> 3)) ^ buf[n];
                    p0 &= 0xff;
                }
            }
            // Interning gives repeated decodes of the same entry one shared String instance.
            decodedStrings[l] = new String(buf).intern();
        }
        return decodedStrings[l];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at call sites, so checked
        // throwables pass without a throws clause; the declared return type lets callers write
        // throw rethrow(t), which tells the compiler control ends there.
        throw (T) thrown;
    }

    // Decrypts the string table from two blocks, each made of length-prefixed chunks
    static {
        // Derived once and handed to the KeyHolder at the end of this block.
        long key = 0x1ac47e156135L ^ 0x1ffdabb48846L;
        // Room for eight chunks across both blocks; a ninth chunk would overflow this array.
        String[] strings = new String[8];
        int i = 0;
        String s = "";
        int limit = "".length();
        // e is the current chunk's length: the first chunk of each block uses a preset length, and
        // later ones read theirs from the character before the chunk.
        char e = '\u0015';
        int p = 100;
        boolean secondBlock = false;
        // r starts at -1 so that the increment at the top reaches 0 for the first chunk; for later
        // chunks the same increment steps past the length character.
        for ( int r = -1; ; ) {
            ++r;
            char[] ch = s.substring(r, r + e).toCharArray();
            int c = 0;
            // A do-while runs its body at least once, so each chunk is expected to be at least one
            // character long.
            do {
                // Each character is XORed with p combined with one of seven constants chosen by
                // position modulo 7, so position 9 uses the same constant as position 2.
                ch[c] = (char) (ch[c] ^ (p ^ (c % 7 == 0 ? 33 : (c % 7 == 1 ? 44 : (c % 7 == 2 ? 45 : (c % 7 == 3 ? 27 : (c % 7 == 4 ? 123 : (c % 7 == 5 ? 122 : 86))))))));
                c++;
            } while ( c < ch.length );
            strings[i++] = new String(ch).intern();
            // After this, r points at the character following the chunk, which is either the next
            // chunk's length or the block's end.
            r += e;
            if ( r < limit ) {
                e = s.charAt(r);
                continue;
            }
            // Reaching the end of the second block finishes the loop; the end of the first block
            // switches to the second instead.
            if ( secondBlock ) {
                break;
            }
            // The second block restarts the cursor and brings its own preset first length and its
            // own p value.
            s = "";
            limit = "".length();
            e = '0';
            r = -1;
            p = 9;
            secondBlock = true;
        }
        // Both tables are published before the KeyHolder is built, and the cache gets the same
        // eight slots as the encoded table.
        encodedStrings = strings;
        decodedStrings = new String[8];
        // Built after the string tables so that everything decodeString reads is in place first.
        registry = new KeyHolder(ByteValue.class, key, 3);
        chars = new char[] { };
    }
}
