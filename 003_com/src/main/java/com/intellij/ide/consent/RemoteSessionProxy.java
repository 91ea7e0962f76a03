/*
 * Implements ConsentOwner by sending each overriding method's work through CodeWithMeReflection. A
 * method turns its key argument into more keys, either by XOR with a constant or by splitting a
 * 64-bit value into a 48-bit part and a 16-bit char. It then fetches fields and methods for those
 * keys, invokes them, and rethrows the unwrapped cause of an InvocationTargetException through
 * sneakyThrow. applyValue and scheduleUpdate build a ConsentView or SharedComponent, feed it
 * values read from this object and store it in a field. scheduleUpdate does its request on the
 * application executor and its UI steps on the Swing thread. A static string table, decoded
 * lazily, supplies the message that reportNotNullViolation throws.
 */
package com.intellij.ide.consent;

import com.intellij.ide.session.Marker;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.accessibility.Session;
import com.intellij.ide.buildinfo.ClientContext;
import com.intellij.ide.buildinfo.CloudSettingsClient;
import com.intellij.ide.buildinfo.Provider;
import com.intellij.ide.buildinfo.RemoteFuture;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.crypto.Product;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through CodeWithMeReflection, which resolves fields and methods from long keys.
public final class RemoteSessionProxy implements ConsentOwner {

    /**
     * Created empty with the object and not referenced by name anywhere in this class, so any
     * reads or writes come through reflected field lookups or other code.
     */
    final Collection<ActionItem> handlers = new ArrayList<>();
    /**
     * Element type Cached matches the cast notifyListeners applies to each element of the
     * collection it walks. That collection is read through a reflected field, not through this
     * name.
     */
    final Collection<Cached> observers = new ArrayList<>();
    /**
     * Set once by the constructor. No method here reads it by name.
     */
    private final CloudSettingsClient context;
    /**
     * The only non-final instance field, and nothing in this class assigns it by name.
     * disposeSession casts a reflected field value to FlagSource and returns early when that value
     * is null and CardType.markers() is null too.
     */
    private FlagSource flagSource;
    private final ClientContext connection;
    /**
     * Filled by the static initializer with four interned strings in their still-encoded form.
     * decodeString indexes it with the slot number it derives from its arguments.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A slot stays null until decodeString first decodes
     * that index, and later calls return the cached string.
     */
    private static final String[] decodedStrings;

    // Unpacks the string table read by decodeString.
    static {
        // Four slots. Across both passes the packed text must yield at most four chunks, because
        // count indexes this array directly.
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The char's code-point value is used as the length of the first chunk. Each later length
        // is read from the packed text itself, as the single char that precedes its chunk.
        char chunkLength = '*';
        // Starts at -1 because the loop increments offset before taking the substring, so the
        // first chunk begins at 0. On later rounds the same increment steps over the length char
        // that was just read.
        int offset = -1;
        int mask = 59;
        boolean secondPart = false;
        while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int keyByte;
                // The key byte cycles with the position modulo 7. Position 8, for example, uses
                // the same key byte as position 1, because 8 % 7 = 1.
                switch (index % 7) {
                    case 0:
                        keyByte = 18;
                        break;
                    case 1:
                        keyByte = 8;
                        break;
                    case 2:
                        keyByte = 29;
                        break;
                    case 3:
                        keyByte = 57;
                        break;
                    case 4:
                        keyByte = 109;
                        break;
                    case 5:
                        keyByte = 32;
                        break;
                    default:
                        keyByte = 3;
                        break;
                }
                // Each char is XORed with mask combined with the position's key byte. The two
                // passes use different masks, so the same chunk text would unpack differently in
                // each pass.
                chars[index] = (char) (chars[index] ^ (mask ^ keyByte));
                index++;
            } while (index < chars.length);
            // Interning makes equal strings share one instance, and the slot index is simply the
            // order in which chunks were read.
            decoded[count++] = new String(chars).intern();
            // Moves offset past the chunk just read. If text remains, the char at the new offset
            // becomes the next chunk length, and the loop's opening increment skips over it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The second pass is the last one. Once it runs out of text the loop ends and the
            // table is complete.
            if (secondPart) {
                break;
            }
            // Resets every piece of loop state for the second pass: new text, its length, a new
            // first chunk length, offset back to -1 and a different mask. count is not reset, so
            // second-pass chunks fill the slots after the first pass's.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u001b';
            offset = -1;
            mask = 20;
            secondPart = true;
        }
        encodedStrings = decoded;
        // Same size as the unpacked table and left all null. decodeString fills each slot on first
        // use.
        decodedStrings = new String[4];
    }

    /**
     * Only the two collaborators are stored. flagSource keeps its default null, and both lists
     * start empty from their initializers.
     */
    public RemoteSessionProxy(CloudSettingsClient context, ClientContext connection) {
        this.context = context;
        this.connection = connection;
    }

    /**
     * Reads a target object from a reflected field and invokes a reflected method on it, with
     * arguments built from key XOR a constant. Returns that method's CompletableFuture. A null
     * result is reported only when key is non-negative, so a negative key returns null without the
     * report call.
     */
    @Override
    @NotNull
    public CompletableFuture getFuture(long key) {
        try {
            long argKey = key ^ 0x434e6512f1c8L;
            Object target = CodeWithMeReflection.field(-3621882815226508174L, key).get(this);
            Object[] args = CodeWithMeReflection.args(argKey);
            Method method = CodeWithMeReflection.method(-3628129504487954422L, key);
            CompletableFuture future;
            try {
                future = (CompletableFuture) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping hands the caller the exception the invoked method actually threw, not
                // the reflection wrapper. The same pattern follows every reflected invoke in this
                // class.
                throw e.getTargetException();
            }
            // reports a null result of a @NotNull method
            if (key >= 0L && future == null) {
                // Passes 0, where resolveResult passes 1 for the same kind of report. These are
                // the two cases that reportNotNullViolation's switch separates: case 1 and
                // everything else.
                Object[] reportArgs = CodeWithMeReflection.args(0);
                Method report = CodeWithMeReflection.method(-3622162979269532354L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return future;
        } catch (Throwable t) {
            // sneakyThrow rethrows the original Throwable unchanged, including checked exceptions,
            // so nothing here wraps failures in another type.
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs a fixed sequence. First a preparatory call on this. Then it resolves a product name,
     * makes a remote request that returns a RemoteFuture, wraps that future in a new ConsentView
     * and stores the view in a field. Two values read from this are added into parts of the view,
     * and a final show call is made on it. Each step's keys come from key.
     */
    @Override
    public void applyValue(long key, Product product) {
        try {
            long prepareKey = key ^ 0x5ce93a71ee5fL;
            long productKey = key ^ 0x16b50d947168L;
            long packedKey = key ^ 0x6416ac44bc74L;
            // Splits the 64-bit value into a high 48-bit key and a low 16-bit suffix. For example,
            // packedKey 0x123456789ABC gives requestKey 0x12345678 and requestSuffix 0x9ABC. The
            // left shift by 48 followed by the unsigned right shift by 48 isolates the low 16 bits
            // without sign extension.
            long requestKey = packedKey >>> 16;
            int requestSuffix = (int) (packedKey << 48 >>> 48);
            long showKey = key ^ 0x751107ac505dL;
            // Used only for its null test and, with a negative key, as the ready-made argument
            // array for the name lookup.
            Marker[] markers = CardType.markers();
            Object[] prepareArgs = CodeWithMeReflection.args(prepareKey);
            Method prepare = CodeWithMeReflection.method(-7520266249875659507L, key);
            try {
                // Runs before anything else, so whatever it sets up is in place before the request
                // is built.
                prepare.invoke(this, prepareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String productName;
            // The name is null only when all three hold: key is non-negative, markers is null and
            // product is null. In every other case a reflected method is invoked with product as
            // its receiver.
            if (key >= 0L && markers == null && product == null) {
                productName = null;
            } else {
                // A negative key passes the markers array itself as the argument list, while a
                // non-negative key builds arguments from productKey.
                Object[] nameArgs = key < 0L ? markers : CodeWithMeReflection.args(productKey);
                Method nameMethod = CodeWithMeReflection.method(-7519214712467858113L, key);
                try {
                    productName = (String) nameMethod.invoke(product, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object receiver = CodeWithMeReflection.field(-7520055370590890387L, key).get(this);
            Object parameter = CodeWithMeReflection.field(-7520012200079501252L, key).get(this);
            char suffix = (char) requestSuffix;
            Object[] noArgs = CodeWithMeReflection.noArgs();
            Method valueMethod = CodeWithMeReflection.method(-7520101452713965474L, key);
            Object currentValue;
            try {
                // Invoked with a null receiver, so the reflected method here is called as a static
                // one. Its result is passed along as the request's last argument.
                currentValue = valueMethod.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order is requestKey, name, suffix char, parameter, current value.
            // scheduleUpdate's task places parameter before the suffix instead, so the two
            // requests may resolve to different methods.
            Object[] requestArgs = CodeWithMeReflection.args(requestKey, productName, suffix, parameter, currentValue);
            Method request = CodeWithMeReflection.method(-7519175568552212046L, key);
            RemoteFuture future;
            try {
                future = (RemoteFuture) request.invoke(receiver, requestArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The new view replaces whatever the field held. Storing it before the three later
            // reads is what makes those reads act on this view, because each one goes back through
            // the same field key rather than using the local variable.
            ConsentView view = new ConsentView(this, future);
            CodeWithMeReflection.field(-7519102001576173987L, key).set(this, view);
            Object firstView = CodeWithMeReflection.field(-7519102001576173987L, key).get(this);
            Object firstTarget = CodeWithMeReflection.field(-7519310440412587936L, key).get(firstView);
            Object[] firstArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-7520399803329375178L,
                    key).get(this));
            // The same method key serves both additions. Only the sub-field of the view and the
            // value taken from this object differ.
            Method firstAdd = CodeWithMeReflection.method(-7519024235022829836L, key);
            try {
                firstAdd.invoke(firstTarget, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object secondView = CodeWithMeReflection.field(-7519102001576173987L, key).get(this);
            Object secondTarget = CodeWithMeReflection.field(-7519330653350728744L, key).get(secondView);
            Object[] secondArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-7520453358497300798L,
                    key).get(this));
            Method secondAdd = CodeWithMeReflection.method(-7519024235022829836L, key);
            try {
                secondAdd.invoke(secondTarget, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object shownView = CodeWithMeReflection.field(-7519102001576173987L, key).get(this);
            Object[] showArgs = CodeWithMeReflection.args(showKey);
            // The show call comes last, after both values have been added to the view.
            Method show = CodeWithMeReflection.method(-7518931500327930724L, key);
            try {
                show.invoke(shownView, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins key and suffix into one 64-bit key by shifting key up 16 bits and putting the suffix
     * in the low 16. For example, key 0x1234 with suffix 0xABCD gives 0x1234ABCD. A preparatory
     * call runs on the caller's thread, then a task is handed to the application executor through
     * a reflected call.
     */
    @Override
    public void scheduleUpdate(boolean flag, @Nullable long key, char suffix, @Nullable String message) {
        try {
            long fullKey = key << 16 | (long) suffix << 48 >>> 48;
            Object[] prepareArgs = CodeWithMeReflection.args(fullKey ^ 0x11b0b35e548aL);
            Method prepare = CodeWithMeReflection.method(3276343341878534104L, fullKey);
            try {
                prepare.invoke(this, prepareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // The task uses a fixed key rather than one derived from the caller's key. It captures
            // only this, flag and message.
            Object[] submitArgs = CodeWithMeReflection.args((Runnable) () -> {
                try {
                    long taskKey = 81701326564818L;
                    long packedKey = taskKey ^ 0x4ca1436007b3L;
                    long requestKey = packedKey >>> 16;
                    int requestSuffix = (int) (packedKey << 48 >>> 48);
                    Object receiver = CodeWithMeReflection.field(3213659315685813591L, taskKey).get(this);
                    Object parameter = CodeWithMeReflection.field(3213845937031144198L, taskKey).get(this);
                    Object[] noArgs = CodeWithMeReflection.noArgs();
                    Method valueMethod = CodeWithMeReflection.method(3213715220651275108L, taskKey);
                    Object currentValue;
                    try {
                        currentValue = valueMethod.invoke(null, noArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // The name slot is passed as null, and parameter comes before the suffix char,
                    // unlike the order in applyValue.
                    Object[] requestArgs = CodeWithMeReflection.args(requestKey, null, parameter, (char) requestSuffix, currentValue);
                    Method request = CodeWithMeReflection.method(3213772455772154075L, taskKey);
                    RemoteFuture future;
                    try {
                        future = (RemoteFuture) request.invoke(receiver, requestArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // Waits for the remote result with a bound of 1000 milliseconds, blocking the
                    // executor thread instead of the Swing thread. Anything the wait throws leaves
                    // the task through sneakyThrow, and then the UI step is never scheduled.
                    Object[] waitArgs = CodeWithMeReflection.args(1000L, TimeUnit.MILLISECONDS);
                    Method await = CodeWithMeReflection.method(3213469178264354990L, taskKey);
                    Object result;
                    try {
                        result = await.invoke(future, waitArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // The awaited result is cast to Provider and captured for the Swing step.
                    Provider provider = (Provider) result;
                    // Component creation and wiring are deferred to the Swing event thread, after
                    // the background request has finished.
                    SwingUtilities.invokeLater(() -> {
                        try {
                            long uiKey = 136554890437030L;
                            long componentKey = uiKey ^ 0x5fb97c66de6dL;
                            long firstCallKey = uiKey ^ 0x100888a66713L;
                            long secondCallKey = uiKey ^ 0x1b4efe16a346L;
                            // Built from this, a derived key, the awaited provider and the
                            // caller's flag and message. Those are the only caller values that
                            // reach the UI step.
                            SharedComponent component = new SharedComponent(this, componentKey, provider, flag, message);
                            Object firstTarget = CodeWithMeReflection.field(-6852103791419298002L, uiKey).get(component);
                            Object[] firstArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-6851020527882427528L,
                                    uiKey).get(this));
                            Method firstAdd = CodeWithMeReflection.method(-6851828456659680838L, uiKey);
                            try {
                                firstAdd.invoke(firstTarget, firstArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object secondTarget = CodeWithMeReflection.field(-6851209210649584490L, uiKey).get(component);
                            Object[] secondArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-6850082121934583412L,
                                    uiKey).get(this));
                            Method secondAdd = CodeWithMeReflection.method(-6851828456659680838L, uiKey);
                            try {
                                secondAdd.invoke(secondTarget, secondArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] firstCallArgs = CodeWithMeReflection.args(firstCallKey);
                            // The two calls use different method keys and different argument keys,
                            // and run in this order after both additions.
                            Method firstCall = CodeWithMeReflection.method(-6848242061394857137L, uiKey);
                            try {
                                firstCall.invoke(component, firstCallArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] secondCallArgs = CodeWithMeReflection.args(secondCallKey);
                            Method secondCall = CodeWithMeReflection.method(-6848060957947761693L, uiKey);
                            try {
                                secondCall.invoke(component, secondCallArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            // Storing the component last means the field only receives a component
                            // on which both additions and both calls have already run.
                            CodeWithMeReflection.field(-6852036030043412205L, uiKey).set(this, component);
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    });
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method submit = CodeWithMeReflection.method(3276154288795826133L, fullKey);
            try {
                // The invoke result is not kept, so scheduleUpdate returns without waiting for, or
                // observing, the task's outcome.
                submit.invoke(appExecutorService, submitArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Not called by name in this class. When markers is null it first checks the FlagSource field:
     * null means there is nothing to do. Otherwise it removes two values of this object from two
     * parts of the source, asks the source whether it is done, and stops if so. Finally it calls a
     * dispose method on the source. A negative key passes markers as the dispose arguments and
     * skips the done check.
     */
    private void disposeSession(long key) {
        try {
            long checkKey = key ^ 0x735c31544e43L;
            long packedKey = key ^ 0x32761ed6b2e5L;
            long disposeKey = packedKey >>> 16;
            int disposeSuffix = (int) (packedKey << 48 >>> 48);
            Marker[] markers = CardType.markers();
            FlagSource source = (FlagSource) CodeWithMeReflection.field(8789219392994832386L, key).get(this);
            if (markers == null) {
                if (source == null) {
                    return;
                }
                // Both removals re-read the source through the field rather than reusing the local
                // variable, and the local is refreshed afterwards as well.
                Object firstOwner = CodeWithMeReflection.field(8789219392994832386L, key).get(this);
                Object firstTarget = CodeWithMeReflection.field(8789150806338418239L, key).get(firstOwner);
                Object[] firstArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(8790306088430041705L,
                        key).get(this));
                // One method key serves both removals. They differ only in the sub-field of the
                // source and the value read from this.
                Method firstRemove = CodeWithMeReflection.method(8789013602894048364L, key);
                try {
                    firstRemove.invoke(firstTarget, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object secondOwner = CodeWithMeReflection.field(8789219392994832386L, key).get(this);
                Object secondTarget = CodeWithMeReflection.field(8789518445590021511L, key).get(secondOwner);
                Object[] secondArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(8790647599648346269L,
                        key).get(this));
                Method secondRemove = CodeWithMeReflection.method(8789013602894048364L, key);
                try {
                    secondRemove.invoke(secondTarget, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                source = (FlagSource) CodeWithMeReflection.field(8789219392994832386L, key).get(this);
            }
            Object[] disposeArgs;
            // Negative keys reuse the markers array as dispose arguments, skipping the done check
            // and the key split.
            if (key < 0L) {
                disposeArgs = markers;
            } else {
                if (markers == null) {
                    Object[] checkArgs = CodeWithMeReflection.args(checkKey);
                    Method check = CodeWithMeReflection.method(8788930346436886381L, key);
                    boolean done;
                    try {
                        // A true result ends the method before dispose, so dispose runs only when
                        // the check says the source is not yet done.
                        done = (Boolean) check.invoke(source, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (done) {
                        return;
                    }
                    source = (FlagSource) CodeWithMeReflection.field(8789219392994832386L, key).get(this);
                }
                // Splits packedKey the same way applyValue does: the high 48 bits as a long, the
                // low 16 bits as a char.
                disposeArgs = CodeWithMeReflection.args(disposeKey, (char) disposeSuffix);
            }
            Method dispose = CodeWithMeReflection.method(8784126401674251304L, key);
            try {
                dispose.invoke(source, disposeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rebuilds the full key from key and suffix, then invokes an update on a target read from a
     * field. After that it walks a collection read from another field and notifies each element.
     */
    @Override
    public void notifyListeners(long key, char suffix) {
        try {
            long fullKey = key << 16 | (long) suffix << 48 >>> 48;
            long packedKey = fullKey ^ 0x1ab220e06febL;
            long updateKey = packedKey >>> 16;
            int updateSuffix = (int) (packedKey << 48 >>> 48);
            Object target = CodeWithMeReflection.field(-3609589464295404506L, fullKey).get(this);
            // The update's arguments come from splitting fullKey XOR a constant back into a 48-bit
            // key and a 16-bit char.
            Object[] args = CodeWithMeReflection.args(updateKey, (char) updateSuffix);
            Method update = CodeWithMeReflection.method(-3607720829508803122L, fullKey);
            try {
                update.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((Collection) CodeWithMeReflection.field(-3609247234876125571L, fullKey).get(this))
                    .forEach((Consumer<Cached>) observer -> {
                // The value is recomputed for every observer because the reflected call sits
                // inside the loop body. If one observer throws, the exception ends forEach and the
                // remaining observers are not notified.
                try {
                    // A fixed key, independent of the key passed to notifyListeners.
                    long observerKey = 90854216160622L;
                    Object[] valueArgs = CodeWithMeReflection.args(observerKey ^ 0x3a642d7f8e51L);
                    Method valueMethod = CodeWithMeReflection.method(-3152681675031579921L, observerKey);
                    Object value;
                    try {
                        value = valueMethod.invoke(this, valueArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] notifyArgs = CodeWithMeReflection.args(value);
                    Method notify = CodeWithMeReflection.method(-3152901601836452141L, observerKey);
                    try {
                        notify.invoke(observer, notifyArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Calls a reflected method on this, asks the result for a string through a second reflected
     * method, and picks one of two CardType values read from static fields. A null string selects
     * one value, and any non-null string, including an empty one, selects the other.
     */
    @Override
    public CardType findProvider(long key) {
        try {
            long argKey = key ^ 0xa7e13b93659L;
            Object[] args = CodeWithMeReflection.args(argKey);
            Method method = CodeWithMeReflection.method(6517698222220812453L, key);
            Object value;
            try {
                value = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] noArgs = CodeWithMeReflection.noArgs();
            Method idMethod = CodeWithMeReflection.method(6517817755738143396L, key);
            String providerId;
            try {
                providerId = (String) idMethod.invoke(value, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (providerId == null) {
                // get(null) reads a static field, so the returned value does not depend on this
                // instance.
                return (CardType) CodeWithMeReflection.field(6517344730781918708L, key).get(null);
            }
            return (CardType) CodeWithMeReflection.field(6517286539427889154L, key).get(null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Splits key XOR a constant into a 48-bit key and a 16-bit char, and invokes a reflected
     * method on a target read from a field. Returns the resulting Session. As in getFuture, a null
     * result triggers the report call only when key is non-negative.
     */
    @Override
    @NotNull
    public Session resolveResult(long key) {
        try {
            long packedKey = key ^ 0x38f82fa445d6L;
            long resolveKey = packedKey >>> 16;
            int resolveSuffix = (int) (packedKey << 48 >>> 48);
            Object target = CodeWithMeReflection.field(7794920528969379299L, key).get(this);
            Object[] args = CodeWithMeReflection.args(resolveKey, (char) resolveSuffix);
            Method method = CodeWithMeReflection.method(7794152078929804869L, key);
            Session session;
            try {
                session = (Session) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // reports a null result of a @NotNull method
            if (key >= 0L && session == null) {
                // Passes 1, the value that reportNotNullViolation's switch handles as its own
                // case, unlike the 0 used by getFuture.
                Object[] reportArgs = CodeWithMeReflection.args(1);
                Method report = CodeWithMeReflection.method(7794077122118157487L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return session;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Forwards item as the single argument to a reflected method on an object read from a field.
     * key is used as given, while removeItem takes a key and a suffix and joins them first.
     */
    @Override
    public void addItem(long key, ActionItem item) {
        try {
            Object target = CodeWithMeReflection.field(-955902848956720168L, key).get(this);
            Object[] args = CodeWithMeReflection.args(item);
            Method method = CodeWithMeReflection.method(-956021508590066401L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins key and suffix into a 64-bit key before the lookups, then forwards item in the same
     * way addItem does.
     */
    @Override
    public void removeItem(ActionItem item, long key, char suffix) {
        try {
            long fullKey = key << 16 | (long) suffix << 48 >>> 48;
            Object target = CodeWithMeReflection.field(-6452601308357341424L, fullKey).get(this);
            Object[] args = CodeWithMeReflection.args(item);
            Method method = CodeWithMeReflection.method(-6454893806863117472L, fullKey);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same forwarding as addItem, applied to an observer and looked up under different field and
     * method keys.
     */
    @Override
    public void addObserver(long key, Cached observer) {
        try {
            Object target = CodeWithMeReflection.field(5770080082179609479L, key).get(this);
            Object[] args = CodeWithMeReflection.args(observer);
            Method method = CodeWithMeReflection.method(5769342112048842676L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Joins key and suffix the way removeItem does, then forwards the observer.
     */
    @Override
    public void removeObserver(Cached observer, long key, char suffix) {
        try {
            long fullKey = key << 16 | (long) suffix << 48 >>> 48;
            Object target = CodeWithMeReflection.field(5544039471859781476L, fullKey).get(this);
            Object[] args = CodeWithMeReflection.args(observer);
            Method method = CodeWithMeReflection.method(5542779093837347296L, fullKey);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Always ends by throwing IllegalStateException. The format string and its first argument come
     * from decodeString. The second argument is filled only when CardType.markers() is null, and
     * kind 1 picks a different string from every other kind. When markers is non-null,
     * formatArgs[1] stays null.
     */
    private static void reportNotNullViolation(int kind) {
        long key = 73594561593799L;
        Marker[] markers = CardType.markers();
        // Each call narrows the long key to int, and the first two arguments are constant
        // expressions. The same three inputs therefore always reach decodeString for a given
        // string.
        String format = decodeString(-297004620 - -21147, -297004620 - -2842, (int) key);
        Object[] formatArgs = new Object[2];
        formatArgs[0] = decodeString(-297004620 - -21146, -297004620 - -19130, (int) key);
        if (markers == null) {
            switch (kind) {
                case 1:
                    formatArgs[1] = decodeString(-297004620 - -21144, -297004620 - 2091, (int) key);
                    break;
                default:
                    formatArgs[1] = decodeString(-297004620 - -21145, 297004620 - 21890, (int) key);
                    break;
            }
        }
        String message = String.format(format, formatArgs);
        throw new IllegalStateException(message);
    }

    /**
     * Decodes one entry of the string table on first request and caches it. The slot index is the
     * low 16 bits of id XOR key XOR a constant, and it must land in 0..3, the size of both arrays.
     * The cache ignores seed, so the first decoding of a slot fixes the string that every later
     * call returns.
     */
    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffe588) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a value from a 256-way table. That
            // value is subtracted from both starting keys below.
            switch (chars[0] & 0xff) {
                case 0: shift = 209; break;
                case 1: shift = 159; break;
                case 2: shift = 80; break;
                case 3: shift = 54; break;
                case 4: shift = 74; break;
                case 5: shift = 8; break;
                case 6: shift = 45; break;
                case 7: shift = 239; break;
                case 8: shift = 0; break;
                case 9: shift = 144; break;
                case 10: shift = 93; break;
                case 11: shift = 160; break;
                case 12: shift = 195; break;
                case 13: shift = 63; break;
                case 14: shift = 231; break;
                case 15: shift = 99; break;
                case 16: shift = 244; break;
                case 17: shift = 236; break;
                case 18: shift = 247; break;
                case 19: shift = 110; break;
                case 20: shift = 103; break;
                case 21: shift = 115; break;
                case 22: shift = 169; break;
                case 23: shift = 196; break;
                case 24: shift = 1; break;
                case 25: shift = 146; break;
                case 26: shift = 132; break;
                case 27: shift = 174; break;
                case 28: shift = 47; break;
                case 29: shift = 249; break;
                case 30: shift = 176; break;
                case 31: shift = 251; break;
                case 32: shift = 33; break;
                case 33: shift = 14; break;
                case 34: shift = 16; break;
                case 35: shift = 4; break;
                case 36: shift = 213; break;
                case 37: shift = 126; break;
                case 38: shift = 127; break;
                case 39: shift = 125; break;
                case 40: shift = 182; break;
                case 41: shift = 148; break;
                case 42: shift = 64; break;
                case 43: shift = 101; break;
                case 44: shift = 155; break;
                case 45: shift = 200; break;
                case 46: shift = 5; break;
                case 47: shift = 128; break;
                case 48: shift = 87; break;
                case 49: shift = 40; break;
                case 50: shift = 205; break;
                case 51: shift = 13; break;
                case 52: shift = 193; break;
                case 53: shift = 48; break;
                case 54: shift = 27; break;
                case 55: shift = 219; break;
                case 56: shift = 140; break;
                case 57: shift = 56; break;
                case 58: shift = 232; break;
                case 59: shift = 226; break;
                case 60: shift = 141; break;
                case 61: shift = 82; break;
                case 62: shift = 69; break;
                case 63: shift = 86; break;
                case 64: shift = 173; break;
                case 65: shift = 220; break;
                case 66: shift = 72; break;
                case 67: shift = 41; break;
                case 68: shift = 164; break;
                case 69: shift = 24; break;
                case 70: shift = 157; break;
                case 71: shift = 12; break;
                case 72: shift = 81; break;
                case 73: shift = 154; break;
                case 74: shift = 109; break;
                case 75: shift = 235; break;
                case 76: shift = 122; break;
                case 77: shift = 43; break;
                case 78: shift = 228; break;
                case 79: shift = 130; break;
                case 80: shift = 151; break;
                case 81: shift = 171; break;
                case 82: shift = 36; break;
                case 83: shift = 116; break;
                case 84: shift = 7; break;
                case 85: shift = 114; break;
                case 86: shift = 6; break;
                case 87: shift = 194; break;
                case 88: shift = 165; break;
                case 89: shift = 143; break;
                case 90: shift = 73; break;
                case 91: shift = 147; break;
                case 92: shift = 60; break;
                case 93: shift = 214; break;
                case 94: shift = 67; break;
                case 95: shift = 199; break;
                case 96: shift = 42; break;
                case 97: shift = 204; break;
                case 98: shift = 19; break;
                case 99: shift = 227; break;
                case 100: shift = 166; break;
                case 101: shift = 139; break;
                case 102: shift = 211; break;
                case 103: shift = 134; break;
                case 104: shift = 102; break;
                case 105: shift = 212; break;
                case 106: shift = 149; break;
                case 107: shift = 117; break;
                case 108: shift = 97; break;
                case 109: shift = 89; break;
                case 110: shift = 98; break;
                case 111: shift = 187; break;
                case 112: shift = 25; break;
                case 113: shift = 198; break;
                case 114: shift = 183; break;
                case 115: shift = 208; break;
                case 116: shift = 241; break;
                case 117: shift = 118; break;
                case 118: shift = 44; break;
                case 119: shift = 15; break;
                case 120: shift = 70; break;
                case 121: shift = 253; break;
                case 122: shift = 78; break;
                case 123: shift = 142; break;
                case 124: shift = 191; break;
                case 125: shift = 111; break;
                case 126: shift = 51; break;
                case 127: shift = 31; break;
                case 128: shift = 152; break;
                case 129: shift = 83; break;
                case 130: shift = 49; break;
                case 131: shift = 26; break;
                case 132: shift = 105; break;
                case 133: shift = 53; break;
                case 134: shift = 181; break;
                case 135: shift = 202; break;
                case 136: shift = 170; break;
                case 137: shift = 163; break;
                case 138: shift = 20; break;
                case 139: shift = 35; break;
                case 140: shift = 108; break;
                case 141: shift = 75; break;
                case 142: shift = 29; break;
                case 143: shift = 248; break;
                case 144: shift = 112; break;
                case 145: shift = 217; break;
                case 146: shift = 9; break;
                case 147: shift = 210; break;
                case 148: shift = 175; break;
                case 149: shift = 85; break;
                case 150: shift = 145; break;
                case 151: shift = 224; break;
                case 152: shift = 252; break;
                case 153: shift = 229; break;
                case 154: shift = 207; break;
                case 155: shift = 84; break;
                case 156: shift = 88; break;
                case 157: shift = 168; break;
                case 158: shift = 137; break;
                case 159: shift = 107; break;
                case 160: shift = 18; break;
                case 161: shift = 133; break;
                case 162: shift = 242; break;
                case 163: shift = 197; break;
                case 164: shift = 96; break;
                case 165: shift = 62; break;
                case 166: shift = 65; break;
                case 167: shift = 185; break;
                case 168: shift = 46; break;
                case 169: shift = 124; break;
                case 170: shift = 90; break;
                case 171: shift = 37; break;
                case 172: shift = 243; break;
                case 173: shift = 138; break;
                case 174: shift = 158; break;
                case 175: shift = 254; break;
                case 176: shift = 162; break;
                case 177: shift = 223; break;
                case 178: shift = 106; break;
                case 179: shift = 178; break;
                case 180: shift = 215; break;
                case 181: shift = 91; break;
                case 182: shift = 177; break;
                case 183: shift = 237; break;
                case 184: shift = 58; break;
                case 185: shift = 250; break;
                case 186: shift = 206; break;
                case 187: shift = 17; break;
                case 188: shift = 225; break;
                case 189: shift = 77; break;
                case 190: shift = 230; break;
                case 191: shift = 55; break;
                case 192: shift = 233; break;
                case 193: shift = 161; break;
                case 194: shift = 71; break;
                case 195: shift = 52; break;
                case 196: shift = 153; break;
                case 197: shift = 119; break;
                case 198: shift = 50; break;
                case 199: shift = 79; break;
                case 200: shift = 22; break;
                case 201: shift = 28; break;
                case 202: shift = 179; break;
                case 203: shift = 11; break;
                case 204: shift = 150; break;
                case 205: shift = 240; break;
                case 206: shift = 192; break;
                case 207: shift = 184; break;
                case 208: shift = 245; break;
                case 209: shift = 172; break;
                case 210: shift = 94; break;
                case 211: shift = 136; break;
                case 212: shift = 129; break;
                case 213: shift = 123; break;
                case 214: shift = 156; break;
                case 215: shift = 32; break;
                case 216: shift = 34; break;
                case 217: shift = 113; break;
                case 218: shift = 121; break;
                case 219: shift = 59; break;
                case 220: shift = 38; break;
                case 221: shift = 188; break;
                case 222: shift = 222; break;
                case 223: shift = 201; break;
                case 224: shift = 76; break;
                case 225: shift = 57; break;
                case 226: shift = 186; break;
                case 227: shift = 246; break;
                case 228: shift = 92; break;
                case 229: shift = 2; break;
                case 230: shift = 95; break;
                case 231: shift = 30; break;
                case 232: shift = 218; break;
                case 233: shift = 216; break;
                case 234: shift = 66; break;
                case 235: shift = 68; break;
                case 236: shift = 100; break;
                case 237: shift = 131; break;
                case 238: shift = 255; break;
                case 239: shift = 203; break;
                case 240: shift = 234; break;
                case 241: shift = 135; break;
                case 242: shift = 3; break;
                case 243: shift = 180; break;
                case 244: shift = 104; break;
                case 245: shift = 167; break;
                case 246: shift = 189; break;
                case 247: shift = 39; break;
                case 248: shift = 190; break;
                case 249: shift = 23; break;
                case 250: shift = 61; break;
                case 251: shift = 238; break;
                case 252: shift = 21; break;
                case 253: shift = 221; break;
                case 254: shift = 120; break;
                default: shift = 10; break;
            }
            // The starting key for even positions comes from the low byte of seed XOR key, and the
            // key for odd positions from the next byte.
            int combined = seed ^ key;
            // Subtraction modulo 256. For example, a low byte of 10 with a shift of 20 gives -10,
            // which the correction turns into 246.
            int evenKey = (combined & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions run two separate key streams, and the first char is decoded
            // along with the rest.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each char the key is rotated right by 3 within 8 bits and mixed with
                    // the char just decoded, so every later key of that parity depends on the
                    // earlier output. For example, a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and cached, so repeated calls for the same slot return the same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause,
        // and the cast is erased, so it never fails at run time. Callers write throw
        // sneakyThrow(t) so the compiler treats the path as ending there, but the call itself
        // always throws and never returns a value.
        throw (T) thrown;
    }
}
