/*
 * Maps encoded long references to reflective objects through a two-stage lazy decode. populate
 * stores decryptString output in lookupTargets, or a primitive Class whose text goes straight into
 * cache. On lookup, decodeString turns the long into a slot index and XOR-decodes that slot's text
 * into cache. resolveClass, getFieldRef and getMethodRef parse that text, resolve the classes it
 * names through further lookups, search the type hierarchy, and overwrite lookupTargets with the
 * result so repeated calls skip all decoding. populate has to run before any lookup, because
 * unfilled slots hold null; packArgs builds argument arrays for reflective calls.
 */
package app.reflect;

import com.intellij.ide.p.M.cm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from encoded descriptors and caches
 * the resolved objects in place of the descriptors. Also packs arguments for
 * reflective calls and decrypts encoded strings, caching the results.
 *
 * Static holder for two parallel tables. populate fills them by slot index, and lookupTargets
 * mixes String and Class values. Every slot is written from a single long seed, so the same seed
 * and the same results from the calls it makes always give the same slot layout.
 */
public class ReflectCache {

    /**
     * Parallel to cache by index. A slot holds a String while unresolved and is replaced by the
     * resolved Class, Field or Method on first lookup. cache keeps the descriptor text for each
     * slot.
     * Holds two kinds of value. Slots 2, 7, 10, 44 and 100 get primitive Class objects; every
     * other slot populate writes gets the String that decryptString returns. A reader must check
     * the element's type before casting it. Slot 622 is the highest one written, so the array
     * needs a length of at least 623, or populate stops with an ArrayIndexOutOfBoundsException
     * partway through.
     */
    private static final Object[] lookupTargets = new Object[623];
    /**
     * Holds the decoded descriptor text for each slot. decodeString writes it on the first lookup
     * of a slot, and populate writes it directly for the five primitive slots. A non-null entry
     * makes decodeString return the index at once without looking at lookupTargets, so text
     * written here is never decoded a second time.
     */
    private static final String[] cache = new String[623];
    /**
     * Set once during class initialization by two chained calls on cm. Static initializers run in
     * declaration order, so this call happens after lookupTargets and cache have been allocated.
     */
    private static final long mixKey = cm.a(9033784865156583684L, -6064032182392833015L, null).a(248345862145660L);

    // The packed string table is hidden: it stays empty.
    private static final String[] encodedStrings = new String[623];
    /**
     * Memo of decryptString results, indexed by the same 16-bit value that selects the
     * encodedStrings entry. Once an index is filled, every later call that maps to it returns the
     * stored string, whatever seed it passes. The length of 623 caps that index, so (hash ^ mask ^
     * 0x4da4) & 0xFFFF has to come out below 623 for every call.
     */
    private static final String[] decodedStrings = new String[623];

    /**
     * Returns the Class for the slot that encoded and key select. decodeString first makes sure
     * cache[i] holds the slot's decoded class name. If lookupTargets[i] is still the undecoded
     * String, Class.forName loads the class and the Class replaces the String, so later calls skip
     * loading. A slot that already holds a Class, including the primitive slots populate fills, is
     * returned directly, and an unfilled slot gives null.
     */
    private static Class resolveClass(long encoded, long key) {
        // With key 0 the mask in decodeString is zero, so encoded alone chooses the slot; every
        // nested call from the descriptor parsers below passes 0.
        int i = decodeString(encoded, key);
        // Read only after decodeString has run. decodeString writes cache but never lookupTargets,
        // so the state read here is still the one before this call.
        Object o = lookupTargets[i];
        if (o instanceof String) { // Is unresolved
            try {
                // Single-argument Class.forName uses this class's own loader and runs the target's
                // static initializers. It needs a binary name such as a.b.Outer$Inner and cannot
                // load primitive types, which is why primitive slots hold ready Class objects.
                Class clazz = Class.forName(cache[i]);
                // Replacing the String both caches the Class and marks the slot resolved: later
                // calls take the else branch, and decodeString no longer treats the slot as text.
                lookupTargets[i] = clazz;
                return clazz;
            } catch (Exception e) {
                // Only Exceptions are caught. Errors such as ExceptionInInitializerError or
                // NoClassDefFoundError raised while loading pass through unchanged. The wrapper's
                // message is the caught exception's toString text and no cause is attached. The
                // slot keeps its String, so a later call tries again.
                throw new RuntimeException(String.valueOf(e));
            }
        } else {
            // Also reached for a slot that was never filled, because null instanceof String is
            // false; the cast then returns null. A slot already resolved to a Field or Method
            // fails here with ClassCastException.
            return (Class) o;
        }
    }

    /**
     * Linear scan of the fields declared directly on clazz, whatever their access modifier;
     * inherited fields are not included. Both the simple name and the exact declared type have to
     * agree. Returns null when nothing matches, and callers use that null to carry on searching
     * upward.
     */
    private static Field findDeclaredField(final Class clazz, final String name, final Class type) {
        // A class file may hold two fields with the same name but different types, so the type is
        // part of the match; name and type together identify at most one declared field.
        Field[] fields = clazz.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            // The type is compared by identity, not assignability. A field int count does not
            // match a request for Integer count or long count, and a field of type List does not
            // match a request for ArrayList.
            if (fields[j].getName().equals(name) && fields[j].getType() == type) {
                return fields[j];
            }
        }
        return null;
    }

    /**
     * Searches clazz's own fields, then goes depth-first through each superinterface in
     * getInterfaces order, recursing into that interface's superinterfaces before trying the next
     * one. Superclasses are not followed. getFieldRef walks the superclass chain itself and calls
     * this only on interfaces, whose fields are the constants they declare.
     */
    private static Field findField(final Class clazz, final String name, final Class type) {
        Field field = findDeclaredField(clazz, name, type);
        if (field != null) {
            return field;
        } else {
            // For an interface, getInterfaces gives the interfaces it extends, so the recursion
            // climbs the interface hierarchy. For interface C extends A, B, A and everything above
            // A are searched before B.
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
     * Resolves a Field from a slot whose decoded text is an owner code, a field name and a type
     * code, separated by backspace characters. The search mirrors the JVM's field resolution one
     * level at a time: fields declared on the class, then its superinterfaces, then the same on
     * the superclass, until java.lang.Object has been checked. The match replaces the slot's
     * String so later calls return it at once. The Field is returned without setAccessible, so
     * access checks on non-public fields fall to the caller.
     */
    public static Field getFieldRef(long encoded, long key) {
        int i = decodeString(encoded, key);
        Object o = lookupTargets[i];
        if (o instanceof String) { // Is unresolved
            // Example: the decoded text X\bsize\bY, with X and Y base-36 numerals, gives owner
            // code X, name size and type code Y. A text with fewer than two separators makes
            // indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
            String s = (String) cache[i];
            int p1 = s.indexOf('\b');
            // Character.MAX_RADIX is 36, so codes use the digits 0-9 and the letters a-z. The
            // parsed value is itself an encoded reference: resolveClass with key 0 takes its top
            // 18 bits as the slot, so a code worth 3 * 2^46 + r, with r below 2^46, resolves slot
            // 3.
            Class owner = resolveClass(Long.parseLong(s.substring(0, p1), Character.MAX_RADIX), 0);
            // Moves past the first separator so the name starts after it; the increment of p2
            // below skips the second separator in the same way.
            p1++;
            int p2 = s.indexOf('\b', p1);
            String name = s.substring(p1, p2);
            p2++;
            // substring(p2) runs to the end of the text, so the type code is everything after the
            // second separator. Unlike method descriptors, a field descriptor must not end with a
            // separator, or parseLong fails.
            Class type = resolveClass(Long.parseLong(s.substring(p2), Character.MAX_RADIX), 0);

            // clazz walks upward from owner, and owner itself is kept unchanged for the error
            // message.
            Class clazz = owner;
            do {
                // Fields declared on the current class are checked first, so a field declared
                // lower in the hierarchy shadows a field with the same name and type further up.
                Field field = findDeclaredField(clazz, name, type);
                if (field != null) {
                    // Storing the Field replaces the descriptor String, so later calls for this
                    // slot take the else branch and never parse the text again.
                    lookupTargets[i] = field;
                    return field;
                } else {
                    // Only when the class declares no match are its superinterfaces searched, each
                    // in full, before the search moves on to the superclass.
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
                // The name check comes after java.lang.Object itself has been searched, so its
                // declared members are still considered before giving up. Example message:
                // NoSuchFieldException in a.Owner int size, which lists owner, type and name in
                // that order.
                if (clazz.getName().equals("java.lang.Object")) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchFieldException in ").append(owner.getName()).append(' ').append(type.getName()).append(' ').append(name);
                    throw new RuntimeException(buf.toString());
                }
                // getSuperclass returns null for interfaces, primitive types and void, and for
                // java.lang.Object, which is handled above.
                clazz = clazz.getSuperclass();
                if (clazz == null) {
                    // A null superclass, as for an interface owner, is replaced by the class held
                    // in a fixed encoded slot, and the loop goes on from there. The loop ends with
                    // a result when a field matches, or with the exception once a class named
                    // java.lang.Object has been checked.
                    clazz = resolveClass(140664995508483l, 0);
                }
            } while (true);
        } else {
            // An already resolved slot returns its cached Field. A slot holding a Class or Method
            // fails with ClassCastException, and an unfilled slot returns null.
            return (Field) o;
        }
    }

    /**
     * Looks among the methods declared directly on clazz for one with this name, this exact return
     * type, paramCount parameters and exactly these parameter classes in order. Matching the
     * return type separates a method from a compiler bridge method that has the same name and
     * parameters but another return type; getDeclaredMethods lists both. Returns null when none
     * matches.
     */
    private static Method findDeclaredMethod(final Class clazz, final String name, final Class returnType, final int paramCount, final Class[] paramTypes) {
        // getDeclaredMethods includes private, static and bridge methods, but not constructors or
        // inherited methods. A class cannot declare two methods with the same name, parameters and
        // return type, so at most one entry can match.
        Method[] methods = clazz.getDeclaredMethods();
        // The label lets the parameter loop drop the current candidate at its first mismatched
        // parameter and go straight to the next method, instead of only leaving the inner loop.
        method_loop: for (int j = 0; j < methods.length; j++) {
            if (methods[j].getName().equals(name)) {
                if (methods[j].getReturnType() == returnType) {
                    // getParameterTypes returns a fresh array on every call, so it is fetched only
                    // after the cheaper name and return type checks have passed.
                    Class[] params = methods[j].getParameterTypes();
                    // paramCount, not paramTypes.length, is compared, so only the first paramCount
                    // entries of paramTypes are checked; getMethodRef passes an array of exactly
                    // that length.
                    if (params.length == paramCount) {
                        for (int k = 0; k < paramCount; k++) {
                            // Parameter types are compared by identity: a method taking Object
                            // does not match a request for String, and an int parameter does not
                            // match Integer.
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
     * Applies the same depth-first interface walk as findField to methods. It checks clazz's
     * declared methods first, then each superinterface and its own superinterfaces, in
     * getInterfaces order. Superclasses are not followed, because getMethodRef walks the class
     * chain itself.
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

    /**
     * Resolves a Method from a slot whose decoded text is an owner code, a name, one code per
     * parameter type and finally the return type code, each item after the name closed by a
     * backspace. The whole superclass chain is searched for a declared method before any interface
     * is tried. That way a class's own method wins over an interface method with the same
     * signature. The match replaces the slot's String.
     */
    public static Method getMethodRef(long encoded, long key) {
        int i = decodeString(encoded, key);
        Object o = lookupTargets[i];
        if (o instanceof String) { // Is unresolved
            String s = (String) cache[i];
            int p1 = s.indexOf('\b');
            // Owner code and name are parsed as in getFieldRef. Here p2 stays on the name's
            // closing separator, because the counting below starts from there.
            Class owner = resolveClass(Long.parseLong(s.substring(0, p1), Character.MAX_RADIX), 0);
            p1++;
            int p2 = s.indexOf('\b', p1);
            String name = s.substring(p1, p2);
            // Counts the separators after the name's separator. The do-while runs once, then once
            // more for each further separator it finds, starting from -1. For
            // owner\bget\bA\bB\bR\b that gives paramCount 3: two parameter type codes and one
            // return type code.
            int paramCount = -1;
            int p3 = p2;
            do {
                paramCount++;
                p3++;
            } while ((p3 = s.indexOf('\b', p3)) > -1);
            // Has paramCount - 1 entries, because the last code is the return type. Text with
            // nothing after the name's separator gives paramCount 0 and a
            // NegativeArraySizeException here. A no-argument method needs at least
            // owner\bname\bR\b, which gives an empty array, and the separator after R is required.
            Class[] paramTypes = new Class[paramCount - 1];
            // Every parsed class passes through returnType, so after the loop it holds the class
            // of the last code, which is the real return type.
            Class returnType = null;
            // Reading starts just after the name's separator.
            p1 = p2 + 1;
            for (int k = 0; k < paramCount; k++) {
                // Each code has to be followed by a separator; a missing one makes indexOf return
                // -1 and substring throw.
                p2 = s.indexOf('\b', p1);
                // Each code is resolved through resolveClass with key 0, which can decode and load
                // further slots. boolean, int, void, long and char are the types populate fills in
                // ahead of time, so they resolve without Class.forName.
                returnType = resolveClass(Long.parseLong(s.substring(p1, p2), Character.MAX_RADIX), 0);
                if (k < paramCount - 1) { // Last one is not part of param types
                    paramTypes[k] = returnType;
                }
                p1 = p2 + 1;
            }

            // First pass: only methods declared on the classes from owner up to java.lang.Object
            // are checked, lowest first, so an override in a subclass is found before the method
            // it overrides.
            Class clazz = owner;
            while (true) {
                // paramCount - 1 is the real parameter count, matching the length of paramTypes.
                Method method = findDeclaredMethod(clazz, name, returnType, paramCount - 1, paramTypes);
                if (method != null) {
                    // Caching the Method in place of the descriptor String means this slot is
                    // never parsed or searched again.
                    lookupTargets[i] = method;
                    return method;
                }
                // java.lang.Object has just been searched, so its own methods, such as toString
                // with a String return type, can still be matched before this pass stops.
                if (clazz.getName().equals("java.lang.Object")) {
                    break;
                }
                clazz = clazz.getSuperclass();
                // An interface owner has no superclass. The fixed fallback slot is resolved and
                // this pass stops; the second pass below starts again from owner.
                if (clazz == null) {
                    clazz = resolveClass(140664995508483l, 0);
                    break;
                }
            }

            // Second pass, reached only when no class in the chain declares a match: starting
            // again at owner, each class's superinterface trees are searched.
            clazz = owner;
            do {
                // The interfaces of the classes are searched in turn, owner's first, so an
                // interface implemented lower in the hierarchy is preferred over one implemented
                // by a superclass.
                Class[] superInterfaces = clazz.getInterfaces();
                if (superInterfaces != null) {
                    for (int k = 0; k < superInterfaces.length; k++) {
                        // findMethod checks each interface's declared methods and then its own
                        // superinterfaces, depth first.
                        Method method = findMethod(superInterfaces[k], name, returnType, paramCount - 1, paramTypes);
                        if (method != null) {
                            lookupTargets[i] = method;
                            return method;
                        }
                    }
                }
                // Reached once the last class of the chain has had its interfaces searched.
                // Example message: NoSuchMethodException in a.Owner void run(int,
                // java.lang.String).
                if (clazz.getName().equals("java.lang.Object")) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchMethodException in ").append(owner.getName()).append(' ').append(returnType.getName()).append(' ').append(name).append('(');
                    // Commas go only between parameter names, because k + 1 < paramCount - 1 is
                    // false for the last one. Two parameters print as (int, long), and none print
                    // as ().
                    for (int k = 0; k < paramCount - 1; k++) {
                        buf.append(paramTypes[k].getName());
                        if (k + 1 < paramCount - 1) {
                            buf.append(", ");
                        }
                    }
                    buf.append(')');
                    throw new RuntimeException(buf.toString());
                }
                clazz = clazz.getSuperclass();
                // As in getFieldRef, the walk continues from the fixed fallback slot when a
                // superclass is null, until a class named java.lang.Object has been checked.
                if (clazz == null) {
                    clazz = resolveClass(140664995508483l, 0);
                }
            } while (true);
        } else {
            // Returns the cached Method; a slot resolved to a Field or Class fails with
            // ClassCastException, and an unfilled slot gives null.
            return (Method) o;
        }
    }

    /**
     * Wraps one reference argument in a new one-element array for Method.invoke. Because the
     * parameter is Object, passing null or an Object[] still yields a single-element array whose
     * only element is that value.
     */
    public static Object[] packArgs(final Object arg0) {
        return new Object[] { arg0 };
    }

    /**
     * Returns a new empty array for reflective calls to no-argument methods. Method.invoke checks
     * the argument count against the target, so a non-empty array would fail there.
     */
    public static Object[] packArgs() {
        return new Object[] {};
    }

    /**
     * Boxes the int with new Integer, so every call creates a separate wrapper. Method.invoke
     * unboxes it back to int, or widens it when the target parameter is long, float or double.
     */
    public static Object[] packArgs(final int arg0) {
        return new Object[] { new Integer(arg0) };
    }

    /**
     * Boolean counterpart of the int overload. The target parameter has to be boolean or a
     * reference type that a Boolean can be assigned to.
     */
    public static Object[] packArgs(final boolean arg0) {
        return new Object[] { new Boolean(arg0) };
    }

    /**
     * Three references in call order, none boxed; primitive values have to come through the typed
     * overloads.
     */
    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    /**
     * Object first, then the int boxed as Integer at index 1. For example, packArgs(list, 2) gives
     * {list, Integer 2}.
     */
    public static Object[] packArgs(final Object arg0, final int arg1) {
        return new Object[] { arg0, new Integer(arg1) };
    }

    /**
     * Both ints are boxed and their order is kept, so packArgs(3, 7) gives {Integer 3, Integer 7}.
     */
    public static Object[] packArgs(final int arg0, final int arg1) {
        return new Object[] { new Integer(arg0), new Integer(arg1) };
    }

    /**
     * Two references, in call order.
     */
    public static Object[] packArgs(final Object arg0, final Object arg1) {
        return new Object[] { arg0, arg1 };
    }

    /**
     * Boxes the long as Long. Method.invoke can widen it only to float or double, so it cannot
     * supply an int parameter.
     */
    public static Object[] packArgs(final long arg0) {
        return new Object[] { new Long(arg0) };
    }

    /**
     * Indices 1 and 2 become Long wrappers, while 0 and 3 are passed through as given. For
     * example, packArgs(target, 5L, 9L, null) gives {target, Long 5, Long 9, null}.
     */
    public static Object[] packArgs(final Object arg0, final long arg1, final long arg2, final Object arg3) {
        return new Object[] { arg0, new Long(arg1), new Long(arg2), arg3 };
    }

    /**
     * Three Booleans followed by an Integer, with their positions kept for a four-parameter
     * method.
     */
    public static Object[] packArgs(final boolean arg0, final boolean arg1, final boolean arg2, final int arg3) {
        return new Object[] { new Boolean(arg0), new Boolean(arg1), new Boolean(arg2), new Integer(arg3) };
    }

    /**
     * Object, Long, Object, in that order.
     */
    public static Object[] packArgs(final Object arg0, final long arg1, final Object arg2) {
        return new Object[] { arg0, new Long(arg1), arg2 };
    }

    /**
     * Four references, in call order.
     */
    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2, final Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    /**
     * An int first argument picks this overload over packArgs(long, Object), because int is the
     * more specific type; the result is {Integer, reference}.
     */
    public static Object[] packArgs(final int arg0, final Object arg1) {
        return new Object[] { new Integer(arg0), arg1 };
    }

    /**
     * Two Booleans, in call order.
     */
    public static Object[] packArgs(final boolean arg0, final boolean arg1) {
        return new Object[] { new Boolean(arg0), new Boolean(arg1) };
    }

    /**
     * Long first, then the reference. An int first argument goes to the int overload instead.
     */
    public static Object[] packArgs(final long arg0, final Object arg1) {
        return new Object[] { new Long(arg0), arg1 };
    }

    /**
     * Boxes the long as Long and the char as Character. Method.invoke can widen the Character to
     * an int, long, float or double parameter.
     */
    public static Object[] packArgs(final long arg0, final char arg1) {
        return new Object[] { new Long(arg0), new Character(arg1) };
    }

    /**
     * Object, Long, Character, in that order.
     */
    public static Object[] packArgs(final Object arg0, final long arg1, final char arg2) {
        return new Object[] { arg0, new Long(arg1), new Character(arg2) };
    }

    /**
     * Object, Integer, Object, in that order.
     */
    public static Object[] packArgs(final Object arg0, final int arg1, final Object arg2) {
        return new Object[] { arg0, new Integer(arg1), arg2 };
    }

    /**
     * Six references, the longest list these overloads build; other lengths or types need their
     * own overload.
     */
    public static Object[] packArgs(final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    /**
     * Object, then the boolean boxed as Boolean.
     */
    public static Object[] packArgs(final Object arg0, final boolean arg1) {
        return new Object[] { arg0, new Boolean(arg1) };
    }

    /**
     * Returns the plain string for one populate entry, computing it at most once per index. The
     * index is the low 16 bits of hash ^ mask ^ 0x4da4. The two starting keys come from the low 16
     * bits of seed ^ mask, each lowered by a table value chosen by the encoded text's first
     * character. Characters alternate between the two keys, and each key then changes with the
     * character it just produced, so decoding has to run from front to back in one pass.
     */
    private static String decryptString(final int hash, final int seed, final int mask) {
        // XOR with fixed values is one-to-one, so for one mask two hash values that differ modulo
        // 65536 always land on different indices. Example: hash 0x4da1 with mask 0x10 gives 0x4da1
        // ^ 0x10 ^ 0x4da4 = 0x15, which is index 21.
        int i = (hash ^ mask ^ 0x4da4) & 0xFFFF;
        final int final_i = i;
        // Only an empty memo entry triggers decoding. A string already stored at this index is
        // returned even if the seed passed now differs.
        if (decodedStrings[final_i] == null) {
            // toCharArray returns a copy, so decoding in place leaves encodedStrings unchanged. An
            // entry of length 0 fails at chars[0] below.
            final char[] chars = encodedStrings[final_i].toCharArray();
            int shift;
            // Only the low byte of the first character selects a case, so the selector lies in
            // 0..255: 0..254 have their own entries and 255 falls to default. The table value, not
            // the character itself, is what later lowers both keys.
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

                // Reached only when the low byte of the first character is 255.
                default:
                    shift = 69;
                    break;

            }

            // The int casts do nothing to int parameters. The starting key k is the low byte of
            // seed ^ mask minus the table value, wrapped into 0..255. With seed ^ mask ending in
            // 0x1234 and a table value of 60, k = 0x34 - 60 = 52 - 60 = -8, which wraps to 248.
            int k = ((int) seed ^ (int) mask) & 0xFF;
            k -= shift;
            if (k < 0) {
                k += 0x100;
            }
            // The key l takes the next byte up in the same way. In the example, 0x12 - 60 = 18 -
            // 60 = -42, which wraps to 214. Bits above bit 15 of seed ^ mask never affect either
            // key.
            int l = (((int) seed ^ (int) mask) & 0xFFFF) >>> 8;
            l -= shift;
            if (l < 0) {
                l += 0x100;
            }
            // Even positions (0, 2, 4, ...) use k and odd positions use l, so the two keys form
            // interleaved streams that do not affect each other.
            for (int m = 0;
                    m < chars.length; m++) {

                if (m % 2 == 0) {
                    // XOR with a value below 256 changes only the low byte. The high byte of each
                    // char passes through unchanged, so characters above U+00FF keep their upper
                    // half.
                    chars[m] = (char) (chars[m] ^ k);
                    // (k << 5 | k >>> 3) & 0xFF rotates the 8-bit key left by five, then the char
                    // just decoded is mixed in. In the example, k = 248 rotates to 31; if the
                    // decoded char is 'A' (65), the next even key is 31 ^ 65 = 94. Because the key
                    // uses the output, each decoded char affects every later char on the same
                    // stream.
                    k = ((k << 5 | k >>> 3) ^ (int) chars[m]) & 0xFF;
                } else {
                    chars[m] = (char) (chars[m] ^ l);
                    // The same rotate-and-mix update for the odd stream, driven by l.
                    l = ((l << 5 | l >>> 3) ^ (int) chars[m]) & 0xFF;
                }
            }

            // intern makes equal results share one instance with other interned strings and string
            // literals, so an identity comparison against a literal with the same text holds.
            decodedStrings[final_i] = new String(chars).intern();
        }
        // Always read from the memo, so the first call and every later call for an index return
        // the same instance.
        return decodedStrings[final_i];
    }


    // Fills lookupTargets with decoded entries; slots holding a primitive type get their entry in cache.
    private static void populate(long seed) {
      // magic is the result of two chained cm calls XORed with seed, computed once and used as the
      // mask for every entry. The (int) casts pass on only its low 32 bits, and decryptString uses
      // only the low 16 of those. So bits of seed above bit 15 have no effect on any entry written
      // here.
      final long magic = cm.a(-6064032732149629687L, 6410919855463504188L, null
      ).a(162761704175108L) ^ seed;
      // The first argument chooses the memo index and the second sets the starting keys; the
      // shared mask enters both. Casting a negative int to char adds 65536, so (char) -1306 is
      // 64230, and the hash here becomes 1656986940 - 64230 = 1656922710.
      lookupTargets[0] = decryptString(1656986940 - (char) -1306,
           1656986940 - (char) -20125, (int) magic);
      // Four arithmetic forms appear for the second argument. decryptString keeps only its low 16
      // bits, so the forms matter only through their value modulo 65536. Here -(char) -2301 is
      // -(65536 - 2301) = -63235.
      lookupTargets[1] = decryptString(1656986940 - (char) -1307,
           -1656855870 + -(char) -2301, (int) magic);
      // boolean.class cannot come from Class.forName, so the Class itself is stored. Because cache
      // for this slot is then non-null, decodeString returns the index at once and resolveClass
      // returns the Class unchanged.
      lookupTargets[2] = boolean.class;
      // decodeString checks only that this entry is non-null. resolveClass never passes it to
      // Class.forName, because the slot already holds a Class.
      cache[2] = decryptString(1656986940 - (char) -1304,
           1656986940 - (char) -21939, (int) magic);
      lookupTargets[3] = decryptString(1656986940 - (char) -1305,
           1656986940 - (char) -22890, (int) magic);
      lookupTargets[4] = decryptString(1656986940 - (char) -1302,
           1656986940 - (char) -1234, (int) magic);
      lookupTargets[5] = decryptString(1656986940 - (char) -1303,
           -1656986940 - -(char) -13678, (int) magic);
      lookupTargets[6] = decryptString(1656986940 - (char) -1300,
           -1656986940 - -(char) -12836, (int) magic);
      // Same pattern as the boolean slot, for int.
      lookupTargets[7] = int.class;
      // Filling cache here keeps decodeString from treating this slot as text that still needs
      // decoding.
      cache[7] = decryptString(1656986940 - (char) -1301,
           1656986940 - (char) -23215, (int) magic);
      lookupTargets[8] = decryptString(1656986940 - (char) -1314,
           -1656855870 + -(char) -7410, (int) magic);
      lookupTargets[9] = decryptString(1656986940 - (char) -1315,
           1656855870 + (char) -2015, (int) magic);
      // void.class is what Method.getReturnType gives for methods that return nothing. A method
      // descriptor whose return code names this slot therefore matches those methods in
      // findDeclaredMethod's identity check.
      lookupTargets[10] = void.class;
      // As with the other primitive slots, only the presence of this text matters to the lookup
      // path.
      cache[10] = decryptString(1656986940 - (char) -1312,
           1656855870 + (char) -456, (int) magic);
      // (char) -26 is 65510, and subtracting its negation adds it back, so the second argument is
      // -1656986940 + 65510 = -1656921430.
      lookupTargets[11] = decryptString(1656986940 - (char) -1313,
           -1656986940 - -(char) -26, (int) magic);
      lookupTargets[12] = decryptString(1656986940 - (char) -1310,
           1656986940 - (char) -715, (int) magic);
      lookupTargets[13] = decryptString(1656986940 - (char) -1311,
           1656986940 - (char) -3393, (int) magic);
      lookupTargets[14] = decryptString(1656986940 - (char) -1308,
           -1656855870 + -(char) -3575, (int) magic);
      lookupTargets[15] = decryptString(1656986940 - (char) -1309,
           -1656986940 - -(char) -7143, (int) magic);
      lookupTargets[16] = decryptString(1656986940 - (char) -1290,
           1656986940 - (char) -4687, (int) magic);
      lookupTargets[17] = decryptString(1656986940 - (char) -1291,
           -1656986940 - -(char) -17975, (int) magic);
      lookupTargets[18] = decryptString(1656986940 - (char) -1288,
           -1656986940 - -(char) -9279, (int) magic);
      lookupTargets[19] = decryptString(1656986940 - (char) -1289,
           -1656855870 + -(char) -5045, (int) magic);
      lookupTargets[20] = decryptString(1656986940 - (char) -1286,
           -1656986940 - -(char) -5881, (int) magic);
      lookupTargets[21] = decryptString(1656986940 - (char) -1287,
           -1656986940 - -(char) -260, (int) magic);
      lookupTargets[22] = decryptString(1656986940 - (char) -1284,
           1656855870 + (char) -1581, (int) magic);
      lookupTargets[23] = decryptString(1656986940 - (char) -1285,
           -1656986940 - -(char) -5878, (int) magic);
      lookupTargets[24] = decryptString(1656986940 - (char) -1298,
           -1656986940 - -(char) -6687, (int) magic);
      lookupTargets[25] = decryptString(1656986940 - (char) -1299,
           1656855870 + (char) -4232, (int) magic);
      lookupTargets[26] = decryptString(1656986940 - (char) -1296,
           -1656855870 + -(char) -5386, (int) magic);
      lookupTargets[27] = decryptString(1656986940 - (char) -1297,
           -1656986940 - -(char) -927, (int) magic);
      lookupTargets[28] = decryptString(1656986940 - (char) -1294,
           1656986940 - (char) -13510, (int) magic);
      lookupTargets[29] = decryptString(1656986940 - (char) -1295,
           1656986940 - (char) -22327, (int) magic);
      lookupTargets[30] = decryptString(1656986940 - (char) -1292,
           1656855870 + (char) -158, (int) magic);
      lookupTargets[31] = decryptString(1656986940 - (char) -1293,
           1656986940 - (char) -12944, (int) magic);
      // Hash offsets do not follow slot order; they run in pairs such as -1338, -1339, -1336,
      // -1337. The memo index comes from XOR with the mask, not from the slot number, so only
      // distinct hash values matter for keeping memo entries apart.
      lookupTargets[32] = decryptString(1656986940 - (char) -1338,
           1656986940 - (char) -19310, (int) magic);
      lookupTargets[33] = decryptString(1656986940 - (char) -1339,
           1656855870 + (char) -430, (int) magic);
      lookupTargets[34] = decryptString(1656986940 - (char) -1336,
           1656986940 - (char) -13846, (int) magic);
      lookupTargets[35] = decryptString(1656986940 - (char) -1337,
           1656986940 - (char) -8244, (int) magic);
      lookupTargets[36] = decryptString(1656986940 - (char) -1334,
           -1656855870 + -(char) -5196, (int) magic);
      lookupTargets[37] = decryptString(1656986940 - (char) -1335,
           1656986940 - (char) -10704, (int) magic);
      lookupTargets[38] = decryptString(1656986940 - (char) -1332,
           1656986940 - (char) -25129, (int) magic);
      lookupTargets[39] = decryptString(1656986940 - (char) -1333,
           1656986940 - (char) -14234, (int) magic);
      lookupTargets[40] = decryptString(1656986940 - (char) -1346,
           -1656855870 + -(char) -40, (int) magic);
      lookupTargets[41] = decryptString(1656986940 - (char) -1347,
           -1656855870 + -(char) -185, (int) magic);
      lookupTargets[42] = decryptString(1656986940 - (char) -1344,
           1656986940 - (char) -6995, (int) magic);
      lookupTargets[43] = decryptString(1656986940 - (char) -1345,
           -1656986940 - -(char) -7774, (int) magic);
      // Same pattern as the boolean slot, for long.
      lookupTargets[44] = long.class;
      // Its text goes into cache directly, so decodeString skips this slot.
      cache[44] = decryptString(1656986940 - (char) -1342,
           1656986940 - (char) -11901, (int) magic);
      lookupTargets[45] = decryptString(1656986940 - (char) -1343,
           -1656986940 - -(char) -12193, (int) magic);
      lookupTargets[46] = decryptString(1656986940 - (char) -1340,
           1656986940 - (char) -7670, (int) magic);
      lookupTargets[47] = decryptString(1656986940 - (char) -1341,
           -1656986940 - -(char) -2745, (int) magic);
      lookupTargets[48] = decryptString(1656986940 - (char) -1322,
           -1656986940 - -(char) -12656, (int) magic);
      lookupTargets[49] = decryptString(1656986940 - (char) -1323,
           -1656855870 + -(char) -3998, (int) magic);
      lookupTargets[50] = decryptString(1656986940 - (char) -1320,
           1656986940 - (char) -23290, (int) magic);
      lookupTargets[51] = decryptString(1656986940 - (char) -1321,
           -1656855870 + -(char) -2204, (int) magic);
      lookupTargets[52] = decryptString(1656986940 - (char) -1318,
           1656986940 - (char) -6811, (int) magic);
      lookupTargets[53] = decryptString(1656986940 - (char) -1319,
           1656986940 - (char) -22109, (int) magic);
      lookupTargets[54] = decryptString(1656986940 - (char) -1316,
           1656855870 + (char) -2571, (int) magic);
      lookupTargets[55] = decryptString(1656986940 - (char) -1317,
           -1656855870 + -(char) -1470, (int) magic);
      lookupTargets[56] = decryptString(1656986940 - (char) -1330,
           1656986940 - (char) -9798, (int) magic);
      lookupTargets[57] = decryptString(1656986940 - (char) -1331,
           1656855870 + (char) -3182, (int) magic);
      lookupTargets[58] = decryptString(1656986940 - (char) -1328,
           -1656986940 - -(char) -13959, (int) magic);
      lookupTargets[59] = decryptString(1656986940 - (char) -1329,
           -1656855870 + -(char) -27, (int) magic);
      lookupTargets[60] = decryptString(1656986940 - (char) -1326,
           -1656855870 + -(char) -6901, (int) magic);
      lookupTargets[61] = decryptString(1656986940 - (char) -1327,
           -1656855870 + -(char) -4024, (int) magic);
      lookupTargets[62] = decryptString(1656986940 - (char) -1324,
           -1656986940 - -(char) -4653, (int) magic);
      lookupTargets[63] = decryptString(1656986940 - (char) -1325,
           -1656986940 - -(char) -8156, (int) magic);
      // Entries are written one after another. If a decryptString call throws, populate stops:
      // this slot and all later ones stay as they were, while earlier slots keep the values just
      // written.
      lookupTargets[64] = decryptString(1656986940 - (char) -1242,
           -1656986940 - -(char) -12498, (int) magic);
      lookupTargets[65] = decryptString(1656986940 - (char) -1243,
           1656855870 + (char) -4452, (int) magic);
      lookupTargets[66] = decryptString(1656986940 - (char) -1240,
           1656986940 - (char) -24903, (int) magic);
      lookupTargets[67] = decryptString(1656986940 - (char) -1241,
           1656855870 + (char) -6463, (int) magic);
      lookupTargets[68] = decryptString(1656986940 - (char) -1238,
           1656986940 - (char) -11223, (int) magic);
      lookupTargets[69] = decryptString(1656986940 - (char) -1239,
           -1656986940 - -(char) -7467, (int) magic);
      lookupTargets[70] = decryptString(1656986940 - (char) -1236,
           1656986940 - (char) -18857, (int) magic);
      lookupTargets[71] = decryptString(1656986940 - (char) -1237,
           1656986940 - (char) -18141, (int) magic);
      lookupTargets[72] = decryptString(1656986940 - (char) -1250,
           -1656986940 - -(char) -16247, (int) magic);
      lookupTargets[73] = decryptString(1656986940 - (char) -1251,
           1656986940 - (char) -19647, (int) magic);
      lookupTargets[74] = decryptString(1656986940 - (char) -1248,
           -1656986940 - -(char) -13904, (int) magic);
      lookupTargets[75] = decryptString(1656986940 - (char) -1249,
           1656986940 - (char) -14194, (int) magic);
      lookupTargets[76] = decryptString(1656986940 - (char) -1246,
           -1656986940 - -(char) -24433, (int) magic);
      lookupTargets[77] = decryptString(1656986940 - (char) -1247,
           1656986940 - (char) -9665, (int) magic);
      lookupTargets[78] = decryptString(1656986940 - (char) -1244,
           1656986940 - (char) -1926, (int) magic);
      lookupTargets[79] = decryptString(1656986940 - (char) -1245,
           -1656986940 - -(char) -18917, (int) magic);
      lookupTargets[80] = decryptString(1656986940 - (char) -1226,
           1656855870 + (char) -4207, (int) magic);
      lookupTargets[81] = decryptString(1656986940 - (char) -1227,
           -1656986940 - -(char) -8164, (int) magic);
      lookupTargets[82] = decryptString(1656986940 - (char) -1224,
           -1656855870 + -(char) -4522, (int) magic);
      lookupTargets[83] = decryptString(1656986940 - (char) -1225,
           1656855870 + (char) -4995, (int) magic);
      lookupTargets[84] = decryptString(1656986940 - (char) -1222,
           -1656986940 - -(char) -1614, (int) magic);
      lookupTargets[85] = decryptString(1656986940 - (char) -1223,
           1656855870 + (char) -663, (int) magic);
      lookupTargets[86] = decryptString(1656986940 - (char) -1220,
           1656986940 - (char) -1325, (int) magic);
      lookupTargets[87] = decryptString(1656986940 - (char) -1221,
           1656855870 + (char) -1783, (int) magic);
      lookupTargets[88] = decryptString(1656986940 - (char) -1234,
           -1656986940 - -(char) -8207, (int) magic);
      lookupTargets[89] = decryptString(1656986940 - (char) -1235,
           1656986940 - (char) -3899, (int) magic);
      lookupTargets[90] = decryptString(1656986940 - (char) -1232,
           1656986940 - (char) -3829, (int) magic);
      lookupTargets[91] = decryptString(1656986940 - (char) -1233,
           1656986940 - (char) -5231, (int) magic);
      lookupTargets[92] = decryptString(1656986940 - (char) -1230,
           -1656986940 - -(char) -23745, (int) magic);
      lookupTargets[93] = decryptString(1656986940 - (char) -1231,
           1656855870 + (char) -3140, (int) magic);
      lookupTargets[94] = decryptString(1656986940 - (char) -1228,
           1656855870 + (char) -4188, (int) magic);
      lookupTargets[95] = decryptString(1656986940 - (char) -1229,
           -1656986940 - -(char) -13231, (int) magic);
      lookupTargets[96] = decryptString(1656986940 - (char) -1274,
           -1656986940 - -(char) -8218, (int) magic);
      lookupTargets[97] = decryptString(1656986940 - (char) -1275,
           -1656855870 + -(char) -7251, (int) magic);
      lookupTargets[98] = decryptString(1656986940 - (char) -1272,
           -1656986940 - -(char) -14903, (int) magic);
      lookupTargets[99] = decryptString(1656986940 - (char) -1273,
           -1656986940 - -(char) -5377, (int) magic);
      // Same pattern as the boolean slot, for char.
      lookupTargets[100] = char.class;
      // Its text goes into cache directly, which marks this slot as already decoded.
      cache[100] = decryptString(1656986940 - (char) -1270,
           1656986940 - (char) -10414, (int) magic);
      lookupTargets[101] = decryptString(1656986940 - (char) -1271,
           -1656855870 + -(char) -784, (int) magic);
      lookupTargets[102] = decryptString(1656986940 - (char) -1268,
           1656986940 - (char) -19114, (int) magic);
      lookupTargets[103] = decryptString(1656986940 - (char) -1269,
           1656986940 - (char) -2662, (int) magic);
      lookupTargets[104] = decryptString(1656986940 - (char) -1282,
           -1656855870 + -(char) -542, (int) magic);
      lookupTargets[105] = decryptString(1656986940 - (char) -1283,
           1656986940 - (char) -6724, (int) magic);
      lookupTargets[106] = decryptString(1656986940 - (char) -1280,
           -1656986940 - -(char) -8267, (int) magic);
      lookupTargets[107] = decryptString(1656986940 - (char) -1281,
           1656986940 - (char) -20889, (int) magic);
      lookupTargets[108] = decryptString(1656986940 - (char) -1278,
           -1656855870 + -(char) -746, (int) magic);
      lookupTargets[109] = decryptString(1656986940 - (char) -1279,
           1656986940 - (char) -24169, (int) magic);
      lookupTargets[110] = decryptString(1656986940 - (char) -1276,
           -1656855870 + -(char) -6802, (int) magic);
      lookupTargets[111] = decryptString(1656986940 - (char) -1277,
           -1656855870 + -(char) -2719, (int) magic);
      lookupTargets[112] = decryptString(1656986940 - (char) -1258,
           -1656986940 - -(char) -22060, (int) magic);
      lookupTargets[113] = decryptString(1656986940 - (char) -1259,
           1656986940 - (char) -139, (int) magic);
      lookupTargets[114] = decryptString(1656986940 - (char) -1256,
           1656986940 - (char) -1392, (int) magic);
      lookupTargets[115] = decryptString(1656986940 - (char) -1257,
           -1656986940 - -(char) -18714, (int) magic);
      lookupTargets[116] = decryptString(1656986940 - (char) -1254,
           1656986940 - (char) -8858, (int) magic);
      lookupTargets[117] = decryptString(1656986940 - (char) -1255,
           -1656986940 - -(char) -10774, (int) magic);
      lookupTargets[118] = decryptString(1656986940 - (char) -1252,
           1656986940 - (char) -14539, (int) magic);
      lookupTargets[119] = decryptString(1656986940 - (char) -1253,
           1656986940 - (char) -21739, (int) magic);
      lookupTargets[120] = decryptString(1656986940 - (char) -1266,
           -1656986940 - -(char) -4303, (int) magic);
      lookupTargets[121] = decryptString(1656986940 - (char) -1267,
           -1656986940 - -(char) -15823, (int) magic);
      lookupTargets[122] = decryptString(1656986940 - (char) -1264,
           1656986940 - (char) -13854, (int) magic);
      lookupTargets[123] = decryptString(1656986940 - (char) -1265,
           -1656986940 - -(char) -21036, (int) magic);
      lookupTargets[124] = decryptString(1656986940 - (char) -1262,
           -1656855870 + -(char) -4646, (int) magic);
      lookupTargets[125] = decryptString(1656986940 - (char) -1263,
           1656986940 - (char) -11943, (int) magic);
      lookupTargets[126] = decryptString(1656986940 - (char) -1260,
           -1656855870 + -(char) -3383, (int) magic);
      lookupTargets[127] = decryptString(1656986940 - (char) -1261,
           -1656986940 - -(char) -14210, (int) magic);
      // Each write overwrites whatever the slot held, including a Class, Field or Method stored by
      // an earlier lookup. If populate runs again, such slots return to text, while their cache
      // entries remain, so decodeString does not decode them again.
      lookupTargets[128] = decryptString(1656986940 - (char) -1434,
           -1656986940 - -(char) -1675, (int) magic);
      lookupTargets[129] = decryptString(1656986940 - (char) -1435,
           1656986940 - (char) -1015, (int) magic);
      lookupTargets[130] = decryptString(1656986940 - (char) -1432,
           1656986940 - (char) -16097, (int) magic);
      lookupTargets[131] = decryptString(1656986940 - (char) -1433,
           -1656855870 + -(char) -2240, (int) magic);
      lookupTargets[132] = decryptString(1656986940 - (char) -1430,
           -1656855870 + -(char) -982, (int) magic);
      lookupTargets[133] = decryptString(1656986940 - (char) -1431,
           1656855870 + (char) -6997, (int) magic);
      lookupTargets[134] = decryptString(1656986940 - (char) -1428,
           1656986940 - (char) -14615, (int) magic);
      lookupTargets[135] = decryptString(1656986940 - (char) -1429,
           1656986940 - (char) -5907, (int) magic);
      lookupTargets[136] = decryptString(1656986940 - (char) -1442,
           1656986940 - (char) -519, (int) magic);
      lookupTargets[137] = decryptString(1656986940 - (char) -1443,
           1656855870 + (char) -4833, (int) magic);
      lookupTargets[138] = decryptString(1656986940 - (char) -1440,
           1656855870 + (char) -172, (int) magic);
      lookupTargets[139] = decryptString(1656986940 - (char) -1441,
           1656986940 - (char) -5498, (int) magic);
      lookupTargets[140] = decryptString(1656986940 - (char) -1438,
           1656986940 - (char) -15853, (int) magic);
      lookupTargets[141] = decryptString(1656986940 - (char) -1439,
           1656855870 + (char) -2995, (int) magic);
      lookupTargets[142] = decryptString(1656986940 - (char) -1436,
           1656855870 + (char) -1191, (int) magic);
      lookupTargets[143] = decryptString(1656986940 - (char) -1437,
           -1656986940 - -(char) -23973, (int) magic);
      lookupTargets[144] = decryptString(1656986940 - (char) -1418,
           1656986940 - (char) -15033, (int) magic);
      lookupTargets[145] = decryptString(1656986940 - (char) -1419,
           1656986940 - (char) -12867, (int) magic);
      lookupTargets[146] = decryptString(1656986940 - (char) -1416,
           1656986940 - (char) -607, (int) magic);
      lookupTargets[147] = decryptString(1656986940 - (char) -1417,
           -1656855870 + -(char) -2929, (int) magic);
      lookupTargets[148] = decryptString(1656986940 - (char) -1414,
           -1656855870 + -(char) -2540, (int) magic);
      lookupTargets[149] = decryptString(1656986940 - (char) -1415,
           -1656986940 - -(char) -11755, (int) magic);
      lookupTargets[150] = decryptString(1656986940 - (char) -1412,
           -1656986940 - -(char) -4547, (int) magic);
      lookupTargets[151] = decryptString(1656986940 - (char) -1413,
           1656986940 - (char) -6876, (int) magic);
      lookupTargets[152] = decryptString(1656986940 - (char) -1426,
           1656855870 + (char) -356, (int) magic);
      lookupTargets[153] = decryptString(1656986940 - (char) -1427,
           -1656986940 - -(char) -21819, (int) magic);
      lookupTargets[154] = decryptString(1656986940 - (char) -1424,
           1656986940 - (char) -8433, (int) magic);
      lookupTargets[155] = decryptString(1656986940 - (char) -1425,
           1656986940 - (char) -9252, (int) magic);
      lookupTargets[156] = decryptString(1656986940 - (char) -1422,
           -1656855870 + -(char) -3939, (int) magic);
      lookupTargets[157] = decryptString(1656986940 - (char) -1423,
           -1656986940 - -(char) -15919, (int) magic);
      lookupTargets[158] = decryptString(1656986940 - (char) -1420,
           1656986940 - (char) -7041, (int) magic);
      lookupTargets[159] = decryptString(1656986940 - (char) -1421,
           -1656855870 + -(char) -7416, (int) magic);
      // Second arguments follow no visible order. They only set the starting keys, so two entries
      // can share keys without sharing a memo index.
      lookupTargets[160] = decryptString(1656986940 - (char) -1466,
           -1656986940 - -(char) -4638, (int) magic);
      lookupTargets[161] = decryptString(1656986940 - (char) -1467,
           1656986940 - (char) -15672, (int) magic);
      lookupTargets[162] = decryptString(1656986940 - (char) -1464,
           -1656855870 + -(char) -6076, (int) magic);
      lookupTargets[163] = decryptString(1656986940 - (char) -1465,
           -1656986940 - -(char) -12861, (int) magic);
      lookupTargets[164] = decryptString(1656986940 - (char) -1462,
           -1656855870 + -(char) -2566, (int) magic);
      lookupTargets[165] = decryptString(1656986940 - (char) -1463,
           1656855870 + (char) -2763, (int) magic);
      lookupTargets[166] = decryptString(1656986940 - (char) -1460,
           1656855870 + (char) -4058, (int) magic);
      lookupTargets[167] = decryptString(1656986940 - (char) -1461,
           -1656855870 + -(char) -5957, (int) magic);
      lookupTargets[168] = decryptString(1656986940 - (char) -1474,
           1656986940 - (char) -23064, (int) magic);
      lookupTargets[169] = decryptString(1656986940 - (char) -1475,
           -1656855870 + -(char) -1790, (int) magic);
      lookupTargets[170] = decryptString(1656986940 - (char) -1472,
           1656986940 - (char) -9910, (int) magic);
      lookupTargets[171] = decryptString(1656986940 - (char) -1473,
           -1656986940 - -(char) -268, (int) magic);
      lookupTargets[172] = decryptString(1656986940 - (char) -1470,
           -1656986940 - -(char) -1818, (int) magic);
      lookupTargets[173] = decryptString(1656986940 - (char) -1471,
           -1656986940 - -(char) -16590, (int) magic);
      lookupTargets[174] = decryptString(1656986940 - (char) -1468,
           1656986940 - (char) -11695, (int) magic);
      lookupTargets[175] = decryptString(1656986940 - (char) -1469,
           -1656986940 - -(char) -24140, (int) magic);
      lookupTargets[176] = decryptString(1656986940 - (char) -1450,
           1656986940 - (char) -68, (int) magic);
      lookupTargets[177] = decryptString(1656986940 - (char) -1451,
           1656986940 - (char) -24646, (int) magic);
      lookupTargets[178] = decryptString(1656986940 - (char) -1448,
           1656855870 + (char) -1684, (int) magic);
      lookupTargets[179] = decryptString(1656986940 - (char) -1449,
           -1656986940 - -(char) -12406, (int) magic);
      lookupTargets[180] = decryptString(1656986940 - (char) -1446,
           1656855870 + (char) -2913, (int) magic);
      lookupTargets[181] = decryptString(1656986940 - (char) -1447,
           1656986940 - (char) -23211, (int) magic);
      lookupTargets[182] = decryptString(1656986940 - (char) -1444,
           1656986940 - (char) -2021, (int) magic);
      lookupTargets[183] = decryptString(1656986940 - (char) -1445,
           1656986940 - (char) -11385, (int) magic);
      lookupTargets[184] = decryptString(1656986940 - (char) -1458,
           -1656986940 - -(char) -20568, (int) magic);
      lookupTargets[185] = decryptString(1656986940 - (char) -1459,
           -1656855870 + -(char) -869, (int) magic);
      lookupTargets[186] = decryptString(1656986940 - (char) -1456,
           1656986940 - (char) -9518, (int) magic);
      lookupTargets[187] = decryptString(1656986940 - (char) -1457,
           -1656986940 - -(char) -21471, (int) magic);
      lookupTargets[188] = decryptString(1656986940 - (char) -1454,
           1656986940 - (char) -21420, (int) magic);
      lookupTargets[189] = decryptString(1656986940 - (char) -1455,
           -1656986940 - -(char) -8296, (int) magic);
      lookupTargets[190] = decryptString(1656986940 - (char) -1452,
           1656986940 - (char) -2202, (int) magic);
      lookupTargets[191] = decryptString(1656986940 - (char) -1453,
           -1656986940 - -(char) -7581, (int) magic);
      // Every call passes the same (int) magic as its mask. Only the first two arguments change
      // from line to line, and the first alone decides which memo index is read.
      lookupTargets[192] = decryptString(1656986940 - (char) -1370,
           -1656986940 - -(char) -7303, (int) magic);
      lookupTargets[193] = decryptString(1656986940 - (char) -1371,
           1656855870 + (char) -6866, (int) magic);
      lookupTargets[194] = decryptString(1656986940 - (char) -1368,
           -1656986940 - -(char) -16488, (int) magic);
      lookupTargets[195] = decryptString(1656986940 - (char) -1369,
           -1656855870 + -(char) -6508, (int) magic);
      lookupTargets[196] = decryptString(1656986940 - (char) -1366,
           1656986940 - (char) -16475, (int) magic);
      lookupTargets[197] = decryptString(1656986940 - (char) -1367,
           1656986940 - (char) -9735, (int) magic);
      lookupTargets[198] = decryptString(1656986940 - (char) -1364,
           1656986940 - (char) -17047, (int) magic);
      lookupTargets[199] = decryptString(1656986940 - (char) -1365,
           1656855870 + (char) -36, (int) magic);
      lookupTargets[200] = decryptString(1656986940 - (char) -1378,
           1656986940 - (char) -13580, (int) magic);
      lookupTargets[201] = decryptString(1656986940 - (char) -1379,
           1656986940 - (char) -6416, (int) magic);
      lookupTargets[202] = decryptString(1656986940 - (char) -1376,
           -1656986940 - -(char) -22912, (int) magic);
      lookupTargets[203] = decryptString(1656986940 - (char) -1377,
           -1656986940 - -(char) -5638, (int) magic);
      lookupTargets[204] = decryptString(1656986940 - (char) -1374,
           -1656986940 - -(char) -3037, (int) magic);
      lookupTargets[205] = decryptString(1656986940 - (char) -1375,
           1656986940 - (char) -15534, (int) magic);
      lookupTargets[206] = decryptString(1656986940 - (char) -1372,
           -1656986940 - -(char) -23388, (int) magic);
      lookupTargets[207] = decryptString(1656986940 - (char) -1373,
           1656855870 + (char) -4187, (int) magic);
      lookupTargets[208] = decryptString(1656986940 - (char) -1354,
           -1656855870 + -(char) -5290, (int) magic);
      lookupTargets[209] = decryptString(1656986940 - (char) -1355,
           -1656986940 - -(char) -14534, (int) magic);
      lookupTargets[210] = decryptString(1656986940 - (char) -1352,
           1656855870 + (char) -5008, (int) magic);
      lookupTargets[211] = decryptString(1656986940 - (char) -1353,
           1656855870 + (char) -5497, (int) magic);
      lookupTargets[212] = decryptString(1656986940 - (char) -1350,
           1656986940 - (char) -3729, (int) magic);
      lookupTargets[213] = decryptString(1656986940 - (char) -1351,
           1656986940 - (char) -10224, (int) magic);
      lookupTargets[214] = decryptString(1656986940 - (char) -1348,
           1656855870 + (char) -2122, (int) magic);
      lookupTargets[215] = decryptString(1656986940 - (char) -1349,
           1656986940 - (char) -1955, (int) magic);
      lookupTargets[216] = decryptString(1656986940 - (char) -1362,
           1656855870 + (char) -6271, (int) magic);
      lookupTargets[217] = decryptString(1656986940 - (char) -1363,
           1656986940 - (char) -23586, (int) magic);
      lookupTargets[218] = decryptString(1656986940 - (char) -1360,
           -1656855870 + -(char) -2317, (int) magic);
      lookupTargets[219] = decryptString(1656986940 - (char) -1361,
           -1656986940 - -(char) -11649, (int) magic);
      lookupTargets[220] = decryptString(1656986940 - (char) -1358,
           -1656986940 - -(char) -5799, (int) magic);
      lookupTargets[221] = decryptString(1656986940 - (char) -1359,
           -1656855870 + -(char) -1602, (int) magic);
      lookupTargets[222] = decryptString(1656986940 - (char) -1356,
           -1656986940 - -(char) -1208, (int) magic);
      lookupTargets[223] = decryptString(1656986940 - (char) -1357,
           1656986940 - (char) -25038, (int) magic);
      lookupTargets[224] = decryptString(1656986940 - (char) -1402,
           -1656986940 - -(char) -12310, (int) magic);
      lookupTargets[225] = decryptString(1656986940 - (char) -1403,
           1656986940 - (char) -15734, (int) magic);
      lookupTargets[226] = decryptString(1656986940 - (char) -1400,
           -1656986940 - -(char) -13326, (int) magic);
      lookupTargets[227] = decryptString(1656986940 - (char) -1401,
           -1656986940 - -(char) -7928, (int) magic);
      lookupTargets[228] = decryptString(1656986940 - (char) -1398,
           1656986940 - (char) -14136, (int) magic);
      lookupTargets[229] = decryptString(1656986940 - (char) -1399,
           -1656855870 + -(char) -863, (int) magic);
      lookupTargets[230] = decryptString(1656986940 - (char) -1396,
           -1656986940 - -(char) -16274, (int) magic);
      lookupTargets[231] = decryptString(1656986940 - (char) -1397,
           -1656986940 - -(char) -18817, (int) magic);
      lookupTargets[232] = decryptString(1656986940 - (char) -1410,
           1656986940 - (char) -17131, (int) magic);
      lookupTargets[233] = decryptString(1656986940 - (char) -1411,
           -1656986940 - -(char) -756, (int) magic);
      lookupTargets[234] = decryptString(1656986940 - (char) -1408,
           -1656986940 - -(char) -15102, (int) magic);
      lookupTargets[235] = decryptString(1656986940 - (char) -1409,
           1656855870 + (char) -2864, (int) magic);
      lookupTargets[236] = decryptString(1656986940 - (char) -1406,
           1656986940 - (char) -5437, (int) magic);
      lookupTargets[237] = decryptString(1656986940 - (char) -1407,
           -1656855870 + -(char) -1671, (int) magic);
      lookupTargets[238] = decryptString(1656986940 - (char) -1404,
           1656986940 - (char) -20338, (int) magic);
      lookupTargets[239] = decryptString(1656986940 - (char) -1405,
           1656986940 - (char) -24513, (int) magic);
      lookupTargets[240] = decryptString(1656986940 - (char) -1386,
           1656855870 + (char) -2457, (int) magic);
      lookupTargets[241] = decryptString(1656986940 - (char) -1387,
           -1656986940 - -(char) -2871, (int) magic);
      lookupTargets[242] = decryptString(1656986940 - (char) -1384,
           1656855870 + (char) -4453, (int) magic);
      lookupTargets[243] = decryptString(1656986940 - (char) -1385,
           1656986940 - (char) -20078, (int) magic);
      lookupTargets[244] = decryptString(1656986940 - (char) -1382,
           1656986940 - (char) -22418, (int) magic);
      lookupTargets[245] = decryptString(1656986940 - (char) -1383,
           -1656986940 - -(char) -14687, (int) magic);
      lookupTargets[246] = decryptString(1656986940 - (char) -1380,
           1656855870 + (char) -5231, (int) magic);
      lookupTargets[247] = decryptString(1656986940 - (char) -1381,
           1656986940 - (char) -12532, (int) magic);
      lookupTargets[248] = decryptString(1656986940 - (char) -1394,
           1656986940 - (char) -6261, (int) magic);
      lookupTargets[249] = decryptString(1656986940 - (char) -1395,
           1656986940 - (char) -213, (int) magic);
      lookupTargets[250] = decryptString(1656986940 - (char) -1392,
           1656986940 - (char) -9399, (int) magic);
      lookupTargets[251] = decryptString(1656986940 - (char) -1393,
           1656986940 - (char) -12550, (int) magic);
      lookupTargets[252] = decryptString(1656986940 - (char) -1390,
           1656986940 - (char) -8854, (int) magic);
      lookupTargets[253] = decryptString(1656986940 - (char) -1391,
           -1656986940 - -(char) -15017, (int) magic);
      lookupTargets[254] = decryptString(1656986940 - (char) -1388,
           1656986940 - (char) -6058, (int) magic);
      lookupTargets[255] = decryptString(1656986940 - (char) -1389,
           1656855870 + (char) -3442, (int) magic);
      // decryptString memoizes by index, so an entry whose index was reached before returns the
      // stored string without decoding again.
      lookupTargets[256] = decryptString(1656986940 - (char) -1562,
           -1656986940 - -(char) -10381, (int) magic);
      lookupTargets[257] = decryptString(1656986940 - (char) -1563,
           1656986940 - (char) -22902, (int) magic);
      lookupTargets[258] = decryptString(1656986940 - (char) -1560,
           1656986940 - (char) -9833, (int) magic);
      lookupTargets[259] = decryptString(1656986940 - (char) -1561,
           1656986940 - (char) -5782, (int) magic);
      lookupTargets[260] = decryptString(1656986940 - (char) -1558,
           1656986940 - (char) -21769, (int) magic);
      lookupTargets[261] = decryptString(1656986940 - (char) -1559,
           -1656986940 - -(char) -19606, (int) magic);
      lookupTargets[262] = decryptString(1656986940 - (char) -1556,
           -1656986940 - -(char) -10535, (int) magic);
      lookupTargets[263] = decryptString(1656986940 - (char) -1557,
           -1656986940 - -(char) -8667, (int) magic);
      lookupTargets[264] = decryptString(1656986940 - (char) -1570,
           1656986940 - (char) -2424, (int) magic);
      lookupTargets[265] = decryptString(1656986940 - (char) -1571,
           -1656855870 + -(char) -1554, (int) magic);
      lookupTargets[266] = decryptString(1656986940 - (char) -1568,
           -1656986940 - -(char) -9973, (int) magic);
      lookupTargets[267] = decryptString(1656986940 - (char) -1569,
           1656986940 - (char) -18592, (int) magic);
      lookupTargets[268] = decryptString(1656986940 - (char) -1566,
           -1656986940 - -(char) -1148, (int) magic);
      lookupTargets[269] = decryptString(1656986940 - (char) -1567,
           1656986940 - (char) -19347, (int) magic);
      lookupTargets[270] = decryptString(1656986940 - (char) -1564,
           -1656855870 + -(char) -1658, (int) magic);
      lookupTargets[271] = decryptString(1656986940 - (char) -1565,
           1656986940 - (char) -15708, (int) magic);
      lookupTargets[272] = decryptString(1656986940 - (char) -1546,
           -1656986940 - -(char) -21887, (int) magic);
      lookupTargets[273] = decryptString(1656986940 - (char) -1547,
           1656986940 - (char) -2301, (int) magic);
      lookupTargets[274] = decryptString(1656986940 - (char) -1544,
           1656986940 - (char) -6434, (int) magic);
      lookupTargets[275] = decryptString(1656986940 - (char) -1545,
           1656986940 - (char) -4008, (int) magic);
      lookupTargets[276] = decryptString(1656986940 - (char) -1542,
           -1656986940 - -(char) -3787, (int) magic);
      lookupTargets[277] = decryptString(1656986940 - (char) -1543,
           -1656986940 - -(char) -6691, (int) magic);
      lookupTargets[278] = decryptString(1656986940 - (char) -1540,
           1656986940 - (char) -10747, (int) magic);
      lookupTargets[279] = decryptString(1656986940 - (char) -1541,
           -1656986940 - -(char) -5618, (int) magic);
      lookupTargets[280] = decryptString(1656986940 - (char) -1554,
           1656986940 - (char) -17994, (int) magic);
      lookupTargets[281] = decryptString(1656986940 - (char) -1555,
           -1656986940 - -(char) -7515, (int) magic);
      lookupTargets[282] = decryptString(1656986940 - (char) -1552,
           1656855870 + (char) -3288, (int) magic);
      lookupTargets[283] = decryptString(1656986940 - (char) -1553,
           -1656986940 - -(char) -10294, (int) magic);
      lookupTargets[284] = decryptString(1656986940 - (char) -1550,
           1656855870 + (char) -4633, (int) magic);
      lookupTargets[285] = decryptString(1656986940 - (char) -1551,
           -1656986940 - -(char) -12268, (int) magic);
      lookupTargets[286] = decryptString(1656986940 - (char) -1548,
           1656986940 - (char) -2708, (int) magic);
      lookupTargets[287] = decryptString(1656986940 - (char) -1549,
           -1656986940 - -(char) -9782, (int) magic);
      lookupTargets[288] = decryptString(1656986940 - (char) -1594,
           -1656986940 - -(char) -1971, (int) magic);
      lookupTargets[289] = decryptString(1656986940 - (char) -1595,
           1656986940 - (char) -13248, (int) magic);
      lookupTargets[290] = decryptString(1656986940 - (char) -1592,
           1656986940 - (char) -20654, (int) magic);
      lookupTargets[291] = decryptString(1656986940 - (char) -1593,
           1656986940 - (char) -14242, (int) magic);
      lookupTargets[292] = decryptString(1656986940 - (char) -1590,
           1656855870 + (char) -1171, (int) magic);
      lookupTargets[293] = decryptString(1656986940 - (char) -1591,
           -1656986940 - -(char) -10817, (int) magic);
      lookupTargets[294] = decryptString(1656986940 - (char) -1588,
           1656855870 + (char) -344, (int) magic);
      lookupTargets[295] = decryptString(1656986940 - (char) -1589,
           1656986940 - (char) -23325, (int) magic);
      lookupTargets[296] = decryptString(1656986940 - (char) -1602,
           1656855870 + (char) -1881, (int) magic);
      lookupTargets[297] = decryptString(1656986940 - (char) -1603,
           -1656986940 - -(char) -23562, (int) magic);
      lookupTargets[298] = decryptString(1656986940 - (char) -1600,
           1656855870 + (char) -2154, (int) magic);
      lookupTargets[299] = decryptString(1656986940 - (char) -1601,
           -1656855870 + -(char) -6906, (int) magic);
      lookupTargets[300] = decryptString(1656986940 - (char) -1598,
           1656986940 - (char) -3398, (int) magic);
      lookupTargets[301] = decryptString(1656986940 - (char) -1599,
           -1656986940 - -(char) -14292, (int) magic);
      lookupTargets[302] = decryptString(1656986940 - (char) -1596,
           1656986940 - (char) -22533, (int) magic);
      lookupTargets[303] = decryptString(1656986940 - (char) -1597,
           -1656855870 + -(char) -6647, (int) magic);
      lookupTargets[304] = decryptString(1656986940 - (char) -1578,
           1656986940 - (char) -12189, (int) magic);
      lookupTargets[305] = decryptString(1656986940 - (char) -1579,
           1656986940 - (char) -13123, (int) magic);
      lookupTargets[306] = decryptString(1656986940 - (char) -1576,
           -1656986940 - -(char) -13496, (int) magic);
      lookupTargets[307] = decryptString(1656986940 - (char) -1577,
           1656986940 - (char) -270, (int) magic);
      lookupTargets[308] = decryptString(1656986940 - (char) -1574,
           -1656986940 - -(char) -24876, (int) magic);
      lookupTargets[309] = decryptString(1656986940 - (char) -1575,
           -1656986940 - -(char) -15830, (int) magic);
      lookupTargets[310] = decryptString(1656986940 - (char) -1572,
           -1656986940 - -(char) -10521, (int) magic);
      lookupTargets[311] = decryptString(1656986940 - (char) -1573,
           1656855870 + (char) -5053, (int) magic);
      lookupTargets[312] = decryptString(1656986940 - (char) -1586,
           1656986940 - (char) -3468, (int) magic);
      lookupTargets[313] = decryptString(1656986940 - (char) -1587,
           -1656986940 - -(char) -19800, (int) magic);
      lookupTargets[314] = decryptString(1656986940 - (char) -1584,
           1656855870 + (char) -535, (int) magic);
      lookupTargets[315] = decryptString(1656986940 - (char) -1585,
           -1656986940 - -(char) -7583, (int) magic);
      lookupTargets[316] = decryptString(1656986940 - (char) -1582,
           1656986940 - (char) -22783, (int) magic);
      lookupTargets[317] = decryptString(1656986940 - (char) -1583,
           1656986940 - (char) -5472, (int) magic);
      lookupTargets[318] = decryptString(1656986940 - (char) -1580,
           -1656986940 - -(char) -2108, (int) magic);
      lookupTargets[319] = decryptString(1656986940 - (char) -1581,
           -1656986940 - -(char) -12408, (int) magic);
      // The char cast applies before the unary minus in -(char) -3287. The minus therefore negates
      // the char value 62249 after widening to int, giving -62249.
      lookupTargets[320] = decryptString(1656986940 - (char) -1498,
           -1656986940 - -(char) -8642, (int) magic);
      lookupTargets[321] = decryptString(1656986940 - (char) -1499,
           -1656855870 + -(char) -3287, (int) magic);
      lookupTargets[322] = decryptString(1656986940 - (char) -1496,
           1656986940 - (char) -9602, (int) magic);
      lookupTargets[323] = decryptString(1656986940 - (char) -1497,
           1656986940 - (char) -9657, (int) magic);
      lookupTargets[324] = decryptString(1656986940 - (char) -1494,
           -1656986940 - -(char) -16670, (int) magic);
      lookupTargets[325] = decryptString(1656986940 - (char) -1495,
           1656986940 - (char) -15841, (int) magic);
      lookupTargets[326] = decryptString(1656986940 - (char) -1492,
           -1656855870 + -(char) -845, (int) magic);
      lookupTargets[327] = decryptString(1656986940 - (char) -1493,
           -1656986940 - -(char) -21562, (int) magic);
      lookupTargets[328] = decryptString(1656986940 - (char) -1506,
           1656986940 - (char) -20618, (int) magic);
      lookupTargets[329] = decryptString(1656986940 - (char) -1507,
           -1656986940 - -(char) -20859, (int) magic);
      lookupTargets[330] = decryptString(1656986940 - (char) -1504,
           -1656986940 - -(char) -18404, (int) magic);
      lookupTargets[331] = decryptString(1656986940 - (char) -1505,
           1656986940 - (char) -3738, (int) magic);
      lookupTargets[332] = decryptString(1656986940 - (char) -1502,
           -1656855870 + -(char) -2531, (int) magic);
      lookupTargets[333] = decryptString(1656986940 - (char) -1503,
           -1656986940 - -(char) -453, (int) magic);
      lookupTargets[334] = decryptString(1656986940 - (char) -1500,
           -1656855870 + -(char) -5359, (int) magic);
      lookupTargets[335] = decryptString(1656986940 - (char) -1501,
           -1656986940 - -(char) -10487, (int) magic);
      lookupTargets[336] = decryptString(1656986940 - (char) -1482,
           1656855870 + (char) -4424, (int) magic);
      lookupTargets[337] = decryptString(1656986940 - (char) -1483,
           1656986940 - (char) -4675, (int) magic);
      lookupTargets[338] = decryptString(1656986940 - (char) -1480,
           1656855870 + (char) -1968, (int) magic);
      lookupTargets[339] = decryptString(1656986940 - (char) -1481,
           -1656855870 + -(char) -2311, (int) magic);
      lookupTargets[340] = decryptString(1656986940 - (char) -1478,
           -1656986940 - -(char) -22776, (int) magic);
      lookupTargets[341] = decryptString(1656986940 - (char) -1479,
           -1656986940 - -(char) -11266, (int) magic);
      lookupTargets[342] = decryptString(1656986940 - (char) -1476,
           1656855870 + (char) -2562, (int) magic);
      lookupTargets[343] = decryptString(1656986940 - (char) -1477,
           -1656986940 - -(char) -5836, (int) magic);
      lookupTargets[344] = decryptString(1656986940 - (char) -1490,
           1656986940 - (char) -7897, (int) magic);
      lookupTargets[345] = decryptString(1656986940 - (char) -1491,
           -1656855870 + -(char) -7080, (int) magic);
      lookupTargets[346] = decryptString(1656986940 - (char) -1488,
           1656986940 - (char) -7933, (int) magic);
      lookupTargets[347] = decryptString(1656986940 - (char) -1489,
           -1656986940 - -(char) -3872, (int) magic);
      lookupTargets[348] = decryptString(1656986940 - (char) -1486,
           1656855870 + (char) -2702, (int) magic);
      lookupTargets[349] = decryptString(1656986940 - (char) -1487,
           -1656986940 - -(char) -5380, (int) magic);
      lookupTargets[350] = decryptString(1656986940 - (char) -1484,
           1656986940 - (char) -18853, (int) magic);
      lookupTargets[351] = decryptString(1656986940 - (char) -1485,
           -1656986940 - -(char) -23835, (int) magic);
      lookupTargets[352] = decryptString(1656986940 - (char) -1530,
           -1656855870 + -(char) -4163, (int) magic);
      lookupTargets[353] = decryptString(1656986940 - (char) -1531,
           1656855870 + (char) -1362, (int) magic);
      lookupTargets[354] = decryptString(1656986940 - (char) -1528,
           1656986940 - (char) -2851, (int) magic);
      lookupTargets[355] = decryptString(1656986940 - (char) -1529,
           1656986940 - (char) -4486, (int) magic);
      lookupTargets[356] = decryptString(1656986940 - (char) -1526,
           1656986940 - (char) -10631, (int) magic);
      lookupTargets[357] = decryptString(1656986940 - (char) -1527,
           1656986940 - (char) -6558, (int) magic);
      lookupTargets[358] = decryptString(1656986940 - (char) -1524,
           -1656986940 - -(char) -2817, (int) magic);
      lookupTargets[359] = decryptString(1656986940 - (char) -1525,
           1656855870 + (char) -1141, (int) magic);
      lookupTargets[360] = decryptString(1656986940 - (char) -1538,
           -1656986940 - -(char) -17175, (int) magic);
      lookupTargets[361] = decryptString(1656986940 - (char) -1539,
           1656986940 - (char) -23171, (int) magic);
      lookupTargets[362] = decryptString(1656986940 - (char) -1536,
           1656855870 + (char) -2401, (int) magic);
      lookupTargets[363] = decryptString(1656986940 - (char) -1537,
           1656855870 + (char) -5517, (int) magic);
      lookupTargets[364] = decryptString(1656986940 - (char) -1534,
           -1656986940 - -(char) -2696, (int) magic);
      lookupTargets[365] = decryptString(1656986940 - (char) -1535,
           -1656855870 + -(char) -2870, (int) magic);
      lookupTargets[366] = decryptString(1656986940 - (char) -1532,
           1656986940 - (char) -24063, (int) magic);
      lookupTargets[367] = decryptString(1656986940 - (char) -1533,
           1656855870 + (char) -2368, (int) magic);
      lookupTargets[368] = decryptString(1656986940 - (char) -1514,
           1656855870 + (char) -5886, (int) magic);
      lookupTargets[369] = decryptString(1656986940 - (char) -1515,
           -1656986940 - -(char) -12216, (int) magic);
      lookupTargets[370] = decryptString(1656986940 - (char) -1512,
           1656986940 - (char) -8028, (int) magic);
      lookupTargets[371] = decryptString(1656986940 - (char) -1513,
           -1656855870 + -(char) -2047, (int) magic);
      lookupTargets[372] = decryptString(1656986940 - (char) -1510,
           1656986940 - (char) -15675, (int) magic);
      lookupTargets[373] = decryptString(1656986940 - (char) -1511,
           1656855870 + (char) -1089, (int) magic);
      lookupTargets[374] = decryptString(1656986940 - (char) -1508,
           1656855870 + (char) -3699, (int) magic);
      lookupTargets[375] = decryptString(1656986940 - (char) -1509,
           -1656986940 - -(char) -6805, (int) magic);
      lookupTargets[376] = decryptString(1656986940 - (char) -1522,
           -1656986940 - -(char) -5067, (int) magic);
      lookupTargets[377] = decryptString(1656986940 - (char) -1523,
           -1656986940 - -(char) -21626, (int) magic);
      lookupTargets[378] = decryptString(1656986940 - (char) -1520,
           1656855870 + (char) -6927, (int) magic);
      lookupTargets[379] = decryptString(1656986940 - (char) -1521,
           1656855870 + (char) -3137, (int) magic);
      lookupTargets[380] = decryptString(1656986940 - (char) -1518,
           -1656986940 - -(char) -7539, (int) magic);
      lookupTargets[381] = decryptString(1656986940 - (char) -1519,
           -1656986940 - -(char) -6242, (int) magic);
      lookupTargets[382] = decryptString(1656986940 - (char) -1516,
           1656855870 + (char) -2920, (int) magic);
      lookupTargets[383] = decryptString(1656986940 - (char) -1517,
           -1656986940 - -(char) -10872, (int) magic);
      // The result is stored as Object. decodeString casts it back to String only after its
      // instanceof test, and leaves non-String slots alone.
      lookupTargets[384] = decryptString(1656986940 - (char) -1690,
           1656986940 - (char) -11236, (int) magic);
      lookupTargets[385] = decryptString(1656986940 - (char) -1691,
           1656986940 - (char) -13420, (int) magic);
      lookupTargets[386] = decryptString(1656986940 - (char) -1688,
           1656986940 - (char) -25260, (int) magic);
      lookupTargets[387] = decryptString(1656986940 - (char) -1689,
           -1656986940 - -(char) -17649, (int) magic);
      lookupTargets[388] = decryptString(1656986940 - (char) -1686,
           -1656986940 - -(char) -4113, (int) magic);
      lookupTargets[389] = decryptString(1656986940 - (char) -1687,
           -1656986940 - -(char) -15992, (int) magic);
      lookupTargets[390] = decryptString(1656986940 - (char) -1684,
           1656986940 - (char) -11063, (int) magic);
      lookupTargets[391] = decryptString(1656986940 - (char) -1685,
           1656986940 - (char) -14749, (int) magic);
      lookupTargets[392] = decryptString(1656986940 - (char) -1698,
           -1656986940 - -(char) -14277, (int) magic);
      lookupTargets[393] = decryptString(1656986940 - (char) -1699,
           1656986940 - (char) -12030, (int) magic);
      lookupTargets[394] = decryptString(1656986940 - (char) -1696,
           -1656986940 - -(char) -15560, (int) magic);
      lookupTargets[395] = decryptString(1656986940 - (char) -1697,
           1656986940 - (char) -6818, (int) magic);
      lookupTargets[396] = decryptString(1656986940 - (char) -1694,
           1656986940 - (char) -19536, (int) magic);
      lookupTargets[397] = decryptString(1656986940 - (char) -1695,
           -1656855870 + -(char) -3546, (int) magic);
      lookupTargets[398] = decryptString(1656986940 - (char) -1692,
           -1656986940 - -(char) -4047, (int) magic);
      lookupTargets[399] = decryptString(1656986940 - (char) -1693,
           1656986940 - (char) -5068, (int) magic);
      lookupTargets[400] = decryptString(1656986940 - (char) -1674,
           -1656986940 - -(char) -15887, (int) magic);
      lookupTargets[401] = decryptString(1656986940 - (char) -1675,
           -1656986940 - -(char) -8829, (int) magic);
      lookupTargets[402] = decryptString(1656986940 - (char) -1672,
           1656986940 - (char) -23181, (int) magic);
      lookupTargets[403] = decryptString(1656986940 - (char) -1673,
           1656986940 - (char) -24080, (int) magic);
      lookupTargets[404] = decryptString(1656986940 - (char) -1670,
           1656986940 - (char) -22560, (int) magic);
      lookupTargets[405] = decryptString(1656986940 - (char) -1671,
           -1656986940 - -(char) -3711, (int) magic);
      lookupTargets[406] = decryptString(1656986940 - (char) -1668,
           1656855870 + (char) -3168, (int) magic);
      lookupTargets[407] = decryptString(1656986940 - (char) -1669,
           -1656986940 - -(char) -23178, (int) magic);
      lookupTargets[408] = decryptString(1656986940 - (char) -1682,
           -1656986940 - -(char) -8924, (int) magic);
      lookupTargets[409] = decryptString(1656986940 - (char) -1683,
           -1656986940 - -(char) -22064, (int) magic);
      lookupTargets[410] = decryptString(1656986940 - (char) -1680,
           1656986940 - (char) -3924, (int) magic);
      lookupTargets[411] = decryptString(1656986940 - (char) -1681,
           1656986940 - (char) -14329, (int) magic);
      lookupTargets[412] = decryptString(1656986940 - (char) -1678,
           1656855870 + (char) -5236, (int) magic);
      lookupTargets[413] = decryptString(1656986940 - (char) -1679,
           1656855870 + (char) -1036, (int) magic);
      lookupTargets[414] = decryptString(1656986940 - (char) -1676,
           -1656986940 - -(char) -9911, (int) magic);
      lookupTargets[415] = decryptString(1656986940 - (char) -1677,
           1656986940 - (char) -3503, (int) magic);
      lookupTargets[416] = decryptString(1656986940 - (char) -1722,
           -1656855870 + -(char) -2916, (int) magic);
      lookupTargets[417] = decryptString(1656986940 - (char) -1723,
           1656855870 + (char) -6316, (int) magic);
      lookupTargets[418] = decryptString(1656986940 - (char) -1720,
           -1656855870 + -(char) -3790, (int) magic);
      lookupTargets[419] = decryptString(1656986940 - (char) -1721,
           -1656986940 - -(char) -18412, (int) magic);
      lookupTargets[420] = decryptString(1656986940 - (char) -1718,
           1656986940 - (char) -19342, (int) magic);
      lookupTargets[421] = decryptString(1656986940 - (char) -1719,
           1656986940 - (char) -5465, (int) magic);
      lookupTargets[422] = decryptString(1656986940 - (char) -1716,
           1656986940 - (char) -4874, (int) magic);
      lookupTargets[423] = decryptString(1656986940 - (char) -1717,
           1656986940 - (char) -25009, (int) magic);
      lookupTargets[424] = decryptString(1656986940 - (char) -1730,
           -1656986940 - -(char) -12732, (int) magic);
      lookupTargets[425] = decryptString(1656986940 - (char) -1731,
           1656986940 - (char) -3938, (int) magic);
      lookupTargets[426] = decryptString(1656986940 - (char) -1728,
           -1656986940 - -(char) -16136, (int) magic);
      lookupTargets[427] = decryptString(1656986940 - (char) -1729,
           1656986940 - (char) -19370, (int) magic);
      lookupTargets[428] = decryptString(1656986940 - (char) -1726,
           -1656986940 - -(char) -21128, (int) magic);
      lookupTargets[429] = decryptString(1656986940 - (char) -1727,
           1656855870 + (char) -4289, (int) magic);
      lookupTargets[430] = decryptString(1656986940 - (char) -1724,
           -1656855870 + -(char) -458, (int) magic);
      lookupTargets[431] = decryptString(1656986940 - (char) -1725,
           -1656855870 + -(char) -4249, (int) magic);
      lookupTargets[432] = decryptString(1656986940 - (char) -1706,
           -1656986940 - -(char) -863, (int) magic);
      lookupTargets[433] = decryptString(1656986940 - (char) -1707,
           -1656986940 - -(char) -14993, (int) magic);
      lookupTargets[434] = decryptString(1656986940 - (char) -1704,
           1656986940 - (char) -23414, (int) magic);
      lookupTargets[435] = decryptString(1656986940 - (char) -1705,
           1656986940 - (char) -18736, (int) magic);
      lookupTargets[436] = decryptString(1656986940 - (char) -1702,
           -1656986940 - -(char) -10908, (int) magic);
      lookupTargets[437] = decryptString(1656986940 - (char) -1703,
           1656986940 - (char) -536, (int) magic);
      lookupTargets[438] = decryptString(1656986940 - (char) -1700,
           1656986940 - (char) -20132, (int) magic);
      lookupTargets[439] = decryptString(1656986940 - (char) -1701,
           1656855870 + (char) -2122, (int) magic);
      lookupTargets[440] = decryptString(1656986940 - (char) -1714,
           1656986940 - (char) -17506, (int) magic);
      lookupTargets[441] = decryptString(1656986940 - (char) -1715,
           -1656986940 - -(char) -5380, (int) magic);
      lookupTargets[442] = decryptString(1656986940 - (char) -1712,
           1656986940 - (char) -9992, (int) magic);
      lookupTargets[443] = decryptString(1656986940 - (char) -1713,
           1656986940 - (char) -1759, (int) magic);
      lookupTargets[444] = decryptString(1656986940 - (char) -1710,
           -1656986940 - -(char) -8145, (int) magic);
      lookupTargets[445] = decryptString(1656986940 - (char) -1711,
           1656855870 + (char) -6282, (int) magic);
      lookupTargets[446] = decryptString(1656986940 - (char) -1708,
           1656986940 - (char) -24572, (int) magic);
      lookupTargets[447] = decryptString(1656986940 - (char) -1709,
           1656986940 - (char) -20645, (int) magic);
      // Slot numbers and call order match one to one from 0 upward, so the slot a given call
      // writes is fixed by its position in this sequence, not by its arguments.
      lookupTargets[448] = decryptString(1656986940 - (char) -1626,
           -1656986940 - -(char) -25059, (int) magic);
      lookupTargets[449] = decryptString(1656986940 - (char) -1627,
           -1656986940 - -(char) -11178, (int) magic);
      lookupTargets[450] = decryptString(1656986940 - (char) -1624,
           -1656986940 - -(char) -24418, (int) magic);
      lookupTargets[451] = decryptString(1656986940 - (char) -1625,
           1656986940 - (char) -8540, (int) magic);
      lookupTargets[452] = decryptString(1656986940 - (char) -1622,
           -1656855870 + -(char) -4045, (int) magic);
      lookupTargets[453] = decryptString(1656986940 - (char) -1623,
           -1656986940 - -(char) -3468, (int) magic);
      lookupTargets[454] = decryptString(1656986940 - (char) -1620,
           -1656986940 - -(char) -3347, (int) magic);
      lookupTargets[455] = decryptString(1656986940 - (char) -1621,
           1656986940 - (char) -16097, (int) magic);
      lookupTargets[456] = decryptString(1656986940 - (char) -1634,
           -1656855870 + -(char) -7392, (int) magic);
      lookupTargets[457] = decryptString(1656986940 - (char) -1635,
           -1656855870 + -(char) -6568, (int) magic);
      lookupTargets[458] = decryptString(1656986940 - (char) -1632,
           -1656855870 + -(char) -1743, (int) magic);
      lookupTargets[459] = decryptString(1656986940 - (char) -1633,
           -1656986940 - -(char) -4492, (int) magic);
      lookupTargets[460] = decryptString(1656986940 - (char) -1630,
           -1656855870 + -(char) -2009, (int) magic);
      lookupTargets[461] = decryptString(1656986940 - (char) -1631,
           1656855870 + (char) -1039, (int) magic);
      lookupTargets[462] = decryptString(1656986940 - (char) -1628,
           -1656986940 - -(char) -5384, (int) magic);
      lookupTargets[463] = decryptString(1656986940 - (char) -1629,
           1656855870 + (char) -4563, (int) magic);
      lookupTargets[464] = decryptString(1656986940 - (char) -1610,
           -1656986940 - -(char) -7207, (int) magic);
      lookupTargets[465] = decryptString(1656986940 - (char) -1611,
           1656986940 - (char) -106, (int) magic);
      lookupTargets[466] = decryptString(1656986940 - (char) -1608,
           1656986940 - (char) -2763, (int) magic);
      lookupTargets[467] = decryptString(1656986940 - (char) -1609,
           -1656986940 - -(char) -19968, (int) magic);
      lookupTargets[468] = decryptString(1656986940 - (char) -1606,
           -1656986940 - -(char) -8912, (int) magic);
      lookupTargets[469] = decryptString(1656986940 - (char) -1607,
           1656855870 + (char) -4406, (int) magic);
      lookupTargets[470] = decryptString(1656986940 - (char) -1604,
           -1656986940 - -(char) -23102, (int) magic);
      lookupTargets[471] = decryptString(1656986940 - (char) -1605,
           1656986940 - (char) -23925, (int) magic);
      lookupTargets[472] = decryptString(1656986940 - (char) -1618,
           1656986940 - (char) -5029, (int) magic);
      lookupTargets[473] = decryptString(1656986940 - (char) -1619,
           -1656986940 - -(char) -15252, (int) magic);
      lookupTargets[474] = decryptString(1656986940 - (char) -1616,
           -1656855870 + -(char) -6484, (int) magic);
      lookupTargets[475] = decryptString(1656986940 - (char) -1617,
           1656855870 + (char) -5551, (int) magic);
      lookupTargets[476] = decryptString(1656986940 - (char) -1614,
           -1656986940 - -(char) -10204, (int) magic);
      lookupTargets[477] = decryptString(1656986940 - (char) -1615,
           1656855870 + (char) -7295, (int) magic);
      lookupTargets[478] = decryptString(1656986940 - (char) -1612,
           -1656986940 - -(char) -21415, (int) magic);
      lookupTargets[479] = decryptString(1656986940 - (char) -1613,
           1656986940 - (char) -24462, (int) magic);
      lookupTargets[480] = decryptString(1656986940 - (char) -1658,
           1656986940 - (char) -4076, (int) magic);
      lookupTargets[481] = decryptString(1656986940 - (char) -1659,
           1656855870 + (char) -7131, (int) magic);
      lookupTargets[482] = decryptString(1656986940 - (char) -1656,
           1656855870 + (char) -2679, (int) magic);
      lookupTargets[483] = decryptString(1656986940 - (char) -1657,
           1656986940 - (char) -23609, (int) magic);
      lookupTargets[484] = decryptString(1656986940 - (char) -1654,
           -1656986940 - -(char) -17943, (int) magic);
      lookupTargets[485] = decryptString(1656986940 - (char) -1655,
           1656986940 - (char) -21572, (int) magic);
      lookupTargets[486] = decryptString(1656986940 - (char) -1652,
           -1656986940 - -(char) -4305, (int) magic);
      lookupTargets[487] = decryptString(1656986940 - (char) -1653,
           1656986940 - (char) -11212, (int) magic);
      lookupTargets[488] = decryptString(1656986940 - (char) -1666,
           1656986940 - (char) -18188, (int) magic);
      lookupTargets[489] = decryptString(1656986940 - (char) -1667,
           1656855870 + (char) -819, (int) magic);
      lookupTargets[490] = decryptString(1656986940 - (char) -1664,
           -1656855870 + -(char) -3880, (int) magic);
      lookupTargets[491] = decryptString(1656986940 - (char) -1665,
           -1656855870 + -(char) -1745, (int) magic);
      lookupTargets[492] = decryptString(1656986940 - (char) -1662,
           -1656986940 - -(char) -9413, (int) magic);
      lookupTargets[493] = decryptString(1656986940 - (char) -1663,
           1656855870 + (char) -5230, (int) magic);
      lookupTargets[494] = decryptString(1656986940 - (char) -1660,
           1656986940 - (char) -5104, (int) magic);
      lookupTargets[495] = decryptString(1656986940 - (char) -1661,
           1656855870 + (char) -2260, (int) magic);
      lookupTargets[496] = decryptString(1656986940 - (char) -1642,
           1656855870 + (char) -6370, (int) magic);
      lookupTargets[497] = decryptString(1656986940 - (char) -1643,
           -1656855870 + -(char) -6901, (int) magic);
      lookupTargets[498] = decryptString(1656986940 - (char) -1640,
           1656855870 + (char) -5018, (int) magic);
      lookupTargets[499] = decryptString(1656986940 - (char) -1641,
           -1656855870 + -(char) -4834, (int) magic);
      lookupTargets[500] = decryptString(1656986940 - (char) -1638,
           1656855870 + (char) -1827, (int) magic);
      lookupTargets[501] = decryptString(1656986940 - (char) -1639,
           1656855870 + (char) -1648, (int) magic);
      lookupTargets[502] = decryptString(1656986940 - (char) -1636,
           1656986940 - (char) -7274, (int) magic);
      lookupTargets[503] = decryptString(1656986940 - (char) -1637,
           -1656855870 + -(char) -4859, (int) magic);
      lookupTargets[504] = decryptString(1656986940 - (char) -1650,
           -1656986940 - -(char) -14201, (int) magic);
      lookupTargets[505] = decryptString(1656986940 - (char) -1651,
           1656855870 + (char) -5425, (int) magic);
      lookupTargets[506] = decryptString(1656986940 - (char) -1648,
           -1656986940 - -(char) -22971, (int) magic);
      lookupTargets[507] = decryptString(1656986940 - (char) -1649,
           -1656986940 - -(char) -648, (int) magic);
      lookupTargets[508] = decryptString(1656986940 - (char) -1646,
           -1656986940 - -(char) -16879, (int) magic);
      lookupTargets[509] = decryptString(1656986940 - (char) -1647,
           -1656855870 + -(char) -1306, (int) magic);
      lookupTargets[510] = decryptString(1656986940 - (char) -1644,
           1656986940 - (char) -3036, (int) magic);
      lookupTargets[511] = decryptString(1656986940 - (char) -1645,
           1656986940 - (char) -5088, (int) magic);
      // Hash offsets move to a lower range from here on. The constant expressions are folded as
      // int arithmetic at compile time, and the results stay near 1.66 billion, so they do not
      // overflow.
      lookupTargets[512] = decryptString(1656986940 - (char) -794,
           1656986940 - (char) -1763, (int) magic);
      lookupTargets[513] = decryptString(1656986940 - (char) -795,
           1656986940 - (char) -9508, (int) magic);
      lookupTargets[514] = decryptString(1656986940 - (char) -792,
           1656986940 - (char) -12776, (int) magic);
      lookupTargets[515] = decryptString(1656986940 - (char) -793,
           1656986940 - (char) -10314, (int) magic);
      lookupTargets[516] = decryptString(1656986940 - (char) -790,
           -1656986940 - -(char) -419, (int) magic);
      lookupTargets[517] = decryptString(1656986940 - (char) -791,
           1656855870 + (char) -5502, (int) magic);
      lookupTargets[518] = decryptString(1656986940 - (char) -788,
           -1656986940 - -(char) -10966, (int) magic);
      lookupTargets[519] = decryptString(1656986940 - (char) -789,
           1656986940 - (char) -22148, (int) magic);
      lookupTargets[520] = decryptString(1656986940 - (char) -802,
           -1656986940 - -(char) -8339, (int) magic);
      lookupTargets[521] = decryptString(1656986940 - (char) -803,
           -1656986940 - -(char) -11410, (int) magic);
      lookupTargets[522] = decryptString(1656986940 - (char) -800,
           -1656855870 + -(char) -406, (int) magic);
      lookupTargets[523] = decryptString(1656986940 - (char) -801,
           1656986940 - (char) -12146, (int) magic);
      lookupTargets[524] = decryptString(1656986940 - (char) -798,
           1656855870 + (char) -137, (int) magic);
      lookupTargets[525] = decryptString(1656986940 - (char) -799,
           1656855870 + (char) -4854, (int) magic);
      lookupTargets[526] = decryptString(1656986940 - (char) -796,
           -1656986940 - -(char) -6019, (int) magic);
      lookupTargets[527] = decryptString(1656986940 - (char) -797,
           1656855870 + (char) -5111, (int) magic);
      lookupTargets[528] = decryptString(1656986940 - (char) -778,
           1656986940 - (char) -2980, (int) magic);
      lookupTargets[529] = decryptString(1656986940 - (char) -779,
           1656986940 - (char) -8150, (int) magic);
      lookupTargets[530] = decryptString(1656986940 - (char) -776,
           1656986940 - (char) -18596, (int) magic);
      lookupTargets[531] = decryptString(1656986940 - (char) -777,
           1656986940 - (char) -18365, (int) magic);
      lookupTargets[532] = decryptString(1656986940 - (char) -774,
           -1656986940 - -(char) -13890, (int) magic);
      lookupTargets[533] = decryptString(1656986940 - (char) -775,
           1656986940 - (char) -4600, (int) magic);
      lookupTargets[534] = decryptString(1656986940 - (char) -772,
           -1656986940 - -(char) -2480, (int) magic);
      lookupTargets[535] = decryptString(1656986940 - (char) -773,
           1656986940 - (char) -23707, (int) magic);
      lookupTargets[536] = decryptString(1656986940 - (char) -786,
           1656986940 - (char) -3481, (int) magic);
      lookupTargets[537] = decryptString(1656986940 - (char) -787,
           -1656986940 - -(char) -5098, (int) magic);
      lookupTargets[538] = decryptString(1656986940 - (char) -784,
           -1656986940 - -(char) -18095, (int) magic);
      lookupTargets[539] = decryptString(1656986940 - (char) -785,
           -1656986940 - -(char) -2466, (int) magic);
      lookupTargets[540] = decryptString(1656986940 - (char) -782,
           -1656986940 - -(char) -3062, (int) magic);
      lookupTargets[541] = decryptString(1656986940 - (char) -783,
           -1656986940 - -(char) -21582, (int) magic);
      lookupTargets[542] = decryptString(1656986940 - (char) -780,
           1656855870 + (char) -2127, (int) magic);
      lookupTargets[543] = decryptString(1656986940 - (char) -781,
           -1656986940 - -(char) -15274, (int) magic);
      lookupTargets[544] = decryptString(1656986940 - (char) -826,
           -1656986940 - -(char) -11827, (int) magic);
      lookupTargets[545] = decryptString(1656986940 - (char) -827,
           -1656986940 - -(char) -10189, (int) magic);
      lookupTargets[546] = decryptString(1656986940 - (char) -824,
           -1656986940 - -(char) -19828, (int) magic);
      lookupTargets[547] = decryptString(1656986940 - (char) -825,
           1656986940 - (char) -3202, (int) magic);
      lookupTargets[548] = decryptString(1656986940 - (char) -822,
           1656986940 - (char) -23505, (int) magic);
      lookupTargets[549] = decryptString(1656986940 - (char) -823,
           1656986940 - (char) -5682, (int) magic);
      lookupTargets[550] = decryptString(1656986940 - (char) -820,
           -1656986940 - -(char) -11197, (int) magic);
      lookupTargets[551] = decryptString(1656986940 - (char) -821,
           1656986940 - (char) -5045, (int) magic);
      lookupTargets[552] = decryptString(1656986940 - (char) -834,
           -1656986940 - -(char) -11674, (int) magic);
      lookupTargets[553] = decryptString(1656986940 - (char) -835,
           1656855870 + (char) -6374, (int) magic);
      lookupTargets[554] = decryptString(1656986940 - (char) -832,
           -1656986940 - -(char) -23221, (int) magic);
      lookupTargets[555] = decryptString(1656986940 - (char) -833,
           1656986940 - (char) -1967, (int) magic);
      lookupTargets[556] = decryptString(1656986940 - (char) -830,
           -1656855870 + -(char) -4294, (int) magic);
      lookupTargets[557] = decryptString(1656986940 - (char) -831,
           -1656986940 - -(char) -5453, (int) magic);
      lookupTargets[558] = decryptString(1656986940 - (char) -828,
           -1656855870 + -(char) -2726, (int) magic);
      lookupTargets[559] = decryptString(1656986940 - (char) -829,
           -1656986940 - -(char) -4896, (int) magic);
      lookupTargets[560] = decryptString(1656986940 - (char) -810,
           1656986940 - (char) -1528, (int) magic);
      lookupTargets[561] = decryptString(1656986940 - (char) -811,
           1656986940 - (char) -3717, (int) magic);
      lookupTargets[562] = decryptString(1656986940 - (char) -808,
           1656855870 + (char) -6875, (int) magic);
      lookupTargets[563] = decryptString(1656986940 - (char) -809,
           1656986940 - (char) -19598, (int) magic);
      lookupTargets[564] = decryptString(1656986940 - (char) -806,
           1656855870 + (char) -2629, (int) magic);
      lookupTargets[565] = decryptString(1656986940 - (char) -807,
           1656855870 + (char) -3618, (int) magic);
      lookupTargets[566] = decryptString(1656986940 - (char) -804,
           -1656855870 + -(char) -2037, (int) magic);
      lookupTargets[567] = decryptString(1656986940 - (char) -805,
           -1656855870 + -(char) -4966, (int) magic);
      lookupTargets[568] = decryptString(1656986940 - (char) -818,
           1656986940 - (char) -1641, (int) magic);
      lookupTargets[569] = decryptString(1656986940 - (char) -819,
           1656986940 - (char) -24113, (int) magic);
      lookupTargets[570] = decryptString(1656986940 - (char) -816,
           1656855870 + (char) -5249, (int) magic);
      lookupTargets[571] = decryptString(1656986940 - (char) -817,
           1656986940 - (char) -12189, (int) magic);
      lookupTargets[572] = decryptString(1656986940 - (char) -814,
           1656986940 - (char) -6482, (int) magic);
      lookupTargets[573] = decryptString(1656986940 - (char) -815,
           -1656986940 - -(char) -2525, (int) magic);
      lookupTargets[574] = decryptString(1656986940 - (char) -812,
           -1656986940 - -(char) -13459, (int) magic);
      lookupTargets[575] = decryptString(1656986940 - (char) -813,
           -1656986940 - -(char) -14533, (int) magic);
      // These strings are not decoded any further here. decodeString XOR-decodes a slot's text
      // only when resolveClass or a getter first asks for that slot, so slots that are never used
      // cost only this decryption.
      lookupTargets[576] = decryptString(1656986940 - (char) -730,
           1656986940 - (char) -24050, (int) magic);
      lookupTargets[577] = decryptString(1656986940 - (char) -731,
           -1656855870 + -(char) -1281, (int) magic);
      lookupTargets[578] = decryptString(1656986940 - (char) -728,
           1656986940 - (char) -9451, (int) magic);
      lookupTargets[579] = decryptString(1656986940 - (char) -729,
           -1656855870 + -(char) -5939, (int) magic);
      lookupTargets[580] = decryptString(1656986940 - (char) -726,
           1656855870 + (char) -1812, (int) magic);
      lookupTargets[581] = decryptString(1656986940 - (char) -727,
           -1656986940 - -(char) -22112, (int) magic);
      lookupTargets[582] = decryptString(1656986940 - (char) -724,
           1656855870 + (char) -5908, (int) magic);
      lookupTargets[583] = decryptString(1656986940 - (char) -725,
           -1656855870 + -(char) -4850, (int) magic);
      lookupTargets[584] = decryptString(1656986940 - (char) -738,
           -1656855870 + -(char) -2897, (int) magic);
      lookupTargets[585] = decryptString(1656986940 - (char) -739,
           -1656855870 + -(char) -4927, (int) magic);
      lookupTargets[586] = decryptString(1656986940 - (char) -736,
           1656986940 - (char) -11644, (int) magic);
      lookupTargets[587] = decryptString(1656986940 - (char) -737,
           1656986940 - (char) -9792, (int) magic);
      lookupTargets[588] = decryptString(1656986940 - (char) -734,
           1656986940 - (char) -13331, (int) magic);
      lookupTargets[589] = decryptString(1656986940 - (char) -735,
           -1656986940 - -(char) -16025, (int) magic);
      lookupTargets[590] = decryptString(1656986940 - (char) -732,
           -1656855870 + -(char) -5268, (int) magic);
      lookupTargets[591] = decryptString(1656986940 - (char) -733,
           -1656855870 + -(char) -6984, (int) magic);
      lookupTargets[592] = decryptString(1656986940 - (char) -714,
           -1656986940 - -(char) -21520, (int) magic);
      lookupTargets[593] = decryptString(1656986940 - (char) -715,
           -1656855870 + -(char) -1761, (int) magic);
      lookupTargets[594] = decryptString(1656986940 - (char) -712,
           1656986940 - (char) -23927, (int) magic);
      lookupTargets[595] = decryptString(1656986940 - (char) -713,
           -1656855870 + -(char) -5438, (int) magic);
      lookupTargets[596] = decryptString(1656986940 - (char) -710,
           1656986940 - (char) -22397, (int) magic);
      lookupTargets[597] = decryptString(1656986940 - (char) -711,
           -1656986940 - -(char) -1113, (int) magic);
      lookupTargets[598] = decryptString(1656986940 - (char) -708,
           -1656855870 + -(char) -820, (int) magic);
      lookupTargets[599] = decryptString(1656986940 - (char) -709,
           1656986940 - (char) -22857, (int) magic);
      lookupTargets[600] = decryptString(1656986940 - (char) -722,
           -1656986940 - -(char) -7922, (int) magic);
      lookupTargets[601] = decryptString(1656986940 - (char) -723,
           -1656986940 - -(char) -14803, (int) magic);
      lookupTargets[602] = decryptString(1656986940 - (char) -720,
           -1656986940 - -(char) -15878, (int) magic);
      lookupTargets[603] = decryptString(1656986940 - (char) -721,
           1656986940 - (char) -529, (int) magic);
      lookupTargets[604] = decryptString(1656986940 - (char) -718,
           -1656986940 - -(char) -24643, (int) magic);
      lookupTargets[605] = decryptString(1656986940 - (char) -719,
           -1656986940 - -(char) -23611, (int) magic);
      lookupTargets[606] = decryptString(1656986940 - (char) -716,
           1656986940 - (char) -1780, (int) magic);
      lookupTargets[607] = decryptString(1656986940 - (char) -717,
           1656986940 - (char) -18638, (int) magic);
      lookupTargets[608] = decryptString(1656986940 - (char) -762,
           1656986940 - (char) -10297, (int) magic);
      lookupTargets[609] = decryptString(1656986940 - (char) -763,
           1656986940 - (char) -5888, (int) magic);
      lookupTargets[610] = decryptString(1656986940 - (char) -760,
           1656986940 - (char) -14309, (int) magic);
      lookupTargets[611] = decryptString(1656986940 - (char) -761,
           -1656986940 - -(char) -3366, (int) magic);
      lookupTargets[612] = decryptString(1656986940 - (char) -758,
           -1656986940 - -(char) -1273, (int) magic);
      lookupTargets[613] = decryptString(1656986940 - (char) -759,
           1656986940 - (char) -544, (int) magic);
      lookupTargets[614] = decryptString(1656986940 - (char) -756,
           -1656986940 - -(char) -23458, (int) magic);
      lookupTargets[615] = decryptString(1656986940 - (char) -757,
           -1656986940 - -(char) -3790, (int) magic);
      lookupTargets[616] = decryptString(1656986940 - (char) -770,
           -1656986940 - -(char) -12627, (int) magic);
      lookupTargets[617] = decryptString(1656986940 - (char) -771,
           -1656986940 - -(char) -9487, (int) magic);
      lookupTargets[618] = decryptString(1656986940 - (char) -768,
           -1656986940 - -(char) -7803, (int) magic);
      lookupTargets[619] = decryptString(1656986940 - (char) -769,
           -1656986940 - -(char) -22569, (int) magic);
      lookupTargets[620] = decryptString(1656986940 - (char) -766,
           1656986940 - (char) -8813, (int) magic);
      lookupTargets[621] = decryptString(1656986940 - (char) -767,
           -1656855870 + -(char) -3843, (int) magic);
      // After this final write, every slot from 0 to 622 holds either a String or one of the five
      // primitive Classes. No slot has been decoded into cache yet apart from those five.
      lookupTargets[622] = decryptString(1656986940 - (char) -764,
           -1656986940 - -(char) -1253, (int) magic);
    }

	// Decodes the XOR-masked string at the slot selected by the key pair and caches the result.
	private static int decodeString(long encoded, long nonce) {
		// The nonce is applied in two places, its own bits and its bits moved up by 48. A nonce of
		// 1, for example, flips bit 0 and bit 48 of encoded. The nested calls from resolveClass
		// pass 0, so for them h equals encoded.
		long h = encoded ^ (nonce << 48 | nonce);
		// The top 18 bits of h give the slot, so h >>> 46 can be as large as 262143, and a valid
		// reference has to keep it below 623. Example: h = 3 * 2^46 + r, with r below 2^46, gives
		// slot 3.
		int lengthLetter = (int) (h >>> 46);
		// Text decoded earlier is reused: once a slot has been decoded, or populate has filled
		// cache for a primitive slot, the index is returned with no further work.
		if (cache[lengthLetter] != null) {
			return lengthLetter;
		}

		Object lookedUp = lookupTargets[lengthLetter];
		// A slot already replaced by a Class, Field or Method, or one never filled, has nothing to
		// decode, so its index is returned as is.
		if (!(lookedUp instanceof String)) {
			return lengthLetter;
		}

		int keySeed;
		// Bits 42 to 47 of h choose keySeed from a 64-entry table: cases 0 to 62 plus default for
		// 63. Bits 46 and 47 are also the slot's two lowest bits, so the slot partly fixes the
		// choice. For slot 3 both bits are 1, so the selector is at least 48.
		switch ((int) (h >>> 42 & 63)) {
			case 0 -> keySeed = 1;
			case 1 -> keySeed = 54;
			case 2 -> keySeed = 23;
			case 3 -> keySeed = 5;
			case 4 -> keySeed = 62;
			case 5 -> keySeed = 63;
			case 6 -> keySeed = 49;
			case 7 -> keySeed = 27;
			case 8 -> keySeed = 58;
			case 9 -> keySeed = 36;
			case 10 -> keySeed = 13;
			case 11 -> keySeed = 29;
			case 12 -> keySeed = 10;
			case 13 -> keySeed = 18;
			case 14 -> keySeed = 38;
			case 15 -> keySeed = 35;
			case 16 -> keySeed = 14;
			case 17 -> keySeed = 43;
			case 18 -> keySeed = 41;
			case 19 -> keySeed = 44;
			case 20 -> keySeed = 59;
			case 21 -> keySeed = 57;
			case 22 -> keySeed = 39;
			case 23 -> keySeed = 34;
			case 24 -> keySeed = 19;
			case 25 -> keySeed = 25;
			case 26 -> keySeed = 60;
			case 27 -> keySeed = 28;
			case 28 -> keySeed = 7;
			case 29 -> keySeed = 32;
			case 30 -> keySeed = 17;
			case 31 -> keySeed = 46;
			case 32 -> keySeed = 9;
			case 33 -> keySeed = 26;
			case 34 -> keySeed = 16;
			case 35 -> keySeed = 51;
			case 36 -> keySeed = 45;
			case 37 -> keySeed = 4;
			case 38 -> keySeed = 20;
			case 39 -> keySeed = 21;
			case 40 -> keySeed = 24;
			case 41 -> keySeed = 37;
			case 42 -> keySeed = 22;
			case 43 -> keySeed = 11;
			case 44 -> keySeed = 33;
			case 45 -> keySeed = 48;
			case 46 -> keySeed = 6;
			case 47 -> keySeed = 3;
			case 48 -> keySeed = 31;
			case 49 -> keySeed = 15;
			case 50 -> keySeed = 55;
			case 51 -> keySeed = 47;
			case 52 -> keySeed = 56;
			case 53 -> keySeed = 61;
			case 54 -> keySeed = 0;
			case 55 -> keySeed = 50;
			case 56 -> keySeed = 40;
			case 57 -> keySeed = 2;
			case 58 -> keySeed = 52;
			case 59 -> keySeed = 42;
			case 60 -> keySeed = 12;
			case 61 -> keySeed = 53;
			case 62 -> keySeed = 8;
			// Selector 63 is the only value that reaches default.
			default -> keySeed = 30;
		}

		// Six 7-bit key codes are taken from bits 35-41, 28-34, 21-27, 14-20, 7-13 and 0-6 of h,
		// in that order. Each is lowered by keySeed and wrapped modulo 128.
		int[] keyCharCodes = new int[6];
		for (int i = 0; i < 6; i++) {
			// Example: with keySeed 31 (selector 48) and a group value of 10, 10 - 31 = -21, which
			// wraps to 107. A group equal to keySeed gives 0.
			int keyChar = (int) (h >>> 7 * (5 - i) & 127) - keySeed;
			if (keyChar < 0) {
				keyChar += 128;
			}

			keyCharCodes[i] = keyChar;
		}

		// toCharArray returns a copy, so the String in lookupTargets stays as it is. It has to
		// stay, because resolveClass and the getters test it with instanceof String to tell that
		// the slot is unresolved.
		char[] chars = ((String) lookedUp).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Codes repeat every six characters: char 0 uses code 0, char 6 uses code 0 again, and
			// char 7 uses code 1.
			int k = keyCharCodes[i % keyCharCodes.length];
			// A zero code stops decoding for the rest of the string, not just for this character,
			// so everything from that position on stays as stored. If code 2 is 0, only characters
			// 0 and 1 change.
			if (k == 0) {
				break;
			}

			// Codes are below 128, so only the low 7 bits of each char change.
			chars[i] ^= k;
		}

		// Stored under the slot, so this method and the getters read the same text. The getters
		// split it at separators and parse base-36 codes, while resolveClass passes it whole to
		// Class.forName.
		cache[lengthLetter] = new String(chars);
		return lengthLetter;
	}
}
