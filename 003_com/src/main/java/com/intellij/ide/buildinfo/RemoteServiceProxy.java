/*
 * Implements Channel by forwarding each call to a target reached through reflective Method and
 * Field objects. Most methods derive keys from their long and char arguments, invoke a lookup on
 * this proxy to get a target for the client, then invoke the matching call on that target. The
 * private getProxy and resolveProxy walk registered bindings and their sessions to pick the
 * channel whose client matches. The invokeOnField methods call through an object read from a field
 * instead. Non-null String methods turn a null result into a static failure call, and fail builds
 * its messages from a string table stored at class load and decoded lazily.
 */
package com.intellij.ide.buildinfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.ide.remote.Channel;
import com.intellij.ide.remote.ClientId2;
import com.intellij.ide.remote.ClientSession2;
import com.intellij.ide.remote.DialogResult;
import com.intellij.ide.accessibility.Presentable;
import com.intellij.ide.accessibility.RemoteMessageDialogs;
import com.intellij.remote.dispatch.EnablementCheck;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards {@link Channel} calls to the channel resolved for a client, reached through reflective lookups.
 */
class RemoteServiceProxy implements Channel {
    /**
     * Dialog source handed to the constructor and kept for the proxy's lifetime. Being final, it
     * is assigned exactly once and never replaced, so any comparison against it by identity sees
     * the same object on every call.
     */
    final RemoteMessageDialogs defaultMessages;
    /**
     * Provider handed to the constructor alongside the dialogs. It is final, and no method shown
     * here reads it by name; their lookups all go through reflective field access instead.
     */
    final ReflectiveServiceProvider provider;
    /**
     * Raw entries produced by the static initializer, one per slot of an eleven-element array.
     * decodeString reads a slot here the first time that slot is requested and never writes back
     * to this array.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A slot stays null until decodeString first decodes
     * it, and the interned result is returned on every later request for the same index. Access is
     * not synchronized, so two threads may both decode one slot, but both store equal interned
     * strings.
     */
    private static final String[] decodedStrings;

    // Decodes the encrypted string table in two parts, each with its own seed.
    static {
        // The table holds at most eleven entries across both parts. count is the next free slot
        // and advances once per decoded chunk.
        String[] strings = new String[11];
        int count = 0;
        // Source text of the first part and its length. The loop slices chunks out of this text
        // and later puts the second part's text in its place.
        String data = "";
        int dataLength = ""
                .length();
        // Length of the very first chunk, held as a char so that later lengths, which are read
        // straight from characters of the text, can be assigned to it unchanged.
        char chunkLength = '*';
        // Starts one before the text because the loop increments it before slicing, so the first
        // chunk begins at offset zero.
        int position = -1;
        // Seed for the first part. Every character is XORed with this seed combined with a
        // position-dependent mask, and the second part replaces it with its own seed.
        int seed = 55;
        // False while the first part is read. It is set once the loop switches to the second part,
        // so the next time the text runs out the loop ends instead of switching again.
        boolean secondPart = false;
        while (true) {
            // Steps past the length character that comes before each chunk after the first.
            // Example: a first chunk of length L covers offsets 0 to L-1, the next length sits at
            // offset L, and this increment moves the slice start to L+1.
            position++;
            // Copies exactly chunkLength characters starting at position into a fresh array, so
            // the in-place XOR below leaves the source text as it was.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // The body runs once before the length test, so each chunk is processed from its first
            // character onward.
            do {
                int mask;
                // The mask repeats every seven characters, so offsets 0, 7 and 14 of a chunk share
                // one mask, as do 1, 8 and 15. The count restarts at zero for each chunk because
                // index is reset above.
                switch (index % 7) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 77;
                        break;
                    case 3:
                        mask = 103;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                // XORs the character with the seed combined with the mask. XOR is its own inverse,
                // so applying the same seed and mask to the result again would give back the
                // stored character.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Stores the decoded chunk in the next slot. Interning makes equal strings share one
            // instance across the table.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk. If text remains, the character now under position gives the
            // next chunk's length, and the increment at the top of the loop then skips that
            // character.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The current text is used up. After the second part this ends the loop; otherwise
            // control falls through to load the second part.
            if (secondPart) {
                break;
            }
            // Loads the second part and resets the cursor state as for the first part, with its
            // own starting length and seed. It then marks the switch, so this branch runs at most
            // once.
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0014';
            position = -1;
            seed = 82;
            secondPart = true;
        }
        // Publishes the filled table, which decodeString later indexes by slot.
        encodedStrings = strings;
        // Same size as the raw table, so each index names one cached slot; every entry starts
        // null.
        decodedStrings = new String[11];
    }

    /**
     * Stores both collaborators and nothing else. No lookup happens until a Channel method is
     * called.
     */
    RemoteServiceProxy(ReflectiveServiceProvider provider, RemoteMessageDialogs defaultMessages) {
        this.defaultMessages = defaultMessages;
        this.provider = provider;
    }

    /**
     * Forwards to a client's channel in two reflective steps. First a lookup is invoked on this
     * proxy with the client, the first flag and a derived key. Then the call itself is invoked on
     * the returned object with the marker split back into a long and a char, plus the client and
     * both flags. The result is cast to DialogResult, so a target returning another type fails
     * with ClassCastException.
     */
    @Override
    public DialogResult invokeWithResult(
            long marker,
            char markerLow,
            ClientId2 clientId,
            boolean b1,
            boolean b2
    ) {
        try {
            // Packs the marker and the char into one long: the marker is shifted left by 16 and
            // the char's 16 bits fill the low end. Example: marker 0x1234 and char 5 give key
            // 0x12340005. The marker's top 16 bits are shifted out.
            long key = marker << 16 | (long) markerLow << 48 >>> 48;
            // Derived key for the lookup step only. It differs from key by a fixed XOR constant,
            // while key itself is passed to every Method lookup in this method.
            long marker2 = key ^ 0x71ca766d18b2L;
            // XOR with zero leaves key unchanged, so marker3 equals key.
            long marker3 = key ^ 0L;
            // Splits the packed key back apart. The shift by 16 recovers the marker, and the
            // 48-bit left-then-right shift pair keeps only the low 16 bits, the char. Continuing
            // the example, 0x12340005 gives callHigh 0x1234 and callLow 5. The marker comes back
            // unchanged only when it is non-negative and fits in 48 bits; marker -1 comes back as
            // 0xFFFFFFFFFFFF.
            long callHigh = marker3 >>> 16;
            int callLow = (int) (marker3 << 48 >>> 48);
            // The argument order, client then flag then long, is the same as the parameter list of
            // resolveProxy.
            Object[] proxyArgs = CodeWithMeReflection.args(clientId, b1, marker2);
            Method proxyMethod = CodeWithMeReflection.method(619442290289954157L, key);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                // Reflection wraps anything the invoked method throws. Unwrapping rethrows the
                // original exception, so callers see its real type, for example an
                // IllegalStateException, instead of the wrapper.
                throw e.getTargetException();
            }
            // The call arguments put the split marker first, with the char cast back from the int,
            // followed by the client and both flags. The target therefore gets the values this
            // method was given, subject to the 48-bit limit on the marker.
            Object[] callArgs = CodeWithMeReflection.args(callHigh, (char) callLow, clientId, b1, b2);
            Method callMethod = CodeWithMeReflection.method(816377622497656246L, key);
            try {
                return (DialogResult) callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through sneakyThrow unchanged, so the
            // interface method need not declare checked exceptions. The throw keyword satisfies
            // the compiler even though sneakyThrow never returns.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same two-step forward as the other methods, but the marker serves directly as the lookup
     * key, with no packing, because no char is involved.
     */
    @Override
    public boolean invokeForBoolean(ClientId2 clientId, boolean b1, long marker, boolean b3) {
        try {
            // Lookup-only key derived by a fixed XOR. marker3 on the next line equals marker,
            // because XOR with zero changes nothing.
            long marker2 = marker ^ 0x3c74722391fL;
            long marker3 = marker ^ 0L;
            Object[] proxyArgs = CodeWithMeReflection.args(clientId, b1, marker2);
            Method proxyMethod = CodeWithMeReflection.method(2969492242254359744L, marker);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call gets the client, the first flag, the untouched marker and the last flag, in
            // the parameter order of the target call rather than that of this method.
            Object[] callArgs = CodeWithMeReflection.args(clientId, b1, marker3, b3);
            Method callMethod = CodeWithMeReflection.method(3091286079565177200L, marker);
            try {
                // The reflective result is unboxed into a primitive boolean, so a null result from
                // the target would surface as NullPointerException.
                return (Boolean) callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a void call. The lookup gets the client, the first flag and a derived key. The call
     * gets the client, the first flag, the original marker and the second flag, and any value it
     * returns is discarded.
     */
    @Override
    public void invokeVoidWithFlags(ClientId2 cid, boolean b1, long marker, boolean b3) {
        try {
            long marker2 = marker ^ 0x19e8f1568c9eL;
            long marker3 = marker ^ 0L;
            Object[] proxyArgs = CodeWithMeReflection.args(cid, b1, marker2);
            Method proxyMethod = CodeWithMeReflection.method(-7154852729990555327L, marker);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = CodeWithMeReflection.args(cid, b1, marker3, b3);
            Method callMethod = CodeWithMeReflection.method(-6960324391669651312L, marker);
            try {
                // The return value of the reflective call is ignored; only exceptions from the
                // target reach the caller.
                callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a void call whose lookup takes the packed form (long, client, char) rather than
     * (client, flag, long), so the derived key is split into its upper part and its low 16 bits
     * before the lookup.
     */
    @Override
    public void invokeVoid(long marker, ClientId2 cid) {
        try {
            long marker2 = marker ^ 0x577f6b9060f0L;
            // The upper part of the derived key, shifted right by 16; the next line keeps its low
            // 16 bits. Repacking them with the shift-and-or used in getProxy recovers the derived
            // key's low 48 bits. Example: derived key 0xABCD0012 splits into 0xABCD and 0x12.
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            // The argument order long, client, char is the same as the parameter list of getProxy.
            Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, cid, (char) proxyLow);
            Method proxyMethod = CodeWithMeReflection.method(-6764556771162591682L, marker);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call itself gets the original marker, unchanged by the zero XOR, followed by the
            // client.
            Object[] callArgs = CodeWithMeReflection.args(marker3, cid);
            Method callMethod = CodeWithMeReflection.method(-6786490996050282329L, marker);
            try {
                callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same forward as invokeVoid, using its own derived key and the packed (long, client, char)
     * lookup form. The failure info goes through to the target call untouched.
     */
    @Override
    public void invokeVoidWithPayload(ClientId2 cid, FailureInfo failureInfo, long marker) {
        try {
            long marker2 = marker ^ 0x5c9cb3c1458aL;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, cid, (char) proxyLow);
            Method proxyMethod = CodeWithMeReflection.method(-8690402917025133756L, marker);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call gets the client, the failure info and the original marker, in that order;
            // the failure info plays no part in choosing the target.
            Object[] callArgs = CodeWithMeReflection.args(cid, failureInfo, marker3);
            Method callMethod = CodeWithMeReflection.method(-8683244310170080886L, marker);
            try {
                callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a list-returning call. The enablement check goes to the target call only and has no
     * effect on the lookup.
     */
    @Override
    public List invokeForList(ClientId2 clientId, long marker, EnablementCheck enablementCheck) {
        try {
            long marker2 = marker ^ 0x885d815900eL;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId, (char) proxyLow);
            Method proxyMethod = CodeWithMeReflection.method(5972099172770651840L, marker);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] callArgs = CodeWithMeReflection.args(clientId, marker3, enablementCheck);
            Method callMethod = CodeWithMeReflection.method(5849039771097406647L, marker);
            try {
                // The raw List from the target is passed back as it is. No element types are
                // checked, and a null result is returned as null.
                return (List) callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Packs the marker and char into one key as invokeWithResult does, then derives two values
     * from it: a split lookup key and a split call key. Both reflective steps therefore receive
     * long-plus-char pairs.
     */
    @Override
    public String invokeForString(long marker, ClientId2 clientId, char ch, boolean b2) {
        try {
            // Example: marker 0x10 and char 0x20 pack to 0x100020; the marker's top 16 bits are
            // lost in the shift.
            long key = marker << 16 | (long) ch << 48 >>> 48;
            long marker2 = key ^ 0x7bae5ee6618L;
            // Splits the lookup-only key into its upper part and its low 16 bits for the (long,
            // client, char) lookup form.
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = key ^ 0L;
            // Splits the unchanged key. callHigh and callLow give back the marker and the char
            // when the marker is non-negative and fits in 48 bits.
            long callHigh = marker3 >>> 16;
            int callLow = (int) (marker3 << 48 >>> 48);
            Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId, (char) proxyLow);
            Method proxyMethod = CodeWithMeReflection.method(-6559730689441404714L, key);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The call gets the marker, the client, the char and the flag; the flag b2 takes no
            // part in the lookup.
            Object[] callArgs = CodeWithMeReflection.args(callHigh, clientId, (char) callLow, b2);
            Method callMethod = CodeWithMeReflection.method(-6397258309722179883L, key);
            try {
                return (String) callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a String call using the (client, flag, long) lookup form. The flag goes to both the
     * lookup and the call.
     */
    @Override
    public String invokeStringWithFlag(ClientId2 cid1, long m, boolean b) {
        try {
            long marker2 = m ^ 0x3c07a364b26L;
            long marker2B = m ^ 0L;
            Object[] proxyArgs = CodeWithMeReflection.args(cid1, b, marker2);
            Method proxyMethod = CodeWithMeReflection.method(6560831448982298361L, m);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(this, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike the lookup, the call gets the long before the flag.
            Object[] callArgs = CodeWithMeReflection.args(cid1, marker2B, b);
            Method callMethod = CodeWithMeReflection.method(6373667902035216291L, m);
            try {
                return (String) callMethod.invoke(proxy, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Skips the client lookup entirely. The receiver is an object read from a field of this proxy
     * through a reflective field lookup, so every client reaches the same target object for this
     * call.
     */
    @Override
    public String invokeOnFieldString(ClientId2 cid, long marker, boolean b) {
        try {
            long marker5 = marker ^ 0L;
            // The field value is read from this instance at call time, so a change to that field
            // between calls is seen by the next call. A null field value makes the instance-method
            // invoke below throw NullPointerException.
            Object target = CodeWithMeReflection.field(-8351025003571620836L, marker).get(this);
            Object[] callArgs = CodeWithMeReflection.args(cid, marker5, b);
            Method callMethod = CodeWithMeReflection.method(-8351425824263107064L, marker);
            try {
                return (String) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same field-based forward as invokeOnFieldString, using a different field and call and
     * passing the marker first.
     */
    @Override
    public String invokeOnFieldStringAlt(long marker, ClientId2 cid, boolean bb) {
        try {
            long marker3 = marker ^ 0L;
            Object target = CodeWithMeReflection.field(-8338104058557672370L, marker).get(this);
            Object[] callArgs = CodeWithMeReflection.args(marker3, cid, bb);
            Method callMethod = CodeWithMeReflection.method(-8337366542967368325L, marker);
            try {
                return (String) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Packs marker and char into one key, reads the target from a field of this proxy, and calls
     * it with the key split back into marker and char. No client is involved, so the target does
     * not depend on who calls.
     */
    @Override
    public Presentable invokeOnFieldResult(long marker, char c) {
        try {
            long key = marker << 16 | (long) c << 48 >>> 48;
            long marker2 = key ^ 0L;
            long callHigh = marker2 >>> 16;
            int callLow = (int) (marker2 << 48 >>> 48);
            Object target = CodeWithMeReflection.field(7112096559816620724L, key).get(this);
            // The split restores the marker and char for markers that are non-negative and fit in
            // 48 bits, as in invokeWithResult.
            Object[] callArgs = CodeWithMeReflection.args(callHigh, (char) callLow);
            Method callMethod = CodeWithMeReflection.method(7115237224179445784L, key);
            try {
                // The result is cast to Presentable; a null result passes the cast and is returned
                // as null.
                return (Presentable) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a call declared to return a non-null String. After the two reflective steps, a null
     * result with a positive marker triggers the static failure call with status 0. With a marker
     * of zero or below, the null is returned as it is.
     */
    @Override
    @NotNull
    public String invokeNonNullString(@Nullable ClientId2 clientId2, long marker) {
        try {
            // Lookup-only key, split below into the packed (long, client, char) form.
            long marker2 = marker ^ 0x48a345b2f29aL;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            try {
                Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId2, (char) proxyLow);
                Method proxyMethod = CodeWithMeReflection.method(3491812160110165076L, marker);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(this, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The call gets the client and the original marker. The nullable client is passed
                // on without a check.
                Object[] callArgs = CodeWithMeReflection.args(clientId2, marker3);
                Method callMethod = CodeWithMeReflection.method(3491760862388784321L, marker);
                String result;
                try {
                    result = (String) callMethod.invoke(proxy, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The null check depends on the marker's sign: marker 5 with a null result reaches
                // the failure call, while marker 0 or -5 returns null.
                if (marker > 0L && result == null) {
                    // Status 0 marks this method's null result. The fail method in this class
                    // switches on statuses in this same range, 0 to 5.
                    Object[] failArgs = CodeWithMeReflection.args(0);
                    Method failMethod = CodeWithMeReflection.method(3491934046788863131L, marker);
                    try {
                        // Invoked with a null receiver, so the target must be a static method. An
                        // exception it throws is unwrapped below and, if it is an
                        // IllegalStateException, meets the catch that follows.
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same as invokeNonNullString, with the marker first in the call arguments, its own lookup and
     * failure targets, and status 1 for a null result with a positive marker.
     */
    @Override
    @NotNull
    public String invokeNonNullStringLong(@Nullable long marker, @Nullable ClientId2 clientId21) {
        try {
            long marker2 = marker ^ 0x25916e31b0d9L;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            try {
                Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId21, (char) proxyLow);
                Method proxyMethod = CodeWithMeReflection.method(8229771531979472407L, marker);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(this, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] callArgs = CodeWithMeReflection.args(marker3, clientId21);
                Method callMethod = CodeWithMeReflection.method(8230032529951977876L, marker);
                String result;
                try {
                    result = (String) callMethod.invoke(proxy, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only a positive marker turns a null result into the failure call with status 1.
                if (marker > 0L && result == null) {
                    Object[] failArgs = CodeWithMeReflection.args(1);
                    Method failMethod = CodeWithMeReflection.method(8229970641096410840L, marker);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same shape as invokeNonNullString, with its own lookup, call and failure targets and status
     * 2. Here the null check also covers a marker of zero.
     */
    @Override
    @NotNull
    public String invokeNonNullStringAlt(@Nullable ClientId2 clientId2, long marker) {
        try {
            long marker2 = marker ^ 0x3a3da75a680dL;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            try {
                Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId2, (char) proxyLow);
                Method proxyMethod = CodeWithMeReflection.method(-6133310922704689469L, marker);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(this, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] callArgs = CodeWithMeReflection.args(clientId2, marker3);
                Method callMethod = CodeWithMeReflection.method(-6133002603807932410L, marker);
                String result;
                try {
                    result = (String) callMethod.invoke(proxy, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Greater-or-equal, so marker 0 with a null result reaches the failure call here,
                // unlike the strictly positive test in the two methods above.
                if (marker >= 0L && result == null) {
                    Object[] failArgs = CodeWithMeReflection.args(2);
                    Method failMethod = CodeWithMeReflection.method(-6133158197091246580L, marker);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Forwards a call carrying a String argument. When the flags value is null, a null argument
     * first triggers status 3; then the lookup and call run, and result takes the target's answer.
     * When the flags value is non-null, neither step runs and the argument itself is returned. On
     * both paths, a null result with a positive marker triggers status 4.
     */
    @Override
    @NotNull
    public String invokeNonNullStringWithArg(@Nullable ClientId2 clientId2, @NotNull long marker, @NotNull String s) {
        try {
            long marker2 = marker ^ 0x1dfaddcf185dL;
            long proxyHigh = marker2 >>> 16;
            int proxyLow = (int) (marker2 << 48 >>> 48);
            long marker3 = marker ^ 0L;
            // Fetched once before any branch; this method only checks whether it is null.
            String[] flags = ChannelBinding.controlFlags();
            try {
                // Starts as the argument, so the non-null-flags path, which skips the forward,
                // returns the caller's string.
                String result = s;
                if (flags == null) {
                    // Argument check before any lookup: a null s reaches the failure call with
                    // status 3, whatever the marker's sign.
                    if (result == null) {
                        Object[] failArgs = CodeWithMeReflection.args(3);
                        Method failMethod = CodeWithMeReflection.method(-2687942154008088996L, marker);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] proxyArgs = CodeWithMeReflection.args(proxyHigh, clientId2, (char) proxyLow);
                    Method proxyMethod = CodeWithMeReflection.method(-2688017920784820589L, marker);
                    Object proxy;
                    try {
                        proxy = proxyMethod.invoke(this, proxyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The call gets the client, the original marker and the string.
                    Object[] callArgs = CodeWithMeReflection.args(clientId2, marker3, s);
                    Method callMethod = CodeWithMeReflection.method(-2687681950475076679L, marker);
                    try {
                        result = (String) callMethod.invoke(proxy, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Second check on the final result. A null from the target, or on the other path a
                // null argument passed through, reaches status 4 when the marker is positive.
                if (marker > 0L && result == null) {
                    Object[] failArgs = CodeWithMeReflection.args(4);
                    // Same failure target as the argument check above, with a different status.
                    Method failMethod = CodeWithMeReflection.method(-2687942154008088996L, marker);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Field-based forward with a String client argument. The target is read from a field of this
     * proxy and called with the string and the original marker. A null result with a marker of
     * zero or above triggers status 5.
     */
    @Override
    @NotNull
    public String invokeOnFieldWithString(String clientId, long marker) {
        try {
            long marker3 = marker ^ 0L;
            try {
                Object target = CodeWithMeReflection.field(8572998298902376190L, marker).get(this);
                Object[] callArgs = CodeWithMeReflection.args(clientId, marker3);
                Method callMethod = CodeWithMeReflection.method(8571606407823522309L, marker);
                String result;
                try {
                    result = (String) callMethod.invoke(target, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Greater-or-equal, as in invokeNonNullStringAlt, so marker 0 is included in the
                // null check.
                if (marker >= 0L && result == null) {
                    Object[] failArgs = CodeWithMeReflection.args(5);
                    Method failMethod = CodeWithMeReflection.method(8573373372645310996L, marker);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Finds the channel for a client in up to two passes. First comes the lookup with the flag
     * false. If that result is the very object read as a fallback from a field of this proxy, a
     * second lookup with the flag true runs and its answer is returned. When the flags value is
     * non-null, the first answer is returned at once.
     */
    private Channel getProxy(long ctrClientID, ClientId2 clientId, char counter) {
        try {
            // Repacks the upper part and the 16-bit counter into one long, reversing the split
            // done by callers such as invokeVoid. Example: ctrClientID 0xABCD and counter 0x12
            // give 0xABCD0012.
            long marker = ctrClientID << 16 | (long) counter << 48 >>> 48;
            long marker2 = marker ^ 0x3261a7ffd2c6L;
            // Fetched before the lookups; a non-null value makes the first lookup final.
            String[] flags = ChannelBinding.controlFlags();
            // First pass with flag false. The argument shape (client, flag, long) matches
            // resolveProxy, where false compares only each binding's primary session.
            Object[] resolveArgs = CodeWithMeReflection.args(clientId, false, marker2);
            Method resolveMethod = CodeWithMeReflection.method(-4400877955576461543L, marker);
            Channel result;
            try {
                result = (Channel) resolveMethod.invoke(this, resolveArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reuses the flags reference as the fallback holder. When flags is non-null, the
            // branch below returns before any field is read.
            Object fallback = flags;
            // always true, a char is never negative
            if (counter >= '\0') {
                if (fallback != null) {
                    return result;
                }
                // Reads the fallback from a field of this proxy at call time; the first result is
                // compared against this value.
                fallback = CodeWithMeReflection.field(-4401061304726971669L, marker).get(this);
            }
            // Reference comparison, not equals: only the very same object as the fallback triggers
            // the retry. Any other result is returned, including null when the fallback is
            // non-null.
            if (result != (RemoteMessageDialogs) fallback) {
                return result;
            }
            // Second pass with flag true. In resolveProxy, true compares the client against all
            // sessions of each binding rather than only the primary one. Its answer is returned
            // whatever it is.
            Object[] retryArgs = CodeWithMeReflection.args(clientId, true, marker2);
            Method retryMethod = CodeWithMeReflection.method(-4400877955576461543L, marker);
            try {
                result = (Channel) retryMethod.invoke(this, retryArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Walks every binding from a registry reached through two field reads and returns the channel
     * of the first binding that matches the client. With b true, a binding matches if any of its
     * sessions belongs to the client; with b false, only its primary session is compared. A null
     * client, or running out of bindings with a positive key, yields a fallback read from a field
     * of this proxy.
     */
    private Channel resolveProxy(
            ClientId2 id,
            boolean b,
            long ctrId
    ) {
        try {
            // Four keys derived from ctrId by fixed XOR constants, one for each kind of call made
            // below: listing sessions, reading a client id, getting the channel and getting the
            // primary session.
            long m1 = ctrId ^ 0x14a26b315021L;
            long m2 = ctrId ^ 0x36018afef098L;
            long m3 = ctrId ^ 0x28c05a9ae99aL;
            long m4 = ctrId ^ 0x4cf114686d66L;
            // Fetched once. When non-null, the per-binding client comparison is skipped, and the
            // loop switches to the fallback after the first binding.
            String[] flags = ChannelBinding.controlFlags();
            // A null client cannot match any session, so the fallback is returned before the
            // registry is touched. This also keeps id non-null for the equals calls below.
            if (id == null) {
                return (RemoteMessageDialogs) CodeWithMeReflection.field(1164875867721549869L, ctrId)
                        .get(this);
            }
            // Two chained field reads: an owner object from this proxy, then the registry from
            // that owner. A failure in either surfaces through sneakyThrow.
            Object owner = CodeWithMeReflection.field(1164893316418799713L, ctrId).get(this);
            Object registry = CodeWithMeReflection.field(1166418468360287253L, ctrId).get(owner);
            Object[] entriesArgs = CodeWithMeReflection.noArgs();
            // Asks the registry for its entries, then walks them with hasNext and next invoked
            // reflectively, just like a plain Iterator loop.
            Method entriesMethod = CodeWithMeReflection.method(1165956948449324118L, ctrId);
            Object entries;
            try {
                entries = entriesMethod.invoke(registry, entriesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = CodeWithMeReflection.noArgs();
            Method iteratorMethod = CodeWithMeReflection.method(1400007827472948682L, ctrId);
            Iterator it;
            try {
                it = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Once set, every later pass skips the iterator and goes straight to the fallback
            // branch.
            boolean useFallback = false;
            while (true) {
                Object candidate = null;
                boolean nextValid = false;
                // Moves to the next binding only while useFallback is false; otherwise nextValid
                // stays false and the fallback branch below runs.
                if (!useFallback) {
                    Object[] hasNextArgs = CodeWithMeReflection.noArgs();
                    Method hasNextMethod = CodeWithMeReflection.method(1399817234597077691L, ctrId);
                    try {
                        nextValid = (Boolean) hasNextMethod.invoke(it, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (nextValid) {
                        Object[] nextArgs = CodeWithMeReflection.noArgs();
                        Method nextMethod = CodeWithMeReflection.method(1399853876247278417L, ctrId);
                        try {
                            candidate = nextMethod.invoke(it, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                // No more bindings, or fallback mode: the candidate becomes the fallback value,
                // which is returned at once when ctrId is positive.
                if (!nextValid) {
                    candidate = (RemoteMessageDialogs) CodeWithMeReflection.field(1164875867721549869L, ctrId)
                            .get(this);
                    // With ctrId zero or negative, the fallback is not returned here; the code
                    // below treats it as a binding.
                    if (ctrId > 0L) {
                        return (Channel) candidate;
                    }
                }
                // Each candidate is used as a ChannelBinding, so registry entries are expected to
                // be of that type.
                ChannelBinding binding = (ChannelBinding) candidate;
                // Starts as the caller's flag. When the comparison block below does not run, this
                // flag alone decides whether the binding's channel is returned.
                boolean result = b;
                // Client comparison happens only with a positive ctrId and a null flags value;
                // otherwise result keeps b.
                if (ctrId > 0L && flags == null) {
                    if (result) {
                        // look for the client among all sessions of this binding
                        Object[] sessionsArgs = CodeWithMeReflection.args(m1);
                        Method sessionsMethod = CodeWithMeReflection.method(1405648716242876944L, ctrId);
                        Iterable sessions;
                        try {
                            // Sessions come back as an Iterable. Its iterator is taken directly,
                            // while each step of the walk goes through reflective hasNext and next
                            // calls.
                            sessions = (Iterable) sessionsMethod.invoke(binding, sessionsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Iterator it2 = sessions.iterator();
                        while (true) {
                            Object[] hasNextArgs = CodeWithMeReflection.noArgs();
                            Method hasNextMethod = CodeWithMeReflection.method(1399817234597077691L, ctrId);
                            boolean sessionValid;
                            try {
                                sessionValid = (Boolean) hasNextMethod.invoke(it2, hasNextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!sessionValid) {
                                break;
                            }
                            Object[] nextArgs = CodeWithMeReflection.noArgs();
                            Method nextMethod = CodeWithMeReflection.method(1399853876247278417L, ctrId);
                            Object next;
                            try {
                                next = nextMethod.invoke(it2, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Each session is cast to ClientSession2 and asked for its client id.
                            ClientSession2 session = (ClientSession2) next;
                            Object[] clientIdArgs = CodeWithMeReflection.args(m2);
                            Method clientIdMethod = CodeWithMeReflection.method(1405758311918234717L, ctrId);
                            ClientId2 sessionClientId;
                            try {
                                sessionClientId = (ClientId2) clientIdMethod.invoke(session, clientIdArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Compares with equals against the caller's client. The first matching
                            // session ends the search and returns this binding's channel.
                            if (id.equals(sessionClientId)) {
                                Object[] channelArgs = CodeWithMeReflection.args(m3);
                                Method channelMethod = CodeWithMeReflection.method(1393169622787833790L, ctrId);
                                try {
                                    return (Channel) channelMethod.invoke(binding, channelArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        // No session of this binding matched, so the loop goes on to the next
                        // binding, skipping the channel and fallback checks below for this one.
                        continue;
                    }
                    // only the primary session of this binding is compared
                    Object[] primaryArgs = CodeWithMeReflection.args(m4);
                    Method primaryMethod = CodeWithMeReflection.method(1405714539665159784L, ctrId);
                    Object primary;
                    try {
                        primary = primaryMethod.invoke(binding, primaryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] clientIdArgs = CodeWithMeReflection.args(m2);
                    Method clientIdMethod = CodeWithMeReflection.method(1405758311918234717L, ctrId);
                    ClientId2 primaryClientId;
                    try {
                        primaryClientId = (ClientId2) clientIdMethod.invoke(primary, clientIdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The binding matches exactly when its primary session's client equals the
                    // caller's; this replaces the caller's flag.
                    result = id.equals(primaryClientId);
                }
                // Returns the channel of a matching binding, or of the current binding when no
                // comparison ran and b was true.
                if (result) {
                    Object[] channelArgs = CodeWithMeReflection.args(m3);
                    Method channelMethod = CodeWithMeReflection.method(1393169622787833790L, ctrId);
                    try {
                        return (Channel) channelMethod.invoke(binding, channelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // With a non-null flags value, only the first binding is examined, and the next
                // pass yields the fallback.
                if (flags != null) {
                    useFallback = true;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a message for a status and throws it: status 3 gives IllegalArgumentException and
     * every other status IllegalStateException. With a null flags value, the message uses one
     * format for status 3 and another for the rest. Slot 0 and slot 1 are filled by status, and
     * slot 2 only for status 3. Every text comes from decodeString.
     */
    private static void fail(int invocationSessionStatus) {
        // Fixed key whose low 32 bits, kept by the int cast, go to every decodeString call below.
        long key = 17989625151832L;
        String[] flags = ChannelBinding.controlFlags();
        String format;
        // Status 3 picks one format string and every other status another. The format decides how
        // many arguments String.format uses.
        if (invocationSessionStatus == 3) {
            format = decodeString(-1992788280 + -(char) -14403, 1992788280 + (char) -19062, (int) key);
        } else {
            format = decodeString(-1992788280 + -(char) -14402, 1992788280 + (char) -20449, (int) key);
        }
        // With a null flags value, the array has three slots for status 3 and two otherwise,
        // matching the arguments filled below. A non-null value sizes it by the status itself.
        int size;
        if (flags != null) {
            size = invocationSessionStatus;
        } else if (invocationSessionStatus == 3) {
            size = 3;
        } else {
            size = 2;
        }
        Object[] arguments = new Object[size];
        // Slot 0 is filled only with a null flags value, with one text for status 3 and another
        // for the rest.
        if (flags == null) {
            if (invocationSessionStatus == 3) {
                arguments[0] = decodeString(-1992788280 + -(char) -14401, -1992788280 - 31676, (int) key);
            } else {
                arguments[0] = decodeString(-1992788280 + -(char) -14400, 1992788280 + (char) -32295, (int) key);
            }
        }
        // Picks slot 1's text by status: statuses 1 to 5 each have a case, and any other,
        // including 0, takes the default. With a null flags value, each case breaks after one
        // assignment. Otherwise control falls through every later case, and each one overwrites
        // slot 1. Example: status 2 with null flags sets slot 1 once and leaves the switch.
        switch (invocationSessionStatus) {
            default:
                arguments[1] = decodeString(-1992788280 + -(char) -14406, 1992788280 + (char) -8857, (int) key);
                if (flags == null) {
                    break;
                }
            case 1:
                arguments[1] = decodeString(-1992788280 + -(char) -14407, -1992788280 + -(char) -20382, (int) key);
                if (flags == null) {
                    break;
                }
            case 2:
                arguments[1] = decodeString(-1992788280 + -(char) -14404, -1992788280 + -(char) -5735, (int) key);
                if (flags == null) {
                    break;
                }
            case 3:
                arguments[1] = decodeString(-1992788280 + -(char) -14405, 1992788280 + (char) -8219, (int) key);
                if (flags == null) {
                    break;
                }
            case 4:
                arguments[1] = decodeString(-1992788280 + -(char) -14394, 1992788280 + (char) -22796, (int) key);
                if (flags == null) {
                    break;
                }
            case 5:
                arguments[1] = decodeString(-1992788280 + -(char) -14395, 1992788280 + (char) -8948, (int) key);
        }
        // Slot 2 exists in the null-flags array only for status 3, so it is written just then, or
        // whenever flags is non-null.
        if (invocationSessionStatus == 3 || flags != null) {
            arguments[2] = decodeString(-1992788280 + -(char) -14392, 1992788280 + (char) -29494, (int) key);
        }
        // Formats once; String.format ignores any arguments beyond those the format uses.
        String message = String.format(format, arguments);
        RuntimeException e;
        // Status 3 is the one passed by the null-argument check in invokeNonNullStringWithArg; the
        // other statuses come from null-result checks.
        if (invocationSessionStatus == 3) {
            e = new IllegalArgumentException(message);
        } else {
            e = new IllegalStateException(message);
        }
        throw e;
    }

    /**
     * Returns its argument unchanged, so the catch blocks can write throw passThrough(e) and
     * rethrow the same object with its original stack trace.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }

    /**
     * Returns the text for one table slot, decoding it on first use and caching it. The first and
     * third arguments choose the slot; the second argument, combined with the third, seeds the
     * keys used for each character.
     */
    private static String decodeString(int encodedIdx, int key, int idx) {
        // Combines the first and third arguments with a constant by XOR and keeps 16 bits. The
        // result must fall within the eleven table slots, or the array access throws
        // ArrayIndexOutOfBoundsException.
        int index = (encodedIdx ^ idx ^ 0x2e52) & 0xFFFF;
        // A cached slot is returned without being decoded again.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int start;
            // The low byte of the stored first character selects a start offset from a fixed table
            // covering all 256 byte values; default covers the one value, 255, that has no case of
            // its own.
            switch ((chars[0] & 0xFF)) {
                case 0: {
                    start = 109;
                    break;
                }
                case 1: {
                    start = 98;
                    break;
                }
                case 2: {
                    start = 60;
                    break;
                }
                case 3: {
                    start = 126;
                    break;
                }
                case 4: {
                    start = 134;
                    break;
                }
                case 5: {
                    start = 211;
                    break;
                }
                case 6: {
                    start = 135;
                    break;
                }
                case 7: {
                    start = 124;
                    break;
                }
                case 8: {
                    start = 216;
                    break;
                }
                case 9: {
                    start = 186;
                    break;
                }
                case 10: {
                    start = 64;
                    break;
                }
                case 11: {
                    start = 214;
                    break;
                }
                case 12: {
                    start = 106;
                    break;
                }
                case 13: {
                    start = 105;
                    break;
                }
                case 14: {
                    start = 9;
                    break;
                }
                case 15: {
                    start = 192;
                    break;
                }
                case 16: {
                    start = 31;
                    break;
                }
                case 17: {
                    start = 30;
                    break;
                }
                case 18: {
                    start = 197;
                    break;
                }
                case 19: {
                    start = 205;
                    break;
                }
                case 20: {
                    start = 206;
                    break;
                }
                case 21: {
                    start = 70;
                    break;
                }
                case 22: {
                    start = 187;
                    break;
                }
                case 23: {
                    start = 61;
                    break;
                }
                case 24: {
                    start = 242;
                    break;
                }
                case 25: {
                    start = 33;
                    break;
                }
                case 26: {
                    start = 165;
                    break;
                }
                case 27: {
                    start = 2;
                    break;
                }
                case 28: {
                    start = 164;
                    break;
                }
                case 29: {
                    start = 92;
                    break;
                }
                case 30: {
                    start = 58;
                    break;
                }
                case 31: {
                    start = 32;
                    break;
                }
                case 32: {
                    start = 27;
                    break;
                }
                case 33: {
                    start = 127;
                    break;
                }
                case 34: {
                    start = 47;
                    break;
                }
                case 35: {
                    start = 15;
                    break;
                }
                case 36: {
                    start = 233;
                    break;
                }
                case 37: {
                    start = 7;
                    break;
                }
                case 38: {
                    start = 149;
                    break;
                }
                case 39: {
                    start = 137;
                    break;
                }
                case 40: {
                    start = 246;
                    break;
                }
                case 41: {
                    start = 96;
                    break;
                }
                case 42: {
                    start = 172;
                    break;
                }
                case 43: {
                    start = 208;
                    break;
                }
                case 44: {
                    start = 228;
                    break;
                }
                case 45: {
                    start = 79;
                    break;
                }
                case 46: {
                    start = 39;
                    break;
                }
                case 47: {
                    start = 219;
                    break;
                }
                case 48: {
                    start = 167;
                    break;
                }
                case 49: {
                    start = 74;
                    break;
                }
                case 50: {
                    start = 163;
                    break;
                }
                case 51: {
                    start = 174;
                    break;
                }
                case 52: {
                    start = 130;
                    break;
                }
                case 53: {
                    start = 108;
                    break;
                }
                case 54: {
                    start = 110;
                    break;
                }
                case 55: {
                    start = 183;
                    break;
                }
                case 56: {
                    start = 12;
                    break;
                }
                case 57: {
                    start = 156;
                    break;
                }
                case 58: {
                    start = 3;
                    break;
                }
                case 59: {
                    start = 104;
                    break;
                }
                case 60: {
                    start = 193;
                    break;
                }
                case 61: {
                    start = 217;
                    break;
                }
                case 62: {
                    start = 87;
                    break;
                }
                case 63: {
                    start = 118;
                    break;
                }
                case 64: {
                    start = 35;
                    break;
                }
                case 65: {
                    start = 236;
                    break;
                }
                case 66: {
                    start = 132;
                    break;
                }
                case 67: {
                    start = 202;
                    break;
                }
                case 68: {
                    start = 41;
                    break;
                }
                case 69: {
                    start = 29;
                    break;
                }
                case 70: {
                    start = 224;
                    break;
                }
                case 71: {
                    start = 83;
                    break;
                }
                case 72: {
                    start = 26;
                    break;
                }
                case 73: {
                    start = 22;
                    break;
                }
                case 74: {
                    start = 51;
                    break;
                }
                case 75: {
                    start = 162;
                    break;
                }
                case 76: {
                    start = 241;
                    break;
                }
                case 77: {
                    start = 114;
                    break;
                }
                case 78: {
                    start = 24;
                    break;
                }
                case 79: {
                    start = 240;
                    break;
                }
                case 80: {
                    start = 139;
                    break;
                }
                case 81: {
                    start = 249;
                    break;
                }
                case 82: {
                    start = 145;
                    break;
                }
                case 83: {
                    start = 131;
                    break;
                }
                case 84: {
                    start = 189;
                    break;
                }
                case 85: {
                    start = 116;
                    break;
                }
                case 86: {
                    start = 53;
                    break;
                }
                case 87: {
                    start = 67;
                    break;
                }
                case 88: {
                    start = 248;
                    break;
                }
                case 89: {
                    start = 69;
                    break;
                }
                case 90: {
                    start = 10;
                    break;
                }
                case 91: {
                    start = 1;
                    break;
                }
                case 92: {
                    start = 91;
                    break;
                }
                case 93: {
                    start = 160;
                    break;
                }
                case 94: {
                    start = 43;
                    break;
                }
                case 95: {
                    start = 25;
                    break;
                }
                case 96: {
                    start = 112;
                    break;
                }
                case 97: {
                    start = 81;
                    break;
                }
                case 98: {
                    start = 90;
                    break;
                }
                case 99: {
                    start = 168;
                    break;
                }
                case 100: {
                    start = 6;
                    break;
                }
                case 101: {
                    start = 56;
                    break;
                }
                case 102: {
                    start = 77;
                    break;
                }
                case 103: {
                    start = 54;
                    break;
                }
                case 104: {
                    start = 44;
                    break;
                }
                case 105: {
                    start = 138;
                    break;
                }
                case 106: {
                    start = 84;
                    break;
                }
                case 107: {
                    start = 179;
                    break;
                }
                case 108: {
                    start = 158;
                    break;
                }
                case 109: {
                    start = 122;
                    break;
                }
                case 110: {
                    start = 204;
                    break;
                }
                case 111: {
                    start = 23;
                    break;
                }
                case 112: {
                    start = 11;
                    break;
                }
                case 113: {
                    start = 34;
                    break;
                }
                case 114: {
                    start = 128;
                    break;
                }
                case 115: {
                    start = 176;
                    break;
                }
                case 116: {
                    start = 73;
                    break;
                }
                case 117: {
                    start = 215;
                    break;
                }
                case 118: {
                    start = 89;
                    break;
                }
                case 119: {
                    start = 239;
                    break;
                }
                case 120: {
                    start = 121;
                    break;
                }
                case 121: {
                    start = 4;
                    break;
                }
                case 122: {
                    start = 14;
                    break;
                }
                case 123: {
                    start = 45;
                    break;
                }
                case 124: {
                    start = 170;
                    break;
                }
                case 125: {
                    start = 49;
                    break;
                }
                case 126: {
                    start = 93;
                    break;
                }
                case 127: {
                    start = 223;
                    break;
                }
                case 128: {
                    start = 115;
                    break;
                }
                case 129: {
                    start = 142;
                    break;
                }
                case 130: {
                    start = 213;
                    break;
                }
                case 131: {
                    start = 97;
                    break;
                }
                case 132: {
                    start = 251;
                    break;
                }
                case 133: {
                    start = 245;
                    break;
                }
                case 134: {
                    start = 68;
                    break;
                }
                case 135: {
                    start = 169;
                    break;
                }
                case 136: {
                    start = 19;
                    break;
                }
                case 137: {
                    start = 50;
                    break;
                }
                case 138: {
                    start = 218;
                    break;
                }
                case 139: {
                    start = 13;
                    break;
                }
                case 140: {
                    start = 222;
                    break;
                }
                case 141: {
                    start = 136;
                    break;
                }
                case 142: {
                    start = 147;
                    break;
                }
                case 143: {
                    start = 143;
                    break;
                }
                case 144: {
                    start = 120;
                    break;
                }
                case 145: {
                    start = 107;
                    break;
                }
                case 146: {
                    start = 221;
                    break;
                }
                case 147: {
                    start = 102;
                    break;
                }
                case 148: {
                    start = 255;
                    break;
                }
                case 149: {
                    start = 191;
                    break;
                }
                case 150: {
                    start = 184;
                    break;
                }
                case 151: {
                    start = 146;
                    break;
                }
                case 152: {
                    start = 59;
                    break;
                }
                case 153: {
                    start = 101;
                    break;
                }
                case 154: {
                    start = 57;
                    break;
                }
                case 155: {
                    start = 117;
                    break;
                }
                case 156: {
                    start = 17;
                    break;
                }
                case 157: {
                    start = 212;
                    break;
                }
                case 158: {
                    start = 38;
                    break;
                }
                case 159: {
                    start = 36;
                    break;
                }
                case 160: {
                    start = 181;
                    break;
                }
                case 161: {
                    start = 243;
                    break;
                }
                case 162: {
                    start = 119;
                    break;
                }
                case 163: {
                    start = 234;
                    break;
                }
                case 164: {
                    start = 80;
                    break;
                }
                case 165: {
                    start = 199;
                    break;
                }
                case 166: {
                    start = 154;
                    break;
                }
                case 167: {
                    start = 66;
                    break;
                }
                case 168: {
                    start = 78;
                    break;
                }
                case 169: {
                    start = 177;
                    break;
                }
                case 170: {
                    start = 198;
                    break;
                }
                case 171: {
                    start = 229;
                    break;
                }
                case 172: {
                    start = 253;
                    break;
                }
                case 173: {
                    start = 203;
                    break;
                }
                case 174: {
                    start = 250;
                    break;
                }
                case 175: {
                    start = 129;
                    break;
                }
                case 176: {
                    start = 166;
                    break;
                }
                case 177: {
                    start = 144;
                    break;
                }
                case 178: {
                    start = 207;
                    break;
                }
                case 179: {
                    start = 155;
                    break;
                }
                case 180: {
                    start = 190;
                    break;
                }
                case 181: {
                    start = 185;
                    break;
                }
                case 182: {
                    start = 62;
                    break;
                }
                case 183: {
                    start = 100;
                    break;
                }
                case 184: {
                    start = 125;
                    break;
                }
                case 185: {
                    start = 94;
                    break;
                }
                case 186: {
                    start = 21;
                    break;
                }
                case 187: {
                    start = 48;
                    break;
                }
                case 188: {
                    start = 99;
                    break;
                }
                case 189: {
                    start = 18;
                    break;
                }
                case 190: {
                    start = 152;
                    break;
                }
                case 191: {
                    start = 252;
                    break;
                }
                case 192: {
                    start = 46;
                    break;
                }
                case 193: {
                    start = 194;
                    break;
                }
                case 194: {
                    start = 254;
                    break;
                }
                case 195: {
                    start = 182;
                    break;
                }
                case 196: {
                    start = 148;
                    break;
                }
                case 197: {
                    start = 113;
                    break;
                }
                case 198: {
                    start = 244;
                    break;
                }
                case 199: {
                    start = 159;
                    break;
                }
                case 200: {
                    start = 123;
                    break;
                }
                case 201: {
                    start = 52;
                    break;
                }
                case 202: {
                    start = 175;
                    break;
                }
                case 203: {
                    start = 178;
                    break;
                }
                case 204: {
                    start = 151;
                    break;
                }
                case 205: {
                    start = 85;
                    break;
                }
                case 206: {
                    start = 220;
                    break;
                }
                case 207: {
                    start = 171;
                    break;
                }
                case 208: {
                    start = 82;
                    break;
                }
                case 209: {
                    start = 103;
                    break;
                }
                case 210: {
                    start = 86;
                    break;
                }
                case 211: {
                    start = 201;
                    break;
                }
                case 212: {
                    start = 72;
                    break;
                }
                case 213: {
                    start = 231;
                    break;
                }
                case 214: {
                    start = 65;
                    break;
                }
                case 215: {
                    start = 0;
                    break;
                }
                case 216: {
                    start = 180;
                    break;
                }
                case 217: {
                    start = 20;
                    break;
                }
                case 218: {
                    start = 140;
                    break;
                }
                case 219: {
                    start = 71;
                    break;
                }
                case 220: {
                    start = 153;
                    break;
                }
                case 221: {
                    start = 37;
                    break;
                }
                case 222: {
                    start = 209;
                    break;
                }
                case 223: {
                    start = 210;
                    break;
                }
                case 224: {
                    start = 247;
                    break;
                }
                case 225: {
                    start = 195;
                    break;
                }
                case 226: {
                    start = 111;
                    break;
                }
                case 227: {
                    start = 76;
                    break;
                }
                case 228: {
                    start = 226;
                    break;
                }
                case 229: {
                    start = 237;
                    break;
                }
                case 230: {
                    start = 40;
                    break;
                }
                case 231: {
                    start = 232;
                    break;
                }
                case 232: {
                    start = 133;
                    break;
                }
                case 233: {
                    start = 230;
                    break;
                }
                case 234: {
                    start = 150;
                    break;
                }
                case 235: {
                    start = 227;
                    break;
                }
                case 236: {
                    start = 28;
                    break;
                }
                case 237: {
                    start = 173;
                    break;
                }
                case 238: {
                    start = 188;
                    break;
                }
                case 239: {
                    start = 200;
                    break;
                }
                case 240: {
                    start = 238;
                    break;
                }
                case 241: {
                    start = 88;
                    break;
                }
                case 242: {
                    start = 235;
                    break;
                }
                case 243: {
                    start = 63;
                    break;
                }
                case 244: {
                    start = 141;
                    break;
                }
                case 245: {
                    start = 55;
                    break;
                }
                case 246: {
                    start = 42;
                    break;
                }
                case 247: {
                    start = 75;
                    break;
                }
                case 248: {
                    start = 225;
                    break;
                }
                case 249: {
                    start = 196;
                    break;
                }
                case 250: {
                    start = 95;
                    break;
                }
                case 251: {
                    start = 161;
                    break;
                }
                case 252: {
                    start = 5;
                    break;
                }
                case 253: {
                    start = 16;
                    break;
                }
                case 254: {
                    start = 157;
                    break;
                }
                default: {
                    start = 8;
                    break;
                }
            }
            // Mixes the second and third arguments. Its low byte and its next byte, each minus the
            // start offset, become the two running keys.
            int mix = key ^ idx;
            // Subtraction modulo 256, with a negative difference wrapped by adding 256. Example:
            // low byte 0x34 with start 8 gives 44; low byte 5 with start 8 gives -3, which wraps
            // to 253.
            int a = (mix & 0xFF) - start;
            if (a < 0) a += 256;
            // Same for bits 8 to 15 of the mix: shifted down, minus start, then wrapped into 0 to
            // 255.
            int b = ((mix & 0xFFFF) >>> 8) - start;
            if (b < 0) b += 256;

            // Even offsets are decoded with key a and odd offsets with key b, so the two keys
            // advance independently.
            for (int i = 0; i < chars.length; i++) {
                int mod = i % 2;
                if (mod == 0) {
                    chars[i] = (char) (chars[i] ^ a);
                    // Updates the key from its own 8-bit rotation right by 3 and the character
                    // just decoded, so each step depends on the text decoded so far. Example: a of
                    // 44, binary 00101100, rotates to 133, binary 10000101, before the XOR with
                    // the character.
                    a = ((a >>> 3 | a << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ b);
                    b = ((b >>> 3 | b << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Caches the interned result, so later calls for this slot return the same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so no check happens at runtime
        // and the original throwable is thrown as it is. At call sites the compiler infers
        // RuntimeException for T, so callers need not declare checked exceptions. The method never
        // returns normally.
        throw (T) thrown;
    }
}
