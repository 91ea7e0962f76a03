/*
 * Builds a collection of MO entries keyed by Y values from an iterator obtained from an Ms, then
 * answers lookups, state changes and a background apply against those entries. Each field read
 * goes through a handle from c.c(id, key) that is read with get, and each call goes through a
 * handle from c.d(id, key) that is invoked with an argument array, usually built by c.a. Any
 * InvocationTargetException is unwrapped to its cause, and any Throwable leaves as unchecked
 * through rethrow$. Most methods branch on the String array from Ms.M() and take their main path
 * when it is null. M(long, boolean) hands p(boolean) to the application executor, which filters
 * with the static predicate p(r).
 */
package com.intellij.ide.p.N;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through keyed reflective lookups in c; every key is derived
// from the key handed in by the caller.
final class Mj extends Ml implements com.intellij.ide.p.M.MC {
    private final com.intellij.ide.p.Y l;
    @NotNull
    private final com.intellij.ide.p.M.MF N;
    private final com.intellij.ide.p.f r;
    /**
     * Starts empty; as a HashMap it keeps one MO per equal Y, so a second put for the same Y
     * replaces the first, and a null Y is accepted as a key.
     */
    private final Map<com.intellij.ide.p.Y, MO> X = new HashMap<>();
    /**
     * Holds the same Ms that is also passed to super, so the instance stays tied to the Ms that
     * created it.
     */
    final Ms this$0;

    /**
     * The final fields are assigned first, then an iterator obtained from ms is walked and each MO
     * is filed; every later lookup by Y depends on the entries added here.
     */
    Mj(Ms ms, @NotNull com.intellij.ide.p.Y l, com.intellij.ide.p.M.MF mf,
            @NlsContexts.DetailedDescription com.intellij.ide.p.f details, String name, long key) {
        super(ms, name);
        this$0 = ms;
        this.l = l;
        N = mf;
        r = details;
        // entryKey is the caller's key XORed with a fixed constant; each derived key in this class
        // is built this way and is passed to a callee rather than used locally.
        long entryKey = key ^ 0x68578193e8c9L;
        // A null result lets the loop run over every item. A non-null one stops it after the first
        // item, because the do-while tests flags == null only after each pass.
        String[] flags = Ms.M();
        try {
            // Reads a value from ms through a handle; the iterator walked below is obtained from
            // it.
            Object source = c.c(5425614371156467102L, key).get(ms);
            Iterator iterator;
            try {
                iterator = (Iterator) c.d(5462762304575737201L, key).invoke(source, c.d());
            } catch (InvocationTargetException e) {
                // Unwrapping hands the outer catch the exception the reflected call actually
                // threw, not its wrapper, and the outer catch rethrows it unchecked; every such
                // catch in this class works the same way.
                throw e.getTargetException();
            }
            do {
                boolean hasNext;
                try {
                    hasNext = (Boolean) c.d(5461219595541920284L, key).invoke(iterator, c.d());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // An empty or exhausted iterator ends construction here, which is the loop's
                // normal exit when flags is null.
                if (!hasNext) {
                    return;
                }
                Object next;
                try {
                    next = c.d(5461256375971703798L, key).invoke(iterator, c.d());
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // If the source yields anything other than an MO, this cast throws
                // ClassCastException, which also leaves through rethrow$.
                MO entry = (MO) next;
                Object entries = c.c(5228757244456307000L, key).get(this);
                Object entryType;
                try {
                    // The value each entry is filed under is computed by the entry itself from
                    // entryKey.
                    entryType = c.d(5429085502092016562L, key).invoke(entry, c.a(entryKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    // Adds the pair (entryType, entry) to the object that was just read from this.
                    c.d(5406396438551790323L, key).invoke(entries, c.a(entryType, entry));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flags == null);
        } catch (Throwable t) {
            // rethrow$ never returns; the throw in front only satisfies the compiler's flow
            // checks.
            throw rethrow$(t);
        }
    }

    /**
     * Returns a stored Y, and computes one through a method on this only when the stored value is
     * null and flags is null.
     */
    @Override
    public com.intellij.ide.p.Y p(long key, char keySuffix) {
        try {
            // Joins the two parameters into one 64-bit key: key is shifted up 16 bits and the char
            // fills the low 16. For example, key 3 and keySuffix 5 give 3 << 16 | 5 = 196613; the
            // top 16 bits of key are shifted out and lost.
            long fullKey = key << 16 | (long) keySuffix << 48 >>> 48;
            long fallbackKey = fullKey ^ 0x61a2687491adL;
            String[] flags = Ms.M();
            com.intellij.ide.p.Y type = (com.intellij.ide.p.Y) c.c(-6057850110741452868L, fullKey).get(this);
            // A non-null flags returns the stored value even when it is null. Otherwise a non-null
            // stored Y is returned as is, and only a null one falls through to the call below.
            if (flags != null || type != null) {
                return type;
            }
            try {
                // This method does not store the computed value itself, so while the field stays
                // null, each call repeats the computing call.
                return (com.intellij.ide.p.Y) c.d(-6057766531321652506L, fullKey).invoke(this, c.a(fallbackKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Reads the value directly from a field of this and casts it to MF, with no fallback
     * computation, unlike p(long, char).
     */
    @Override
    @NotNull
    public com.intellij.ide.p.M.MF M_3(long key) {
        try {
            return (com.intellij.ide.p.M.MF) c.c(-7382256814972046038L, key).get(this);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public com.intellij.ide.p.Y M_7(long key) {
        // Always returns null, whatever key is given, so callers must handle a null Y from this
        // implementation.
        return null;
    }

    @Override
    public Collection M_8(long key) {
        try {
            Object entries = c.c(-8986636742635076895L, key).get(this);
            Object values;
            try {
                values = c.d(-9176714468754640717L, key).invoke(entries, c.d());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The second call is made with a null receiver; it takes the values just obtained,
                // and its result is cast to Collection.
                return (Collection) c.d(-9176766859956402156L, key).invoke(null, c.a(values));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Builds a z record for type from its entry, or returns null when no entry is filed under
     * type.
     */
    @Override
    public com.intellij.ide.p.z M(long key, char keySuffix, com.intellij.ide.p.Y type) {
        try {
            // Uses the same joining as p(long, char): key goes in the upper bits and keySuffix in
            // the low 16.
            long fullKey = key << 16 | (long) keySuffix << 48 >>> 48;
            long stateKey = fullKey ^ 0x2e937578a259L;
            // stateKey is split back into a long and a char for a callee that takes that pair. The
            // high part drops the low 16 bits and the low part keeps only them, so 0x30005 splits
            // into 3 and 5.
            long stateHigh = stateKey >>> 16;
            int stateLow = (int) (stateKey << 48 >>> 48);
            long optionsKey = fullKey ^ 0x67fa6a5a76abL;
            long flagKey = fullKey ^ 0x71bc12cbca70L;
            long recordKey = fullKey ^ 0x5cbb1b084e1cL;
            Object entries = c.c(6784997883589074817L, fullKey).get(this);
            Object found;
            try {
                // Looks up the MO filed under type. If there is none, the method returns null
                // rather than an empty record.
                found = c.d(6739238080128894350L, fullKey).invoke(entries, c.a(type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MO entry = (MO) found;
            if (entry != null) {
                com.intellij.ide.p.i state;
                try {
                    state = (com.intellij.ide.p.i) c.d(6772642667679771323L, fullKey)
                            .invoke(entry, c.a(stateHigh, (char) stateLow));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object options;
                try {
                    options = c.d(6756412449420315569L, fullKey).invoke(entry, c.a(optionsKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean flag;
                try {
                    flag = (Boolean) c.d(6756294558533257593L, fullKey).invoke(options, c.a(flagKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The third argument is always true here. recordKey is passed through, and the
                // last value comes from the entry's options rather than from the caller.
                return new com.intellij.ide.p.z(type, state, true, recordKey, flag);
            }
            return null;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Answers a yes/no question about the entry filed under type.
     */
    @Override
    public boolean M(long key, com.intellij.ide.p.Y type) {
        try {
            long checkKey = key ^ 0x6cf0db080c6cL;
            String[] flags = Ms.M();
            Object entries = c.c(-2673886294655165620L, key).get(this);
            Object found;
            try {
                found = c.d(-2788923993622593213L, key).invoke(entries, c.a(type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MO entry = (MO) found;
            Object[] args = flags;
            // With key >= 0 and flags null, a missing entry answers false without any further
            // call; a present entry is asked with checkKey.
            if (key >= 0L) {
                if (flags == null && entry == null) {
                    return false;
                }
                args = c.a(checkKey);
            }
            try {
                // The Boolean result is unboxed on return, so a null answer from the call would
                // throw NullPointerException, which leaves through rethrow$.
                return (Boolean) c.d(-2806000085870651993L, key).invoke(entry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    @NotNull
    public Collection M_9(long key, com.intellij.ide.p.Y type) {
        try {
            long queryKey = key ^ 0x3fc78727c971L;
            // queryKey is split into its upper bits and its low 16 bits, passed as a long and a
            // char; for example, 0x20007 gives 2 and 7.
            long queryHigh = queryKey >>> 16;
            int queryLow = (int) (queryKey << 48 >>> 48);
            String[] flags = Ms.M();
            Object entries = c.c(7875997029567212773L, key).get(this);
            Object found;
            try {
                found = c.d(7990119535403759338L, key).invoke(entries, c.a(type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike the other lookups, the found value is cast to Mt rather than MO, so entries
            // read here must be Mt instances or a ClassCastException results.
            Mt entry = (Mt) found;
            Object[] args = flags;
            // This guard needs key > 0, whereas M(long, Y) tests key >= 0, so a zero key does not
            // take the branch here.
            if (key > 0L) {
                if (flags == null && entry == null) {
                    try {
                        // With flags null and no entry, the result comes from a call with a null
                        // receiver, cast to List, instead of from an entry.
                        return (List) c.d(7981722262681986709L, key).invoke(null, c.d());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = c.a(queryHigh, (char) queryLow);
            }
            try {
                // The Mt entry answers the query with the split queryKey pair, and its result is
                // cast to Collection.
                return (Collection) c.d(7966530327359634008L, key).invoke(entry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public String p(com.intellij.ide.p.Y type) {
        try {
            // The key is a fixed constant because this method receives none from its caller; all
            // of its handles and derived keys come from it.
            long key = 28535774122964L;
            long detailsKey = key ^ 0x1588fea5395eL;
            long textKey = key ^ 0x2093277a330aL;
            long fallbackKey = key ^ 0x41355a5ecb68L;
            String text = null;
            String[] flags = Ms.M();
            Object entries = c.c(1286997958145200244L, key).get(this);
            Object found;
            try {
                found = c.d(1329660445973351035L, key).invoke(entries, c.a(type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MO entry = (MO) found;
            // When flags is null, text is read from the entry's details only if an entry exists; a
            // missing entry leaves text null.
            if (flags != null || entry != null) {
                Object details;
                try {
                    details = c.d(1312494872540136516L, key).invoke(entry, c.a(detailsKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    text = (String) c.d(1310549628874552759L, key).invoke(details, c.a(textKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A non-null flags returns text even if it is null. Otherwise only non-null text is
            // returned, and a null one falls through.
            if (flags != null || text != null) {
                return text;
            }
            // no entry text: ask the type itself
            try {
                return (String) c.d(1344384119395613974L, key).invoke(type, c.a(fallbackKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public com.intellij.ide.p.z M(com.intellij.ide.p.Y type, long key, com.intellij.ide.p.i state) {
        try {
            // Five keys are derived by XOR. openKey, refreshKey and resultKey are each split into
            // a high long and a low char for callees that take such pairs.
            long openKey = key ^ 0x6f00dc79586L;
            long openHigh = openKey >>> 16;
            int openLow = (int) (openKey << 48 >>> 48);
            long acceptKey = key ^ 0x20f1e27a9b51L;
            long applyKey = key ^ 0x3bfedaaebf5dL;
            long notifyKey = key ^ 0x4934f0ba3c0bL;
            long refreshKey = key ^ 0x7e73be47a4a8L;
            long refreshHigh = refreshKey >>> 16;
            int refreshLow = (int) (refreshKey << 48 >>> 48);
            long resultKey = key ^ 0x7c4a30f1af40L;
            long resultHigh = resultKey >>> 16;
            int resultLow = (int) (resultKey << 48 >>> 48);
            String[] flags = Ms.M();
            Object entries = c.c(-1051207975858130751L, key).get(this);
            Object found;
            try {
                found = c.d(-952817973831144754L, key).invoke(entries, c.a(type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MO entry = (MO) found;
            Object[] resultArgs;
            // Every case except a present entry with key <= 0 reaches the else branch, which
            // builds the final call's arguments from the split resultKey and type whether or not
            // an entry was found.
            if (entry != null && key <= 0L) {
                resultArgs = flags;
            } else {
                // The update runs only when an entry exists and flags is null; otherwise this
                // branch falls straight through to building the result arguments.
                if (entry != null && flags == null) {
                    Object target = c.c(-1051149475856912300L, key).get(this);
                    pr opened;
                    try {
                        // Hands the entry, the state and the split openKey, with a null fourth
                        // argument, to the object read from this; the pr it returns decides,
                        // through the next call, whether the entry is changed.
                        opened = (pr) c.d(-972041681631054535L, key)
                                .invoke(target, c.a(entry, openHigh, state, null, (char) openLow));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    boolean accepted;
                    try {
                        accepted = (Boolean) c.d(-961136914785956528L, key).invoke(opened, c.a(acceptKey));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // On acceptance three calls follow in this order: the state is applied to the
                    // entry with a true flag, then the object from the same field is called with
                    // true and notifyKey, then with the split refreshKey. The field is read again
                    // before each call. A rejection changes nothing and goes straight to building
                    // the result.
                    if (accepted) {
                        try {
                            c.d(-965006209464498521L, key).invoke(entry, c.a(state, applyKey, true));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object notifyTarget = c.c(-1051149475856912300L, key).get(this);
                        try {
                            c.d(-957671429023525413L, key).invoke(notifyTarget, c.a(true, notifyKey, null));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object refreshTarget = c.c(-1051149475856912300L, key).get(this);
                        try {
                            c.d(-972724812777436777L, key).invoke(refreshTarget, c.a(refreshHigh, (char) refreshLow));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                resultArgs = c.a(resultHigh, (char) resultLow, type);
            }
            try {
                // The returned z is computed by a method on this after any change applied above,
                // not taken from the entry directly.
                return (com.intellij.ide.p.z) c.d(-1051443020870923861L, key).invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public void M_10(com.intellij.ide.p.Y type, long key) {
        try {
            // Six keys are derived, and only finishKey is split into a long and a char, for the
            // progress call made on exit.
            long collectKey = key ^ 0x675329ad19e9L;
            long prepareKey = key ^ 0x72dacb531798L;
            long refreshKey = key ^ 0x100f9119d315L;
            long checkKey = key ^ 0x699c051ff32dL;
            long applyKey = key ^ 0x1528bb2485cdL;
            long finishKey = key ^ 0x6b5b05632165L;
            long finishHigh = finishKey >>> 16;
            int finishLow = (int) (finishKey << 48 >>> 48);
            String[] flags = Ms.M();
            Collection items;
            try {
                // The items come from a method on this that is given type. Each of the two passes
                // below takes its own iterator from this collection, so it is walked twice.
                items = (Collection) c.d(8405087846689949722L, key).invoke(this, c.a(collectKey, type));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // First pass prepares every item (failures are skipped); the second pass stops at the
            // first item whose state is rejected and applies it.
            done:
            {
                try {
                    Object iterator;
                    try {
                        iterator = (Iterator) c.d(8646588448621853017L, key).invoke(items, c.d());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) c.d(8646400603459913256L, key).invoke(iterator, c.d());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object current = null;
                        boolean restart;
                        // restart marks the end of the first pass. It is set when the iterator is
                        // exhausted, or early when flags is non-null after the first item.
                        if (hasNext) {
                            try {
                                current = c.d(8646434635380643778L, key).invoke(iterator, c.d());
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            restart = false;
                        } else {
                            restart = true;
                        }
                        while (true) {
                            Object pending = null;
                            boolean checkPending;
                            selected:
                            {
                                if (!restart) {
                                    com.intellij.ide.p.i item = (com.intellij.ide.p.i) current;
                                    prepared:
                                    {
                                        try {
                                            try {
                                                // A throw while preparing one item is swallowed by
                                                // breaking out of the prepared block, so a failing
                                                // item does not stop the others from being prepared.
                                                c.d(8596805967358521852L, key).invoke(item, c.a(prepareKey));
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable e) {
                                            break prepared;
                                        }
                                        pending = flags;
                                        if (key <= 0L) {
                                            checkPending = true;
                                            break selected;
                                        }
                                        if (pending != null) {
                                            checkPending = false;
                                            break selected;
                                        }
                                    }
                                    // With flags null, leaving the inner loop here moves the first
                                    // pass on to the next item; with flags set, the second pass
                                    // starts at once.
                                    if (flags != null) {
                                        restart = true;
                                        continue;
                                    }
                                    break;
                                }
                                try {
                                    // The second pass gets a fresh iterator from items, because
                                    // the first one is already exhausted.
                                    current = (Iterator) c.d(8646588448621853017L, key).invoke(items, c.d());
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key < 0L) {
                                    restart = false;
                                    continue;
                                }
                                iterator = current;
                                // With checkPending false, the loop below fetches hasNext before
                                // it touches any item.
                                checkPending = false;
                            }
                            while (true) {
                                if (checkPending) {
                                    if ((Boolean) pending) {
                                        com.intellij.ide.p.i item;
                                        try {
                                            item = (com.intellij.ide.p.i) c.d(8646434635380643778L, key)
                                                    .invoke(iterator, c.d());
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        try {
                                            // Each item is refreshed with refreshKey before its
                                            // state is read, so the check sees the refreshed
                                            // state.
                                            c.d(8604088495999346897L, key).invoke(item, c.a(refreshKey));
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        com.intellij.M.r.r state;
                                        try {
                                            state = (com.intellij.M.r.r) c.d(8646654990682205008L, key)
                                                    .invoke(item, c.d());
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (flags != null) {
                                            return;
                                        }
                                        Object[] checkArgs = flags;
                                        if (key >= 0L) {
                                            // An item whose state is null is passed over, and the
                                            // walk continues with the next item.
                                            if (state == null) {
                                                checkPending = false;
                                                continue;
                                            }
                                            checkArgs = c.a(checkKey);
                                        }
                                        boolean accepted;
                                        try {
                                            accepted = (Boolean) c.d(8633510934872554794L, key).invoke(state, checkArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // An accepted state moves on, and the first rejected one
                                        // is handed to a method on this with type and applyKey,
                                        // which ends the walk. For items A, B and C whose states
                                        // are accepted, rejected and accepted, A is passed over, B
                                        // is applied, and C is never refreshed or checked.
                                        if (!accepted) {
                                            try {
                                                c.d(8405185795493589818L, key).invoke(this, c.a(type, applyKey, item));
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (key < 0L) {
                                                return;
                                            }
                                            break;
                                        }
                                        checkPending = false;
                                        continue;
                                    }
                                    // With no next item, the second pass is over, and control
                                    // leaves through break done to the finish call.
                                    break;
                                }
                                try {
                                    pending = c.d(8646400603459913256L, key).invoke(iterator, c.d());
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                checkPending = true;
                            }
                            break done;
                        }
                    }
                } catch (Throwable e) {
                    // On any exception, the progress object still gets the finish call with the
                    // split finishKey before the exception is rethrown. The early returns inside
                    // the loops leave without making this call.
                    Object progress = c.c(8404988173361444249L, key).get(this);
                    try {
                        c.d(8596591890178362458L, key).invoke(progress, c.a(finishHigh, (char) finishLow));
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    throw e;
                }
            }
            // After break done, a normal exit makes the same finish call as the exception path.
            Object progress = c.c(8404988173361444249L, key).get(this);
            try {
                c.d(8596591890178362458L, key).invoke(progress, c.a(finishHigh, (char) finishLow));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    @Override
    public void M(long key, boolean force) {
        try {
            // The IntelliJ platform's shared application executor service.
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            try {
                // The Runnable captures force and calls p(force) whenever the executor runs it;
                // how it is scheduled is up to the method reached through the handle.
                c.d(9075919501000861526L, key).invoke(appExecutorService, c.a((Runnable) () -> p(force)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    private void p(boolean force) {
        try {
            // Uses a fixed key, because this private method receives none from M(long, boolean).
            long key = 108997617359705L;
            long startKey = key ^ 0x7f61dc75c42fL;
            long startHigh = startKey >>> 16;
            int startLow = (int) (startKey << 48 >>> 48);
            long beginKey = key ^ 0x31bb1057b137L;
            long forceKey = key ^ 0x213a90e5eef6L;
            long filterKey = key ^ 0x3dd9a8595433L;
            long applyKey = key ^ 0x741701303911L;
            long applyHigh = applyKey >>> 16;
            int applyLow = (int) (applyKey << 48 >>> 48);
            long emptyKey = key ^ 0x46566bc596a4L;
            long finishKey = key ^ 0x25953c42e413L;
            String[] flags = Ms.M();
            Object owner = c.c(-7398879878045067156L, key).get(this);
            Object progress;
            try {
                // Obtains a progress object from the object read from this using the split
                // startKey, and starts it with beginKey before any other work.
                progress = c.d(-7296949619006719873L, key).invoke(owner, c.a(startHigh, (char) startLow));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                c.d(-7296715451760244445L, key).invoke(progress, c.a(beginKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With flags null and force true, the forced call on the target is the whole job, and
            // the method returns without the filter step or the finish call.
            if (flags == null && force) {
                Object target = c.c(-7398879878045067156L, key).get(this);
                try {
                    c.d(-7305605512701287767L, key).invoke(target, c.a(forceKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            // available starts as force. When flags is null it is false here, because force true
            // has already returned above, and the apply step overwrites it.
            boolean available = force;
            try {
                if (flags == null) {
                    Object filterTarget = c.c(-7398879878045067156L, key).get(this);
                    Object candidates;
                    try {
                        // Asks the target for candidates with false, filterKey and the predicate
                        // p(r), which keeps every state that is not an M6 and keeps an M6 only
                        // when its own check answers true.
                        candidates = c.d(-7309942504455897629L, key).invoke(filterTarget,
                                c.a(false, filterKey, (Predicate<com.intellij.M.r.r>) Mj::p));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The same field is read again and cast to Ms, so it must hold an Ms. The
                    // candidates go to it with the split applyKey, and a boolean read from the
                    // result sets available.
                    Ms ms = (Ms) c.c(-7398879878045067156L, key).get(this);
                    Object applied;
                    try {
                        applied = c.d(-7312806220026528665L, key).invoke(ms, c.a(applyHigh, (char) applyLow, candidates));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        available = (Boolean) c.d(-7306247404642111045L, key).invoke(applied, c.d());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // When available is false, the target is called with emptyKey; with flags non-null
                // this happens exactly when force is false.
                if (!available) {
                    Object target = c.c(-7398879878045067156L, key).get(this);
                    try {
                        c.d(-7295991409745114523L, key).invoke(target, c.a(emptyKey));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (Throwable e) {
                // Any exception still gets the finish call, made with finishKey and a value read
                // from a field of this, and is then rethrown; normal completion makes the
                // identical call below.
                Object target = c.c(-7398879878045067156L, key).get(this);
                try {
                    c.d(-7302658363709910925L, key).invoke(target,
                            c.a(finishKey, c.c(-7399270070963687315L, key).get(this)));
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                throw e;
            }
            Ms ms = (Ms) c.c(-7398879878045067156L, key).get(this);
            try {
                c.d(-7302658363709910925L, key).invoke(ms,
                        c.a(finishKey, c.c(-7399270070963687315L, key).get(this)));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Filter for the apply step in p(boolean); a true result keeps the state.
     */
    private static boolean p(com.intellij.M.r.r state) {
        try {
            long key = 35121712128366L;
            long checkKey = key ^ 0x226ff74d8a6dL;
            String[] flags = Ms.M();
            boolean isM6 = state instanceof M6;
            // A non-null flags makes the result just the instanceof test.
            if (flags != null) {
                return isM6;
            }
            // With flags null, any state that is not an M6 is kept without further checks.
            if (!isM6) {
                return true;
            }
            M6 m = (M6) state;
            try {
                // An M6 state is kept or dropped by its own answer to checkKey.
                return (Boolean) c.d(-2260448795774882040L, key).invoke(m, c.a(checkKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Because of erasure the cast to T does nothing at run time, so any Throwable, checked or not,
     * is thrown unchanged without being declared. The RuntimeException return type only lets
     * callers write throw rethrow$(t), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
