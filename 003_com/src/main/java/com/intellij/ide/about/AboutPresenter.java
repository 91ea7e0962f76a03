/*
 * Backs an about dialog. It builds the dialog's Swing actions, opens browser pages, copies the
 * application name and version to the clipboard, opens the proxy settings, and runs a background
 * step whose result or failure is handed back on the Swing event thread and reported to listeners.
 * Nearly every call goes through reflection: a Method or Field is fetched from
 * CodeWithMeReflection by a numeric id plus a seed, invoked, and any InvocationTargetException is
 * unwrapped so the real cause propagates. Extra key arguments come from XORing the seed with
 * constants, and literal strings come from a lazily decoded table built in the static initializer.
 */
package com.intellij.ide.about;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.licensing.Channel;
import com.intellij.ide.license.Channel2;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.licensing.LicenseException;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.consent.ConsentOwner;
import com.intellij.ide.consent.RemoteSessionProxy;
import com.intellij.ide.buildinfo.ActionHandler;
import com.intellij.ide.buildinfo.ClientContext;
import com.intellij.ide.buildinfo.ClientInfo;
import com.intellij.ide.buildinfo.CloudSettingsClient;
import com.intellij.ide.buildinfo.LicensedAsset;
import com.intellij.ide.buildinfo.ResultWrapper;
import com.intellij.ide.buildinfo.TrialPluginMarker;
import com.intellij.ide.statistics.logger.EventLogger;
import com.intellij.ide.statistics.logger.Payload;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ChannelListener;
import com.intellij.ide.license.ui.LicenseTicket;
import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

/**
 * Holds the collaborators handed to the constructor plus a listener list. Each public method takes
 * a seed argument, and every reflective lookup and key inside that method is derived from it.
 */
public class AboutPresenter {
    /**
     * Assigned last in the static initializer, after the string table exists, because its category
     * name is itself a decoded table entry.
     */
    private static final Logger LOG;
    /**
     * Callbacks that take a String; kept in insertion order, and duplicates are allowed because
     * ArrayList does not filter them.
     */
    private final List<Consumer<String>> listeners = new ArrayList<>();
    /**
     * The ChannelHandler given to the constructor, which is also the target of the reflective call
     * that produces the CloudSettingsClient.
     */
    private final @NotNull ChannelHandler context;
    /**
     * A RemoteSessionProxy created once in the constructor. It wraps the client obtained from the
     * context together with a ClientContext read from a static field.
     */
    private final @NotNull ConsentOwner presenter;
    /**
     * EventLogger supplied by the caller and stored unchanged.
     */
    private final @NotNull EventLogger handler;
    /**
     * Runnable supplied by the caller and stored unchanged.
     */
    private final @NotNull Runnable completion;
    /**
     * Not set by the constructor, so it starts out null.
     */
    private @Nullable ChannelListener panel;
    /**
     * Twenty encoded strings produced by the static initializer, indexed by slot in decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decoded strings; a null entry means that slot has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table from length-prefixed chunks of two source strings.
    static {
        // Only its low 32 bits, taken as an int, are used. They serve as the seed for the
        // decodeString call that names LOG.
        long seed = 32910524187677L;
        // Holds twenty entries. Each finished chunk takes the next index through count, so more
        // than twenty chunks would overflow the array.
        String[] table = new String[20];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // Length of the first chunk of the first source; later chunk lengths are read from the
        // source itself.
        int chunkLength = 24;
        // Starts at -1 because the loop increments pos before cutting each chunk, so the first
        // chunk begins at index 0.
        int pos = -1;
        boolean secondSource = false;
        while (true) {
            // Each chunk starts one past pos, which skips the length character in front of every
            // chunk after the first. Example: with a length char 5 at index 30, pos becomes 31 and
            // the chunk is characters 31 through 35.
            pos++;
            char[] chunk = source.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask value repeats every seven characters, so positions 0 and 7 of a chunk
                // use the same value.
                switch (j % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 108;
                        break;
                    case 5:
                        mask = 10;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                // Each char is XORed once with 4 ^ mask. For j % 7 == 0 the combined value is 4 ^
                // 78 = 74.
                chunk[j] = (char) (chunk[j] ^ (4 ^ mask));
                j++;
            } while (j < chunk.length);
            // Interned so that equal strings share one instance.
            table[count++] = new String(chunk).intern();
            // Moves past the chunk just read. If data remains, the char at the new position is the
            // next chunk's length, and the loop's increment then skips over it.
            if ((pos += chunkLength) < sourceLength) {
                chunkLength = source.charAt(pos);
                continue;
            }
            // The two sources are processed in turn, and the loop ends only after the second one
            // runs out.
            if (secondSource) {
                break;
            }
            secondSource = true;
            source = "";
            sourceLength = "".length();
            // The second source starts with its own first chunk length of 15, with pos reset to -1
            // for the same reason as at the start.
            chunkLength = 15;
            pos = -1;
        }
        // Stored only after all chunks are built. An empty cache of the same size is then created
        // before any decodeString call.
        encodedStrings = table;
        decodedStrings = new String[20];
        // Must come after both arrays are set, because decodeString reads them. The slot is
        // (slotKey ^ seed ^ 0x7806) & 0xffff of the arguments given here.
        LOG = Logger.getInstance(decodeString(-1810207770 - -(char) -28628, 1810207770 - 32755, (int) seed));
    }

    /**
     * Stores the context, event logger and completion runnable. It builds presenter by asking the
     * context for a CloudSettingsClient through a reflective call whose key is seed ^
     * 0x5e8d5348d73dL. Any failure, checked or not, leaves through rethrow unchanged rather than
     * wrapped.
     */
    public AboutPresenter(@NotNull ChannelHandler ctx, @NotNull EventLogger eventLogger, @NotNull long seed, @NotNull Runnable done) {
        try {
            long key = seed ^ 0x5e8d5348d73dL;
            this.context = ctx;
            Object[] clientArgs = CodeWithMeReflection.args(key);
            Method clientMethod = CodeWithMeReflection.method(4915850244117327963L, seed);
            CloudSettingsClient client;
            try {
                // invoke reports an exception thrown by the target as an
                // InvocationTargetException. Rethrowing its cause lets callers see the original
                // exception type, and the same unwrap follows every reflective call below.
                client = (CloudSettingsClient) clientMethod.invoke(ctx, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second argument is a static field value, read with get(null) and looked up with
            // the same seed as the method.
            this.presenter = new RemoteSessionProxy(client, (ClientContext) CodeWithMeReflection.field(4916047217357623092L, seed).get(null));
            this.completion = done;
            this.handler = eventLogger;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reads a field of this object by reflection and casts it to ChannelListener. The result may
     * be null, as the annotation allows.
     */
    public @Nullable ChannelListener getPanel(long __cwm_seed__) {
        try {
            return (ChannelListener) CodeWithMeReflection.field(7269104509721577513L, __cwm_seed__).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Ignores the seed and returns the full application name from ApplicationInfoImpl's shadow
     * instance; CopyAction calls this with 0.
     */
    @NlsSafe
    public @NotNull String getFullApplicationName2(long __cwm_seed__) {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }

    /**
     * Returns the version name from the same shadow instance. Both the seed and the char are
     * ignored, so any values give the same result.
     */
    public @NotNull String getVersionName2(long __cwm_seed__, char dummy) {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Builds the about box's action list: an OpenAction and a CopyAction titled through one static
     * reflective method, and a FeedbackAction whose title is filled with a name obtained from this
     * object. Checks.items() and a boolean check on a ClientId read from a field decide whether
     * the list holds two actions or none. The list itself comes from a static reflective call
     * given an Action array.
     */
    public List createActions(long __cwm_seed__) {
        try {
            long key = __cwm_seed__ ^ 0x365cbdb30a80L;
            // Splits a key into its upper part (key >>> 16) and its low 16 bits, which are passed
            // as a long and a char. Example: key 0x123456789A gives keyHi 0x123456 and keyLo
            // 0x789A. editProxySettings rebuilds a key from such a pair.
            long keyHi = key >>> 16;
            int keyLo = (int) (key << 48 >>> 48);
            long key2 = __cwm_seed__ ^ 0x334e5b25955cL;
            long key2Hi = key2 >>> 16;
            int key2Lo = (int) (key2 << 48 >>> 48);
            long key3 = __cwm_seed__ ^ 0x491fd2e68421L;
            long key4 = __cwm_seed__ ^ 0x53bc2fac2345L;
            // Read once. The branches below treat a null result and a non-null result differently.
            ActionItem[] items = Checks.items();
            // The arguments are the high key, a decoded string, the low key as a char and an empty
            // parameter array. All three titles use the same method id; only the string and the
            // parameters differ.
            Object[] reportArgs = CodeWithMeReflection.args(keyHi, decodeString(1112653230 + 1728, 1112653230 + 16687, (int) __cwm_seed__), (char) keyLo, new Object[0]);
            Method reportMethod = CodeWithMeReflection.method(-4814011524093608807L, __cwm_seed__);
            String reportTitle;
            try {
                reportTitle = (String) reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // OpenAction keeps this presenter and calls openBrowser when fired.
            AbstractAction report = new OpenAction(this, reportTitle);
            Object[] copyArgs = CodeWithMeReflection.args(keyHi, decodeString(1112653230 + 1729, -1112653230 - 1912, (int) __cwm_seed__), (char) keyLo, new Object[0]);
            Method copyMethod = CodeWithMeReflection.method(-4814011524093608807L, __cwm_seed__);
            String copyTitle;
            try {
                copyTitle = (String) copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // CopyAction copies the name and version when fired, so its title is the only input
            // taken from here.
            CopyAction copy = new CopyAction(this, copyTitle);
            // Template for the feedback title; it receives one parameter, filled in below.
            String feedbackTemplate = decodeString(1112653230 + 1726, 1112653230 + 6673, (int) __cwm_seed__);
            Object[] feedbackParams = new Object[1];
            // A method on this object is invoked with the second split key, and its String result
            // becomes the template's only parameter.
            Object[] nameArgs = CodeWithMeReflection.args(key2Hi, (char) key2Lo);
            Method nameMethod = CodeWithMeReflection.method(-4675218065498014901L, __cwm_seed__);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            feedbackParams[0] = name;
            Object[] feedbackArgs = CodeWithMeReflection.args(keyHi, feedbackTemplate, (char) keyLo, feedbackParams);
            Method feedbackMethod = CodeWithMeReflection.method(-4814011524093608807L, __cwm_seed__);
            String feedbackTitle;
            try {
                feedbackTitle = (String) feedbackMethod.invoke(null, feedbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // FeedbackAction calls openFeedbackUrl when fired.
            AbstractAction feedback = new FeedbackAction(this, feedbackTitle);
            // Reads one of this object's fields and asks it, with key3, for a ClientId, which may
            // be null.
            Object clientSource = CodeWithMeReflection.field(-4675139895316648289L, __cwm_seed__).get(this);
            Object[] clientArgs = CodeWithMeReflection.args(key3);
            Method clientMethod = CodeWithMeReflection.method(-4826622280384402204L, __cwm_seed__);
            ClientId clientId;
            try {
                clientId = (ClientId) clientMethod.invoke(clientSource, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int actionCount;
            // The labelled blocks choose the outcome. With non-null items, control jumps straight
            // to a two-action list. With null items and either a null clientId or a false check, a
            // flag is set on report and two actions follow. With null items and a true check, a
            // flag is set on feedback and a list built from an empty Action array is returned.
            resolved: {
                fallback: {
                    mark: {
                        if (items != null) {
                            break fallback;
                        }
                        if (clientId == null) {
                            break mark;
                        }
                        Object[] checkArgs = CodeWithMeReflection.args(key4);
                        Method checkMethod = CodeWithMeReflection.method(-4760599479359671954L, __cwm_seed__);
                        try {
                            // The Boolean returned through the ClientId is turned into 1 or 0 so
                            // that the next tests can branch on it.
                            actionCount = ((Boolean) checkMethod.invoke(clientId, checkArgs)).booleanValue() ? 1 : 0;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (items != null) {
                            break resolved;
                        }
                        if (actionCount == 0) {
                            break mark;
                        }
                        // putValue stores a key/value pair on the Action; here the key is a
                        // decoded string and the value is Boolean.TRUE.
                        feedback.putValue(decodeString(1112653230 + 1727, -1112653230 - -15586, (int) __cwm_seed__), true);
                        Object[] listArgs = CodeWithMeReflection.args(new Action[]{});
                        Method listMethod = CodeWithMeReflection.method(-4732036726519280234L, __cwm_seed__);
                        try {
                            return (List) listMethod.invoke(null, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Reached from either a null clientId or a false check, both with null items.
                    // The flag goes on report instead of feedback.
                    report.putValue(decodeString(1112653230 + 1724, 1112653230 + 14111, (int) __cwm_seed__), true);
                }
                // Every path that reaches this point yields a two-element array, and the feedback
                // action is not placed in it.
                actionCount = 2;
            }
            // Only report and copy are stored, in that order.
            Action[] actions = new Action[actionCount];
            actions[0] = report;
            actions[1] = copy;
            // The array is passed as the single argument of a static call, and its result is
            // returned as a raw List.
            Object[] listArgs = CodeWithMeReflection.args(actions);
            Method listMethod = CodeWithMeReflection.method(-4732036726519280234L, __cwm_seed__);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * First invokes a method on an object held in one of this object's fields, passing a split key
     * and two static field values. It then derives a URL in three reflective steps and opens it
     * with BrowserUtil.browse. OpenAction triggers this with seed 0.
     */
    public void openBrowser(long __cwm_seed__) {
        try {
            long key = __cwm_seed__ ^ 0x583cd725dcbbL;
            long keyHi = key >>> 16;
            int keyLo = (int) (key << 48 >>> 48);
            long key2 = __cwm_seed__ ^ 0x53bfca8a3a92L;
            long key2Hi = key2 >>> 16;
            int key2Lo = (int) (key2 << 48 >>> 48);
            long key3 = __cwm_seed__ ^ 0x2924826a4a2L;
            long key4 = __cwm_seed__ ^ 0x7e44eddc674eL;
            long key5 = __cwm_seed__ ^ 0x2992688a061eL;
            Object logger = CodeWithMeReflection.field(6664598706351214899L, __cwm_seed__).get(this);
            Object[] logArgs = CodeWithMeReflection.args(keyHi, CodeWithMeReflection.field(6665035766778144933L, __cwm_seed__).get(null), (char) keyLo, CodeWithMeReflection.field(6664943998569782754L, __cwm_seed__).get(null));
            Method logMethod = CodeWithMeReflection.method(6664509153749483543L, __cwm_seed__);
            try {
                logMethod.invoke(logger, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static call with the second split key returns a provider object, which is then
            // asked, with key3, for a Channel.
            Object[] providerArgs = CodeWithMeReflection.args(key2Hi, (char) key2Lo);
            Method providerMethod = CodeWithMeReflection.method(6804205719847476385L, __cwm_seed__);
            Object provider;
            try {
                provider = providerMethod.invoke(null, providerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] questionArgs = CodeWithMeReflection.args(key3);
            Method questionMethod = CodeWithMeReflection.method(6804272947333591686L, __cwm_seed__);
            Channel question;
            try {
                question = (Channel) questionMethod.invoke(provider, questionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A value obtained from another field of this object becomes the first argument of the
            // URL call, together with key5 and false.
            Object source = CodeWithMeReflection.field(6661288196038331888L, __cwm_seed__).get(this);
            Object[] valueArgs = CodeWithMeReflection.args(key4);
            Method valueMethod = CodeWithMeReflection.method(6803623750325063563L, __cwm_seed__);
            Object value;
            try {
                value = valueMethod.invoke(source, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlArgs = CodeWithMeReflection.args(value, key5, false);
            Method urlMethod = CodeWithMeReflection.method(6804367988734837181L, __cwm_seed__);
            String url;
            try {
                url = (String) urlMethod.invoke(question, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The string returned by the Channel is handed to BrowserUtil.browse as is.
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Resets state held in one of this object's fields and runs updateLabels on the caller's
     * thread. It then passes three callbacks and key2 to a static reflective method, in the same
     * (Callable, Consumer, long, Consumer) order that runAsync declares. The callbacks are a
     * Callable that produces a TicketRejectedException from a method on this, a success Consumer
     * that applies it, and an error Consumer that reports the failure.
     */
    public void runUpdate(Runnable updateLabels, Runnable onTicketDestroyed, long __cwm_seed__) {
        try {
            long key = __cwm_seed__ ^ 0x2c64f2407777L;
            long key2 = __cwm_seed__ ^ 0x55c88dab45c0L;
            // The reset is invoked before the labels are updated, so updateLabels sees the state
            // after the reset.
            Object state = CodeWithMeReflection.field(-1274219676196265185L, __cwm_seed__).get(this);
            Object[] resetArgs = CodeWithMeReflection.args(key);
            Method resetMethod = CodeWithMeReflection.method(-1274244848584951648L, __cwm_seed__);
            try {
                resetMethod.invoke(state, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Runs before the asynchronous part is submitted, so the label update does not wait on
            // it.
            updateLabels.run();
            // Each lambda uses its own fixed seed constant for its lookups rather than this
            // method's seed.
            Object[] asyncArgs = CodeWithMeReflection.args((Callable<TicketRejectedException>) () -> {
                try {
                    long seed = 21909508341816L;
                    Object[] modelArgs = CodeWithMeReflection.args(seed ^ 0x2f48ae87e4e4L);
                    Method modelMethod = CodeWithMeReflection.method(4847189491524178105L, seed);
                    try {
                        // Calls a method on this with a derived key; its TicketRejectedException
                        // result is the Callable's return value.
                        return (TicketRejectedException) modelMethod.invoke(this, modelArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, (Consumer<TicketRejectedException>) ticket -> {
                try {
                    long seed = 65890421548331L;
                    long k1 = seed ^ 0x1b8eb0c913c3L;
                    long k1Hi = k1 >>> 16;
                    int k1Lo = (int) (k1 << 48 >>> 48);
                    long k2 = seed ^ 0x4d204487fc3L;
                    long k3 = seed ^ 0x64cddf9c9d62L;
                    long k4 = seed ^ 0x2c21eb8b564aL;
                    long k5 = seed ^ 0x36e14a83e200L;
                    long k6 = seed ^ 0x77db8e8cd995L;
                    // A non-null Checks.items() ends the success callback at once, without running
                    // onTicketDestroyed.
                    ActionItem[] items = Checks.items();
                    if (items != null) {
                        return;
                    }
                    // When the ticket's EnablementCheck field is null, an error is logged, a
                    // message is built by a static call, and an event carrying that message and a
                    // static payload is fired. This path returns before the try below, so
                    // onTicketDestroyed does not run on it.
                    if ((EnablementCheck) CodeWithMeReflection.field(-6461673742775545167L, seed).get(ticket) == null) {
                        ((Logger) CodeWithMeReflection.field(-6461760337156043371L, seed).get(null)).error(decodeString(1328263380 + 11350, -1328263380 - 10736, (int) seed));
                        Object[] messageArgs = CodeWithMeReflection.args(k1Hi, decodeString(1328263380 + 11345, 1328263380 + 7145, (int) seed), (char) k1Lo, new Object[0]);
                        Method messageMethod = CodeWithMeReflection.method(-6597175507597826598L, seed);
                        Object message;
                        try {
                            message = messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] eventArgs = CodeWithMeReflection.args(message, k2, CodeWithMeReflection.field(-6459145442743467379L, seed).get(null));
                        Method eventMethod = CodeWithMeReflection.method(-6461741473692043414L, seed);
                        try {
                            eventMethod.invoke(this, eventArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Applies the result. A value obtained from the session field is passed back
                    // into the session together with a field of the ticket. Then a Runnable field
                    // of this is run, a method on this is invoked with k5, and a flag on the
                    // session is set to false.
                    try {
                        Object session = CodeWithMeReflection.field(-6458798641575430180L, seed).get(this);
                        Object sessionSource = CodeWithMeReflection.field(-6458798641575430180L, seed).get(this);
                        Object[] valueArgs = CodeWithMeReflection.args(k3);
                        Method valueMethod = CodeWithMeReflection.method(-6609233346943142489L, seed);
                        Object value;
                        try {
                            value = valueMethod.invoke(sessionSource, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] applyArgs = CodeWithMeReflection.args(value, k4, CodeWithMeReflection.field(-6461551792371582728L, seed).get(ticket));
                        Method applyMethod = CodeWithMeReflection.method(-6583009604015621195L, seed);
                        try {
                            applyMethod.invoke(session, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) CodeWithMeReflection.field(-6462089787095502544L, seed).get(this)).run();
                        Object[] refreshArgs = CodeWithMeReflection.args(k5);
                        Method refreshMethod = CodeWithMeReflection.method(-6462016861781676328L, seed);
                        try {
                            refreshMethod.invoke(this, refreshArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object sessionTarget = CodeWithMeReflection.field(-6458798641575430180L, seed).get(this);
                        Object[] flagArgs = CodeWithMeReflection.args(k6, false);
                        Method flagMethod = CodeWithMeReflection.method(-6459008639303508026L, seed);
                        try {
                            flagMethod.invoke(sessionTarget, flagArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception e) {
                        ((Logger) CodeWithMeReflection.field(-6461760337156043371L, seed).get(null)).error(e);
                        // Any Exception from the steps above is logged and turned into an event
                        // whose text is the exception's message, which may be null.
                        Object[] eventArgs = CodeWithMeReflection.args(e.getMessage(), k2, CodeWithMeReflection.field(-6459145442743467379L, seed).get(null));
                        Method eventMethod = CodeWithMeReflection.method(-6461741473692043414L, seed);
                        try {
                            eventMethod.invoke(this, eventArgs);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } finally {
                        // Runs after the return in the try as well as after the catch, so
                        // onTicketDestroyed fires once on each path through this try.
                        onTicketDestroyed.run();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, key2, (Consumer<Exception>) error -> {
                try {
                    long seed = 98060933506973L;
                    long k1 = seed ^ 0x37e338ea142cL;
                    long k1Hi = k1 >>> 16;
                    int k1Lo = (int) (k1 << 48 >>> 48);
                    long k2 = seed ^ 0x6610dc787d75L;
                    ActionItem[] items = Checks.items();
                    ((Logger) CodeWithMeReflection.field(-6564746361266565341L, seed).get(null)).error(error);
                    // The default text; it is replaced only by a non-empty detail from a
                    // LicenseException.
                    String message = error.getMessage();
                    boolean matches;
                    resolved: {
                        fallback: {
                            // With non-null items, matches keeps this instanceof result and
                            // decides the payload directly.
                            matches = error instanceof LicenseException;
                            if (items != null) {
                                break resolved;
                            }
                            if (!matches) {
                                break fallback;
                            }
                            // For a LicenseException a detail string is fetched.
                            // StringUtil.isEmpty treats null and "" alike, so either keeps the
                            // plain message.
                            LicenseException licenseError = (LicenseException) error;
                            Object[] detailArgs = CodeWithMeReflection.args(k1Hi, (char) k1Lo);
                            Method detailMethod = CodeWithMeReflection.method(-6428972011837194087L, seed);
                            String detail;
                            try {
                                detail = (String) detailMethod.invoke(licenseError, detailArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            matches = StringUtil.isEmpty(detail);
                            if (items != null) {
                                break resolved;
                            }
                            if (matches) {
                                break fallback;
                            }
                            Object[] messageArgs = CodeWithMeReflection.args(k1Hi, (char) k1Lo);
                            Method messageMethod = CodeWithMeReflection.method(-6428972011837194087L, seed);
                            try {
                                // A non-empty detail is fetched again and replaces the message.
                                message = (String) messageMethod.invoke(licenseError, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Every path with null items ends here, so the payload then depends only
                        // on whether error is a ModelException. Example: a LicenseException with
                        // detail text gets that text as the message, and its payload is picked by
                        // this test.
                        matches = error instanceof ModelException;
                    }
                    Payload payload;
                    // The payload is one of two static Payload fields, each read with get(null).
                    if (matches) {
                        payload = (Payload) CodeWithMeReflection.field(-6564058243318787674L, seed).get(null);
                    } else {
                        payload = (Payload) CodeWithMeReflection.field(-6563183145703620549L, seed).get(null);
                    }
                    // Event text, the derived key k2 and the chosen payload, in the order the
                    // event method takes them.
                    Object[] eventArgs = CodeWithMeReflection.args(message, k2, payload);
                    Method eventMethod = CodeWithMeReflection.method(-6564794017989708324L, seed);
                    try {
                        eventMethod.invoke(this, eventArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Runs only if firing the event did not throw; an exception there skips it.
                    onTicketDestroyed.run();
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            // The method is invoked with a null target, so it is static; asyncArgs already holds
            // all four arguments.
            Method asyncMethod = CodeWithMeReflection.method(-1274313643010478744L, __cwm_seed__);
            try {
                asyncMethod.invoke(null, asyncArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Collects a build number, an application id, an event hash and a URL builder through
     * reflective calls, asks the builder for a URL and opens it in the browser. FeedbackAction
     * calls this with seed 0.
     */
    private void openFeedbackUrl(long __cwm_seed__) {
        try {
            long key = __cwm_seed__ ^ 0x7fd7b24922beL;
            long keyHi = key >>> 16;
            int keyLo = (int) (key << 48 >>> 48);
            long key2 = __cwm_seed__ ^ 0x40229d11584cL;
            long key3 = __cwm_seed__ ^ 0xafbd0f7c7d9L;
            long key4 = __cwm_seed__ ^ 0x522c951f7f62L;
            long key5 = __cwm_seed__ ^ 0x108bbb6c2968L;
            long key6 = __cwm_seed__ ^ 0x6fb79e292a4dL;
            long key7 = __cwm_seed__ ^ 0x73b8049fb0d7L;
            long key7Hi = key7 >>> 16;
            int key7Lo = (int) (key7 << 48 >>> 48);
            long key8 = __cwm_seed__ ^ 0x2efa30e5bc8eL;
            long key9 = __cwm_seed__ ^ 0x4077a4ad278dL;
            long key9Hi = key9 >>> 16;
            int key9Lo = (int) (key9 << 48 >>> 48);
            long key10 = __cwm_seed__ ^ 0x615f8efe5fe9L;
            // A static call with the first split key returns the ActionItem that serves as the
            // source of both the build object and the product object below.
            Object[] infoArgs = CodeWithMeReflection.args(keyHi, (char) keyLo);
            Method infoMethod = CodeWithMeReflection.method(5062408155203601549L, __cwm_seed__);
            ActionItem apInfo;
            try {
                apInfo = (ActionItem) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionItem[] items = Checks.items();
            Object[] buildArgs = CodeWithMeReflection.args(key2);
            Method buildMethod = CodeWithMeReflection.method(5088185617160029709L, __cwm_seed__);
            Object build;
            try {
                build = buildMethod.invoke(apInfo, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] versionArgs = CodeWithMeReflection.args(key3);
            Method versionMethod = CodeWithMeReflection.method(5093048459298701638L, __cwm_seed__);
            int version;
            try {
                // The Integer is unboxed into an int and then turned into its decimal text.
                // Example: 42 becomes "42".
                version = (Integer) versionMethod.invoke(build, versionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String appVersion = Integer.toString(version);
            // Another field of this supplies the object asked, with key4, for the ClientId used in
            // the id lookup.
            Object clientSource = CodeWithMeReflection.field(4926245550327403996L, __cwm_seed__).get(this);
            Object[] clientArgs = CodeWithMeReflection.args(key4);
            Method clientMethod = CodeWithMeReflection.method(5064156667936659367L, __cwm_seed__);
            ClientId clientId;
            try {
                clientId = (ClientId) clientMethod.invoke(clientSource, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String applicationId;
            // For seeds of zero or more, null items together with a null clientId give a null
            // applicationId without calling clientId; otherwise key5 is the argument. For negative
            // seeds, the items array itself becomes the argument list.
            lookup: {
                Object[] idArgs;
                if (__cwm_seed__ >= 0L) {
                    if (items == null && clientId == null) {
                        applicationId = null;
                        break lookup;
                    }
                    idArgs = CodeWithMeReflection.args(key5);
                } else {
                    // If items is null here, invoke treats the argument list as empty.
                    idArgs = items;
                }
                Method idMethod = CodeWithMeReflection.method(5093441351218292512L, __cwm_seed__);
                try {
                    applicationId = (String) idMethod.invoke(clientId, idArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A hasher object comes from a field of this through key6. Called with the split key7,
            // it yields the event hash.
            Object hashSource = CodeWithMeReflection.field(4926356987909748571L, __cwm_seed__).get(this);
            Object[] hasherArgs = CodeWithMeReflection.args(key6);
            Method hasherMethod = CodeWithMeReflection.method(5077701889062067519L, __cwm_seed__);
            Object hasher;
            try {
                hasher = hasherMethod.invoke(hashSource, hasherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] hashArgs = CodeWithMeReflection.args(key7Hi, (char) key7Lo);
            Method hashMethod = CodeWithMeReflection.method(4978726025614317697L, __cwm_seed__);
            String eventHash;
            try {
                eventHash = (String) hashMethod.invoke(hasher, hashArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The product object, taken from apInfo, provides the builder that assembles the final
            // URL.
            Object[] productArgs = CodeWithMeReflection.args(key8);
            Method productMethod = CodeWithMeReflection.method(5062483971533531818L, __cwm_seed__);
            Object product;
            try {
                product = productMethod.invoke(apInfo, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = CodeWithMeReflection.args(key9Hi, (char) key9Lo);
            Method builderMethod = CodeWithMeReflection.method(5062078891622250555L, __cwm_seed__);
            Object builder;
            try {
                builder = builderMethod.invoke(product, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The builder receives applicationId, which may be null, the version text, the event
            // hash and key10.
            Object[] urlArgs = CodeWithMeReflection.args(applicationId, appVersion, eventHash, key10);
            Method urlMethod = CodeWithMeReflection.method(5093111306354694260L, __cwm_seed__);
            String prodCode;
            try {
                prodCode = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With null items, a null URL ends the method without opening anything.
            if (items == null && prodCode == null) {
                return;
            }
            BrowserUtil.browse(prodCode);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Invokes a method on an object held in one of this object's fields, passing a derived key and
     * a static field value. It then opens the HTTP proxy settings dialog for the given component.
     */
    public void editProxySettings(JComponent component, long __cwm_seed__, char dummy) {
        try {
            // Rebuilds one key from the split form: the seed supplies the upper bits and dummy the
            // low 16. Example: seed 0x123456 and dummy 0x789A give 0x123456789A. That combined
            // key, not the raw seed, is used for the field and method lookups here.
            long key = __cwm_seed__ << 16 | (long) dummy << 48 >>> 48;
            long key2 = key ^ 0x1bbb41d38906L;
            Object logger = CodeWithMeReflection.field(8237503121472995103L, key).get(this);
            Object[] logArgs = CodeWithMeReflection.args(key2, CodeWithMeReflection.field(8237896189623895689L, key).get(null));
            Method logMethod = CodeWithMeReflection.method(8237616076178527090L, key);
            try {
                logMethod.invoke(logger, logArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Runs after the reflective call, so the dialog is not shown if that call throws.
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the listener as the single argument of a reflective method invoked on an object read
     * from one of this object's fields. The parameter is a raw Consumer, so no element type is
     * checked here.
     */
    public void addListener(long __cwm_seed__, Consumer listener) {
        try {
            Object target = CodeWithMeReflection.field(7342468847250764356L, __cwm_seed__).get(this);
            Object[] addArgs = CodeWithMeReflection.args(listener);
            Method addMethod = CodeWithMeReflection.method(7490722213162897702L, __cwm_seed__);
            try {
                addMethod.invoke(target, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Produces a TicketRejectedException along one of two paths. With null Checks.items() and a
     * matching card, it uses a TrialPluginMarker from a static call and pairs it with the marker's
     * LicensedAsset. Otherwise it uses a ClientInfo from a static call and pairs it with an
     * EnablementCheck. A missing marker, or a missing client when items is null and the seed is
     * not negative, ends in a ModelException with a decoded message.
     */
    private TicketRejectedException createModel(long __cwm_seed__) throws LicenseException {
        try {
            long key = __cwm_seed__ ^ 0x546012c9ffe3L;
            long key2 = __cwm_seed__ ^ 0x3404457cfff2L;
            long key3 = __cwm_seed__ ^ 0x1cc665131234L;
            long key3Hi = key3 >>> 16;
            int key3Lo = (int) (key3 << 48 >>> 48);
            long key4 = __cwm_seed__ ^ 0x3d16821931beL;
            long key4Hi = key4 >>> 16;
            int key4Lo = (int) (key4 << 48 >>> 48);
            long key5 = __cwm_seed__ ^ 0x5e1e0170c9baL;
            long key6 = __cwm_seed__ ^ 0x7c45504c4a08L;
            long key7 = __cwm_seed__ ^ 0x1e60161e8c3fL;
            long key8 = __cwm_seed__ ^ 0x2bbe1156d5ecL;
            long key9 = __cwm_seed__ ^ 0x26806f462c54L;
            long key10 = __cwm_seed__ ^ 0x64c903da9db0L;
            long key11 = __cwm_seed__ ^ 0x407bca98c01bL;
            // Read once; its nullness decides both the card branch and the later client handling.
            ActionItem[] items = Checks.items();
            if (items == null) {
                Object source = CodeWithMeReflection.field(-6365030766501014356L, __cwm_seed__).get(this);
                Object[] cardArgs = CodeWithMeReflection.args(key);
                Method cardMethod = CodeWithMeReflection.method(-6530263141786141603L, __cwm_seed__);
                CardType card;
                try {
                    card = (CardType) cardMethod.invoke(source, cardArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A reference comparison: the card must be the very object held in the static
                // field.
                if (card == (CardType) CodeWithMeReflection.field(-6516328282248364063L, __cwm_seed__).get(null)) {
                    Object[] markerArgs = CodeWithMeReflection.args(key2, CodeWithMeReflection.field(-6365068879663401429L, __cwm_seed__).get(this));
                    Method markerMethod = CodeWithMeReflection.method(-6364929368386452614L, __cwm_seed__);
                    TrialPluginMarker marker;
                    try {
                        marker = (TrialPluginMarker) markerMethod.invoke(null, markerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Without a marker this branch cannot continue, so a ModelException is thrown
                    // with a decoded message and the split key4.
                    if (marker == null) {
                        Object[] messageArgs = CodeWithMeReflection.args(key3Hi, decodeString(-1695390450 + -(char) -30673, 1695390450 + (char) -28764, (int) __cwm_seed__), (char) key3Lo, new Object[0]);
                        Method messageMethod = CodeWithMeReflection.method(-6519777824815750099L, __cwm_seed__);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new ModelException(message, key4Hi, (char) key4Lo);
                    }
                    Object ticketSource = CodeWithMeReflection.field(-6365030766501014356L, __cwm_seed__).get(this);
                    Object[] ticketArgs = CodeWithMeReflection.args(key5);
                    Method ticketMethod = CodeWithMeReflection.method(-6521019439964078392L, __cwm_seed__);
                    LicenseTicket ticket;
                    try {
                        ticket = (LicenseTicket) ticketMethod.invoke(ticketSource, ticketArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ActionHandler actionHandler = (ActionHandler) CodeWithMeReflection.field(-6530323767449031744L, __cwm_seed__).get(null);
                    Object[] reportArgs = CodeWithMeReflection.emptyArgs();
                    Method reportMethod = CodeWithMeReflection.method(-6530889022302819060L, __cwm_seed__);
                    List report;
                    try {
                        report = (List) reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The marker receives a ResultWrapper built from the ticket, the static
                    // ActionHandler, the static report list and key6, before its LicensedAsset is
                    // read back.
                    Object[] applyArgs = CodeWithMeReflection.args(key7, new ResultWrapper(ticket, actionHandler, report, key6));
                    Method applyMethod = CodeWithMeReflection.method(-6534649902578155547L, __cwm_seed__);
                    try {
                        applyMethod.invoke(marker, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] assetArgs = CodeWithMeReflection.args(key8);
                    Method assetMethod = CodeWithMeReflection.method(-6530700950309374144L, __cwm_seed__);
                    LicensedAsset assets;
                    try {
                        assets = (LicensedAsset) assetMethod.invoke(marker, assetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // This constructor takes the marker and its assets; the return at the end of
                    // the method takes a client and a check instead.
                    return new TicketRejectedException(marker, assets);
                }
            }
            // Reached when items is non-null or the card did not match. A static call with a field
            // of this returns a ClientInfo, which may be null.
            Object[] clientArgs = CodeWithMeReflection.args(key9, CodeWithMeReflection.field(-6365068879663401429L, __cwm_seed__).get(this));
            Method clientMethod = CodeWithMeReflection.method(-6364896853356778081L, __cwm_seed__);
            ClientInfo client;
            try {
                client = (ClientInfo) clientMethod.invoke(null, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientInfo checkTarget;
            Object[] checkArgs;
            // checkTarget and checkArgs default to the client and the items array, and a negative
            // seed keeps those defaults.
            prepare: {
                checkTarget = client;
                checkArgs = items;
                if (__cwm_seed__ < 0L) {
                    break prepare;
                }
                // With null items, a null client throws. Otherwise the client's state is fetched
                // and passed back to the client with key11 before the check.
                if (items == null) {
                    if (client == null) {
                        Object[] messageArgs = CodeWithMeReflection.args(key3Hi, decodeString(-1695390450 + -(char) -30670, 1695390450 + 27234, (int) __cwm_seed__), (char) key3Lo, new Object[0]);
                        Method messageMethod = CodeWithMeReflection.method(-6519777824815750099L, __cwm_seed__);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new ModelException(message, key4Hi, (char) key4Lo);
                    }
                    Object[] stateArgs = CodeWithMeReflection.args(key10);
                    Method stateMethod = CodeWithMeReflection.method(-6533255676365836755L, __cwm_seed__);
                    Object state;
                    try {
                        state = stateMethod.invoke(client, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] updateArgs = CodeWithMeReflection.args(state, key11);
                    Method updateMethod = CodeWithMeReflection.method(-6509294186561398208L, __cwm_seed__);
                    try {
                        updateMethod.invoke(client, updateArgs);
                        checkTarget = client;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // For a non-negative seed, the check is made with no arguments whenever this point
                // is reached.
                checkArgs = CodeWithMeReflection.emptyArgs();
            }
            Method checkMethod = CodeWithMeReflection.method(-6530413988332566058L, __cwm_seed__);
            EnablementCheck check;
            try {
                // The EnablementCheck comes from checkTarget, which is the client on each path.
                check = (EnablementCheck) checkMethod.invoke(checkTarget, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new TicketRejectedException(client, check);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * First passes payload, with a derived key, to a method on an object held in one of this
     * object's fields. It then hands the event string to each listener in a List field of this, in
     * list order.
     */
    private void fireEvent(String event, long __cwm_seed__, Payload payload) {
        try {
            long key = __cwm_seed__ ^ 0x26e633acd5a5L;
            Object target = CodeWithMeReflection.field(-2769019509625908004L, __cwm_seed__).get(this);
            // The event string itself is not passed to this first call; only the key and the
            // payload are.
            Object[] stateArgs = CodeWithMeReflection.args(key, payload);
            Method stateMethod = CodeWithMeReflection.method(-2768538363171778386L, __cwm_seed__);
            try {
                stateMethod.invoke(target, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) CodeWithMeReflection.field(-2765820749709554116L, __cwm_seed__).get(this)).forEach((Consumer<Consumer>) listener -> {
                try {
                    // Uses a fixed seed for the accept lookup. A listener that throws stops
                    // forEach, so later listeners do not receive the event.
                    long seed = 119163248426056L;
                    Object[] acceptArgs = CodeWithMeReflection.args(event);
                    Method acceptMethod = CodeWithMeReflection.method(-4812516364573422207L, seed);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Starting from root, gets an id, looks up an object by that id and lists its components. It
     * then applies a TrialPluginMarker type test and a cast, takes the first element, and calls
     * one more method with a null argument. That final result is cast and returned.
     */
    private static TrialPluginMarker findComponent(long __cwm_seed__, ChannelHandler root) {
        try {
            long key = __cwm_seed__ ^ 0x57814f3a6367L;
            long key2 = __cwm_seed__ ^ 0x6d16e9a4346bL;
            // The id lookup and the object lookup both use root as their target, each with its own
            // derived key.
            Object[] idArgs = CodeWithMeReflection.args(key);
            Method idMethod = CodeWithMeReflection.method(6503894975203199906L, __cwm_seed__);
            Object id;
            try {
                id = idMethod.invoke(root, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = CodeWithMeReflection.args(key2, id);
            Method lookupMethod = CodeWithMeReflection.method(6519852761072477138L, __cwm_seed__);
            Object found;
            try {
                found = lookupMethod.invoke(root, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentsArgs = CodeWithMeReflection.emptyArgs();
            Method componentsMethod = CodeWithMeReflection.method(6423675568352739045L, __cwm_seed__);
            Object components;
            try {
                components = componentsMethod.invoke(found, componentsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Function below casts to the same type that this predicate tests for.
            Object[] filterArgs = CodeWithMeReflection.args((Predicate<Channel2>) component -> component instanceof TrialPluginMarker);
            Method filterMethod = CodeWithMeReflection.method(6423491178701718678L, __cwm_seed__);
            Object filtered;
            try {
                filtered = filterMethod.invoke(components, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = CodeWithMeReflection.args((Function<Channel2, TrialPluginMarker>) component -> (TrialPluginMarker) component);
            Method mapMethod = CodeWithMeReflection.method(6543752191276040760L, __cwm_seed__);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = CodeWithMeReflection.emptyArgs();
            Method firstMethod = CodeWithMeReflection.method(6365880307003333991L, __cwm_seed__);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument list holds a single null, which is passed as that method's one
            // parameter.
            Object[] resultArgs = CodeWithMeReflection.args(null);
            Method resultMethod = CodeWithMeReflection.method(6467707428510028978L, __cwm_seed__);
            Object result;
            try {
                result = resultMethod.invoke(first, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (TrialPluginMarker) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same lookup chain as findComponent, with its own method ids, but tests for and
     * casts to ClientInfo instead of TrialPluginMarker.
     */
    private static ClientInfo findRootComponent(long __cwm_seed__, ChannelHandler root) {
        try {
            long key = __cwm_seed__ ^ 0x45056500b0c1L;
            long key2 = __cwm_seed__ ^ 0x7f92c39ee7cdL;
            Object[] idArgs = CodeWithMeReflection.args(key);
            Method idMethod = CodeWithMeReflection.method(-8510562490427009020L, __cwm_seed__);
            Object id;
            try {
                id = idMethod.invoke(root, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = CodeWithMeReflection.args(key2, id);
            Method lookupMethod = CodeWithMeReflection.method(-8512584984984686476L, __cwm_seed__);
            Object found;
            try {
                found = lookupMethod.invoke(root, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentsArgs = CodeWithMeReflection.emptyArgs();
            Method componentsMethod = CodeWithMeReflection.method(-8465808108197778109L, __cwm_seed__);
            Object components;
            try {
                components = componentsMethod.invoke(found, componentsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = CodeWithMeReflection.args((Predicate<Channel2>) component -> component instanceof ClientInfo);
            Method filterMethod = CodeWithMeReflection.method(-8465991363980830928L, __cwm_seed__);
            Object filtered;
            try {
                filtered = filterMethod.invoke(components, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = CodeWithMeReflection.args((Function<Channel2, ClientInfo>) component -> (ClientInfo) component);
            Method mapMethod = CodeWithMeReflection.method(-8541638033973472866L, __cwm_seed__);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = CodeWithMeReflection.emptyArgs();
            Method firstMethod = CodeWithMeReflection.method(-8359185664101822783L, __cwm_seed__);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = CodeWithMeReflection.args(null);
            Method resultMethod = CodeWithMeReflection.method(-8473528026246412524L, __cwm_seed__);
            Object result;
            try {
                result = resultMethod.invoke(first, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (ClientInfo) result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Runs callable inside a Runnable handed to the Application through a reflective method, then
     * delivers the outcome on the Swing event thread: the returned value goes to onSuccess, or an
     * Exception goes to onError. Only Exceptions reach onError; other Throwables from the callable
     * leave the Runnable through rethrow.
     */
    private static void runAsync(Callable callable, Consumer onSuccess, long __cwm_seed__, Consumer onError) {
        try {
            // The Application is the target of the reflective call that receives the task.
            Application application = ApplicationManager.getApplication();
            Object[] taskArgs = CodeWithMeReflection.args((Runnable) () -> {
                try {
                    // A fixed seed is used for the call lookup rather than __cwm_seed__.
                    long seed = 125247945012832L;
                    try {
                        Object[] callArgs = CodeWithMeReflection.emptyArgs();
                        Method callMethod = CodeWithMeReflection.method(8438664467029266308L, seed);
                        Object returnedValue;
                        try {
                            returnedValue = callMethod.invoke(callable, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // invokeLater queues the callback on the event dispatch thread, so
                        // onSuccess and onError run there, after the callable has finished.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successSeed = 103757832766138L;
                                Object[] successArgs = CodeWithMeReflection.args(returnedValue);
                                Method successMethod = CodeWithMeReflection.method(-4340146349479775373L, successSeed);
                                try {
                                    successMethod.invoke(onSuccess, successArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    } catch (Exception failure) {
                        // The caught Exception is captured by the lambda and passed as onError's
                        // only argument.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long failureSeed = 61279346937066L;
                                Object[] failureArgs = CodeWithMeReflection.args(failure);
                                Method failureMethod = CodeWithMeReflection.method(-3633039278675870429L, failureSeed);
                                try {
                                    failureMethod.invoke(onError, failureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw rethrow(t);
                            }
                        });
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
            // The seed is used only here, to look up the method that receives the task.
            Method runMethod = CodeWithMeReflection.method(-6176610957054439295L, __cwm_seed__);
            try {
                runMethod.invoke(application, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decodes and caches an entry of the string table.
    private static String decodeString(int slotKey, int maskKey, int seed) {
        // Maps the arguments to a slot with XOR and a 16-bit mask. The slot must fall in 0 to 19,
        // the table's size, or the array access throws. Example: slotKey ^ seed ^ 0x7806 equal to
        // 0x10003 gives slot 3.
        int slot = (slotKey ^ seed ^ 0x7806) & 0xffff;
        // Each slot is decoded once, and later calls for the same slot return the cached string
        // even if maskKey differs.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded char selects a value from a fixed 256-entry table.
            // Example: low byte 2 gives 13.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 102;
                    break;
                case 1:
                    offset = 91;
                    break;
                case 2:
                    offset = 13;
                    break;
                case 3:
                    offset = 250;
                    break;
                case 4:
                    offset = 69;
                    break;
                case 5:
                    offset = 33;
                    break;
                case 6:
                    offset = 237;
                    break;
                case 7:
                    offset = 220;
                    break;
                case 8:
                    offset = 175;
                    break;
                case 9:
                    offset = 52;
                    break;
                case 10:
                    offset = 109;
                    break;
                case 11:
                    offset = 82;
                    break;
                case 12:
                    offset = 197;
                    break;
                case 13:
                    offset = 198;
                    break;
                case 14:
                    offset = 89;
                    break;
                case 15:
                    offset = 194;
                    break;
                case 16:
                    offset = 154;
                    break;
                case 17:
                    offset = 209;
                    break;
                case 18:
                    offset = 242;
                    break;
                case 19:
                    offset = 232;
                    break;
                case 20:
                    offset = 42;
                    break;
                case 21:
                    offset = 73;
                    break;
                case 22:
                    offset = 225;
                    break;
                case 23:
                    offset = 106;
                    break;
                case 24:
                    offset = 255;
                    break;
                case 25:
                    offset = 193;
                    break;
                case 26:
                    offset = 62;
                    break;
                case 27:
                    offset = 100;
                    break;
                case 28:
                    offset = 158;
                    break;
                case 29:
                    offset = 85;
                    break;
                case 30:
                    offset = 239;
                    break;
                case 31:
                    offset = 48;
                    break;
                case 32:
                    offset = 47;
                    break;
                case 33:
                    offset = 229;
                    break;
                case 34:
                    offset = 200;
                    break;
                case 35:
                    offset = 29;
                    break;
                case 36:
                    offset = 152;
                    break;
                case 37:
                    offset = 22;
                    break;
                case 38:
                    offset = 43;
                    break;
                case 39:
                    offset = 54;
                    break;
                case 40:
                    offset = 6;
                    break;
                case 41:
                    offset = 222;
                    break;
                case 42:
                    offset = 241;
                    break;
                case 43:
                    offset = 31;
                    break;
                case 44:
                    offset = 114;
                    break;
                case 45:
                    offset = 17;
                    break;
                case 46:
                    offset = 58;
                    break;
                case 47:
                    offset = 190;
                    break;
                case 48:
                    offset = 2;
                    break;
                case 49:
                    offset = 68;
                    break;
                case 50:
                    offset = 78;
                    break;
                case 51:
                    offset = 11;
                    break;
                case 52:
                    offset = 207;
                    break;
                case 53:
                    offset = 74;
                    break;
                case 54:
                    offset = 36;
                    break;
                case 55:
                    offset = 95;
                    break;
                case 56:
                    offset = 249;
                    break;
                case 57:
                    offset = 247;
                    break;
                case 58:
                    offset = 59;
                    break;
                case 59:
                    offset = 96;
                    break;
                case 60:
                    offset = 90;
                    break;
                case 61:
                    offset = 116;
                    break;
                case 62:
                    offset = 213;
                    break;
                case 63:
                    offset = 150;
                    break;
                case 64:
                    offset = 233;
                    break;
                case 65:
                    offset = 56;
                    break;
                case 66:
                    offset = 149;
                    break;
                case 67:
                    offset = 46;
                    break;
                case 68:
                    offset = 117;
                    break;
                case 69:
                    offset = 16;
                    break;
                case 70:
                    offset = 57;
                    break;
                case 71:
                    offset = 1;
                    break;
                case 72:
                    offset = 195;
                    break;
                case 73:
                    offset = 181;
                    break;
                case 74:
                    offset = 63;
                    break;
                case 75:
                    offset = 227;
                    break;
                case 76:
                    offset = 7;
                    break;
                case 77:
                    offset = 140;
                    break;
                case 78:
                    offset = 144;
                    break;
                case 79:
                    offset = 64;
                    break;
                case 80:
                    offset = 252;
                    break;
                case 81:
                    offset = 94;
                    break;
                case 82:
                    offset = 217;
                    break;
                case 83:
                    offset = 186;
                    break;
                case 84:
                    offset = 108;
                    break;
                case 85:
                    offset = 112;
                    break;
                case 86:
                    offset = 157;
                    break;
                case 87:
                    offset = 25;
                    break;
                case 88:
                    offset = 228;
                    break;
                case 89:
                    offset = 49;
                    break;
                case 90:
                    offset = 127;
                    break;
                case 91:
                    offset = 83;
                    break;
                case 92:
                    offset = 251;
                    break;
                case 93:
                    offset = 151;
                    break;
                case 94:
                    offset = 18;
                    break;
                case 95:
                    offset = 120;
                    break;
                case 96:
                    offset = 243;
                    break;
                case 97:
                    offset = 189;
                    break;
                case 98:
                    offset = 246;
                    break;
                case 99:
                    offset = 107;
                    break;
                case 100:
                    offset = 160;
                    break;
                case 101:
                    offset = 129;
                    break;
                case 102:
                    offset = 142;
                    break;
                case 103:
                    offset = 161;
                    break;
                case 104:
                    offset = 170;
                    break;
                case 105:
                    offset = 51;
                    break;
                case 106:
                    offset = 123;
                    break;
                case 107:
                    offset = 45;
                    break;
                case 108:
                    offset = 113;
                    break;
                case 109:
                    offset = 75;
                    break;
                case 110:
                    offset = 39;
                    break;
                case 111:
                    offset = 163;
                    break;
                case 112:
                    offset = 147;
                    break;
                case 113:
                    offset = 165;
                    break;
                case 114:
                    offset = 214;
                    break;
                case 115:
                    offset = 92;
                    break;
                case 116:
                    offset = 111;
                    break;
                case 117:
                    offset = 208;
                    break;
                case 118:
                    offset = 248;
                    break;
                case 119:
                    offset = 105;
                    break;
                case 120:
                    offset = 5;
                    break;
                case 121:
                    offset = 101;
                    break;
                case 122:
                    offset = 66;
                    break;
                case 123:
                    offset = 93;
                    break;
                case 124:
                    offset = 174;
                    break;
                case 125:
                    offset = 21;
                    break;
                case 126:
                    offset = 121;
                    break;
                case 127:
                    offset = 172;
                    break;
                case 128:
                    offset = 245;
                    break;
                case 129:
                    offset = 103;
                    break;
                case 130:
                    offset = 178;
                    break;
                case 131:
                    offset = 122;
                    break;
                case 132:
                    offset = 8;
                    break;
                case 133:
                    offset = 155;
                    break;
                case 134:
                    offset = 244;
                    break;
                case 135:
                    offset = 230;
                    break;
                case 136:
                    offset = 35;
                    break;
                case 137:
                    offset = 65;
                    break;
                case 138:
                    offset = 23;
                    break;
                case 139:
                    offset = 61;
                    break;
                case 140:
                    offset = 164;
                    break;
                case 141:
                    offset = 153;
                    break;
                case 142:
                    offset = 9;
                    break;
                case 143:
                    offset = 14;
                    break;
                case 144:
                    offset = 148;
                    break;
                case 145:
                    offset = 70;
                    break;
                case 146:
                    offset = 55;
                    break;
                case 147:
                    offset = 182;
                    break;
                case 148:
                    offset = 99;
                    break;
                case 149:
                    offset = 167;
                    break;
                case 150:
                    offset = 146;
                    break;
                case 151:
                    offset = 226;
                    break;
                case 152:
                    offset = 169;
                    break;
                case 153:
                    offset = 184;
                    break;
                case 154:
                    offset = 84;
                    break;
                case 155:
                    offset = 215;
                    break;
                case 156:
                    offset = 12;
                    break;
                case 157:
                    offset = 173;
                    break;
                case 158:
                    offset = 71;
                    break;
                case 159:
                    offset = 132;
                    break;
                case 160:
                    offset = 67;
                    break;
                case 161:
                    offset = 205;
                    break;
                case 162:
                    offset = 145;
                    break;
                case 163:
                    offset = 72;
                    break;
                case 164:
                    offset = 125;
                    break;
                case 165:
                    offset = 133;
                    break;
                case 166:
                    offset = 37;
                    break;
                case 167:
                    offset = 254;
                    break;
                case 168:
                    offset = 34;
                    break;
                case 169:
                    offset = 26;
                    break;
                case 170:
                    offset = 171;
                    break;
                case 171:
                    offset = 204;
                    break;
                case 172:
                    offset = 115;
                    break;
                case 173:
                    offset = 27;
                    break;
                case 174:
                    offset = 32;
                    break;
                case 175:
                    offset = 30;
                    break;
                case 176:
                    offset = 183;
                    break;
                case 177:
                    offset = 124;
                    break;
                case 178:
                    offset = 180;
                    break;
                case 179:
                    offset = 135;
                    break;
                case 180:
                    offset = 235;
                    break;
                case 181:
                    offset = 219;
                    break;
                case 182:
                    offset = 104;
                    break;
                case 183:
                    offset = 162;
                    break;
                case 184:
                    offset = 216;
                    break;
                case 185:
                    offset = 119;
                    break;
                case 186:
                    offset = 240;
                    break;
                case 187:
                    offset = 41;
                    break;
                case 188:
                    offset = 76;
                    break;
                case 189:
                    offset = 38;
                    break;
                case 190:
                    offset = 10;
                    break;
                case 191:
                    offset = 192;
                    break;
                case 192:
                    offset = 253;
                    break;
                case 193:
                    offset = 187;
                    break;
                case 194:
                    offset = 98;
                    break;
                case 195:
                    offset = 40;
                    break;
                case 196:
                    offset = 176;
                    break;
                case 197:
                    offset = 19;
                    break;
                case 198:
                    offset = 179;
                    break;
                case 199:
                    offset = 166;
                    break;
                case 200:
                    offset = 234;
                    break;
                case 201:
                    offset = 206;
                    break;
                case 202:
                    offset = 128;
                    break;
                case 203:
                    offset = 50;
                    break;
                case 204:
                    offset = 212;
                    break;
                case 205:
                    offset = 196;
                    break;
                case 206:
                    offset = 28;
                    break;
                case 207:
                    offset = 53;
                    break;
                case 208:
                    offset = 126;
                    break;
                case 209:
                    offset = 223;
                    break;
                case 210:
                    offset = 86;
                    break;
                case 211:
                    offset = 118;
                    break;
                case 212:
                    offset = 77;
                    break;
                case 213:
                    offset = 156;
                    break;
                case 214:
                    offset = 0;
                    break;
                case 215:
                    offset = 138;
                    break;
                case 216:
                    offset = 236;
                    break;
                case 217:
                    offset = 80;
                    break;
                case 218:
                    offset = 136;
                    break;
                case 219:
                    offset = 238;
                    break;
                case 220:
                    offset = 191;
                    break;
                case 221:
                    offset = 141;
                    break;
                case 222:
                    offset = 211;
                    break;
                case 223:
                    offset = 4;
                    break;
                case 224:
                    offset = 231;
                    break;
                case 225:
                    offset = 224;
                    break;
                case 226:
                    offset = 3;
                    break;
                case 227:
                    offset = 81;
                    break;
                case 228:
                    offset = 44;
                    break;
                case 229:
                    offset = 130;
                    break;
                case 230:
                    offset = 139;
                    break;
                case 231:
                    offset = 159;
                    break;
                case 232:
                    offset = 97;
                    break;
                case 233:
                    offset = 202;
                    break;
                case 234:
                    offset = 134;
                    break;
                case 235:
                    offset = 188;
                    break;
                case 236:
                    offset = 24;
                    break;
                case 237:
                    offset = 210;
                    break;
                case 238:
                    offset = 143;
                    break;
                case 239:
                    offset = 110;
                    break;
                case 240:
                    offset = 177;
                    break;
                case 241:
                    offset = 168;
                    break;
                case 242:
                    offset = 218;
                    break;
                case 243:
                    offset = 137;
                    break;
                case 244:
                    offset = 185;
                    break;
                case 245:
                    offset = 88;
                    break;
                case 246:
                    offset = 87;
                    break;
                case 247:
                    offset = 79;
                    break;
                case 248:
                    offset = 221;
                    break;
                case 249:
                    offset = 15;
                    break;
                case 250:
                    offset = 131;
                    break;
                case 251:
                    offset = 203;
                    break;
                case 252:
                    offset = 201;
                    break;
                case 253:
                    offset = 199;
                    break;
                case 254:
                    offset = 60;
                    break;
                default:
                    offset = 20;
            }

            int shift = offset;
            // Only the low 16 bits of maskKey ^ seed are used. The low byte starts the key for
            // even positions, and the high byte starts the key for odd ones.
            int mask = (maskKey ^ seed) & 0xffff;
            // Each key is reduced by the table value and wrapped into 0..255. Example: low byte 5
            // and offset 13 give 5 - 13 = -8, which becomes 248.
            int evenKey = (mask & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = (mask >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions are decoded with separate keys that change independently.
            for (int idx = 0; idx < chars.length; ++idx) {
                if (idx % 2 == 0) {
                    chars[idx] = (char) (chars[idx] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and XORed with the just-decoded
                    // char, so each later char depends on the earlier ones at the same parity.
                    // Example: key 1 rotates to 32, and with decoded char 65 it becomes 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[idx]) & 0xff;
                } else {
                    chars[idx] = (char) (chars[idx] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[idx]) & 0xff;
                }
            }

            // Interned before it is cached, as the encoded entries were.
            decodedStrings[slot] = new String(chars).intern();
        }

        // Returns the cached entry, whether it was decoded just now or by an earlier call.
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased, so the original Throwable, even a checked
        // one, is thrown unchanged and call sites need no throws clause. The RuntimeException
        // return type only lets callers write throw rethrow(t), so the compiler treats that path
        // as ending.
        throw (T) thrown;
    }

    // The about box's actions (inner classes the decompiled file lost): open the licence page, copy the build's name,
    // send feedback. The obfuscator's key parameters get 0.
    static final class OpenAction extends AbstractAction {
        /**
         * The presenter whose openBrowser runs when this action fires.
         */
        private final AboutPresenter presenter;

        /**
         * AbstractAction's constructor turns the title into the action's name.
         */
        OpenAction(AboutPresenter presenter, String title) {
            super(title);
            this.presenter = presenter;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Passes 0 as the seed.
            presenter.openBrowser(0L);
        }
    }

    static final class CopyAction extends AbstractAction {
        /**
         * The presenter that supplies the name and version text.
         */
        private final AboutPresenter presenter;

        CopyAction(AboutPresenter presenter, String title) {
            super(title);
            this.presenter = presenter;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The name and version are joined by a newline. Example: name N and version V give
            // "N\nV".
            String text = presenter.getFullApplicationName2(0L) + "\n" + presenter.getVersionName2(0L, '\0');
            // No clipboard owner is registered (null), so nothing is notified when the contents
            // are later replaced.
            java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(text), null);
        }
    }

    static final class FeedbackAction extends AbstractAction {
        /**
         * The presenter whose openFeedbackUrl runs when this action fires.
         */
        private final AboutPresenter presenter;

        FeedbackAction(AboutPresenter presenter, String title) {
            super(title);
            this.presenter = presenter;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Passes 0 as the seed, so openFeedbackUrl takes its branches for seeds that are not
            // negative.
            presenter.openFeedbackUrl(0L);
        }
    }
}
