package app.reflect;

import com.intellij.ide.p.M.cm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from encoded descriptors and caches
 * the resolved objects in place of the descriptors. Also packs arguments for
 * reflective calls and decrypts encoded strings, caching the results.
 */
public class ReflectCache {

    /**
     * Parallel to cache by index. A slot holds a String while unresolved and is replaced by the
     * resolved Class, Field or Method on first lookup. cache keeps the descriptor text for each
     * slot.
     */
    private static final Object[] lookupTargets;
    private static final String[] cache;
    private static final long mixKey = cm.a(9033784865156583684L, -6064032182392833015L, null).a(248345862145660L);

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    /**
     * The int returned by decodeString is used directly as the slot index and must be within
     * lookupTargets.
     */
    private static Class resolveClass(long encoded, long key) {
        int i = decodeString(encoded, key);
        Object o = lookupTargets[i];
        // Concurrent callers may each resolve the same slot. Each then writes its own result, and
        // the last write stays.
        if (o instanceof String) { // Is unresolved
            try {
                Class clazz = Class.forName(cache[i]);
                lookupTargets[i] = clazz;
                return clazz;
            } catch (Exception e) {
                // Only the exception's string form is kept; the original is not attached as the
                // cause.
                throw new RuntimeException(String.valueOf(e));
            }
        } else {
            return (Class) o;
        }
    }

    /**
     * Field types are compared with ==, so only the exact declared type matches, not a subtype.
     * Returns null when nothing matches.
     */
    private static Field findDeclaredField(final Class clazz, final String name, final Class type) {
        Field[] fields = clazz.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            if (fields[j].getName().equals(name) && fields[j].getType() == type) {
                return fields[j];
            }
        }
        return null;
    }

    /**
     * Searches the class's own fields, then each of its interfaces depth-first in getInterfaces
     * order. Superclasses are not visited here; callers walk them.
     */
    private static Field findField(final Class clazz, final String name, final Class type) {
        Field field = findDeclaredField(clazz, name, type);
        if (field != null) {
            return field;
        } else {
            Class[] superInterfaces = clazz.getInterfaces();
            if (superInterfaces != null) {
                for (int k = 0; k < superInterfaces.length; k++) {
                    field = findField(superInterfaces[k], name, type);
                    if (field != null) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The descriptor is owner id, '\b', field name, '\b', type id. Ids are longs in base 36
     * (Character.MAX_RADIX) and are fed back to resolveClass with key 0. For example, "1z" parses
     * to 1*36 + 35 = 71.
     */
    public static Field getFieldRef(long encoded, long key) {
        int i = decodeString(encoded, key);
        Object o = lookupTargets[i];
        if (o instanceof String) { // Is unresolved
            String s = (String) cache[i];
            // A descriptor without '\b' makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            int p1 = s.indexOf('\b');
            Class owner = resolveClass(Long.parseLong(s.substring(0, p1), Character.MAX_RADIX), 0);
            p1++;
            int p2 = s.indexOf('\b', p1);
            String name = s.substring(p1, p2);
            p2++;
            Class type = resolveClass(Long.parseLong(s.substring(p2), Character.MAX_RADIX), 0);

            // Walks the owner, then its superclasses. At each level it checks the declared fields
            // first and then the interfaces, so the nearest class level wins.
            Class clazz = owner;
            do {
                Field field = findDeclaredField(clazz, name, type);
                if (field != null) {
                    lookupTargets[i] = field;
                    return field;
                } else {
                    Class[] superInterfaces = clazz.getInterfaces();
                    if (superInterfaces != null) {
                        for (int k = 0; k < superInterfaces.length; k++) {
                            field = findField(superInterfaces[k], name, type);
                            if (field != null) {
                                lookupTargets[i] = field;
                                return field;
                            }
                        }
                    }
                }
                // Checked after java.lang.Object itself has been searched, so fields declared
                // there can still match. The loop ends only by a match or by this throw.
                if (clazz.getName().equals("java.lang.Object")) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchFieldException in ").append(owner.getName()).append(' ').append(type.getName()).append(' ').append(name);
                    throw new RuntimeException(buf.toString());
                }
                clazz = clazz.getSuperclass();
                // getSuperclass is null for interfaces and primitives. The walk then goes on from
                // the class resolved from the fixed descriptor, which must lead to
                // java.lang.Object or the loop never ends.
                if (clazz == null) {
                    clazz = resolveClass(140664995508483l, 0);
                }
            } while (true);
        } else {
            return (Field) o;
        }
    }

    /**
     * The name, the exact return type and each parameter type must all match by ==. Only the first
     * paramCount entries of paramTypes are read. Returns the first match in getDeclaredMethods
     * order, or null.
     */
    private static Method findDeclaredMethod(final Class clazz, final String name, final Class returnType, final int paramCount, final Class[] paramTypes) {
        Method[] methods = clazz.getDeclaredMethods();
        method_loop: for (int j = 0; j < methods.length; j++) {
            if (methods[j].getName().equals(name)) {
                if (methods[j].getReturnType() == returnType) {
                    Class[] params = methods[j].getParameterTypes();
                    if (params.length == paramCount) {
                        for (int k = 0; k < paramCount; k++) {
                            if (params[k] != paramTypes[k]) {
                                continue method_loop;
                            }
                        }
                        return methods[j];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first over the interfaces only, in getInterfaces order; superclasses are not visited.
     */
    private static Method findMethod(final Class clazz, final String name, final Class returnType, final int paramCount, final Class[] paramTypes) {
        Method method = findDeclaredMethod(clazz, name, returnType, paramCount, paramTypes);
        if (method != null) {
            return method;
        } else {
            Class[] superInterfaces = clazz.getInterfaces();
            if (superInterfaces != null) {
                for (int k = 0; k < superInterfaces.length; k++) {
                    method = findMethod(superInterfaces[k], name, returnType, paramCount, paramTypes);
                    if (method != null) {
                        return method;
                    }
                }
            }
        }
        return null;
    }

    public static Method getMethodRef(long encoded, long key) {
        int i = decodeString(encoded, key);
        Object o = lookupTargets[i];
        if (o instanceof String) { // Is unresolved
            String s = (String) cache[i];
            int p1 = s.indexOf('\b');
            Class owner = resolveClass(Long.parseLong(s.substring(0, p1), Character.MAX_RADIX), 0);
            p1++;
            int p2 = s.indexOf('\b', p1);
            String name = s.substring(p1, p2);
            int paramCount = -1;
            // The descriptor is owner, name, each parameter type, then the return type, and every
            // part, the last included, is followed by '\b'. This loop counts the type entries
            // after the name, return type included. For example "O\bn\bP\bR\b" gives paramCount 2,
            // so one parameter. "O\bn\bR\b" gives 1 and no parameters. "O\bn\b" gives 0, and the
            // array size below is then -1, which throws NegativeArraySizeException.
            int p3 = p2;
            do {
                paramCount++;
                p3++;
            } while ((p3 = s.indexOf('\b', p3)) > -1);
            Class[] paramTypes = new Class[paramCount - 1];
            Class returnType = null;
            p1 = p2 + 1;
            // Each entry is parsed up to the next '\b', so a descriptor without the trailing '\b'
            // makes indexOf return -1 and substring throw. The same variable holds each parsed
            // class in turn, so after the loop returnType is the last entry.
            for (int k = 0; k < paramCount; k++) {
                p2 = s.indexOf('\b', p1);
                returnType = resolveClass(Long.parseLong(s.substring(p1, p2), Character.MAX_RADIX), 0);
                if (k < paramCount - 1) { // Last one is not part of param types
                    paramTypes[k] = returnType;
                }
                p1 = p2 + 1;
            }

            // First pass: declared methods of the owner and its superclasses only, up to and
            // including java.lang.Object. A match anywhere in the class chain therefore wins over
            // any interface method, whatever the depth.
            Class clazz = owner;
            while (true) {
                // The return type must match exactly. When a class declares both a covariant
                // override and its bridge method, the return type decides which one is returned.
                Method method = findDeclaredMethod(clazz, name, returnType, paramCount - 1, paramTypes);
                if (method != null) {
                    lookupTargets[i] = method;
                    return method;
                }
                if (clazz.getName().equals("java.lang.Object")) {
                    break;
                }
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    clazz = resolveClass(140664995508483l, 0);
                    break;
                }
            }

            // Second pass: the interfaces of each class in the chain, each searched depth-first by
            // findMethod. It ends only by a match or by reaching a class named java.lang.Object,
            // where it throws.
            clazz = owner;
            do {
                Class[] superInterfaces = clazz.getInterfaces();
                if (superInterfaces != null) {
                    for (int k = 0; k < superInterfaces.length; k++) {
                        Method method = findMethod(superInterfaces[k], name, returnType, paramCount - 1, paramTypes);
                        if (method != null) {
                            lookupTargets[i] = method;
                            return method;
                        }
                    }
                }
                if (clazz.getName().equals("java.lang.Object")) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchMethodException in ").append(owner.getName()).append(' ').append(returnType.getName()).append(' ').append(name).append('(');
                    for (int k = 0; k < paramCount - 1; k++) {
                        buf.append(paramTypes[k].getName());
                        if (k + 1 < paramCount - 1) {
                            buf.append(", ");
                        }
                    }
                    buf.append(')');
                    throw new RuntimeException(buf.toString());
                }
                // getSuperclass is null for interfaces and primitives. The walk then goes on from
                // the class resolved from the fixed descriptor, and that class must lead to
                // java.lang.Object or this loop never ends.
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    clazz = resolveClass(140664995508483l, 0);
                }
            } while (true);
        } else {
            return (Method) o;
        }
    }

    /**
     * The packArgs overloads build a fresh array for a reflective call. Primitives are boxed into
     * new wrapper instances in argument order, and the array may be changed by the caller.
     */
    public static Object[] packArgs(final Object arg0) {
        return new Object[] { arg0 };
    }

    public static Object[] packArgs() {
        // A new empty array is returned on each call, not a shared one.
        return new Object[] {};
    }

    public static Object[] packArgs(final int arg0) {
        return new Object[] { new Integer(arg0) };
    }

    public static Object[] packArgs(final boolean arg0) {
        return new Object[] { new Boolean(arg0) };
    }

    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(final Object arg0, final int arg1) {
        return new Object[] { arg0, new Integer(arg1) };
    }

    public static Object[] packArgs(final int arg0, final int arg1) {
        return new Object[] { new Integer(arg0), new Integer(arg1) };
    }

    public static Object[] packArgs(final Object arg0, final Object arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(final long arg0) {
        return new Object[] { new Long(arg0) };
    }

    public static Object[] packArgs(final Object arg0, final long arg1, final long arg2, final Object arg3) {
        return new Object[] { arg0, new Long(arg1), new Long(arg2), arg3 };
    }

    public static Object[] packArgs(final boolean arg0, final boolean arg1, final boolean arg2, final int arg3) {
        return new Object[] { new Boolean(arg0), new Boolean(arg1), new Boolean(arg2), new Integer(arg3) };
    }

    public static Object[] packArgs(final Object arg0, final long arg1, final Object arg2) {
        return new Object[] { arg0, new Long(arg1), arg2 };
    }

    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2, final Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(final int arg0, final Object arg1) {
        return new Object[] { new Integer(arg0), arg1 };
    }

    public static Object[] packArgs(final boolean arg0, final boolean arg1) {
        return new Object[] { new Boolean(arg0), new Boolean(arg1) };
    }

    public static Object[] packArgs(final long arg0, final Object arg1) {
        return new Object[] { new Long(arg0), arg1 };
    }

    public static Object[] packArgs(final long arg0, final char arg1) {
        return new Object[] { new Long(arg0), new Character(arg1) };
    }

    public static Object[] packArgs(final Object arg0, final long arg1, final char arg2) {
        return new Object[] { arg0, new Long(arg1), new Character(arg2) };
    }

    public static Object[] packArgs(final Object arg0, final int arg1, final Object arg2) {
        return new Object[] { arg0, new Integer(arg1), arg2 };
    }

    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(final Object arg0, final boolean arg1) {
        return new Object[] { arg0, new Boolean(arg1) };
    }

    private static String decryptString(final int hash, final int seed, final int mask) {
        // The slot is chosen by index alone and is always in 0..65535. It must lie inside both
        // string arrays. For example, hash 0x4da5 with mask 0 gives slot 1.
        int i = (hash ^ mask ^ 0x4da4) & 0xFFFF;
        final int final_i = i;
        // The cache is keyed only by slot. seed and mask affect only the first call for a slot,
        // and later calls return the stored string whatever they pass. Nothing is synchronized, so
        // concurrent first calls may each decode and store.
        if (decodedStrings[final_i] == null) {
            // An empty encoded string throws ArrayIndexOutOfBoundsException on chars[0].
            final char[] chars = encodedStrings[final_i].toCharArray();
            int shift;
            // Only the low 8 bits of the first char select the shift. Chars that differ above bit
            // 7 pick the same case, and the value 255 falls to the default.
            switch (chars[0] & 0xFF) {
                case 0:
                    shift = 189;
                    break;

                case 1:
                    shift = 230;
                    break;

                case 2:
                    shift = 193;
                    break;

                case 3:
                    shift = 101;
                    break;

                case 4:
                    shift = 203;
                    break;

                case 5:
                    shift = 107;
                    break;

                case 6:
                    shift = 149;
                    break;

                case 7:
                    shift = 9;
                    break;

                case 8:
                    shift = 21;
                    break;

                case 9:
                    shift = 191;
                    break;

                case 10:
                    shift = 137;
                    break;

                case 11:
                    shift = 88;
                    break;

                case 12:
                    shift = 105;
                    break;

                case 13:
                    shift = 23;
                    break;

                case 14:
                    shift = 254;
                    break;

                case 15:
                    shift = 248;
                    break;

                case 16:
                    shift = 106;
                    break;

                case 17:
                    shift = 64;
                    break;

                case 18:
                    shift = 165;
                    break;

                case 19:
                    shift = 2;
                    break;

                case 20:
                    shift = 129;
                    break;

                case 21:
                    shift = 22;
                    break;

                case 22:
                    shift = 249;
                    break;

                case 23:
                    shift = 28;
                    break;

                case 24:
                    shift = 4;
                    break;

                case 25:
                    shift = 72;
                    break;

                case 26:
                    shift = 81;
                    break;

                case 27:
                    shift = 93;
                    break;

                case 28:
                    shift = 136;
                    break;

                case 29:
                    shift = 221;
                    break;

                case 30:
                    shift = 155;
                    break;

                case 31:
                    shift = 139;
                    break;

                case 32:
                    shift = 15;
                    break;

                case 33:
                    shift = 123;
                    break;

                case 34:
                    shift = 75;
                    break;

                case 35:
                    shift = 43;
                    break;

                case 36:
                    shift = 24;
                    break;

                case 37:
                    shift = 40;
                    break;

                case 38:
                    shift = 239;
                    break;

                case 39:
                    shift = 167;
                    break;

                case 40:
                    shift = 177;
                    break;

                case 41:
                    shift = 41;
                    break;

                case 42:
                    shift = 216;
                    break;

                case 43:
                    shift = 6;
                    break;

                case 44:
                    shift = 159;
                    break;

                case 45:
                    shift = 30;
                    break;

                case 46:
                    shift = 62;
                    break;

                case 47:
                    shift = 170;
                    break;

                case 48:
                    shift = 196;
                    break;

                case 49:
                    shift = 253;
                    break;

                case 50:
                    shift = 60;
                    break;

                case 51:
                    shift = 153;
                    break;

                case 52:
                    shift = 17;
                    break;

                case 53:
                    shift = 209;
                    break;

                case 54:
                    shift = 53;
                    break;

                case 55:
                    shift = 190;
                    break;

                case 56:
                    shift = 5;
                    break;

                case 57:
                    shift = 79;
                    break;

                case 58:
                    shift = 46;
                    break;

                case 59:
                    shift = 7;
                    break;

                case 60:
                    shift = 174;
                    break;

                case 61:
                    shift = 187;
                    break;

                case 62:
                    shift = 37;
                    break;

                case 63:
                    shift = 80;
                    break;

                case 64:
                    shift = 198;
                    break;

                case 65:
                    shift = 58;
                    break;

                case 66:
                    shift = 201;
                    break;

                case 67:
                    shift = 91;
                    break;

                case 68:
                    shift = 100;
                    break;

                case 69:
                    shift = 27;
                    break;

                case 70:
                    shift = 115;
                    break;

                case 71:
                    shift = 207;
                    break;

                case 72:
                    shift = 246;
                    break;

                case 73:
                    shift = 83;
                    break;

                case 74:
                    shift = 210;
                    break;

                case 75:
                    shift = 50;
                    break;

                case 76:
                    shift = 172;
                    break;

                case 77:
                    shift = 12;
                    break;

                case 78:
                    shift = 128;
                    break;

                case 79:
                    shift = 25;
                    break;

                case 80:
                    shift = 255;
                    break;

                case 81:
                    shift = 42;
                    break;

                case 82:
                    shift = 222;
                    break;

                case 83:
                    shift = 208;
                    break;

                case 84:
                    shift = 197;
                    break;

                case 85:
                    shift = 90;
                    break;

                case 86:
                    shift = 241;
                    break;

                case 87:
                    shift = 97;
                    break;

                case 88:
                    shift = 116;
                    break;

                case 89:
                    shift = 131;
                    break;

                case 90:
                    shift = 96;
                    break;

                case 91:
                    shift = 67;
                    break;

                case 92:
                    shift = 45;
                    break;

                case 93:
                    shift = 205;
                    break;

                case 94:
                    shift = 19;
                    break;

                case 95:
                    shift = 48;
                    break;

                case 96:
                    shift = 99;
                    break;

                case 97:
                    shift = 157;
                    break;

                case 98:
                    shift = 26;
                    break;

                case 99:
                    shift = 194;
                    break;

                case 100:
                    shift = 76;
                    break;

                case 101:
                    shift = 214;
                    break;

                case 102:
                    shift = 185;
                    break;

                case 103:
                    shift = 146;
                    break;

                case 104:
                    shift = 200;
                    break;

                case 105:
                    shift = 204;
                    break;

                case 106:
                    shift = 173;
                    break;

                case 107:
                    shift = 124;
                    break;

                case 108:
                    shift = 132;
                    break;

                case 109:
                    shift = 20;
                    break;

                case 110:
                    shift = 211;
                    break;

                case 111:
                    shift = 215;
                    break;

                case 112:
                    shift = 148;
                    break;

                case 113:
                    shift = 225;
                    break;

                case 114:
                    shift = 61;
                    break;

                case 115:
                    shift = 218;
                    break;

                case 116:
                    shift = 162;
                    break;

                case 117:
                    shift = 232;
                    break;

                case 118:
                    shift = 195;
                    break;

                case 119:
                    shift = 227;
                    break;

                case 120:
                    shift = 219;
                    break;

                case 121:
                    shift = 122;
                    break;

                case 122:
                    shift = 55;
                    break;

                case 123:
                    shift = 181;
                    break;

                case 124:
                    shift = 186;
                    break;

                case 125:
                    shift = 244;
                    break;

                case 126:
                    shift = 34;
                    break;

                case 127:
                    shift = 3;
                    break;

                case 128:
                    shift = 56;
                    break;

                case 129:
                    shift = 29;
                    break;

                case 130:
                    shift = 156;
                    break;

                case 131:
                    shift = 247;
                    break;

                case 132:
                    shift = 171;
                    break;

                case 133:
                    shift = 1;
                    break;

                case 134:
                    shift = 10;
                    break;

                case 135:
                    shift = 130;
                    break;

                case 136:
                    shift = 145;
                    break;

                case 137:
                    shift = 63;
                    break;

                case 138:
                    shift = 120;
                    break;

                case 139:
                    shift = 233;
                    break;

                case 140:
                    shift = 229;
                    break;

                case 141:
                    shift = 169;
                    break;

                case 142:
                    shift = 71;
                    break;

                case 143:
                    shift = 151;
                    break;

                case 144:
                    shift = 138;
                    break;

                case 145:
                    shift = 78;
                    break;

                case 146:
                    shift = 231;
                    break;

                case 147:
                    shift = 57;
                    break;

                case 148:
                    shift = 74;
                    break;

                case 149:
                    shift = 112;
                    break;

                case 150:
                    shift = 242;
                    break;

                case 151:
                    shift = 166;
                    break;

                case 152:
                    shift = 36;
                    break;

                case 153:
                    shift = 31;
                    break;

                case 154:
                    shift = 226;
                    break;

                case 155:
                    shift = 243;
                    break;

                case 156:
                    shift = 95;
                    break;

                case 157:
                    shift = 33;
                    break;

                case 158:
                    shift = 176;
                    break;

                case 159:
                    shift = 70;
                    break;

                case 160:
                    shift = 213;
                    break;

                case 161:
                    shift = 92;
                    break;

                case 162:
                    shift = 18;
                    break;

                case 163:
                    shift = 245;
                    break;

                case 164:
                    shift = 38;
                    break;

                case 165:
                    shift = 182;
                    break;

                case 166:
                    shift = 235;
                    break;

                case 167:
                    shift = 125;
                    break;

                case 168:
                    shift = 180;
                    break;

                case 169:
                    shift = 14;
                    break;

                case 170:
                    shift = 86;
                    break;

                case 171:
                    shift= 224;
                    break;

                case 172:
                    shift = 160;
                    break;

                case 173:
                    shift = 49;
                    break;

                case 174:
                    shift = 85;
                    break;

                case 175:
                    shift = 217;
                    break;

                case 176:
                    shift = 114;
                    break;

                case 177:
                    shift = 44;
                    break;

                case 178:
                    shift = 206;
                    break;

                case 179:
                    shift = 240;
                    break;

                case 180:
                    shift = 142;
                    break;

                case 181:
                    shift = 59;
                    break;

                case 182:
                    shift = 158;
                    break;

                case 183:
                    shift = 82;
                    break;

                case 184:
                    shift = 108;
                    break;

                case 185:
                    shift = 77;
                    break;

                case 186:
                    shift = 94;
                    break;

                case 187:
                    shift = 66;
                    break;

                case 188:
                    shift = 0;
                    break;

                case 189:
                    shift = 147;
                    break;

                case 190:
                    shift = 234;
                    break;

                case 191:
                    shift = 192;
                    break;

                case 192:
                    shift = 141;
                    break;

                case 193:
                    shift = 168;
                    break;

                case 194:
                    shift = 164;
                    break;

                case 195:
                    shift = 51;
                    break;

                case 196:
                    shift = 104;
                    break;

                case 197:
                    shift = 154;
                    break;

                case 198:
                    shift = 32;
                    break;

                case 199:
                    shift = 102;
                    break;

                case 200:
                    shift = 11;
                    break;

                case 201:
                    shift = 87;
                    break;

                case 202:
                    shift = 199;
                    break;

                case 203:
                    shift = 252;
                    break;

                case 204:
                    shift = 98;
                    break;

                case 205:
                    shift = 212;
                    break;

                case 206:
                    shift = 52;
                    break;

                case 207:
                    shift = 68;
                    break;

                case 208:
                    shift = 47;
                    break;

                case 209:
                    shift = 223;
                    break;

                case 210:
                    shift = 103;
                    break;

                case 211:
                    shift = 65;
                    break;

                case 212:
                    shift = 178;
                    break;

                case 213:
                    shift = 175;
                    break;

                case 214:
                    shift = 143;
                    break;

                case 215:
                    shift = 152;
                    break;

                case 216:
                    shift = 13;
                    break;

                case 217:
                    shift = 179;
                    break;

                case 218:
                    shift = 184;
                    break;

                case 219:
                    shift = 220;
                    break;

                case 220:
                    shift = 119;
                    break;

                case 221:
                    shift = 109;
                    break;

                case 222:
                    shift = 84;
                    break;

                case 223:
                    shift = 110;
                    break;

                case 224:
                    shift = 238;
                    break;

                case 225:
                    shift = 144;
                    break;

                case 226:
                    shift = 126;
                    break;

                case 227:
                    shift = 134;
                    break;

                case 228:
                    shift = 54;
                    break;

                case 229:
                    shift = 8;
                    break;

                case 230:
                    shift = 73;
                    break;

                case 231:
                    shift = 250;
                    break;

                case 232:
                    shift = 127;
                    break;

                case 233:
                    shift = 135;
                    break;

                case 234:
                    shift = 140;
                    break;

                case 235:
                    shift = 89;
                    break;

                case 236:
                    shift = 228;
                    break;

                case 237:
                    shift = 150;
                    break;

                case 238:
                    shift = 251;
                    break;

                case 239:
                    shift = 161;
                    break;

                case 240:
                    shift = 117;
                    break;

                case 241:
                    shift = 163;
                    break;

                case 242:
                    shift = 111;
                    break;

                case 243:
                    shift = 113;
                    break;

                case 244:
                    shift = 188;
                    break;

                case 245:
                    shift = 202;
                    break;

                case 246:
                    shift = 16;
                    break;

                case 247:
                    shift = 39;
                    break;

                case 248:
                    shift = 237;
                    break;

                case 249:
                    shift = 121;
                    break;

                case 250:
                    shift = 35;
                    break;

                case 251:
                    shift = 118;
                    break;

                case 252:
                    shift = 133;
                    break;

                case 253:
                    shift = 236;
                    break;

                case 254:
                    shift = 183;
                    break;

                default:
                    shift = 69;
                    break;

            }

            // Start keys for the two interleaved streams, each in 0..255. k is the low byte of
            // seed ^ mask minus shift, wrapped. l is the next byte minus shift, wrapped. For
            // example, with seed ^ mask = 0x1234 and a shift of 64: k = 0x34 - 64 = -12, so 244,
            // and l = 0x12 - 64 = -46, so 210.
            int k = ((int) seed ^ (int) mask) & 0xFF;
            k -= shift;
            if (k < 0) {
                k += 0x100;
            }
            int l = (((int) seed ^ (int) mask) & 0xFFFF) >>> 8;
            l -= shift;
            if (l < 0) {
                l += 0x100;
            }
            // Even positions use k and odd positions use l. After each char the key is rotated
            // left by 5 within 8 bits and XORed with the decoded char. Each key therefore depends
            // on all earlier output of its parity, so chars must be processed strictly in order
            // from index 0. The selector char at index 0 is decoded too.
            for (int m = 0;
                    m < chars.length; m++) {

                if (m % 2 == 0) {
                    chars[m] = (char) (chars[m] ^ k);
                    k = ((k << 5 | k >>> 3) ^ (int) chars[m]) & 0xFF;
                } else {
                    chars[m] = (char) (chars[m] ^ l);
                    l = ((l << 5 | l >>> 3) ^ (int) chars[m]) & 0xFF;
                }
            }

            // Interning makes repeated decodes of the same text the same instance.
            decodedStrings[final_i] = new String(chars).intern();
        }
        return decodedStrings[final_i];
    }

}
