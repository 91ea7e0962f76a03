/*
 * Shows EAP feedback consent dialogs by passing a long key from step to step; each step looks up
 * its next method or field through CodeWithMeReflection with a constant and the key, then invokes
 * it. Public methods XOR the incoming key with a constant, split the result into a high part and a
 * 16-bit char tail, and pass both on; the receiver rebuilds the full key with key << 16 | tail.
 * Several methods first check for a null version (or supplier) and, if one is found, pass a small
 * integer code to a keyed handler before doing any work. An InvocationTargetException is replaced
 * by its cause, and every Throwable leaves through rethrow, unchanged and undeclared. Message text
 * comes from a string table that the static initializer builds and decodeString reads lazily.
 */
package com.intellij.ide.eap.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.consent.ConsentOwner;
import com.intellij.ide.consent.ConsentState;
import com.intellij.ide.consent.RemoteSessionProxy;
import com.intellij.ide.buildinfo.ClientContext;
import com.intellij.ide.buildinfo.CloudSettingsClient;
import com.intellij.ide.buildinfo.Node2;
import com.intellij.ide.buildinfo.RemoteFuture;
import com.intellij.ide.eap.model.NodeInfo;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
  Creates and shows the consent dialogs. Most calls are dispatched
  reflectively through keyed method and field lookups.
 */
public final class DialogRoot {
  /**
   * Filled once by the static initializer with 15 entries. decodeString only reads it, by index,
   * and never changes it.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Cache that runs parallel to ENCODED_STRINGS and has the same 15 slots. Every slot starts null,
   * and decodeString fills a slot the first time it finds it empty, then returns the cached string
   * after that.
   */
  private static final String[] DECODED_STRINGS;

  /* Per-string start offsets used by decodeString, indexed by the first char of the encoded string */
  private static final int[] SHIFTS = {
    154, 227, 236, 210, 83, 209, 166, 42, 170, 194,
    228, 130, 100, 47, 184, 138, 122, 226, 189, 118,
    90, 246, 186, 120, 151, 78, 111, 71, 253, 92,
    222, 244, 77, 169, 224, 132, 183, 248, 50, 60,
    102, 84, 133, 28, 87, 159, 54, 250, 187, 88,
    27, 177, 89, 35, 167, 91, 30, 155, 17, 95,
    172, 9, 188, 162, 178, 219, 179, 40, 96, 225,
    229, 204, 70, 113, 199, 85, 23, 75, 116, 251,
    115, 20, 82, 216, 15, 240, 46, 36, 43, 152,
    48, 39, 136, 76, 197, 22, 239, 32, 139, 156,
    249, 252, 218, 135, 64, 176, 66, 101, 185, 243,
    58, 0, 21, 16, 12, 6, 207, 24, 214, 144,
    126, 63, 131, 56, 119, 18, 241, 238, 205, 232,
    59, 233, 44, 8, 29, 208, 141, 2, 68, 221,
    57, 195, 49, 4, 97, 62, 147, 165, 65, 173,
    198, 11, 74, 38, 193, 196, 79, 190, 108, 217,
    99, 33, 242, 93, 191, 121, 181, 164, 174, 81,
    55, 150, 103, 107, 26, 10, 34, 153, 114, 98,
    160, 231, 168, 94, 140, 203, 215, 86, 52, 223,
    80, 134, 125, 53, 137, 192, 105, 212, 129, 45,
    220, 247, 200, 182, 31, 124, 235, 110, 73, 37,
    230, 163, 171, 51, 202, 69, 3, 237, 201, 175,
    148, 245, 123, 211, 67, 19, 109, 143, 158, 14,
    25, 41, 146, 112, 157, 7, 180, 5, 1, 106,
    255, 149, 13, 142, 61, 72, 145, 213, 128, 127,
    254, 161, 234, 117, 104, 206
  };

  /* Decodes the two encoded string blocks into the string table */
  static {
    // count is the next free slot. Each part decoded from the two blocks takes one slot, in order.
    String[] table = new String[15];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    // The first part of a block has its length set here. Each later part takes its length from the
    // char stored just before it in the block.
    char partLength = '\u0012';
    // The walk starts at -1 because the increment at the top of the loop moves position onto the
    // first char of a part.
    int position = -1;
    int key = 29;
    boolean lastBlock = false;
    while (true) {
      // position was left on a length char, or at -1 at the start, so this step moves it onto the
      // part's first char.
      position++;
      String part = encoded.substring(position, position + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by the char's index within the part, starting again
        // at zero for each part. It is combined with the block's key before the XOR.
        switch (index % 7) {
          case 0:
            mask = 20;
            break;
          case 1:
            mask = 20;
            break;
          case 2:
            mask = 89;
            break;
          case 3:
            mask = 83;
            break;
          case 4:
            mask = 36;
            break;
          case 5:
            mask = 100;
            break;
          default:
            mask = 59;
            break;
        }
        // Each char is XORed with key ^ mask. The key is fixed for the whole block, so only the
        // seven-step mask changes along a part.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance. Slots fill in the order in which
      // parts appear across both blocks.
      table[count++] = new String(chars).intern();
      // After this step, position points at the char that holds the next part's length, or past
      // the end of the block.
      position += partLength;
      if (position < encodedLength) {
        partLength = encoded.charAt(position);
        continue;
      }
      // The loop ends only after the second block is used up. Running out of the first block
      // instead switches to the second.
      if (lastBlock) {
        break;
      }
      // The second block restarts the walk with its own first-part length of 20 and key 99. The
      // flag makes the next end of a block stop the loop.
      encoded = "";
      encodedLength = encoded.length();
      partLength = '\u0014';
      position = -1;
      key = 99;
      lastBlock = true;
    }
    ENCODED_STRINGS = table;
    // The decoded cache is sized to match the table, so an index that is valid in one array is
    // valid in both.
    DECODED_STRINGS = new String[15];
  }

  public static void invokeTask(CloudSettingsClient cloudSettingsClient,
                                @NotNull @NlsSafe long key,
                                @NotNull @NlsSafe String version) {
    try {
      // The key is split so it can travel as a long and a char. For example, mixedKey
      // 0x123456789ABC gives showKey 0x12345678 and a tail of 0x9ABC, and the receiver rebuilds
      // 0x123456789ABC from them.
      long mixedKey = key ^ 0x229385552e10L;
      long showKey = mixedKey >>> 16;
      // Shifting left by 48 and then unsigned right by 48 keeps only the low 16 bits. The char
      // cast below keeps the same value, because char holds exactly 16 unsigned bits.
      int showTail = (int) (mixedKey << 48 >>> 48);
      try {
        // A null version goes to a keyed handler with code 0 before anything else runs.
        if (version == null) {
          Object[] arguments = CodeWithMeReflection.args(0);
          Method method = CodeWithMeReflection.method(4795182837725200437L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            // Throwing the target's own exception means callers never see the reflection wrapper.
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // unwrap returns its argument unchanged, so the same IllegalArgumentException moves on to
        // the outer catch.
        throw unwrap(e);
      }
      // The arguments are a client, a long, a static field's value, the version and a char, which
      // is the same shape as showWrapper's parameters.
      Object[] arguments = CodeWithMeReflection.args(cloudSettingsClient, showKey,
        CodeWithMeReflection.field(4795485008912269141L, key).get(null), version, (char) showTail);
      Method method = CodeWithMeReflection.method(4795394606370029128L, key);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow always throws and never returns. The throw keyword here only satisfies the
      // compiler's check that the method ends.
      throw rethrow(thrown);
    }
  }

  public static void showConsentDialog(@NotNull @NlsSafe long key,
                                       @NotNull @NlsSafe String version) {
    try {
      // Two separate keys come from the one incoming key: one for the consent lookup and one for
      // building the dialog.
      long consentKey = key ^ 0x5012d96c4740L;
      long dialogKey = key ^ 0x42dc5d6aaf71L;
      try {
        if (version == null) {
          Object[] arguments = CodeWithMeReflection.args(1);
          Method method = CodeWithMeReflection.method(-3722296725048357143L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // A single long argument, which matches findConsent's parameter list.
      Object[] arguments = CodeWithMeReflection.args(consentKey);
      Method method = CodeWithMeReflection.method(-3724041650865191623L, key);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = consent;
      // Only a positive key runs the dialog step. In that case, if no consent is found, the method
      // returns without showing anything or hiding the splash.
      if (key > 0L) {
        if (result == null) {
          return;
        }
        // The version, key and Consent arguments have the shape of buildConsentDialog's
        // parameters.
        Object[] dialogArguments = CodeWithMeReflection.args(version, dialogKey, consent);
        Method dialogMethod = CodeWithMeReflection.method(-3723944081422855811L, key);
        try {
          result = dialogMethod.invoke(null, dialogArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper source = (DialogWrapper) result;
      // The splash screen is hidden before show is called, so it is gone before the dialog
      // appears.
      SplashManagerKt.hideSplash();
      source.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void runAction(long key,
                               CloudSettingsClient cloudSettingsClient,
                               ConsentState consentState) {
    try {
      long mixedKey = key ^ 0x2bca4e74fdb8L;
      long showKey = mixedKey >>> 16;
      int showTail = (int) (mixedKey << 48 >>> 48);
      // A lookup with no arguments returns the version value. Its shape matches getAppVersion.
      Object[] arguments = CodeWithMeReflection.noArgs();
      Method method = CodeWithMeReflection.method(-7987487484413990323L, key);
      // The version is kept as an Object and passed on unchanged, with no cast.
      Object version;
      try {
        version = method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // These arguments match showWrapper's parameters, and the key is split into a high part and
      // a char tail.
      Object[] showArguments = CodeWithMeReflection.args(cloudSettingsClient, showKey, consentState, version,
        (char) showTail);
      Method showMethod = CodeWithMeReflection.method(-7988083208289538592L, key);
      try {
        showMethod.invoke(null, showArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void showWrapper(CloudSettingsClient cloudSettingsClient,
                                 long key,
                                 @NotNull @NlsSafe ConsentState consentState,
                                 @NotNull @NlsSafe String version,
                                 char keyTail) {
    try {
      // Rebuilds the key its caller split. (x >>> 16) << 16 | (x & 0xFFFF) gives back x exactly.
      // For example, key 0x12345678 with tail 0x9ABC gives 0x123456789ABC. A char widened to long
      // is already 0 to 0xFFFF, so the shift pair leaves it unchanged.
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long dialogKey = fullKey ^ 0x4cc80824a85dL;
      try {
        if (version == null) {
          // Code 2 marks a null version for this entry point.
          Object[] arguments = CodeWithMeReflection.args(2);
          Method method = CodeWithMeReflection.method(7826073013685333541L, fullKey);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object[] arguments = CodeWithMeReflection.args(cloudSettingsClient, dialogKey, consentState, version);
      // The client, key, state and version arguments match createWrapper's parameters. The method
      // returns the dialog to show.
      Method method = CodeWithMeReflection.method(7826708160291514472L, fullKey);
      DialogWrapper flag;
      try {
        flag = (DialogWrapper) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // As in showConsentDialog, the splash screen is hidden before show is called.
      SplashManagerKt.hideSplash();
      flag.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void performUpdate(long key,
                                   ConsentOwner consentOwner,
                                   @Nullable boolean customNotification,
                                   @Nullable String title) {
    try {
      // Unlike the split keys elsewhere, this key is passed on whole as a single long, as the last
      // argument.
      long showKey = key ^ 0x22e2dc507beaL;
      Object[] arguments = CodeWithMeReflection.noArgs();
      Method method = CodeWithMeReflection.method(-7600153454927401491L, key);
      Object version;
      try {
        version = method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The primitive boolean is boxed into the argument array. The argument order matches
      // showAndNotify's parameters: owner, flag, title, version, key.
      Object[] showArguments = CodeWithMeReflection.args(consentOwner, customNotification, title, version, showKey);
      Method showMethod = CodeWithMeReflection.method(-7600346301873355774L, key);
      try {
        showMethod.invoke(null, showArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void showAndNotify(ConsentOwner consentOwner,
                                   boolean customNotification,
                                   @Nullable String title,
                                   @NotNull @NlsSafe String version,
                                   long key) {
    try {
      // Two key pairs come from one key: one pair for building the dialog and one for the owner's
      // notification call.
      long dialogMixedKey = key ^ 0xe90c7c1d232L;
      long dialogKey = dialogMixedKey >>> 16;
      int dialogTail = (int) (dialogMixedKey << 48 >>> 48);
      long notifyMixedKey = key ^ 0x7aec83c8c317L;
      long notifyKey = notifyMixedKey >>> 16;
      int notifyTail = (int) (notifyMixedKey << 48 >>> 48);
      try {
        if (version == null) {
          Object[] arguments = CodeWithMeReflection.args(3);
          Method method = CodeWithMeReflection.method(-1339354586827149353L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The argument shape matches buildDialog's parameters. A static field's value fills the
      // state slot.
      Object[] arguments = CodeWithMeReflection.args(dialogKey, consentOwner,
        CodeWithMeReflection.field(-1337811980523896773L, key).get(null), (char) dialogTail, version);
      Method method = CodeWithMeReflection.method(-1339266856712424643L, key);
      DialogWrapper size;
      try {
        size = (DialogWrapper) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag, split key and title are passed to an instance method on consentOwner itself, not
      // to a static method.
      Object[] notifyArguments = CodeWithMeReflection.args(customNotification, notifyKey, (char) notifyTail, title);
      Method notifyMethod = CodeWithMeReflection.method(-1337736621223445083L, key);
      try {
        // This call runs before show is called on the dialog. Unlike the other entry points, this
        // method does not hide the splash screen.
        notifyMethod.invoke(consentOwner, notifyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      size.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static CompletableFuture request(@Nullable String title,
                                          CloudSettingsClient client,
                                          ClientContext clientContext,
                                          long key,
                                          char keyTail,
                                          Map launchParameters) {
    try {
      // The full key is rebuilt first, because both the lookup key and the derived request key
      // depend on it.
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long requestKey = fullKey ^ 0x6d97ccd6a56aL;
      // The request key is split inline into its high part and char tail. Around them sit the
      // title, context and launch parameters, in the order the keyed client method takes them.
      Object[] arguments = CodeWithMeReflection.args(requestKey >>> 16, title,
        (char) (int) (requestKey << 48 >>> 48), clientContext, launchParameters);
      Method method = CodeWithMeReflection.method(-8162620213662822228L, fullKey);
      RemoteFuture future;
      try {
        // The remote call is an instance method on client. It returns a RemoteFuture, and the
        // result is read from that future later.
        future = (RemoteFuture) method.invoke(client, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier reads the result from the captured future through a keyed call with no
      // arguments, then casts it to Node2. Its lookup uses a fixed key of its own instead of the
      // caller's key.
      Object[] asyncArguments = CodeWithMeReflection.args((Supplier<Node2>) () -> {
        try {
          long lambdaKey = 56661434555822L;
          Object[] resultArguments = CodeWithMeReflection.noArgs();
          Method resultMethod = CodeWithMeReflection.method(-2585217779641326338L, lambdaKey);
          Object result;
          try {
            result = resultMethod.invoke(future, resultArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Node2) result;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = CodeWithMeReflection.method(-8194717897541795551L, fullKey);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static CompletableFuture startRequest(CloudSettingsClient client,
                                               ClientContext clientContext,
                                               @NotNull @NlsSafe String version,
                                               long key,
                                               Map launchParameters) {
    try {
      // One XOR gives the key that is passed to the next step as a single long.
      long chainKey = key ^ 0x191b1a599d83L;
      try {
        if (version == null) {
          Object[] arguments = CodeWithMeReflection.args(5);
          Method method = CodeWithMeReflection.method(2698115919732565967L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The argument shape matches chainRequest, with customNotification set to true and a null
      // title. continueRequest uses the same call with false and a title read from the node.
      Object[] arguments = CodeWithMeReflection.args(client, clientContext, true, null, chainKey, version,
        launchParameters);
      Method method = CodeWithMeReflection.method(2698007415176030368L, key);
      try {
        return (CompletableFuture) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static CompletableFuture chainRequest(CloudSettingsClient client,
                                                ClientContext clientContext,
                                                boolean customNotification,
                                                @Nullable String title,
                                                @NotNull @NlsSafe long key,
                                                @NotNull @NlsSafe String version,
                                                Map launchParameters) {
    try {
      try {
        // The null-version guard runs only for a positive key and uses code 6.
        if (key > 0L && version == null) {
          Object[] arguments = CodeWithMeReflection.args(6);
          Method method = CodeWithMeReflection.method(-5119823972272833972L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The future is returned at once, still not completed. Nothing in this method completes it;
      // that is left to the FutureCompleter registered on the event thread.
      CompletableFuture future = new CompletableFuture<>();
      // All the UI work is queued on the Swing event thread, so this method returns before the
      // proxy is created or any dialog is shown.
      SwingUtilities.invokeLater(() -> {
        try {
          long lambdaKey = 125744694941392L;
          long completerKey = lambdaKey ^ 0x3d368b0c422cL;
          long listenerKey = lambdaKey ^ 0x639901902522L;
          long showKey = lambdaKey ^ 0x5cc39b8e39faL;
          // A new proxy is created each time the task runs, wrapping the client and context that
          // the lambda captured.
          RemoteSessionProxy remoteSessionProxy = new RemoteSessionProxy(client, clientContext);
          // The listener, which carries the pending future, is registered on the proxy before the
          // show call runs.
          Object[] listenerArguments = CodeWithMeReflection.args(listenerKey, new FutureCompleter(future, completerKey));
          Method listenerMethod = CodeWithMeReflection.method(-2907659982023913419L, lambdaKey);
          try {
            listenerMethod.invoke(remoteSessionProxy, listenerArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The arguments have showAndNotify's shape, with the proxy as the owner.
          Object[] showArguments = CodeWithMeReflection.args(remoteSessionProxy, customNotification, title, version,
            showKey);
          Method showMethod = CodeWithMeReflection.method(-3128212355419421166L, lambdaKey);
          try {
            showMethod.invoke(null, showArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      return future;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NlsSafe
  private static String getAppVersion() {
    // Reads the version name from ApplicationInfoImpl's shadow instance. No reflection is used
    // here.
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  private static boolean isConsentNeeded(long key, Node2 node, char keyTail) {
    try {
      // The full key is rebuilt from the key and tail before a check key is derived from it.
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long checkKey = fullKey ^ 0x3a164e893526L;
      ActionItem[] armText = ActionItems.actionItems();
      Object value = node;
      // With no action items, a null node counts as needing consent and returns true. Otherwise a
      // keyed call with no arguments on the node replaces value.
      if (armText == null) {
        if (value == null) {
          return true;
        }
        Object[] arguments = CodeWithMeReflection.noArgs();
        Method method = CodeWithMeReflection.method(8367234821067854374L, fullKey);
        try {
          value = method.invoke(node, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a non-negative key, value is cast to NodeInfo, and a second call with no arguments
      // turns it into the text checked below.
      if (key >= 0L) {
        if (armText == null) {
          if (value == null) {
            return true;
          }
          Object[] arguments = CodeWithMeReflection.noArgs();
          Method method = CodeWithMeReflection.method(8367234821067854374L, fullKey);
          try {
            value = method.invoke(node, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        NodeInfo info = (NodeInfo) value;
        Object[] arguments = CodeWithMeReflection.noArgs();
        Method method = CodeWithMeReflection.method(8581269694987655105L, fullKey);
        try {
          value = method.invoke(info, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) value;
      // Null text also means consent is needed, so the method returns true without asking the
      // node.
      if (text == null) {
        return true;
      }
      // The final answer comes from a keyed call on the node that takes the check key. Its Boolean
      // result is unboxed and returned.
      Object[] arguments = CodeWithMeReflection.args(checkKey);
      Method method = CodeWithMeReflection.method(8367159076129330941L, fullKey);
      boolean needed;
      try {
        needed = (Boolean) method.invoke(node, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return needed;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  static Consent findConsent(long key) {
    try {
      ActionItem[] armText = ActionItems.actionItems();
      // Only the List that getFirst returns from the EAP feedback consents is used here.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] arguments = CodeWithMeReflection.noArgs();
      Method method = CodeWithMeReflection.method(-8645853316443386179L, key);
      Iterator it;
      try {
        it = (Iterator) method.invoke(consents, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = it;
      // When hasNextArguments is null, Method.invoke treats it the same as an empty array for a
      // method with no parameters.
      Object[] hasNextArguments = armText;
      if (key > 0L) {
        if (hasNextArguments != null) {
          return (Consent) result;
        }
        hasNextArguments = CodeWithMeReflection.noArgs();
      }
      Method hasNextMethod = CodeWithMeReflection.method(-8645146424686773808L, key);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(result, hasNextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An empty list gives null, as the @Nullable return allows. Otherwise only the first element
      // is returned, and any later consents are ignored.
      if (!hasNext) {
        return null;
      }
      Object[] nextArguments = CodeWithMeReflection.noArgs();
      Method nextMethod = CodeWithMeReflection.method(-8645181934076254150L, key);
      try {
        result = nextMethod.invoke(it, nextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Consent) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static DialogWrapper createWrapper(CloudSettingsClient cloudSettingsClient,
                                             long key,
                                             @NotNull @NlsSafe ConsentState consentState,
                                             @NotNull @NlsSafe String version) {
    try {
      // The split key and tail sent to the dialog step come from this one XOR.
      long mixedKey = key ^ 0x21b0b6f9fb9dL;
      long dialogKey = mixedKey >>> 16;
      int dialogTail = (int) (mixedKey << 48 >>> 48);
      try {
        if (version == null) {
          // Code 7 marks a null version for this builder.
          Object[] arguments = CodeWithMeReflection.args(7);
          Method method = CodeWithMeReflection.method(-4267574917889227144L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      /*Create the owner of the UI dialog*/
      Object[] arguments = CodeWithMeReflection.args(dialogKey,
        new RemoteSessionProxy(cloudSettingsClient,
          (ClientContext) CodeWithMeReflection.field(-4094346149687205818L, key).get(null)), consentState,
        (char) dialogTail, version);
      // The argument shape matches buildDialog, so the new proxy acts as the dialog's owner.
      Method method = CodeWithMeReflection.method(-4267485261450208622L, key);
      try {
        return (DialogWrapper) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static DialogWrapper buildDialog(long key,
                                           ConsentOwner consentOwner,
                                           @NotNull @NlsSafe ConsentState consentState,
                                           char keyTail,
                                           @NotNull @NlsSafe String version) {
    try {
      // The full key is rebuilt before it is mixed, and the result is split again for the next
      // step.
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long mixedKey = fullKey ^ 0x5939cd37ae71L;
      long wrapKey = mixedKey >>> 16;
      int wrapTail = (int) (mixedKey << 48 >>> 48);
      ActionItem[] armText = ActionItems.actionItems();
      try {
        // This guard runs only when there are no action items, and it uses code 8.
        if (armText == null && version == null) {
          Object[] arguments = CodeWithMeReflection.args(8);
          Method method = CodeWithMeReflection.method(4565425757565844965L, fullKey);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // The supplier delays creating the ContentFactory until the wrapping step calls it. Its
      // constant key is built from two literals.
      Supplier supplier = () -> new ContentFactory(consentOwner, consentState, version, 0x5f9b00209bdbL ^ 0x6d5b2727791dL);
      // The key, version, supplier and tail arguments match wrapDialog's parameters.
      Object[] arguments = CodeWithMeReflection.args(wrapKey, version, supplier, (char) wrapTail);
      Method method = CodeWithMeReflection.method(4566239092334884010L, fullKey);
      try {
        return (DialogWrapper) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static DialogWrapper buildConsentDialog(@NotNull @NlsSafe String version,
                                                  long key,
                                                  Consent consent) {
    try {
      long mixedKey = key ^ 0x3b58298f20cL;
      long wrapKey = mixedKey >>> 16;
      int wrapTail = (int) (mixedKey << 48 >>> 48);
      ActionItem[] armText = ActionItems.actionItems();
      try {
        // This is the same guard as in buildDialog, but with code 9.
        if (armText == null && version == null) {
          Object[] arguments = CodeWithMeReflection.args(9);
          Method method = CodeWithMeReflection.method(7144674961562411416L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      // Same lazy pattern as buildDialog, but with ConsentContent built from the version and the
      // consent.
      Supplier supplier = () -> new ConsentContent(version, consent, 0x64902a00225eL ^ 0x7403ac816276L);
      Object[] arguments = CodeWithMeReflection.args(wrapKey, version, supplier, (char) wrapTail);
      Method method = CodeWithMeReflection.method(7143783020304017623L, key);
      try {
        return (DialogWrapper) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static DialogWrapper wrapDialog(@NotNull @NlsSafe long key,
                                          @NotNull @NlsSafe String version,
                                          @NotNull Supplier supplier,
                                          char keyTail) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      ActionItem[] armText = ActionItems.actionItems();
      try {
        // A null version gives code 10. A null supplier, checked below only when there are no
        // action items, gives code 11 to the same handler.
        if (version == null) {
          Object[] arguments = CodeWithMeReflection.args(10);
          Method method = CodeWithMeReflection.method(-7986289855710178412L, fullKey);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Object created = supplier;
      if (armText == null) {
        try {
          if (supplier == null) {
            Object[] arguments = CodeWithMeReflection.args(11);
            Method method = CodeWithMeReflection.method(-7986289855710178412L, fullKey);
            try {
              method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        Object[] arguments = CodeWithMeReflection.noArgs();
        // The keyed call with no arguments on the supplier produces the dialog object that is
        // configured below.
        Method method = CodeWithMeReflection.method(-7866217028292342772L, fullKey);
        try {
          created = method.invoke(supplier, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper flag = (DialogWrapper) created;
      // The size is fixed at 600 by 500, and setResizable(false) below keeps it there.
      flag.setSize(600, 500);
      // The content panel and the root pane are both set to the theme background, so the two areas
      // match.
      flag.getContentPanel().setBackground(JBColor.background());
      flag.getRootPane().setBackground(JBColor.background());
      flag.setResizable(false);
      // The bundle key comes from the string table, and the version fills the message's single
      // argument.
      flag.setTitle(IdeBundle.message(decodeString(1498916520 + (char) -22765, -1498916520 + -(char) -25721, (int) fullKey),
        new Object[]{version}));
      // The WindowCloser listener receives the dialog it is attached to.
      flag.getWindow().addWindowListener(new WindowCloser(flag));
      return flag;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Node2 awaitResult(RemoteFuture future) {
    try {
      long key = 64345071144402L;
      // The keyed call on the future receives a limit of 30000 milliseconds, which is 30 seconds.
      Object[] arguments = CodeWithMeReflection.args(30000L, TimeUnit.MILLISECONDS);
      Method method = CodeWithMeReflection.method(-3703935840560684882L, key);
      Object local;
      try {
        local = method.invoke(future, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Node2) local;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static CompletionStage continueRequest(CloudSettingsClient client,
                                                 ClientContext clientContext,
                                                 String version,
                                                 Map launchParameters,
                                                 Node2 node) {
    try {
      long key = 130337889080559L;
      // The check key and tail for the consent test, and the chain key, both come from this fixed
      // key.
      long mixedKey = key ^ 0x25aa15bd22b5L;
      long checkKey = mixedKey >>> 16;
      int checkTail = (int) (mixedKey << 48 >>> 48);
      long chainKey = key ^ 0x4b345800ee5eL;
      ActionItem[] armText = ActionItems.actionItems();
      if (armText == null) {
        try {
          // The arguments have isConsentNeeded's shape: split key, node and tail.
          Object[] arguments = CodeWithMeReflection.args(checkKey, node, (char) checkTail);
          Method method = CodeWithMeReflection.method(6245428099574422015L, key);
          boolean needed;
          try {
            needed = (Boolean) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When consent is needed, the title is read from the node and passed to the chain step,
          // with customNotification set to false.
          if (needed) {
            Object[] titleArguments = CodeWithMeReflection.noArgs();
            Method titleMethod = CodeWithMeReflection.method(6245805025243270424L, key);
            Object title;
            try {
              title = titleMethod.invoke(node, titleArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] chainArguments = CodeWithMeReflection.args(client, clientContext, false, title, chainKey, version,
              launchParameters);
            Method chainMethod = CodeWithMeReflection.method(6245487026447489917L, key);
            try {
              return (CompletableFuture) chainMethod.invoke(null, chainArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }
      // In every other case, including when action items are present, the node alone goes to a
      // keyed static method, and its future is returned as the CompletionStage.
      Object[] arguments = CodeWithMeReflection.args(node);
      Method method = CodeWithMeReflection.method(6245862098125663966L, key);
      try {
        return (CompletableFuture) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /* Throws an IllegalArgumentException whose message is chosen by the given code */
  private static void throwFormatted(int code) {
    long key = 29484488078469L;
    ActionItem[] armText = ActionItems.actionItems();
    // The format string comes from the string table, and the three segments below fill it.
    String subgroups = decodeString(462414960 + 1510, -462414960 - -16932, (int) key);
    Object[] segments = new Object[3];
    if (armText == null) {
      // The first segment has one text for code 11 and another for every other code.
      switch (code) {
        case 11:
          segments[0] = decodeString(462414960 + 1508, 462414960 - 19708, (int) key);
          break;
        default:
          segments[0] = decodeString(462414960 + 1509, -462414960 - -14731, (int) key);
          break;
      }
    }
    segments[1] = decodeString(462414960 + 1507, -462414960 - -5828, (int) key);
    if (armText == null) {
      // Codes 1 to 11 choose the third segment. Codes 7 and 8 share a text, as do codes 10 and 11.
      // Every other code, including 0, falls to the default.
      switch (code) {
        case 1:
          segments[2] = decodeString(462414960 + 1505, 462414960 - 7770, (int) key);
          break;
        case 2:
          segments[2] = decodeString(462414960 + 1504, 462414960 - 22148, (int) key);
          break;
        case 3:
          segments[2] = decodeString(462414960 + 1519, 462414960 - 16520, (int) key);
          break;
        case 4:
          segments[2] = decodeString(462414960 + 1518, -462414960 - -4497, (int) key);
          break;
        case 5:
          segments[2] = decodeString(462414960 + 1517, -462414960 - -17647, (int) key);
          break;
        case 6:
          segments[2] = decodeString(462414960 + 1516, 462414960 - 9612, (int) key);
          break;
        case 7:
        case 8:
          segments[2] = decodeString(462414960 + 1515, 462414960 - 19149, (int) key);
          break;
        case 9:
          segments[2] = decodeString(462414960 + 1514, -462414960 - 219, (int) key);
          break;
        case 10:
        case 11:
          segments[2] = decodeString(462414960 + 1513, 462414960 - 19716, (int) key);
          break;
        default:
          segments[2] = decodeString(462414960 + 1506, 462414960 - 11453, (int) key);
          break;
      }
    }
    String paragraphs = String.format(subgroups, segments);
    // The formatted message is always thrown, so this method never returns normally.
    throw new IllegalArgumentException(paragraphs);
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException illegalArgumentException) {
    // Returns the same instance. Callers throw it straight back, so the exception keeps its type
    // and message.
    return illegalArgumentException;
  }

  private static String decodeString(int id, int seed, int key) {
    // The cache index is the low 16 bits of id ^ key ^ a constant. The same id and key always land
    // on the same slot.
    int index = (id ^ key ^ 0xffffded2) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      // Each string's start offset comes from the low byte of its first char, which keeps the
      // index within the table's 256 entries.
      int shift = SHIFTS[chars[0] & 0xff];
      int mixed = seed ^ key;
      // The even key starts from the low byte of seed ^ key, minus the offset, and is wrapped into
      // 0 to 255. For example, a byte of 10 with an offset of 20 gives -10, then 246.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key uses the second-lowest byte of the same mixed value, wrapped in the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each even char is decoded, the key rotates right by 3 within 8 bits and is XORed
          // with that decoded char. For example, 6 rotates to 192 before the XOR, so each char
          // depends on the one decoded before it at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The string is interned and cached, so later calls with the same index skip the loop.
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  /* Rethrows any throwable without declaring it */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable passes through with no
    // wrapping and no ClassCastException. The declared RuntimeException return type only lets
    // callers write throw rethrow(...).
    throw (T) thrown;
  }
}
