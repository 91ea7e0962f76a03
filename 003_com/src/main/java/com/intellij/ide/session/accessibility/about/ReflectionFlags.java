/*
 * Builds and refreshes a session panel whose work runs almost entirely through reflective calls.
 * Each call is looked up in CodeWithMeReflection by a numeric id plus a long key, and the key
 * values are derived from a base key by XOR. The constructor checks its arguments, feeds
 * key-derived values to the BaseSessionPanel constructor, creates a RemoteProxy and runs setup
 * reflectively. buildPanel sets entries, including external links built from a Presentable's
 * primary and secondary URLs. refresh picks an item list and starts an asynchronous load whose
 * callback writes the result or error back. Text comes from a static encoded table, decoded lazily
 * into a parallel cache.
 */
package com.intellij.ide.session.accessibility.about;

import com.intellij.icons.AllIcons;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.about.BaseSessionPanel;
import com.intellij.ide.about.LocalEndpoint;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.accessibility.Presentable;
import com.intellij.ide.accessibility.RemoteProxy;
import com.intellij.ide.consent.ConsentOwner;
import com.intellij.remote.dispatch.EnablementCheck;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Final class. It both extends BaseSessionPanel and implements LocalEndpoint, so refresh is the
 * entry point that the LocalEndpoint side calls, while buildPanel only touches entries through
 * reflective calls on this.
 */
public final class ReflectionFlags extends BaseSessionPanel implements LocalEndpoint {
  /**
   * Stored after the superclass constructor returns. It is assigned before the reflective setup
   * call, so anything that setup reaches can already see it.
   */
  @NotNull
  private final Executor executor;
  /**
   * Non-final field typed as RemoteProxy, the same type as the proxy the constructor creates from
   * the flags and the injected collaborators.
   */
  @NotNull
  private RemoteProxy controller;
  /**
   * Holds the twelve still-encoded strings unpacked by the static initializer. decrypt indexes
   * into this table and never modifies it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings. A null slot means that entry has not been decoded
   * yet, and once decrypt fills a slot it returns that same interned String on every later call.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table: two chunk lists, each chunk prefixed by its length
  static {
    // Sized for twelve entries. The two chunk lists together must yield at most twelve chunks, or
    // strings[count++] overflows the array.
    String[] strings = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk of the first list. The length of each later chunk is read from the
    // character that follows the chunk before it.
    char chunkLength = '\u0019';
    int position = -1;
    // Per-list base key. Each character is XORed with this value combined with one of seven
    // positional masks, and the second list switches to its own base key.
    int chunkKey = 40;
    boolean lastPart = false;
    while (true) {
      // The increment steps past the length character that was just read, or moves from -1 to 0
      // for the very first chunk, so position always points at the first character of the chunk.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles by index modulo 7. For example, character 8 uses the case-1 mask,
        // because 8 % 7 == 1, and index 6 takes the default branch. The index restarts at zero for
        // every chunk.
        switch (index % 7) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 108;
            break;
          case 2:
            mask = 32;
            break;
          case 3:
            mask = 88;
            break;
          case 4:
            mask = 99;
            break;
          case 5:
            mask = 47;
            break;
          default:
            mask = 127;
            break;
        }
        // XOR is its own inverse, so this single step both removes the layer of masking and leaves
        // a string that decrypt can decode further.
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes later decoded copies share the canonical instance. count also records how
      // many table slots were filled.
      strings[count++] = new String(chars).intern();
      // Advances past the chunk. If characters remain, the character there is taken as the next
      // chunk length and the loop continues with the same list.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second list has been exhausted, so unpacking is complete.
      if (lastPart) {
        break;
      }
      // Switches to the second chunk list, with its own initial length and base key. position is
      // reset to -1 so that the increment at the top of the loop lands on index 0.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      chunkKey = 26;
      lastPart = true;
    }
    // Published only after both lists are fully unpacked. Class initialization guarantees this
    // happens before any use of decrypt.
    encryptedStrings = strings;
    // Starts empty. Every slot is filled on demand by decrypt.
    decryptedStrings = new String[12];
  }

  /**
   * flags is a primitive, so only the five object parameters can be null, and checkArguments tests
   * exactly those. It tests them in order, reporting positions 0 to 4.
   */
  public ReflectionFlags(@NotNull long flags, @NotNull ClientId clientId, @NotNull ChannelHandler channelHandler, @NotNull ConsentOwner consentOwner, @NotNull Executor executor, @NotNull ComponentFactory componentFactory) {
    // A Java constructor must call super first, so the null checks run inside the argument
    // expression. The super long and char both come from flags ^ 0x1f8ab782c2b1L: the long is the
    // upper 48 bits (>>> 16) and the char is the lower 16 bits (<< 48 >>> 48). For example, an XOR
    // result of 0x30005 gives long 3 and char 5.
    super(checkArguments(flags, clientId, channelHandler, consentOwner, executor, componentFactory) >>> 16, clientId, (char)(int)((flags ^ 0x1f8ab782c2b1L) << 48 >>> 48), channelHandler, consentOwner, componentFactory);
    this.executor = executor;
    // The proxy gets its own key derived from flags and shares the same client, channel handler
    // and consent owner that were passed to the superclass.
    RemoteProxy proxy = new RemoteProxy(flags ^ 0x469cf89fb388L, consentOwner, channelHandler, clientId);

    try {
      // Stores the proxy into a field of this instance that is resolved by id. This happens before
      // the setup method is invoked, so that method can already read the field.
      CodeWithMeReflection.field(3796473886280100359L, flags).set(this, proxy);
      Object[] args = CodeWithMeReflection.args(flags ^ 0x664803624d3dL);
      // The setup method is resolved from the same flags. Its arguments come from a flags-derived
      // key, so a different flags value selects different keys throughout.
      Method method = CodeWithMeReflection.method(3805579552668645786L, flags);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so that callers see the exception the target method
        // actually threw, not InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      // Rethrows any Throwable, checked or not, without a throws clause on the constructor. An
      // exception from setup therefore aborts construction unchanged.
      throw sneakyThrow(e);
    }
  }

  // Runs the null checks before the superclass constructor and returns the mixed key for it
  private static long checkArguments(long flags, ClientId clientId, ChannelHandler channelHandler, ConsentOwner consentOwner, Executor executor, ComponentFactory componentFactory) {
    // The positional indexes passed to throwNullArgument here select the argument-name text in its
    // switch. Index 0 falls to that switch's default branch.
    if (clientId == null) {
      throwNullArgument(0);
    }

    if (channelHandler == null) {
      throwNullArgument(1);
    }

    if (consentOwner == null) {
      throwNullArgument(2);
    }

    if (executor == null) {
      throwNullArgument(3);
    }

    if (componentFactory == null) {
      throwNullArgument(4);
    }

    // Returns the same XOR as the super call's char part. The constructor shifts this result right
    // by 16, so the caller gets the high 48 bits while the low 16 bits reach super separately.
    return flags ^ 0x1f8ab782c2b1L;
  }

  /**
   * Every key used here is the parameter XORed with a fixed constant. A wrong base key therefore
   * changes every derived key and every lookup result together.
   */
  private void buildPanel(long key) {
    try {
      long entryKey = key ^ 0x32f04b01844bL;
      long lookup = key ^ 0x36c2fd6f79aaL;
      // lookup is split the same way as in the constructor: the upper 48 bits go to lookupKey and
      // the lower 16 bits to lookupChar. The message split below works identically.
      long lookupKey = lookup >>> 16;
      int lookupChar = (int) (lookup << 48 >>> 48);
      long message = key ^ 0x26460c87ccc5L;
      long messageKey = message >>> 16;
      int messageChar = (int) (message << 48 >>> 48);
      long linkKey = key ^ 0x7c43658e001fL;
      long flagKey = key ^ 0x5daaab22135fL;
      // Read once and reused in the flag check below. A non-null result lets the method skip the
      // reflective flag query.
      ActionItem[] state = FlowGuard.state();

      // First entry update: a static target, the shared entryKey and false. The setter is resolved
      // by the same id at every later update, so all of them go through one method.
      Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(8760366137586291392L, key).get(null), entryKey, Boolean.valueOf(false));
      Method method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Fetches an instance-held object and queries it with the split lookup key. The query is
      // repeated later for the secondary URL instead of reusing details.
      Object source = CodeWithMeReflection.field(8667543709825235830L, key).get(this);
      args = CodeWithMeReflection.args(lookupKey, (char) lookupChar);
      method = CodeWithMeReflection.method(8760466723125727928L, key);
      Object details;
      try {
        details = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args(details);
      method = CodeWithMeReflection.method(8908896215045380844L, key);
      Object optional;
      try {
        // Static call that wraps details. The result then receives map-style and default-style
        // calls, so the URL is computed through this chained object and never read directly from
        // details.
        optional = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Passes a method reference as the mapping function, so getPrimaryUrl is applied only if the
      // wrapped object carries a value.
      args = CodeWithMeReflection.args((Function<Presentable, String>) Presentable::getPrimaryUrl);
      method = CodeWithMeReflection.method(8916319723148107565L, key);
      Object mapped;
      try {
        mapped = method.invoke(optional, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The final call in the chain receives an empty string, and its result is cast to String and
      // used as the URL of both links below.
      args = CodeWithMeReflection.args("");
      method = CodeWithMeReflection.method(8701771587534648753L, key);
      Object primaryUrl;
      try {
        primaryUrl = method.invoke(mapped, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String url = (String) primaryUrl;

      Object firstTarget = CodeWithMeReflection.field(8760505263560753698L, key).get(null);
      // Builds the link label with a static formatter. It takes the message key split into long
      // and char, a decoded string id and an empty varargs array, so the label has no extra format
      // arguments.
      args = CodeWithMeReflection.args(messageKey, decrypt(211415910 + (char) -8175, 211415910 + (char) -24816, (int) key), (char) messageChar, new Object[0]);
      method = CodeWithMeReflection.method(8895772671794985692L, key);
      String firstText;
      try {
        firstText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The first link pairs its label with the external-link arrow icon and the primary URL.
      // linkKey is derived once, so every LinkItem gets the same key.
      args = CodeWithMeReflection.args(firstTarget, entryKey, new LinkItem(firstText, AllIcons.Ide.External_link_arrow, url, linkKey));
      method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The second link uses a different target and label but the same primary URL already
      // computed.
      Object secondTarget = CodeWithMeReflection.field(8760580563450480550L, key).get(null);
      args = CodeWithMeReflection.args(messageKey, decrypt(211415910 + (char) -8176, -211415910 + -(char) -19918, (int) key), (char) messageChar, new Object[0]);
      method = CodeWithMeReflection.method(8895772671794985692L, key);
      String secondText;
      try {
        secondText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args(secondTarget, entryKey, new LinkItem(secondText, AllIcons.Ide.External_link_arrow, url, linkKey));
      method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Sets this target to false here. The flag check below may later set the same field id to
      // true.
      args = CodeWithMeReflection.args(CodeWithMeReflection.field(8760125195132146786L, key).get(null), entryKey, Boolean.valueOf(false));
      method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Clears this target with null. The third link is written to the same target only if the
      // flag check passes, so otherwise it stays null.
      args = CodeWithMeReflection.args(CodeWithMeReflection.field(8760175680538289308L, key).get(null), entryKey, null);
      method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Labeled block so that a non-null FlowGuard state can break straight to the third link,
      // skipping both the flag query and the true update.
      checkFlag: {
        Object enabled = state;
        if (key >= 0L) {
          // With a non-negative key, a non-null state bypasses the check. A null state triggers
          // the static flag query using flagKey.
          if (enabled != null) {
            break checkFlag;
          }
          args = CodeWithMeReflection.args(flagKey);
          method = CodeWithMeReflection.method(8887712028895588902L, key);
          try {
            enabled = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Unboxes the flag. False returns early, which leaves the target cleared above empty and
        // adds no third link.
        boolean value = (Boolean) enabled;
        if (!value) {
          return;
        }

        // The flag is on, so the target set to false earlier is switched to true before the third
        // link is added.
        args = CodeWithMeReflection.args(CodeWithMeReflection.field(8760125195132146786L, key).get(null), entryKey, Boolean.valueOf(true));
        method = CodeWithMeReflection.method(8894688576385182164L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Third link target: the same target that was cleared with null earlier.
      Object thirdTarget = CodeWithMeReflection.field(8760175680538289308L, key).get(null);
      args = CodeWithMeReflection.args(messageKey, decrypt(211415910 + (char) -8177, -211415910 + -(char) -7136, (int) key), (char) messageChar, new Object[0]);
      method = CodeWithMeReflection.method(8895772671794985692L, key);
      String thirdText;
      try {
        thirdText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Icon icon = AllIcons.Ide.External_link_arrow;
      // Re-reads the source and repeats the lookup, wrap and map chain, this time with
      // getSecondaryUrl.
      source = CodeWithMeReflection.field(8667543709825235830L, key).get(this);
      args = CodeWithMeReflection.args(lookupKey, (char) lookupChar);
      method = CodeWithMeReflection.method(8760466723125727928L, key);
      try {
        details = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args(details);
      method = CodeWithMeReflection.method(8908896215045380844L, key);
      try {
        optional = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args((Function<Presentable, String>) Presentable::getSecondaryUrl);
      method = CodeWithMeReflection.method(8916319723148107565L, key);
      try {
        mapped = method.invoke(optional, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args("");
      method = CodeWithMeReflection.method(8701771587534648753L, key);
      Object secondaryUrl;
      try {
        secondaryUrl = method.invoke(mapped, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The third link differs from the first two only in its label, target and secondary URL. The
      // icon and linkKey are the same.
      args = CodeWithMeReflection.args(thirdTarget, entryKey, new LinkItem(thirdText, icon, (String) secondaryUrl, linkKey));
      method = CodeWithMeReflection.method(8894688576385182164L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      // Any failure in the chain, including reflective access errors, leaves entries that were
      // already updated as they are, then propagates unchecked.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void refresh() {
    try {
      // refresh has no key parameter, so it starts from a fixed base key and derives its check,
      // state, value and load keys from it.
      long key = 131993158883059L;
      long checkKey = key ^ 0x3de359c99d9eL;
      long stateKey = key ^ 0x2a82132a6723L;
      long valueKey = key ^ 0x4cd9b53de895L;
      long loadKey = key ^ 0x2f36c07523deL;
      List items;

      // Asks this panel, through a check method resolved by id, whether a static target is
      // enabled. The Boolean result selects which item list is loaded.
      Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(1535002617930677790L, key).get(null), checkKey);
      Method method = CodeWithMeReflection.method(1689326296320164976L, key);
      Object enabled;
      try {
        enabled = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // When enabled, the list comes from a static call given a decoded string. Otherwise it comes
      // from a no-argument static call.
      if ((Boolean) enabled) {
        args = CodeWithMeReflection.args(decrypt(-223998630 - -(char) -19888, -223998630 - -(char) -10711, (int) key));
        method = CodeWithMeReflection.method(1695037849177251243L, key);
        try {
          items = (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        args = CodeWithMeReflection.noArgs();
        method = CodeWithMeReflection.method(1689654294108495651L, key);
        try {
          items = (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The same check method is applied to a second static target, and its Boolean is forwarded
      // with stateKey to a static setter.
      args = CodeWithMeReflection.args(CodeWithMeReflection.field(1534682225364269244L, key).get(null), checkKey);
      method = CodeWithMeReflection.method(1689326296320164976L, key);
      Object shared;
      try {
        shared = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args(stateKey, (Boolean) shared);
      method = CodeWithMeReflection.method(1686548374513336369L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads a static property and a value from a static no-argument call, then stores the value
      // on this panel under valueKey.
      Object property = CodeWithMeReflection.field(1481749211726559226L, key).get(null);
      args = CodeWithMeReflection.noArgs();
      method = CodeWithMeReflection.method(1484205559577353245L, key);
      Object value;
      try {
        value = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = CodeWithMeReflection.args(property, valueKey, value);
      method = CodeWithMeReflection.method(1706360732529296650L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Locks on a ChannelHandler held by the panel. The lock covers starting the load and
      // registering its callback, but the callback body runs when the result arrives.
      synchronized ((ChannelHandler) CodeWithMeReflection.field(1483710939956090792L, key).get(this)) {
        Object loader = CodeWithMeReflection.field(1534830836025363428L, key).get(this);
        // Starts the load with loadKey and the list chosen above. The returned future is the
        // object that receives the completion callback.
        args = CodeWithMeReflection.args(loadKey, items);
        method = CodeWithMeReflection.method(1534749613792826380L, key);
        Object future;
        try {
          future = method.invoke(loader, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Completion callback taking the loaded EnablementCheck or the failure. It is registered
        // together with a value read from another field of this panel.
        args = CodeWithMeReflection.args((BiConsumer<EnablementCheck, Throwable>) (result, error) -> {
          try {
            long callbackKey = 73580875767248L;
            long doneKey = callbackKey ^ 0x33210b467558L;
            long setKey = callbackKey ^ 0x763e5992a3b6L;
            long clearKey = callbackKey ^ 0x359afffbd43fL;
            long errorKey = callbackKey ^ 0xa6fcbd18116L;
            // A null state selects the success or failure steps below. A non-null state jumps
            // straight to the error-reporting steps, even when error is null.
            ActionItem[] state = FlowGuard.state();
            Object[] callArgs;
            Method callMethod;
            Object target;
            Object converted;

            if (state == null) {
              // Success path: marks completion on a target with doneKey, converts the result,
              // stores it with setKey, then clears another target with null and returns.
              if (error == null) {
                callArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(6899256081032303594L, callbackKey).get(null), doneKey);
                callMethod = CodeWithMeReflection.method(6898883679875255856L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                target = CodeWithMeReflection.field(6895857556275756249L, callbackKey).get(null);
                callArgs = CodeWithMeReflection.args(result);
                callMethod = CodeWithMeReflection.method(6896418108084908606L, callbackKey);
                try {
                  converted = callMethod.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                callArgs = CodeWithMeReflection.args(target, setKey, converted);
                callMethod = CodeWithMeReflection.method(6669000832127258153L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                callArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(6897896606005404546L, callbackKey).get(null), clearKey, null);
                callMethod = CodeWithMeReflection.method(6899046550310559595L, callbackKey);
                try {
                  callMethod.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Returning here keeps a successful load from also running the error-reporting
                // steps that follow.
                return;
              }

              // Failure path: stores a converted null under setKey first, so no stale result stays
              // visible, then falls through to record the error.
              target = CodeWithMeReflection.field(6895857556275756249L, callbackKey).get(null);
              callArgs = CodeWithMeReflection.args(null);
              callMethod = CodeWithMeReflection.method(6896418108084908606L, callbackKey);
              try {
                converted = callMethod.invoke(null, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              callArgs = CodeWithMeReflection.args(target, setKey, converted);
              callMethod = CodeWithMeReflection.method(6669000832127258153L, callbackKey);
              try {
                callMethod.invoke(this, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            // Converts the error with errorKey and writes it through the same setter, using the
            // target that the success path clears.
            target = CodeWithMeReflection.field(6897896606005404546L, callbackKey).get(null);
            callArgs = CodeWithMeReflection.args(errorKey, error);
            callMethod = CodeWithMeReflection.method(6898863334819122046L, callbackKey);
            try {
              converted = callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            callArgs = CodeWithMeReflection.args(target, setKey, converted);
            callMethod = CodeWithMeReflection.method(6669000832127258153L, callbackKey);
            try {
              callMethod.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable e) {
            // Rethrows from inside the callback unchecked, since a BiConsumer cannot declare
            // checked exceptions.
            throw sneakyThrow(e);
          }
        }, CodeWithMeReflection.field(1527651151213625487L, key).get(this));
        // Registers the callback on the future while the ChannelHandler lock is still held.
        method = CodeWithMeReflection.method(1486036023499710907L, key);
        try {
          method.invoke(future, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Reports a null @NotNull argument by its position
  private static void throwNullArgument(int index) {
    // Fixed key. Its low 32 bits feed every decrypt call here, so the format string and all
    // argument texts come from the same key.
    long key = 16287056245624L;
    ActionItem[] state = FlowGuard.state();
    // The format receives three arguments: the text chosen by position, plus two fixed texts.
    String format = decrypt(-540270540 - 1550, -540270540 - -14360, (int) key);
    Object[] formatArgs = new Object[3];
    // Position-specific text is filled only when FlowGuard state is null. Otherwise the first
    // format argument stays null.
    if (state == null) {
      switch (index) {
        case 1:
          formatArgs[0] = decrypt(-540270540 - 1552, -540270540 - -17596, (int) key);
          break;
        case 2:
          formatArgs[0] = decrypt(-540270540 - 1551, -540270540 - 4738, (int) key);
          break;
        case 3:
          formatArgs[0] = decrypt(-540270540 - 1546, -540270540 - 6289, (int) key);
          break;
        case 4:
          formatArgs[0] = decrypt(-540270540 - 1545, -540270540 - 8163, (int) key);
          break;
        default:
          // Index 0, and any index outside 1 to 4, uses this default text.
          formatArgs[0] = decrypt(-540270540 - 1549, 540270540 - 9824, (int) key);
          break;
      }
    }

    formatArgs[1] = decrypt(-540270540 - 1548, 540270540 - 5338, (int) key);
    formatArgs[2] = decrypt(-540270540 - 1547, 540270540 - 16256, (int) key);
    // Always throws IllegalArgumentException after formatting, so callers in checkArguments never
    // continue past a null argument.
    String text = String.format(format, formatArgs);
    throw new IllegalArgumentException(text);
  }

  /**
   * The generic cast is erased, so the Throwable is rethrown unchanged with no cast check. The
   * RuntimeException return type lets callers write throw sneakyThrow(e) and satisfy the compiler,
   * although the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes one entry of the string table on first use and caches it
  private static String decrypt(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffffa95a are kept. The result must fall in 0 to 11, the
    // table size, or the array access throws.
    int index = (id ^ key ^ 0xffffa95a) & 0xffff;
    // Decodes only on first use. Later calls with the same index return the cached interned string
    // without touching the encoded table.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the first encoded character selects an offset from a 256-entry table.
      // Values 0 to 254 have explicit cases, and 255 takes the default.
      switch (chars[0] & 255) {
        case 0:
          offset = 239;
          break;
        case 1:
          offset = 67;
          break;
        case 2:
          offset = 19;
          break;
        case 3:
          offset = 191;
          break;
        case 4:
          offset = 43;
          break;
        case 5:
          offset = 184;
          break;
        case 6:
          offset = 98;
          break;
        case 7:
          offset = 73;
          break;
        case 8:
          offset = 219;
          break;
        case 9:
          offset = 153;
          break;
        case 10:
          offset = 245;
          break;
        case 11:
          offset = 136;
          break;
        case 12:
          offset = 108;
          break;
        case 13:
          offset = 218;
          break;
        case 14:
          offset = 1;
          break;
        case 15:
          offset = 124;
          break;
        case 16:
          offset = 126;
          break;
        case 17:
          offset = 91;
          break;
        case 18:
          offset = 14;
          break;
        case 19:
          offset = 77;
          break;
        case 20:
          offset = 187;
          break;
        case 21:
          offset = 220;
          break;
        case 22:
          offset = 121;
          break;
        case 23:
          offset = 104;
          break;
        case 24:
          offset = 150;
          break;
        case 25:
          offset = 127;
          break;
        case 26:
          offset = 165;
          break;
        case 27:
          offset = 148;
          break;
        case 28:
          offset = 113;
          break;
        case 29:
          offset = 66;
          break;
        case 30:
          offset = 195;
          break;
        case 31:
          offset = 106;
          break;
        case 32:
          offset = 92;
          break;
        case 33:
          offset = 189;
          break;
        case 34:
          offset = 10;
          break;
        case 35:
          offset = 162;
          break;
        case 36:
          offset = 246;
          break;
        case 37:
          offset = 69;
          break;
        case 38:
          offset = 59;
          break;
        case 39:
          offset = 192;
          break;
        case 40:
          offset = 24;
          break;
        case 41:
          offset = 235;
          break;
        case 42:
          offset = 74;
          break;
        case 43:
          offset = 180;
          break;
        case 44:
          offset = 51;
          break;
        case 45:
          offset = 55;
          break;
        case 46:
          offset = 188;
          break;
        case 47:
          offset = 16;
          break;
        case 48:
          offset = 176;
          break;
        case 49:
          offset = 172;
          break;
        case 50:
          offset = 231;
          break;
        case 51:
          offset = 6;
          break;
        case 52:
          offset = 93;
          break;
        case 53:
          offset = 217;
          break;
        case 54:
          offset = 212;
          break;
        case 55:
          offset = 7;
          break;
        case 56:
          offset = 118;
          break;
        case 57:
          offset = 181;
          break;
        case 58:
          offset = 115;
          break;
        case 59:
          offset = 41;
          break;
        case 60:
          offset = 233;
          break;
        case 61:
          offset = 38;
          break;
        case 62:
          offset = 71;
          break;
        case 63:
          offset = 12;
          break;
        case 64:
          offset = 146;
          break;
        case 65:
          offset = 105;
          break;
        case 66:
          offset = 5;
          break;
        case 67:
          offset = 156;
          break;
        case 68:
          offset = 119;
          break;
        case 69:
          offset = 209;
          break;
        case 70:
          offset = 203;
          break;
        case 71:
          offset = 225;
          break;
        case 72:
          offset = 170;
          break;
        case 73:
          offset = 21;
          break;
        case 74:
          offset = 166;
          break;
        case 75:
          offset = 210;
          break;
        case 76:
          offset = 138;
          break;
        case 77:
          offset = 186;
          break;
        case 78:
          offset = 15;
          break;
        case 79:
          offset = 85;
          break;
        case 80:
          offset = 214;
          break;
        case 81:
          offset = 117;
          break;
        case 82:
          offset = 249;
          break;
        case 83:
          offset = 208;
          break;
        case 84:
          offset = 8;
          break;
        case 85:
          offset = 49;
          break;
        case 86:
          offset = 37;
          break;
        case 87:
          offset = 200;
          break;
        case 88:
          offset = 45;
          break;
        case 89:
          offset = 199;
          break;
        case 90:
          offset = 147;
          break;
        case 91:
          offset = 143;
          break;
        case 92:
          offset = 103;
          break;
        case 93:
          offset = 211;
          break;
        case 94:
          offset = 215;
          break;
        case 95:
          offset = 90;
          break;
        case 96:
          offset = 54;
          break;
        case 97:
          offset = 135;
          break;
        case 98:
          offset = 89;
          break;
        case 99:
          offset = 39;
          break;
        case 100:
          offset = 204;
          break;
        case 101:
          offset = 33;
          break;
        case 102:
          offset = 114;
          break;
        case 103:
          offset = 82;
          break;
        case 104:
          offset = 152;
          break;
        case 105:
          offset = 131;
          break;
        case 106:
          offset = 213;
          break;
        case 107:
          offset = 50;
          break;
        case 108:
          offset = 248;
          break;
        case 109:
          offset = 30;
          break;
        case 110:
          offset = 36;
          break;
        case 111:
          offset = 251;
          break;
        case 112:
          offset = 58;
          break;
        case 113:
          offset = 238;
          break;
        case 114:
          offset = 31;
          break;
        case 115:
          offset = 227;
          break;
        case 116:
          offset = 178;
          break;
        case 117:
          offset = 56;
          break;
        case 118:
          offset = 183;
          break;
        case 119:
          offset = 64;
          break;
        case 120:
          offset = 18;
          break;
        case 121:
          offset = 174;
          break;
        case 122:
          offset = 26;
          break;
        case 123:
          offset = 241;
          break;
        case 124:
          offset = 232;
          break;
        case 125:
          offset = 228;
          break;
        case 126:
          offset = 207;
          break;
        case 127:
          offset = 110;
          break;
        case 128:
          offset = 247;
          break;
        case 129:
          offset = 23;
          break;
        case 130:
          offset = 216;
          break;
        case 131:
          offset = 179;
          break;
        case 132:
          offset = 193;
          break;
        case 133:
          offset = 80;
          break;
        case 134:
          offset = 244;
          break;
        case 135:
          offset = 72;
          break;
        case 136:
          offset = 224;
          break;
        case 137:
          offset = 151;
          break;
        case 138:
          offset = 161;
          break;
        case 139:
          offset = 35;
          break;
        case 140:
          offset = 255;
          break;
        case 141:
          offset = 27;
          break;
        case 142:
          offset = 168;
          break;
        case 143:
          offset = 137;
          break;
        case 144:
          offset = 99;
          break;
        case 145:
          offset = 32;
          break;
        case 146:
          offset = 46;
          break;
        case 147:
          offset = 236;
          break;
        case 148:
          offset = 100;
          break;
        case 149:
          offset = 198;
          break;
        case 150:
          offset = 62;
          break;
        case 151:
          offset = 243;
          break;
        case 152:
          offset = 182;
          break;
        case 153:
          offset = 75;
          break;
        case 154:
          offset = 44;
          break;
        case 155:
          offset = 253;
          break;
        case 156:
          offset = 132;
          break;
        case 157:
          offset = 13;
          break;
        case 158:
          offset = 76;
          break;
        case 159:
          offset = 22;
          break;
        case 160:
          offset = 28;
          break;
        case 161:
          offset = 47;
          break;
        case 162:
          offset = 81;
          break;
        case 163:
          offset = 222;
          break;
        case 164:
          offset = 17;
          break;
        case 165:
          offset = 57;
          break;
        case 166:
          offset = 145;
          break;
        case 167:
          offset = 88;
          break;
        case 168:
          offset = 196;
          break;
        case 169:
          offset = 109;
          break;
        case 170:
          offset = 34;
          break;
        case 171:
          offset = 128;
          break;
        case 172:
          offset = 94;
          break;
        case 173:
          offset = 20;
          break;
        case 174:
          offset = 48;
          break;
        case 175:
          offset = 102;
          break;
        case 176:
          offset = 3;
          break;
        case 177:
          offset = 160;
          break;
        case 178:
          offset = 169;
          break;
        case 179:
          offset = 68;
          break;
        case 180:
          offset = 144;
          break;
        case 181:
          offset = 141;
          break;
        case 182:
          offset = 97;
          break;
        case 183:
          offset = 4;
          break;
        case 184:
          offset = 111;
          break;
        case 185:
          offset = 197;
          break;
        case 186:
          offset = 201;
          break;
        case 187:
          offset = 116;
          break;
        case 188:
          offset = 122;
          break;
        case 189:
          offset = 140;
          break;
        case 190:
          offset = 226;
          break;
        case 191:
          offset = 79;
          break;
        case 192:
          offset = 229;
          break;
        case 193:
          offset = 142;
          break;
        case 194:
          offset = 158;
          break;
        case 195:
          offset = 9;
          break;
        case 196:
          offset = 87;
          break;
        case 197:
          offset = 190;
          break;
        case 198:
          offset = 40;
          break;
        case 199:
          offset = 242;
          break;
        case 200:
          offset = 123;
          break;
        case 201:
          offset = 221;
          break;
        case 202:
          offset = 129;
          break;
        case 203:
          offset = 125;
          break;
        case 204:
          offset = 96;
          break;
        case 205:
          offset = 240;
          break;
        case 206:
          offset = 139;
          break;
        case 207:
          offset = 237;
          break;
        case 208:
          offset = 52;
          break;
        case 209:
          offset = 60;
          break;
        case 210:
          offset = 130;
          break;
        case 211:
          offset = 134;
          break;
        case 212:
          offset = 107;
          break;
        case 213:
          offset = 84;
          break;
        case 214:
          offset = 29;
          break;
        case 215:
          offset = 254;
          break;
        case 216:
          offset = 173;
          break;
        case 217:
          offset = 0;
          break;
        case 218:
          offset = 42;
          break;
        case 219:
          offset = 177;
          break;
        case 220:
          offset = 157;
          break;
        case 221:
          offset = 65;
          break;
        case 222:
          offset = 154;
          break;
        case 223:
          offset = 223;
          break;
        case 224:
          offset = 2;
          break;
        case 225:
          offset = 206;
          break;
        case 226:
          offset = 61;
          break;
        case 227:
          offset = 25;
          break;
        case 228:
          offset = 149;
          break;
        case 229:
          offset = 155;
          break;
        case 230:
          offset = 11;
          break;
        case 231:
          offset = 112;
          break;
        case 232:
          offset = 83;
          break;
        case 233:
          offset = 63;
          break;
        case 234:
          offset = 252;
          break;
        case 235:
          offset = 234;
          break;
        case 236:
          offset = 53;
          break;
        case 237:
          offset = 101;
          break;
        case 238:
          offset = 230;
          break;
        case 239:
          offset = 194;
          break;
        case 240:
          offset = 171;
          break;
        case 241:
          offset = 202;
          break;
        case 242:
          offset = 95;
          break;
        case 243:
          offset = 175;
          break;
        case 244:
          offset = 163;
          break;
        case 245:
          offset = 164;
          break;
        case 246:
          offset = 159;
          break;
        case 247:
          offset = 185;
          break;
        case 248:
          offset = 78;
          break;
        case 249:
          offset = 167;
          break;
        case 250:
          offset = 70;
          break;
        case 251:
          offset = 133;
          break;
        case 252:
          offset = 250;
          break;
        case 253:
          offset = 205;
          break;
        case 254:
          offset = 86;
          break;
        default:
          offset = 120;
          break;
      }

      // seed is mixed with the same key as the index, so each call's id and seed pair depends on
      // the caller's key.
      int mixed = seed ^ key;
      // The even-position key is the low byte minus the offset, wrapped into 0 to 255. For
      // example, a low byte of 5 with an offset of 19 gives -14, and adding 256 gives 242.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key is the second byte of the mix, bits 8 to 15, minus the same offset,
      // wrapped into the same range.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Characters alternate between the two keys, and each key evolves only from the characters
      // at its own parity. The first character is decoded as well, although it also chose the
      // offset.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The next key is an 8-bit rotate right by 3 of the current key, XORed with the
          // character just decoded. For example, key 1 rotates to 32, which is then XORed with
          // that character. The chain means each output depends on every earlier output at the
          // same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The cache write is not guarded, so concurrent first calls may each decode the entry. They
      // compute the same text, and interning makes them share one instance.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }
}
