/*
 * Wraps a list of r handlers: the constructor checks the list, builds the map J from chosen
 * handlers, finds the Q handler for H, runs a setup step with info and request, and then wires
 * listeners between this object and each handler. Almost every call is made through a Method or
 * field value that c.d or c.c returns for a fixed constant and a long key. Each method therefore
 * derives its own sub-keys from the key it gets, by XOR with fixed constants, and passes a long as
 * (seed >>> 16, low 16 bits), which the callee joins again as keyHigh << 16 | keyLow. Argument
 * failures go to l, message text comes from the table read by decodeString6, and any Throwable,
 * checked or not, leaves through rethrow.
 */
package com.intellij.ide.p.M.p;

import com.intellij.ide.p.M.MC;
import com.intellij.ide.p.M.My;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Extends U and implements C; J and H are final and are set only in the constructor, in that
 * order, before the setup step and the listener wiring run.
 */
public class u extends U implements C {
    /**
     * Set once in the constructor to the Map returned by the call whose values (long, char, List)
     * have the shape of M(long, char, List); that builder uses a LinkedHashMap, so entries keep
     * their insertion order.
     */
    private final Map<com.intellij.ide.p.M.MF, r> J;
    /**
     * Set once in the constructor to the result of the call made on the found object, cast to Q; a
     * result of another type would fail there with ClassCastException before any setup runs.
     */
    private final Q H;
    private boolean P;
    /**
     * Encoded text for the 21 slots; filled only by the static initializer, then read by
     * decodeString6 for the slot index it computes.
     */
    private static final String[] encodedStrings6;
    /**
     * Cache kept parallel to encodedStrings6 with 21 slots; a null slot means that entry has not
     * been decoded yet, and a filled slot is returned as it is.
     */
    private static final String[] decodedStrings6;

    /**
     * Steps run in a fixed order: null checks, clearing a boolean field, checking handlers,
     * building J, finding and requiring H, setup, a Consumer<r> registration, one Consumer per
     * handler, then a fan-out registration. The key parameter alone feeds every sub-key, so each
     * step depends on getting the same key the caller used.
     */
    public u(@NotNull com.intellij.ide.p.Y info, @NotNull MC request, @NotNull long key, @NotNull List handlers)
            throws IllegalAccessException {
        // super gets the key split in two: with seed = key ^ a fixed constant, the long is seed
        // >>> 16 and the char keeps the low 16 bits, so seed 0x123456789ABC gives 0x12345678 and
        // 0x9ABC. The My argument is a static value obtained through c.c for a constant and the
        // key.
        super(info, (key ^ 0x7e519e4200abL) >>> 16, request, (My) com.jetbrains.codeWithMe.model.c.c(-5572828678697648691L, key).get(null),
                (char) ((key ^ 0x7e519e4200abL) << 48 >>> 48));
        // These locals repeat the split already passed to super; every later Seed, Key and Char
        // trio follows the same pattern, so each callee can rebuild its seed as keyHigh << 16 |
        // keyLow.
        long superSeed = key ^ 0x7e519e4200abL;
        long superKey = superSeed >>> 16;
        int superChar = (int) (superSeed << 48 >>> 48);
        // checkKey is passed whole as a long, not split, because its receiving call takes a plain
        // long.
        long checkKey = key ^ 0x6b31b91a2d56L;
        // The seed for the map builder; its high part and low 16 bits travel as a long and a char
        // and are joined again there.
        long mapSeed = key ^ 0x43f6dc5cfe73L;
        long mapKey = mapSeed >>> 16;
        int mapChar = (int) (mapSeed << 48 >>> 48);
        // The seed for the type search, split the same way and passed together with handlers and
        // Q.class.
        long findSeed = key ^ 0x3fc4b8b75cf0L;
        long findKey = findSeed >>> 16;
        int findChar = (int) (findSeed << 48 >>> 48);
        // The seed for the setup step, split so it can be passed alongside info and request.
        long setupSeed = key ^ 0xec0d2940b54L;
        long setupKey = setupSeed >>> 16;
        int setupChar = (int) (setupSeed << 48 >>> 48);
        // listenKey and handlerListenKey are XORed with the same constant, so they always hold
        // equal values.
        long listenKey = key ^ 0x32add4af888eL;
        long handlerListenKey = key ^ 0x32add4af888eL;
        // Only whether this array is null is ever tested below; it decides how the handler loop
        // exits after each element.
        com.intellij.ide.p.O[] flags = B.M();
        // The three null checks call l with reasons 0, 1 and 2; l always ends in an
        // IllegalArgumentException for these, so the body below never runs with a null info,
        // request or handlers.
        if (info == null) {
            l(0);
        }
        if (request == null) {
            l(1);
        }
        if (handlers == null) {
            l(2);
        }
        // One try covers the whole body, so any Throwable raised by a reflective step, checked or
        // not, leaves through rethrow with its original type.
        try {
            // Clears a boolean field of this through the value c.c returns for this constant and
            // key; it happens before any handler is touched.
            com.jetbrains.codeWithMe.model.c.c(-5573293228376182319L, key).setBoolean(this, false);
            // Each reflective step below works the same way: build the argument array with c.a,
            // get the Method from c.d for a constant and the key, then invoke it.
            // InvocationTargetException is unwrapped so that the callee's own exception, not the
            // reflective wrapper, reaches the caller.
            Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(handlers, checkKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-5573233504640861890L, key);
            try {
                // The values handed to c.a, handlers and checkKey, have the shape of M(List,
                // long), the check that rejects a handler list lacking a Q or an x with
                // IllegalStateException.
                checkMethod.invoke(this, checkArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a(mapKey, (char) mapChar, handlers);
            Method mapMethod = com.jetbrains.codeWithMe.model.c.d(-5574278026170856886L, key);
            Map map;
            try {
                // The returned object is cast to Map and becomes J; a null result would leave J
                // null, as nothing here checks it.
                map = (Map) mapMethod.invoke(this, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            J = map;
            // Values (handlers, Q.class, long, char) have the shape of M(List, Class, long, char),
            // which takes the first handler whose class is Q or a subtype of Q.
            Object[] findArgs = com.jetbrains.codeWithMe.model.c.a(handlers, Q.class, findKey, (char) findChar);
            Method findMethod = com.jetbrains.codeWithMe.model.c.d(-5574249981504588572L, key);
            Object found;
            try {
                found = findMethod.invoke(this, findArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Supplier for the next step's failure case; the message is table text, then
            // String.valueOf(info), then more table text. Because lambdaKey is fixed in the
            // lambda, the text does not depend on the constructor's key.
            Object[] requireArgs = com.jetbrains.codeWithMe.model.c.a((Supplier<IllegalStateException>) () -> {
                long lambdaKey = 72116949000501L;
                String text = String.valueOf(info);
                return new IllegalStateException(
                        decodeString6(153089760 + (char) -5342, -153089760 + -(char) -25013, (int) lambdaKey) + text
                                + decodeString6(153089760 + (char) -5344, 153089760 + (char) -8137, (int) lambdaKey));
            });
            Method requireMethod = com.jetbrains.codeWithMe.model.c.d(-5574180802683235571L, key);
            Object required;
            try {
                // Invoked on the found object rather than on this, with the supplier as its only
                // argument; its result is what H receives.
                required = requireMethod.invoke(found, requireArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            H = (Q) required;
            // Values (setupKey, info, setupChar, request) have the shape of M(long, Y, char, MC),
            // the setup step that registers a BiFunction on this and may wire relays to handlers.
            Object[] setupArgs = com.jetbrains.codeWithMe.model.c.a(setupKey, info, (char) setupChar, request);
            Method setupMethod = com.jetbrains.codeWithMe.model.c.d(-5574083595383017607L, key);
            try {
                setupMethod.invoke(this, setupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Registers a Consumer<r> on this together with a static value and listenKey. Each r
            // it receives is handed to a method on this with a key derived inside the lambda, the
            // same (r, long) shape as p.
            Object[] listenArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(-5574022339356004168L, key).get(null), listenKey,
                    (Consumer<r>) entry -> {
                        try {
                            long lambdaKey = 13820455751060L;
                            // The callback builds its key from a constant of its own, so it works
                            // whatever key the constructor had.
                            Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(entry, lambdaKey ^ 0x5ff57d683b4L);
                            Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(1086997908411569127L, lambdaKey);
                            try {
                                lambdaMethod.invoke(this, lambdaArgs);
                                return;
                            } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                            }
                        } catch (Throwable error) {
                            // A Consumer cannot declare checked exceptions, so rethrow lets any
                            // Throwable from the inner call pass through unchanged.
                            throw rethrow(error);
                        }
                    });
            Method listenMethod = com.jetbrains.codeWithMe.model.c.d(-5646472488151895414L, key);
            try {
                listenMethod.invoke(this, listenArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Walks handlers through an Iterator obtained reflectively; the result of the first
            // call is cast to Iterator, each test to Boolean and each element to r.
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-5652692051276499149L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-5654236822433087394L, key);
                boolean hasNext;
                try {
                    // The Boolean is unboxed here, so a null result would throw
                    // NullPointerException.
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
                Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-5654132554643697228L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Every element must be an r; an element of another type fails here with
                // ClassCastException and stops the constructor.
                r handler = (r) next;
                // Registers on this handler a Consumer of statistics X items; each item goes back
                // to a method on this together with a static value and a key derived inside the
                // lambda.
                Object[] handlerArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(-5583568098977787491L, key).get(null), handlerListenKey,
                        (Consumer<com.intellij.ide.statistics.logger.X>) item -> {
                            try {
                                long lambdaKey = 36912209720101L;
                                Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                                        com.jetbrains.codeWithMe.model.c.c(-1045891694872325534L, lambdaKey).get(null),
                                        lambdaKey ^ 0x1547f3410d43L, item);
                                Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-974906629568241444L, lambdaKey);
                                try {
                                    lambdaMethod.invoke(this, lambdaArgs);
                                    return;
                                } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                }
                            } catch (Throwable error) {
                                throw rethrow(error);
                            }
                        });
                Method handlerMethod = com.jetbrains.codeWithMe.model.c.d(-5584244131274777186L, key);
                try {
                    handlerMethod.invoke(handler, handlerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Exit after each handler: with flags null the loop goes on to the next handler;
                // with flags set and a positive key the constructor returns at once and skips the
                // fan-out; with flags set and a non-positive key the loop breaks and the fan-out
                // is still registered.
                com.intellij.ide.p.O[] currentFlags = flags;
                if (key > 0L) {
                    if (currentFlags != null) {
                        return;
                    }
                    currentFlags = flags;
                }
                if (currentFlags == null) {
                    continue;
                }
                break;
            }
            // Registers a Consumer<F> on this that fans every F it receives out to each handler,
            // calling a method on each with a static value, a derived key and that F.
            Object[] forwardArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(-5583458950746699276L, key).get(null), listenKey,
                    (Consumer<com.intellij.ide.p.M.F>) source -> handlers.forEach((Consumer<r>) listener -> {
                        try {
                            long lambdaKey = 97762071980933L;
                            Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                                    com.jetbrains.codeWithMe.model.c.c(-6206811599621025109L, lambdaKey).get(null),
                                    lambdaKey ^ 0x6c3fb9f655e3L, source);
                            Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-6207924715254529097L, lambdaKey);
                            try {
                                lambdaMethod.invoke(listener, lambdaArgs);
                                return;
                            } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                            }
                        } catch (Throwable error) {
                            throw rethrow(error);
                        }
                    }));
            // Uses the same constant and key as listenMethod, so it is the same Method that
            // received the Consumer<r>, now given a Consumer<F>.
            Method forwardMethod = com.jetbrains.codeWithMe.model.c.d(-5646472488151895414L, key);
            try {
                forwardMethod.invoke(this, forwardArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only makes it plain that the
            // constructor ends at this point.
            throw rethrow(thrown);
        }
    }

    /**
     * Rejects a handler list with IllegalStateException, with info in the message, unless it
     * passes three tests in turn. For a positive key and null flags, the first no-argument call on
     * the list must return false, the list must contain a Q, and it must contain an x.
     */
    private void M(@NotNull List handlers, long key) {
        try {
            // Key for looking up info, which appears only in the exception messages.
            long lookupKey = key ^ 0x1e227a0c16e1L;
            com.intellij.ide.p.O[] flags = B.M();
            Object resolved;
            lookup:
            {
                checked:
                {
                    resolved = handlers;
                    if (flags != null) {
                        break lookup;
                    }
                    // A null handlers goes to a static call with reason 3, the shape of l(int),
                    // which throws IllegalArgumentException.
                    if (resolved != null) {
                        break checked;
                    }
                    Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(3);
                    Method failMethod = com.jetbrains.codeWithMe.model.c.d(-6920930714193781173L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                        break checked;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // info comes from a method on this given a static value and lookupKey;
                // String.valueOf below turns a null info into the text "null".
                Object[] infoArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(-6926157401536392725L, key).get(null), lookupKey);
                Method infoMethod = com.jetbrains.codeWithMe.model.c.d(-7201657599259422961L, key);
                try {
                    resolved = infoMethod.invoke(this, infoArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            com.intellij.ide.p.Y info = (com.intellij.ide.p.Y) resolved;
            boolean found;
            checks:
            {
                com.intellij.ide.p.O[] currentFlags;
                before:
                {
                    afterQ:
                    {
                        emptyCheck:
                        {
                            // The first test on the list: a no-argument call whose result is
                            // unboxed as Boolean.
                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.c.d();
                            Method emptyMethod = com.jetbrains.codeWithMe.model.c.d(-7143006350182080719L, key);
                            try {
                                found = (Boolean) emptyMethod.invoke(handlers, emptyArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            currentFlags = flags;
                            // With a non-positive key, the first result goes straight to the
                            // x-stage test, so the rejection on true and the Q search are both
                            // skipped.
                            if (key <= 0L) {
                                break before;
                            }
                            if (currentFlags != null) {
                                break afterQ;
                            }
                            if (!found) {
                                break emptyCheck;
                            }
                            // A true first result rejects the list; the message puts the info text
                            // between two table strings.
                            String text = String.valueOf(info);
                            throw new IllegalStateException(decodeString6(782094690 - (char) -3421,
                                    -782094690 - -(char) -10734, (int) key) + text
                                    + decodeString6(782094690 - (char) -3420, -782094690 - -(char) -1676, (int) key));
                        }
                        // ContainerUtil.exists stops at the first match; the cast to r before
                        // instanceof makes an element that is not an r throw ClassCastException
                        // instead of being skipped, while a null element just does not match.
                        found = ContainerUtil.exists(handlers, candidate -> (r) candidate instanceof Q);
                    }
                    if (key < 0L) {
                        break checks;
                    }
                    currentFlags = flags;
                }
                xCheck:
                {
                    if (currentFlags != null) {
                        break checks;
                    }
                    // Without a Q the check throws here; with one, found is reused to hold the
                    // result of the x search.
                    if (found) {
                        break xCheck;
                    }
                    String text = String.valueOf(info);
                    throw new IllegalStateException(decodeString6(782094690 - (char) -3419, -781963620 + -(char) -4199,
                            (int) key) + text + decodeString6(782094690 - (char) -3418, 782094690 - (char) -2894, (int) key));
                }
                // Same pattern as the Q search, with the same ClassCastException for elements that
                // are not r.
                found = ContainerUtil.exists(handlers, candidate -> (r) candidate instanceof x);
            }
            // The last rejection: no x among the handlers.
            if (!found) {
                String text = String.valueOf(info);
                throw new IllegalStateException(decodeString6(782094690 - (char) -3417, -781963620 + -(char) -10192, (int) key)
                        + text + decodeString6(782094690 - (char) -3416, -782094690 - -(char) -11411, (int) key));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Setup step: registers a BiFunction on this, passes two batches of entries to one method,
     * and, if request reports this info as its owner, subscribes with request's text and wires a
     * relay in each direction between this object and every element of a list taken from this.
     */
    private void M(@NotNull long keyHigh, @NotNull com.intellij.ide.p.Y info, char keyLow, @NotNull MC request) {
        try {
            // Rebuilds the full key from its split parts: keyHigh 0x12345678 and keyLow 0x9ABC
            // give 0x123456789ABC; << 48 >>> 48 keeps only the low 16 bits of keyLow.
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            // Sub-keys follow the same XOR pattern; forwardKey and replyKey use one constant and
            // are always equal.
            long registerSeed = key ^ 0x8ce7b9dd78eL;
            long registerKey = registerSeed >>> 16;
            int registerChar = (int) (registerSeed << 48 >>> 48);
            long addKey = key ^ 0xae9fd7645e8L;
            long ownerSeed = key ^ 0xbebdd1126aL;
            long ownerKey = ownerSeed >>> 16;
            int ownerChar = (int) (ownerSeed << 48 >>> 48);
            long textKey = key ^ 0x632a68753d0eL;
            long subscribeKey = key ^ 0x180895c7eb85L;
            long listKey = key ^ 0x6667f1239033L;
            long forwardKey = key ^ 0x3c6d063b83daL;
            long replyKey = key ^ 0x3c6d063b83daL;
            com.intellij.ide.p.O[] flags = B.M();
            // A null info goes to a static call with reason 4 and a null request to one with
            // reason 5; both have the shape of l(int), which throws IllegalArgumentException.
            if (info == null) {
                Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(4);
                Method failMethod = com.jetbrains.codeWithMe.model.c.d(-5048095522403010487L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            register:
            {
                // keyLow is a char and so never below '\0'; this test never leaves the block, and
                // the registration always runs.
                if (keyLow < '\0') {
                    break register;
                }
                if (request == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(5);
                    Method failMethod = com.jetbrains.codeWithMe.model.c.d(-5048095522403010487L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Registration values: three static values, registerKey, the BiFunction and
                // registerChar. The third static value comes from the same constant and key as the
                // first value of the second entry batch below.
                Object[] registerArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(-5048228460715836436L, key).get(null), registerKey,
                        com.jetbrains.codeWithMe.model.c.c(-5049241897753208185L, key).get(null),
                        com.jetbrains.codeWithMe.model.c.c(-5048019054199974272L, key).get(null),
                        (BiFunction<MF, com.intellij.ide.p.M.MF, r>) (current, mappedKey) -> {
                            try {
                                long lambdaKey = 62741967060281L;
                                long lambdaCheckKey = lambdaKey ^ 0x5b5d34a13299L;
                                com.intellij.ide.p.O[] lambdaFlags = B.M();
                                Object result;
                                resolvedResult:
                                {
                                    fromMap:
                                    {
                                        // The key is built from a constant inside the lambda, so
                                        // the BiFunction does not depend on the setup step's key.
                                        Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(lambdaCheckKey);
                                        Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-4658267225170853099L,
                                                lambdaKey);
                                        try {
                                            result = lambdaMethod.invoke(current, lambdaArgs);
                                        } catch (InvocationTargetException inner) {
                                            throw inner.getTargetException();
                                        }
                                        // With flags set, the result of the first call is itself
                                        // returned, cast to r.
                                        if (lambdaFlags != null) {
                                            break resolvedResult;
                                        }
                                        if (result == null) {
                                            break fromMap;
                                        }
                                        // The Q read from this field is returned as the r for
                                        // every pair whose first call gave a non-null value,
                                        // whatever mappedKey is.
                                        return (Q) com.jetbrains.codeWithMe.model.c.c(-4631402020469339126L, lambdaKey)
                                                .get(this);
                                    }
                                    // The field read here is a different one from the Q field; the
                                    // one-argument call on it uses mappedKey as its only argument.
                                    Object mapping = com.jetbrains.codeWithMe.model.c.c(-4631592173392105455L, lambdaKey)
                                            .get(this);
                                    Object[] getArgs = com.jetbrains.codeWithMe.model.c.a(mappedKey);
                                    Method getMethod = com.jetbrains.codeWithMe.model.c.d(-4855223698360654698L, lambdaKey);
                                    try {
                                        result = getMethod.invoke(mapping, getArgs);
                                    } catch (InvocationTargetException inner) {
                                        throw inner.getTargetException();
                                    }
                                }
                                // The result is cast to r; a null result passes the cast and is
                                // returned as null.
                                return (r) result;
                            } catch (Throwable error) {
                                throw rethrow(error);
                            }
                        }, (char) registerChar);
                Method registerMethod = com.jetbrains.codeWithMe.model.c.d(-5048147915963844420L, key);
                try {
                    registerMethod.invoke(this, registerArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // Reads a static marker and a field of this, then takes the Set that a no-argument
            // call on that field returns.
            Object marker = com.jetbrains.codeWithMe.model.c.c(-5112135006363274396L, key).get(null);
            Object mapping = com.jetbrains.codeWithMe.model.c.c(-5112077775389198682L, key).get(this);
            Object[] keysArgs = com.jetbrains.codeWithMe.model.c.d();
            Method keysMethod = com.jetbrains.codeWithMe.model.c.d(-5013986689544418692L, key);
            Set set;
            try {
                set = (Set) keysMethod.invoke(mapping, keysArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The set is copied into a new ArrayList before the call, so the callee gets a list
            // that no longer follows later changes to the set.
            Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(marker, addKey, new ArrayList(set));
            Method addMethod = com.jetbrains.codeWithMe.model.c.d(-4984516960082581385L, key);
            try {
                addMethod.invoke(this, addArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // A second call to the same Method, same constant and key, with the static value also
            // given to the registration and another static value; the two batches are passed in
            // the order written.
            Object[] addDefaultArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(-5048019054199974272L, key).get(null), addKey,
                    com.jetbrains.codeWithMe.model.c.c(-4978024605442388300L, key).get(null));
            Method addDefaultMethod = com.jetbrains.codeWithMe.model.c.d(-4984516960082581385L, key);
            try {
                addDefaultMethod.invoke(this, addDefaultArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Asks request for its owner with the split ownerKey and ownerChar; the result is cast
            // to Y.
            Object[] ownerArgs = com.jetbrains.codeWithMe.model.c.a(ownerKey, (char) ownerChar);
            Method ownerMethod = com.jetbrains.codeWithMe.model.c.d(-5061348052713222795L, key);
            com.intellij.ide.p.Y owner;
            try {
                owner = (com.intellij.ide.p.Y) ownerMethod.invoke(request, ownerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Compares references: the wiring below runs only when request returns this same Y
            // object as info, not merely an equal one; otherwise setup ends here.
            if (info == owner) {
                Object[] textArgs = com.jetbrains.codeWithMe.model.c.a(textKey);
                Method textMethod = com.jetbrains.codeWithMe.model.c.d(-5060989186957084068L, key);
                String text;
                try {
                    // Text is taken from request with textKey; it decides only whether a
                    // subscription is made.
                    text = (String) textMethod.invoke(request, textArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object source;
                listed:
                {
                    source = text;
                    if (keyLow < '\0') {
                        break listed;
                    }
                    // A non-null text subscribes this with a static value, the text, subscribeKey
                    // and an empty c array; a null text skips the subscription, but the list below
                    // is still fetched.
                    if (source != null) {
                        Object[] subscribeArgs = com.jetbrains.codeWithMe.model.c.a(
                                com.jetbrains.codeWithMe.model.c.c(-5045391449976600955L, key).get(null), text,
                                subscribeKey, new c[0]);
                        Method subscribeMethod = com.jetbrains.codeWithMe.model.c.d(-5051653008136232191L, key);
                        try {
                            subscribeMethod.invoke(this, subscribeArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // source is replaced by the List from a method on this given listKey, the
                    // shape of M(long); that list, not the text, is what gets walked.
                    Object[] listArgs = com.jetbrains.codeWithMe.model.c.a(listKey);
                    Method listMethod = com.jetbrains.codeWithMe.model.c.d(-5111984256286556803L, key);
                    try {
                        source = listMethod.invoke(this, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Iterates source through reflectively obtained calls, as the constructor does
                // with handlers.
                Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
                Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-4982788477890757529L, key);
                Object iterable = source;
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(iterable, iteratorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // The body handles one element and returns from inside when the iterator runs out.
                // The closing test repeats only while flags is null, so with flags set at most one
                // element is wired.
                do {
                    Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-4982085846742775030L, key);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-4981981034013156640L, key);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // Each element must be an r; another type fails with ClassCastException.
                    r handler = (r) next;
                    // Forward relay: a Consumer<h> registered on this that passes each h to this
                    // handler with a static value and a derived key. handler is a new variable in
                    // each pass, so every consumer keeps its own element.
                    Object[] forwardArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(-5045391449976600955L, key).get(null), forwardKey,
                            (Consumer<h>) message -> {
                                try {
                                    long lambdaKey = 31876914732467L;
                                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                                            com.jetbrains.codeWithMe.model.c.c(-2322157611628797768L, lambdaKey).get(null),
                                            lambdaKey ^ 0x2828544923d5L, message);
                                    Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-2310556292778969727L,
                                            lambdaKey);
                                    try {
                                        lambdaMethod.invoke(handler, lambdaArgs);
                                        return;
                                    } catch (InvocationTargetException inner) {
                                        throw inner.getTargetException();
                                    }
                                } catch (Throwable error) {
                                    throw rethrow(error);
                                }
                            });
                    Method forwardMethod = com.jetbrains.codeWithMe.model.c.d(-4974298421039679010L, key);
                    try {
                        forwardMethod.invoke(this, forwardArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // Reply relay, the reverse of the forward one: a Consumer<h> registered on the
                    // handler that passes each h back to a method on this. Forward, reply and
                    // subscription all use the static value from one constant and key.
                    Object[] replyArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(-5045391449976600955L, key).get(null), replyKey,
                            (Consumer<h>) message -> {
                                try {
                                    long lambdaKey = 68156102627267L;
                                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                                            com.jetbrains.codeWithMe.model.c.c(5599708222199034568L, lambdaKey).get(null),
                                            lambdaKey ^ 0x9296c2db1a5L, message);
                                    Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(5665092905032080442L,
                                            lambdaKey);
                                    try {
                                        lambdaMethod.invoke(this, lambdaArgs);
                                        return;
                                    } catch (InvocationTargetException inner) {
                                        throw inner.getTargetException();
                                    }
                                } catch (Throwable error) {
                                    throw rethrow(error);
                                }
                            });
                    // Invoked on the handler, not on this, so each handler holds its own reply
                    // consumer.
                    Method replyMethod = com.jetbrains.codeWithMe.model.c.d(-5056195152119687478L, key);
                    try {
                        replyMethod.invoke(handler, replyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } while (flags == null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new list that holds one value from a field of this first, then every element of
     * the collection a no-argument call on another field returns. Because the list is new, callers
     * may change it without touching either field.
     */
    @NotNull
    private List M(long key) {
        try {
            // This field is read twice, here for its size and below for its values; both reads use
            // the same constant and key.
            Object owner = com.jetbrains.codeWithMe.model.c.c(2971573380435830421L, key).get(this);
            Object[] sizeArgs = com.jetbrains.codeWithMe.model.c.d();
            Method sizeMethod = com.jetbrains.codeWithMe.model.c.d(3004795711537890693L, key);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(owner, sizeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The capacity fits the count exactly: a size of 4 gives 5, the single leading value
            // plus the four elements.
            ArrayList list = new ArrayList<>(size + 1);
            Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(2971695351678868110L, key).get(this));
            Method addMethod = com.jetbrains.codeWithMe.model.c.d(3022613063946305836L, key);
            try {
                addMethod.invoke(list, addArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Read again, not reused; what the no-argument call returns here is passed to the
            // list's addAll-shaped call as a single value.
            Object current = com.jetbrains.codeWithMe.model.c.c(2971573380435830421L, key).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.c.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.c.d(3037134903925998668L, key);
            Object values;
            try {
                values = valuesMethod.invoke(current, valuesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The values are added after the leading value, so that value always sits at index 0.
            Object[] addAllArgs = com.jetbrains.codeWithMe.model.c.a(values);
            Method addAllMethod = com.jetbrains.codeWithMe.model.c.d(2971268400603512014L, key);
            try {
                addAllMethod.invoke(list, addAllArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (key >= 0L && list == null) {
                Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(6);
                Method failMethod = com.jetbrains.codeWithMe.model.c.d(3009224484965984378L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up the current info; if it is non-null, maps it through a method on this and passes
     * the result, with a static marker and applyKey, to another method on this. A null info, or a
     * set flags, ends the call with no effect.
     */
    @Override
    public void A(long keyHigh, char keyLow) {
        try {
            // Joins the split key as the other methods do; keyHigh and keyLow must come from the
            // same seed split.
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long infoKey = key ^ 0x618241273880L;
            long applyKey = key ^ 0x10b8add34d8bL;
            com.intellij.ide.p.O[] flags = B.M();
            Object[] infoArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(-5656478070135046262L, key).get(null), infoKey);
            Method infoMethod = com.jetbrains.codeWithMe.model.c.d(-5588987813790129810L, key);
            Object resolved;
            try {
                resolved = infoMethod.invoke(this, infoArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            com.intellij.ide.p.Y info = (com.intellij.ide.p.Y) resolved;
            com.intellij.ide.p.O[] currentFlags = flags;
            // With flags set the method returns before looking at info.
            if (currentFlags != null) {
                return;
            }
            if (info == null) {
                return;
            }
            // The marker and the owner come first and applyKey sits between them in the final
            // call's arguments.
            Object marker = com.jetbrains.codeWithMe.model.c.c(-5652466752982641948L, key).get(null);
            Object[] ownerArgs = com.jetbrains.codeWithMe.model.c.a(info);
            Method ownerMethod = com.jetbrains.codeWithMe.model.c.d(-5661959622270722381L, key);
            Object owner;
            try {
                owner = ownerMethod.invoke(this, ownerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The owner value goes through unchanged, even if the mapping call returned null.
            Object[] applyArgs = com.jetbrains.codeWithMe.model.c.a(marker, applyKey, owner);
            Method applyMethod = com.jetbrains.codeWithMe.model.c.d(-5570835732572200940L, key);
            try {
                applyMethod.invoke(this, applyArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works at most until its boolean field is set. For a handler that is an x, whose kind is the
     * same object as a static value and that passes a static acceptance call, it takes an MF from
     * the handler. It then calls a method on the x when the MF's list step gives null or a check
     * on that list is true, and only then sets the field. A true state on the MF ends it with the
     * field still clear.
     */
    private void p(r handler, long key) {
        try {
            long typeKey = key ^ 0x4c81d01d054dL;
            long acceptKey = key ^ 0x6ae4ff72a92bL;
            long stateKey = key ^ 0x832c5c4251fL;
            long listKey = key ^ 0x6b23f0840180L;
            long applyKey = key ^ 0x21eafcf3c335L;
            com.intellij.ide.p.O[] flags = B.M();
            r candidate;
            selected:
            {
                boolean matches;
                checked:
                {
                    // Once this field is true, every later call returns here at once; it is set at
                    // the end of this method.
                    matches = com.jetbrains.codeWithMe.model.c.c(-8332337965690319061L, key).getBoolean(this);
                    if (flags != null) {
                        break checked;
                    }
                    if (matches) {
                        return;
                    }
                    candidate = handler;
                    if (flags != null) {
                        break selected;
                    }
                    // A handler that is not an x, including null, returns without action.
                    matches = candidate instanceof x;
                }
                if (!matches) {
                    return;
                }
                candidate = handler;
            }
            x target = (x) candidate;
            Object resolved;
            resolve:
            {
                // kind comes from a method on the handler given a static value and typeKey.
                Object[] kindArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(-8338282918215279558L, key).get(null), typeKey);
                Method kindMethod = com.jetbrains.codeWithMe.model.c.d(-8324695782029685279L, key);
                Object kind;
                try {
                    kind = kindMethod.invoke(handler, kindArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Compares references against a static value cast to J; a kind that is an equal
                // but different object still returns.
                if (kind != (J) com.jetbrains.codeWithMe.model.c.c(-8339119634464667437L, key).get(null)) {
                    return;
                }
                resolved = target;
                if (flags != null) {
                    break resolve;
                }
                // A static method receives the x and acceptKey; a false Boolean ends p without
                // setting the field.
                Object[] acceptArgs = com.jetbrains.codeWithMe.model.c.a(resolved, acceptKey);
                Method acceptMethod = com.jetbrains.codeWithMe.model.c.d(-8313325827447815748L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) acceptMethod.invoke(null, acceptArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!accepted) {
                    return;
                }
                // The same Method as the kind lookup, now with another static value; its result is
                // taken as the MF.
                Object[] factoryArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(-8338216634758534186L, key).get(null), typeKey);
                Method factoryMethod = com.jetbrains.codeWithMe.model.c.d(-8324695782029685279L, key);
                try {
                    resolved = factoryMethod.invoke(handler, factoryArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // A result that is not an MF fails here with ClassCastException.
            MF factory = (MF) resolved;
            apply:
            {
                Object value;
                evaluated:
                {
                    com.intellij.ide.p.O[] currentFlags;
                    fetched:
                    {
                        precheck:
                        {
                            value = factory;
                            currentFlags = flags;
                            // For a positive key with null flags, the state check runs first and
                            // the list method runs once here and once more below if its first
                            // result is non-null.
                            if (key <= 0L) {
                                break fetched;
                            }
                            if (currentFlags != null) {
                                break precheck;
                            }
                            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
                            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-8339249437180937497L, key);
                            Object stateOwner = value;
                            boolean done;
                            try {
                                done = (Boolean) stateMethod.invoke(stateOwner, stateArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // A true state returns while the field is still clear, so a later call
                            // can try again.
                            if (done) {
                                return;
                            }
                            // The first list result is only tested for null below; the second
                            // call's result is the one cast and checked.
                            Object[] listArgs = com.jetbrains.codeWithMe.model.c.a(listKey);
                            Method listMethod = com.jetbrains.codeWithMe.model.c.d(-8339625421041700852L, key);
                            try {
                                value = listMethod.invoke(factory, listArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        if (key <= 0L) {
                            break evaluated;
                        }
                        currentFlags = flags;
                    }
                    listed:
                    {
                        if (currentFlags != null) {
                            break listed;
                        }
                        // A null list result leaves the apply block at once, which leads straight
                        // to the final call on the x, just as a true check does.
                        if (value == null) {
                            break apply;
                        }
                        // The list method is called again with the same key; its result is cast to
                        // List and checked.
                        Object[] listArgs = com.jetbrains.codeWithMe.model.c.a(listKey);
                        Method listMethod = com.jetbrains.codeWithMe.model.c.d(-8339625421041700852L, key);
                        try {
                            value = listMethod.invoke(factory, listArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // A no-argument call on the list gives the Boolean that decides the final
                    // call.
                    List list = (List) value;
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-8110240541799052131L, key);
                    try {
                        value = checkMethod.invoke(list, checkArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // true goes on to the final call; false returns with the field still clear.
                boolean result = (Boolean) value;
                if (result) {
                    break apply;
                }
                return;
            }
            Object[] applyArgs = com.jetbrains.codeWithMe.model.c.a(applyKey);
            Method applyMethod = com.jetbrains.codeWithMe.model.c.d(-8333097857857903191L, key);
            try {
                applyMethod.invoke(target, applyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The field is set only after the final call returned normally; an exception from that
            // call leaves it clear, so p may run again.
            com.jetbrains.codeWithMe.model.c.c(-8332337965690319061L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * For a non-negative key and null flags, tells whether source yields an MF that is not in the
     * done state and whose kind is the same object as a static marker. A null source fails with
     * reason 7; a null MF or a true state gives false.
     */
    private static boolean M(@NotNull e source, long key) {
        try {
            long factoryKey = key ^ 0x26652f6fac66L;
            long stateKey = key ^ 0x62d63ab68c34L;
            long kindKey = key ^ 0x1c70ff6a8abL;
            com.intellij.ide.p.O[] flags = B.M();
            Object resolved;
            lookup:
            {
                checked:
                {
                    resolved = source;
                    if (flags != null) {
                        break lookup;
                    }
                    if (resolved != null) {
                        break checked;
                    }
                    // Static call with reason 7, the shape of l(int), which throws
                    // IllegalArgumentException.
                    Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(7);
                    Method failMethod = com.jetbrains.codeWithMe.model.c.d(2699013422766367948L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                        break checked;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // The MF comes from a method on source given a static value and factoryKey.
                Object[] factoryArgs = com.jetbrains.codeWithMe.model.c.a(
                        com.jetbrains.codeWithMe.model.c.c(2700545266787729688L, key).get(null), factoryKey);
                Method factoryMethod = com.jetbrains.codeWithMe.model.c.d(2689730545459340490L, key);
                try {
                    resolved = factoryMethod.invoke(source, factoryArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            MF factory = (MF) resolved;
            Object value;
            Object marker;
            prepared:
            {
                value = factory;
                marker = flags;
                if (key < 0L) {
                    break prepared;
                }
                // A null MF returns false before any call is made on it.
                if (marker == null) {
                    if (value == null) {
                        return false;
                    }
                    value = factory;
                }
                marker = flags;
            }
            compared:
            {
                fetched:
                {
                    if (key < 0L) {
                        break compared;
                    }
                    if (marker != null) {
                        break fetched;
                    }
                    // The state call on the MF; a true result returns false, the same answer as a
                    // null MF.
                    Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
                    Method stateMethod = com.jetbrains.codeWithMe.model.c.d(2697201206816052172L, key);
                    Object stateOwner = value;
                    boolean done;
                    try {
                        done = (Boolean) stateMethod.invoke(stateOwner, stateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (done) {
                        return false;
                    }
                    // The kind call on the MF; its result is compared with the marker below.
                    Object[] kindArgs = com.jetbrains.codeWithMe.model.c.a(kindKey);
                    Method kindMethod = com.jetbrains.codeWithMe.model.c.d(2695642118949394727L, key);
                    try {
                        value = kindMethod.invoke(factory, kindArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                marker = com.jetbrains.codeWithMe.model.c.c(2757899364475059254L, key).get(null);
            }
            // Equality of references decides the answer; an equal but distinct kind gives false.
            if (value == (com.intellij.ide.p.r.c) marker) {
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the map that becomes J. For K, x and E in that order, it finds a matching handler and
     * gives the result a consumer that calls a two-argument method on the map with a static value
     * and the handler. LinkedHashMap keeps the resulting entries in that order.
     */
    private Map M(@NotNull long keyHigh, char keyLow, @NotNull List handlers) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long findSeed = key ^ 0x7c3264eba283L;
            long findKey = findSeed >>> 16;
            int findChar = (int) (findSeed << 48 >>> 48);
            // A null handlers goes to a static call with reason 8, the shape of l(int), which
            // throws IllegalArgumentException.
            if (handlers == null) {
                Object[] failArgs = com.jetbrains.codeWithMe.model.c.a(8);
                Method failMethod = com.jetbrains.codeWithMe.model.c.d(5536827094730100078L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The map is created before any lookup, so each consumer below writes into the same
            // instance that is returned.
            LinkedHashMap map = new LinkedHashMap<>();
            Object[] kMatchArgs = com.jetbrains.codeWithMe.model.c.a(handlers, K.class, findKey, (char) findChar);
            Method kMatchMethod = com.jetbrains.codeWithMe.model.c.d(5536906199224289943L, key);
            Object kMatch;
            try {
                kMatch = kMatchMethod.invoke(this, kMatchArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The consumer is given to a method on the K search result, with the same constant and
            // key used for the x and E results as well.
            Object[] kEachArgs = com.jetbrains.codeWithMe.model.c.a((Consumer<r>) handler -> {
                try {
                    long lambdaKey = 99035215165728L;
                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(-557316424641702190L, lambdaKey).get(null), handler);
                    Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-522644208476311221L, lambdaKey);
                    try {
                        lambdaMethod.invoke(map, lambdaArgs);
                        return;
                    } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                    }
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            });
            // One Method serves all three type searches, so the three stages differ only in the
            // class passed and the static value used inside each consumer.
            Method kEachMethod = com.jetbrains.codeWithMe.model.c.d(5708613476456575611L, key);
            try {
                kEachMethod.invoke(kMatch, kEachArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The x stage runs after K, so its entries follow K's in the map's order.
            Object[] xMatchArgs = com.jetbrains.codeWithMe.model.c.a(handlers, x.class, findKey, (char) findChar);
            Method xMatchMethod = com.jetbrains.codeWithMe.model.c.d(5536906199224289943L, key);
            Object xMatch;
            try {
                xMatch = xMatchMethod.invoke(this, xMatchArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] xEachArgs = com.jetbrains.codeWithMe.model.c.a((Consumer<r>) handler -> {
                try {
                    long lambdaKey = 31578294955595L;
                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(-5823257144582153359L, lambdaKey).get(null), handler);
                    Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(-5776861071138167264L, lambdaKey);
                    try {
                        lambdaMethod.invoke(map, lambdaArgs);
                        return;
                    } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                    }
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            });
            Method xEachMethod = com.jetbrains.codeWithMe.model.c.d(5708613476456575611L, key);
            try {
                xEachMethod.invoke(xMatch, xEachArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The E stage runs last; its entries come after those of K and x.
            Object[] eMatchArgs = com.jetbrains.codeWithMe.model.c.a(handlers, E.class, findKey, (char) findChar);
            Method eMatchMethod = com.jetbrains.codeWithMe.model.c.d(5536906199224289943L, key);
            Object eMatch;
            try {
                eMatch = eMatchMethod.invoke(this, eMatchArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] eEachArgs = com.jetbrains.codeWithMe.model.c.a((Consumer<r>) handler -> {
                try {
                    long lambdaKey = 19647779651078L;
                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(4567446162208417589L, lambdaKey).get(null), handler);
                    Method lambdaMethod = com.jetbrains.codeWithMe.model.c.d(4582828307076511341L, lambdaKey);
                    try {
                        lambdaMethod.invoke(map, lambdaArgs);
                        return;
                    } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                    }
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            });
            Method eEachMethod = com.jetbrains.codeWithMe.model.c.d(5708613476456575611L, key);
            try {
                eEachMethod.invoke(eMatch, eEachArgs);
                // The map is returned only after all three stages have run without throwing.
                return map;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finds the first handler whose runtime class is type or a subtype of it and passes that
     * handler, or null when none matches, to a static method whose result is returned as an
     * Optional.
     */
    private Optional M(List handlers, Class type, long keyHigh, char keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            // ContainerUtil.find returns the first match in list order; a null element throws
            // NullPointerException at getClass, and an element that is not an r throws
            // ClassCastException.
            Object[] args = com.jetbrains.codeWithMe.model.c.a((r) ContainerUtil.find(handlers,
                    candidate -> type.isAssignableFrom(((r) candidate).getClass())));
            Method method = com.jetbrains.codeWithMe.model.c.d(-1322429938912031509L, key);
            try {
                // The call is made on null, so it resolves to a static method, and its result is
                // cast to Optional.
                return (Optional) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument, or a null result for case 6.
    private static void l(int reason) {
        // A fixed key, so the texts do not depend on any caller's key.
        long key = 101703612714356L;
        com.intellij.ide.p.O[] flags = B.M();
        // Reason 6 picks one format and every other reason picks another.
        String format = reason != 6 ? decodeString6(-1212921780 - -(char) -14860, (int) (1212921780 - (char) -13512), (int) key)
                : decodeString6(-1212921780 - -(char) -14845, (int) (-1212790710 + -(char) -2975), (int) key);
        // With flags null the array has 2 slots for reason 6 and 3 for any other reason, matching
        // the slots filled below; reason 3, for example, gives 3 slots.
        int size = flags != null ? reason : reason == 6 ? 2 : 3;
        Object[] args = new Object[size];
        if (flags == null) {
            // The first argument depends on reason: 1 and 5 share one text, 2, 3 and 8 share
            // another, 6 and 7 each have their own, and 0, 4 and any other value take the default.
            switch (reason) {
                case 1:
                case 5: {
                    args[0] = decodeString6(-1212921780 - -(char) -14847, (int) (1212790710 + (char) -13505), (int) key);
                    break;
                }
                case 2:
                case 3:
                case 8: {
                    args[0] = decodeString6(-1212921780 - -(char) -14848, (int) (1212790710 + (char) -6064), (int) key);
                    break;
                }
                case 6: {
                    args[0] = decodeString6(-1212921780 - -(char) -14849, (int) (-1212921780 - -(char) -6232), (int) key);
                    break;
                }
                case 7: {
                    args[0] = decodeString6(-1212921780 - -(char) -14850, (int) (-1212790710 + -(char) -13011), (int) key);
                    break;
                }
                default: {
                    args[0] = decodeString6(-1212921780 - -(char) -14846, (int) (1212921780 - (char) -6230), (int) key);
                }
            }
        }
        // Every reason except 6 gets the same second argument.
        if (reason != 6) {
            args[1] = decodeString6(-1212921780 - -(char) -14851, (int) (1212790710 + (char) -12561), (int) key);
        }
        // Reason 6 gets a different second argument.
        if (reason == 6 || flags != null) {
            args[1] = decodeString6(-1212921780 - -(char) -14852, (int) (1212790710 + (char) -6206), (int) key);
        }
        // With flags set, each case falls through to the next one.
        switch (reason) {
            // With flags null, reasons 0, 1 and 2 take the default third argument, 3, 4 and 5, 7
            // and 8 their own, and 6 none, since its array has only two slots.
            default:
                args[2] = decodeString6(-1212921780 - -(char) -14837, (int) (-1212921780 - -(char) -10495), (int) key);
                if (flags == null) {
                    break;
                }
            case 3:
                args[2] = decodeString6(-1212921780 - -(char) -14838, (int) (1212921780 - (char) -4663), (int) key);
                if (flags == null) {
                    break;
                }
            case 4:
            case 5:
                args[2] = decodeString6(-1212921780 - -(char) -14839, (int) (1212790710 + (char) -12927), (int) key);
                if (flags == null) {
                    break;
                }
            case 6:
                if (flags == null) {
                    break;
                }
            case 7:
                args[2] = decodeString6(-1212921780 - -(char) -14840, (int) (1212921780 - (char) -3428), (int) key);
                if (flags == null) {
                    break;
                }
            case 8:
                args[2] = decodeString6(-1212921780 - -(char) -14841, (int) (1212790710 + (char) -9093), (int) key);
        }
        // The arguments fill the format in slot order.
        String message = String.format(format, args);
        // l never returns normally, so each caller can treat a call to it as a throw.
        throw reason == 6 ? new IllegalStateException(message) : new IllegalArgumentException(message);
    }

    // Decodes and caches an entry of the string table.
    private static String decodeString6(int slot, int seed, int salt) {
        // slot ^ salt ^ 17203, kept to 16 bits, picks the entry; callers pass pairs that land
        // within the 21 slots, and any other pair gives ArrayIndexOutOfBoundsException.
        int index = (slot ^ salt ^ 17203) & 0xFFFF;
        // Decodes at most once per slot; later calls return the cached string.
        if (decodedStrings6[index] == null) {
            char[] chars = encodedStrings6[index].toCharArray();
            int offset = 0;
            // The low byte of the first encoded char picks an offset from a fixed table of 256
            // cases; that offset, together with seed and salt, sets both running keys.
            switch (chars[0] & 255) {
                case 0: {
                    offset = 216;
                    break;
                }
                case 1: {
                    offset = 215;
                    break;
                }
                case 2: {
                    offset = 64;
                    break;
                }
                case 3: {
                    offset = 48;
                    break;
                }
                case 4: {
                    offset = 223;
                    break;
                }
                case 5: {
                    offset = 115;
                    break;
                }
                case 6: {
                    offset = 84;
                    break;
                }
                case 7: {
                    offset = 236;
                    break;
                }
                case 8: {
                    offset = 73;
                    break;
                }
                case 9: {
                    offset = 49;
                    break;
                }
                case 10: {
                    offset = 134;
                    break;
                }
                case 11: {
                    offset = 6;
                    break;
                }
                case 12: {
                    offset = 45;
                    break;
                }
                case 13: {
                    offset = 58;
                    break;
                }
                case 14: {
                    offset = 86;
                    break;
                }
                case 15: {
                    offset = 212;
                    break;
                }
                case 16: {
                    offset = 20;
                    break;
                }
                case 17: {
                    offset = 75;
                    break;
                }
                case 18: {
                    offset = 119;
                    break;
                }
                case 19: {
                    offset = 94;
                    break;
                }
                case 20: {
                    offset = 92;
                    break;
                }
                case 21: {
                    offset = 42;
                    break;
                }
                case 22: {
                    offset = 255;
                    break;
                }
                case 23: {
                    offset = 14;
                    break;
                }
                case 24: {
                    offset = 83;
                    break;
                }
                case 25: {
                    offset = 68;
                    break;
                }
                case 26: {
                    offset = 226;
                    break;
                }
                case 27: {
                    offset = 185;
                    break;
                }
                case 28: {
                    offset = 0;
                    break;
                }
                case 29: {
                    offset = 72;
                    break;
                }
                case 30: {
                    offset = 137;
                    break;
                }
                case 31: {
                    offset = 34;
                    break;
                }
                case 32: {
                    offset = 8;
                    break;
                }
                case 33: {
                    offset = 242;
                    break;
                }
                case 34: {
                    offset = 157;
                    break;
                }
                case 35: {
                    offset = 177;
                    break;
                }
                case 36: {
                    offset = 31;
                    break;
                }
                case 37: {
                    offset = 211;
                    break;
                }
                case 38: {
                    offset = 152;
                    break;
                }
                case 39: {
                    offset = 12;
                    break;
                }
                case 40: {
                    offset = 233;
                    break;
                }
                case 41: {
                    offset = 100;
                    break;
                }
                case 42: {
                    offset = 110;
                    break;
                }
                case 43: {
                    offset = 167;
                    break;
                }
                case 44: {
                    offset = 30;
                    break;
                }
                case 45: {
                    offset = 85;
                    break;
                }
                case 46: {
                    offset = 249;
                    break;
                }
                case 47: {
                    offset = 43;
                    break;
                }
                case 48: {
                    offset = 247;
                    break;
                }
                case 49: {
                    offset = 253;
                    break;
                }
                case 50: {
                    offset = 124;
                    break;
                }
                case 51: {
                    offset = 156;
                    break;
                }
                case 52: {
                    offset = 213;
                    break;
                }
                case 53: {
                    offset = 131;
                    break;
                }
                case 54: {
                    offset = 111;
                    break;
                }
                case 55: {
                    offset = 101;
                    break;
                }
                case 56: {
                    offset = 36;
                    break;
                }
                case 57: {
                    offset = 224;
                    break;
                }
                case 58: {
                    offset = 3;
                    break;
                }
                case 59: {
                    offset = 123;
                    break;
                }
                case 60: {
                    offset = 99;
                    break;
                }
                case 61: {
                    offset = 232;
                    break;
                }
                case 62: {
                    offset = 98;
                    break;
                }
                case 63: {
                    offset = 118;
                    break;
                }
                case 64: {
                    offset = 24;
                    break;
                }
                case 65: {
                    offset = 241;
                    break;
                }
                case 66: {
                    offset = 93;
                    break;
                }
                case 67: {
                    offset = 183;
                    break;
                }
                case 68: {
                    offset = 237;
                    break;
                }
                case 69: {
                    offset = 13;
                    break;
                }
                case 70: {
                    offset = 91;
                    break;
                }
                case 71: {
                    offset = 203;
                    break;
                }
                case 72: {
                    offset = 248;
                    break;
                }
                case 73: {
                    offset = 11;
                    break;
                }
                case 74: {
                    offset = 171;
                    break;
                }
                case 75: {
                    offset = 168;
                    break;
                }
                case 76: {
                    offset = 17;
                    break;
                }
                case 77: {
                    offset = 145;
                    break;
                }
                case 78: {
                    offset = 153;
                    break;
                }
                case 79: {
                    offset = 230;
                    break;
                }
                case 80: {
                    offset = 2;
                    break;
                }
                case 81: {
                    offset = 79;
                    break;
                }
                case 82: {
                    offset = 254;
                    break;
                }
                case 83: {
                    offset = 159;
                    break;
                }
                case 84: {
                    offset = 221;
                    break;
                }
                case 85: {
                    offset = 173;
                    break;
                }
                case 86: {
                    offset = 47;
                    break;
                }
                case 87: {
                    offset = 129;
                    break;
                }
                case 88: {
                    offset = 193;
                    break;
                }
                case 89: {
                    offset = 113;
                    break;
                }
                case 90: {
                    offset = 239;
                    break;
                }
                case 91: {
                    offset = 218;
                    break;
                }
                case 92: {
                    offset = 220;
                    break;
                }
                case 93: {
                    offset = 57;
                    break;
                }
                case 94: {
                    offset = 22;
                    break;
                }
                case 95: {
                    offset = 140;
                    break;
                }
                case 96: {
                    offset = 147;
                    break;
                }
                case 97: {
                    offset = 250;
                    break;
                }
                case 98: {
                    offset = 61;
                    break;
                }
                case 99: {
                    offset = 240;
                    break;
                }
                case 100: {
                    offset = 222;
                    break;
                }
                case 101: {
                    offset = 95;
                    break;
                }
                case 102: {
                    offset = 50;
                    break;
                }
                case 103: {
                    offset = 67;
                    break;
                }
                case 104: {
                    offset = 122;
                    break;
                }
                case 105: {
                    offset = 120;
                    break;
                }
                case 106: {
                    offset = 90;
                    break;
                }
                case 107: {
                    offset = 28;
                    break;
                }
                case 108: {
                    offset = 78;
                    break;
                }
                case 109: {
                    offset = 206;
                    break;
                }
                case 110: {
                    offset = 189;
                    break;
                }
                case 111: {
                    offset = 245;
                    break;
                }
                case 112: {
                    offset = 179;
                    break;
                }
                case 113: {
                    offset = 219;
                    break;
                }
                case 114: {
                    offset = 33;
                    break;
                }
                case 115: {
                    offset = 23;
                    break;
                }
                case 116: {
                    offset = 246;
                    break;
                }
                case 117: {
                    offset = 141;
                    break;
                }
                case 118: {
                    offset = 146;
                    break;
                }
                case 119: {
                    offset = 139;
                    break;
                }
                case 120: {
                    offset = 53;
                    break;
                }
                case 121: {
                    offset = 76;
                    break;
                }
                case 122: {
                    offset = 164;
                    break;
                }
                case 123: {
                    offset = 16;
                    break;
                }
                case 124: {
                    offset = 148;
                    break;
                }
                case 125: {
                    offset = 169;
                    break;
                }
                case 126: {
                    offset = 243;
                    break;
                }
                case 127: {
                    offset = 116;
                    break;
                }
                case 128: {
                    offset = 62;
                    break;
                }
                case 129: {
                    offset = 214;
                    break;
                }
                case 130: {
                    offset = 182;
                    break;
                }
                case 131: {
                    offset = 188;
                    break;
                }
                case 132: {
                    offset = 234;
                    break;
                }
                case 133: {
                    offset = 208;
                    break;
                }
                case 134: {
                    offset = 56;
                    break;
                }
                case 135: {
                    offset = 166;
                    break;
                }
                case 136: {
                    offset = 97;
                    break;
                }
                case 137: {
                    offset = 65;
                    break;
                }
                case 138: {
                    offset = 96;
                    break;
                }
                case 139: {
                    offset = 40;
                    break;
                }
                case 140: {
                    offset = 170;
                    break;
                }
                case 141: {
                    offset = 135;
                    break;
                }
                case 142: {
                    offset = 107;
                    break;
                }
                case 143: {
                    offset = 172;
                    break;
                }
                case 144: {
                    offset = 238;
                    break;
                }
                case 145: {
                    offset = 142;
                    break;
                }
                case 146: {
                    offset = 231;
                    break;
                }
                case 147: {
                    offset = 26;
                    break;
                }
                case 148: {
                    offset = 82;
                    break;
                }
                case 149: {
                    offset = 136;
                    break;
                }
                case 150: {
                    offset = 21;
                    break;
                }
                case 151: {
                    offset = 204;
                    break;
                }
                case 152: {
                    offset = 191;
                    break;
                }
                case 153: {
                    offset = 187;
                    break;
                }
                case 154: {
                    offset = 235;
                    break;
                }
                case 155: {
                    offset = 163;
                    break;
                }
                case 156: {
                    offset = 5;
                    break;
                }
                case 157: {
                    offset = 69;
                    break;
                }
                case 158: {
                    offset = 18;
                    break;
                }
                case 159: {
                    offset = 74;
                    break;
                }
                case 160: {
                    offset = 130;
                    break;
                }
                case 161: {
                    offset = 114;
                    break;
                }
                case 162: {
                    offset = 227;
                    break;
                }
                case 163: {
                    offset = 244;
                    break;
                }
                case 164: {
                    offset = 27;
                    break;
                }
                case 165: {
                    offset = 71;
                    break;
                }
                case 166: {
                    offset = 51;
                    break;
                }
                case 167: {
                    offset = 52;
                    break;
                }
                case 168: {
                    offset = 19;
                    break;
                }
                case 169: {
                    offset = 205;
                    break;
                }
                case 170: {
                    offset = 143;
                    break;
                }
                case 171: {
                    offset = 165;
                    break;
                }
                case 172: {
                    offset = 194;
                    break;
                }
                case 173: {
                    offset = 108;
                    break;
                }
                case 174: {
                    offset = 176;
                    break;
                }
                case 175: {
                    offset = 228;
                    break;
                }
                case 176: {
                    offset = 201;
                    break;
                }
                case 177: {
                    offset = 229;
                    break;
                }
                case 178: {
                    offset = 132;
                    break;
                }
                case 179: {
                    offset = 217;
                    break;
                }
                case 180: {
                    offset = 138;
                    break;
                }
                case 181: {
                    offset = 41;
                    break;
                }
                case 182: {
                    offset = 161;
                    break;
                }
                case 183: {
                    offset = 103;
                    break;
                }
                case 184: {
                    offset = 29;
                    break;
                }
                case 185: {
                    offset = 181;
                    break;
                }
                case 186: {
                    offset = 88;
                    break;
                }
                case 187: {
                    offset = 144;
                    break;
                }
                case 188: {
                    offset = 252;
                    break;
                }
                case 189: {
                    offset = 81;
                    break;
                }
                case 190: {
                    offset = 192;
                    break;
                }
                case 191: {
                    offset = 112;
                    break;
                }
                case 192: {
                    offset = 35;
                    break;
                }
                case 193: {
                    offset = 80;
                    break;
                }
                case 194: {
                    offset = 4;
                    break;
                }
                case 195: {
                    offset = 39;
                    break;
                }
                case 196: {
                    offset = 87;
                    break;
                }
                case 197: {
                    offset = 70;
                    break;
                }
                case 198: {
                    offset = 184;
                    break;
                }
                case 199: {
                    offset = 196;
                    break;
                }
                case 200: {
                    offset = 1;
                    break;
                }
                case 201: {
                    offset = 197;
                    break;
                }
                case 202: {
                    offset = 117;
                    break;
                }
                case 203: {
                    offset = 133;
                    break;
                }
                case 204: {
                    offset = 151;
                    break;
                }
                case 205: {
                    offset = 199;
                    break;
                }
                case 206: {
                    offset = 46;
                    break;
                }
                case 207: {
                    offset = 44;
                    break;
                }
                case 208: {
                    offset = 202;
                    break;
                }
                case 209: {
                    offset = 160;
                    break;
                }
                case 210: {
                    offset = 55;
                    break;
                }
                case 211: {
                    offset = 106;
                    break;
                }
                case 212: {
                    offset = 105;
                    break;
                }
                case 213: {
                    offset = 10;
                    break;
                }
                case 214: {
                    offset = 251;
                    break;
                }
                case 215: {
                    offset = 162;
                    break;
                }
                case 216: {
                    offset = 126;
                    break;
                }
                case 217: {
                    offset = 37;
                    break;
                }
                case 218: {
                    offset = 178;
                    break;
                }
                case 219: {
                    offset = 149;
                    break;
                }
                case 220: {
                    offset = 210;
                    break;
                }
                case 221: {
                    offset = 200;
                    break;
                }
                case 222: {
                    offset = 109;
                    break;
                }
                case 223: {
                    offset = 158;
                    break;
                }
                case 224: {
                    offset = 207;
                    break;
                }
                case 225: {
                    offset = 186;
                    break;
                }
                case 226: {
                    offset = 175;
                    break;
                }
                case 227: {
                    offset = 150;
                    break;
                }
                case 228: {
                    offset = 195;
                    break;
                }
                case 229: {
                    offset = 121;
                    break;
                }
                case 230: {
                    offset = 102;
                    break;
                }
                case 231: {
                    offset = 7;
                    break;
                }
                case 232: {
                    offset = 104;
                    break;
                }
                case 233: {
                    offset = 15;
                    break;
                }
                case 234: {
                    offset = 209;
                    break;
                }
                case 235: {
                    offset = 174;
                    break;
                }
                case 236: {
                    offset = 9;
                    break;
                }
                case 237: {
                    offset = 60;
                    break;
                }
                case 238: {
                    offset = 127;
                    break;
                }
                case 239: {
                    offset = 190;
                    break;
                }
                case 240: {
                    offset = 125;
                    break;
                }
                case 241: {
                    offset = 59;
                    break;
                }
                case 242: {
                    offset = 155;
                    break;
                }
                case 243: {
                    offset = 198;
                    break;
                }
                case 244: {
                    offset = 89;
                    break;
                }
                case 245: {
                    offset = 154;
                    break;
                }
                case 246: {
                    offset = 66;
                    break;
                }
                case 247: {
                    offset = 38;
                    break;
                }
                case 248: {
                    offset = 54;
                    break;
                }
                case 249: {
                    offset = 25;
                    break;
                }
                case 250: {
                    offset = 77;
                    break;
                }
                case 251: {
                    offset = 128;
                    break;
                }
                case 252: {
                    offset = 63;
                    break;
                }
                case 253: {
                    offset = 180;
                    break;
                }
                case 254: {
                    offset = 32;
                    break;
                }
                // The last case needs no break, as the switch ends here.
                case 255: {
                    offset = 225;
                }
            }
            // seed ^= salt mixes the salt in. evenKey is the low byte minus the offset, wrapped
            // into 0..255: seed ^ salt = 0x1234 with an offset of 0x40 gives 0x34 - 0x40 = -12,
            // which becomes 244.
            int evenKey = ((seed ^= salt) & 255) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey takes the second byte the same way: 0x12 - 0x40 = -46, which becomes 210.
            int oddKey = ((seed & 65535) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each have their own running key, so the text is read as two
            // interleaved streams.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each char, the key is rotated right by 3 within 8 bits and XORed with
                    // the char just decoded; a key of 1 turns into 32 before the XOR. Each char
                    // therefore depends on every earlier char in its stream.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                    continue;
                }
                // Odd positions use the same rule with oddKey.
                chars[i] = (char) (chars[i] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
            // Interning means that repeated lookups, and equal texts in other slots, share one
            // String instance.
            decodedStrings6[index] = new String(chars).intern();
        }
        return decodedStrings6[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

    // Unpacks the string table used by decodeString6.
    static {
        // Fills a 21-slot table from two packed buffers. Each part after the first is preceded by
        // a char giving its length, and every char is decoded by XOR with partKey ^ mask, where
        // mask cycles through seven fixed values by index.
        String[] table = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first part's length is given here because no length char comes before it.
        char partLength = '\u0012';
        int position = -1;
        parts:
        while (true) {
            // partKey is 5 for parts of the first buffer and 67 for parts of the second.
            int partKey = 5;
            position++;
            // position was just moved past the length char, so the part starts right after it.
            String part = packed.substring(position, position + partLength);
            int mode = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask repeats every seven chars: index 8 uses 8 % 7 = 1, mask 121, so
                    // with partKey 5 that char is XORed with 5 ^ 121 = 124.
                    switch (index % 7) {
                        case 0:
                            mask = 16;
                            break;
                        case 1:
                            mask = 121;
                            break;
                        case 2:
                            mask = 22;
                            break;
                        case 3:
                            mask = 100;
                            break;
                        case 4:
                            mask = 70;
                            break;
                        case 5:
                            mask = 89;
                            break;
                        default:
                            mask = 48;
                            break;
                    }
                    // Each char is decoded in place in the part's own array.
                    chars[index] = (char) (chars[index] ^ (partKey ^ mask));
                    index++;
                } while (index < chars.length);
                // Decoded parts are interned before being stored.
                String value = new String(chars).intern();
                // mode -1 marks the first buffer and 0 the second; only the end of the second
                // buffer publishes the tables.
                switch (mode) {
                    case 0:
                        table[count++] = value;
                        // Adding partLength moves position onto the next length char, which then
                        // gives the next part's length.
                        if ((position += partLength) < packedLength) {
                            partLength = packed.charAt(position);
                            break;
                        }
                        // The tables are published only after every part is stored, and the cache
                        // starts empty with the same 21 slots.
                        encodedStrings6 = table;
                        decodedStrings6 = new String[21];
                        break parts;
                    default:
                        table[count++] = value;
                        if ((position += partLength) < packedLength) {
                            partLength = packed.charAt(position);
                            continue parts;
                        }
                        // At the end of the first buffer, switches to the second one, with its own
                        // first length of 10 and position reset.
                        packed = "";
                        packedLength = "".length();
                        partLength = '\n';
                        position = -1;
                        break;
                }
                // Reads the next part of the second buffer and repeats the inner loop, now in mode
                // 0.
                partKey = 67;
                position++;
                part = packed.substring(position, position + partLength);
                mode = 0;
            }
        }
    }
}
