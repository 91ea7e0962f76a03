/*
 * Builds and tracks a per-client list of `w` tips for a connected client. The constructor invokes
 * helper methods on the connection to record whether the client owns the connection and whether a
 * second per-client check passes. It then builds the tip list and seeds every tip id with a false
 * flag in an ordered map. `M(long, String, boolean)` and `M(String, long)` write and read those
 * flags. `N` collects the ids whose flag is true and starts or continues the session while holding
 * a lock on the connection object. It then attaches a callback that reports the outcome or the
 * failure. Most calls go through `Method` objects obtained from `c.d` with a constant and a `sig`
 * key, and fields are reached through `c.c`.
 */
package com.intellij.ide.p.M.p;

import com.intellij.ide.p.M.M6;
import com.intellij.ide.p.M.MC;
import com.intellij.ide.p.M.My;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class n extends q implements E {
  /**
   * Shared logger, assigned as the last step of the static initializer, after the string tables
   * exist.
   */
  private static final Logger z;
  /**
   * True when the client id passed to the constructor equals the id returned by the first call
   * made on the connection.
   */
  private final boolean i;
  /**
   * Holds the Boolean returned when the connection is queried with this client id; fixed for the
   * object's life.
   */
  private final boolean A;
  private final @NotNull Executor F;
  private @NotNull M6 c_2;
  /**
   * Application info supplied by the caller or, in the delegating constructor, resolved by
   * `getAppInfo`.
   */
  private final @NotNull ApplicationInfoEx s;

  /**
   * Maps each tip id to a flag; `LinkedHashMap` keeps insertion order, so the ids collected from
   * it keep the order in which tips were seeded.
   */
  private final Map<String, Boolean> T = new LinkedHashMap<>();

  /**
   * Tip list assigned once in the constructor, before the flag map is seeded from a list field.
   */
  private final List<w> Y;
  private final boolean O;
  /**
   * Chunks produced by the static initializer, indexed by `str`; `decodedStrings` is a lazily
   * filled cache of the same length, so each entry is processed at most once.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Seed for the string decryption, selected by the first character of an encoded string
  private static final int[] SEEDS = {
    147, 94, 180, 69, 134, 173, 64, 137, 48, 33,
    242, 167, 21, 194, 212, 52, 68, 237, 222, 76,
    168, 57, 120, 229, 17, 200, 90, 24, 40, 176,
    199, 58, 19, 146, 187, 133, 207, 244, 206, 46,
    66, 163, 82, 18, 230, 100, 26, 169, 128, 192,
    27, 50, 7, 236, 155, 188, 225, 189, 165, 254,
    227, 202, 183, 47, 171, 112, 113, 126, 88, 79,
    60, 253, 156, 248, 32, 182, 162, 228, 78, 20,
    223, 139, 99, 34, 74, 124, 218, 125, 41, 157,
    240, 203, 204, 111, 25, 160, 181, 15, 39, 184,
    123, 178, 224, 161, 98, 117, 104, 217, 23, 239,
    65, 144, 166, 255, 122, 31, 5, 172, 136, 143,
    59, 250, 191, 30, 219, 153, 106, 216, 246, 4,
    233, 109, 3, 37, 245, 148, 1, 159, 186, 86,
    84, 85, 141, 81, 127, 185, 174, 241, 251, 49,
    45, 53, 150, 115, 108, 196, 158, 42, 149, 36,
    129, 43, 135, 87, 70, 11, 177, 61, 56, 9,
    63, 142, 16, 131, 208, 107, 102, 72, 6, 93,
    97, 10, 226, 103, 55, 71, 110, 221, 211, 201,
    101, 243, 8, 205, 234, 51, 145, 14, 80, 116,
    44, 118, 164, 96, 238, 13, 179, 12, 0, 92,
    220, 114, 198, 214, 152, 77, 231, 140, 132, 247,
    119, 121, 252, 138, 89, 75, 105, 91, 154, 29,
    95, 67, 213, 235, 195, 73, 22, 2, 175, 210,
    249, 130, 28, 232, 35, 215, 151, 193, 38, 83,
    170, 209, 54, 197, 62, 190
  };

  static {
    // Two packed tables of length-prefixed chunks, each chunk XOR-masked with its own key
    int[] mask = {22, 93, 102, 44, 13, 48, 95};
    // Fixed at 21 slots; more chunks than that would overflow the array with an
    // `ArrayIndexOutOfBoundsException`.
    String[] strings = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '5';
    int offset = -1;
    int key = 61;
    boolean lastTable = false;
    while (true) {
      offset++;
      // The chunk starts one character after the current offset, because the character at the
      // offset itself holds the chunk's length.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with the table key combined with a mask byte that cycles every 7
        // positions; index 7 reuses `mask[0]`.
        chars[index] = (char)(chars[index] ^ (key ^ mask[index % 7]));
        index++;
      }
      while (index < chars.length);
      // Interning lets equal chunks share one `String` instance.
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      // While characters remain, the character just past this chunk becomes the next chunk's
      // length, and the loop reads again.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // After the first table is exhausted the loop resets the offset, length and key for the
      // second table; exhausting the second table ends the loop.
      if (lastTable) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      offset = -1;
      key = 59;
      lastTable = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
    // Initialized here rather than at its declaration, so the logger exists only after both string
    // arrays are set.
    z = Logger.getInstance(n.class);
  }

  /**
   * Primary constructor. The order matters: the ownership and check flags come first, then the
   * proxy context and app info, then the tip list, and then the flag map seeded from that list.
   * The final call on `this` runs only after every field has been set. Any failure is rethrown
   * unchanged through `rethrow`.
   */
  public n(@NotNull com.intellij.ide.p.Y clientId,
           @NotNull long sig,
           @NotNull MC connection,
           @NotNull com.intellij.ide.consent.X owner,
           @NotNull Executor executor,
           @NotNull ApplicationInfoEx appInfo,
           @NotNull My componentFactory) {
    // `sig` XOR a constant is split into its upper 48 bits (shifted right 16) and its low 16 bits
    // (as a char). For example, 0x123456789ABC yields 0x12345678 and 0x9ABC.
    super((sig ^ 0x7b203816c1faL) >>> 16, clientId, (char)((sig ^ 0x7b203816c1faL) << 48 >>> 48), connection, owner, componentFactory);
    try {
      Object[] args = c.a(sig ^ 0x5be7ef240c12L);
      Method method = c.d(3834663779420939479L, sig);
      com.intellij.ide.p.Y ownerId;
      try {
        // Unwrapping `InvocationTargetException` makes the invoked method's own exception reach
        // the outer catch, which rethrows it unchecked instead of wrapped.
        ownerId = (com.intellij.ide.p.Y)method.invoke(connection, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      i = clientId.equals(ownerId);
      args = c.a(sig ^ 0x3a757393ecb7L, clientId);
      method = c.d(3955620306802535844L, sig);
      boolean remoteCheck;
      try {
        remoteCheck = (Boolean)method.invoke(connection, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      A = remoteCheck;
      F = executor;
      M6 proxyContext = new M6(sig ^ 0x2236770bb0c3L, owner, connection, clientId);
      // The new context is stored through a field handle from `c.c` rather than through direct
      // assignment.
      c.c(3938434720313656171L, sig).set(this, proxyContext);
      s = appInfo;
      args = c.a(sig ^ 0x3ef176808ff1L, clientId, connection);
      method = c.d(3940524066913994840L, sig);
      List tips;
      try {
        // Invoked on `this` with a key, the client id and the connection; the raw `List` result
        // becomes the tip list.
        tips = (List)method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Y = tips;
      ((List)c.c(3938616887717852336L, sig).get(this)).forEach((Consumer<w>)tip -> {
        try {
          long tipKey = 132354035956922L;
          Object flagMap = c.c(4488717593480647094L, tipKey).get(this);
          Object[] noArgs = c.d();
          Method idGetter = c.d(4488892888619785149L, tipKey);
          Object tipId;
          try {
            tipId = idGetter.invoke(tip, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] putArgs = c.a(tipId, Boolean.valueOf(false));
          Method put = c.d(4405949452595459281L, tipKey);
          try {
            put.invoke(flagMap, putArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          // The lambda cannot throw checked exceptions, so `rethrow` passes the original throwable
          // through unchanged.
          throw rethrow(t);
        }
      });
      args = c.a(clientId, sig ^ 0x38c46864a908L, connection);
      method = c.d(3834323573066228303L, sig);
      boolean hasSubscription;
      try {
        // Invoked with a null receiver, so the target is a static method; its Boolean result is
        // stored in `O`.
        hasSubscription = (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      O = hasSubscription;
      args = c.a(sig ^ 0x4d5d333474baL);
      method = c.d(3940608242897911068L, sig);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delegating constructor with the `sig` key in a different position. It derives a new key and
   * resolves application info through `getAppInfo`.
   */
  public n(@NotNull com.intellij.ide.p.Y clientId,
           @NotNull MC connection,
           @NotNull com.intellij.ide.consent.X owner,
           @NotNull Executor executor,
           @NotNull long sig,
           @NotNull My componentFactory) {
    this(clientId, sig ^ 0x5e832a986cb1L, connection, owner, executor, getAppInfo(sig ^ 0x34d206e5181aL), componentFactory);
  }

  /**
   * Pushes three settings through the same method, each as (setting, key, value), in a fixed
   * order. Every value is derived from boolean fields of this object and from whether `B.M()`
   * returns null.
   */
  private void M(long sig) {
    try {
      long key = sig ^ 0x7d4ff4c3be87L;
      com.intellij.ide.p.O[] flags = B.M();
      Object firstSetting = c.c(4761783323196663984L, sig).get(null);
      Object[] args = c.a(c.c(4761019953114677258L, sig).get(this));
      Method method = c.d(4774242582457963423L, sig);
      Object firstValue;
      try {
        firstValue = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a(firstSetting, key, firstValue);
      method = c.d(4736669282885948184L, sig);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When `B.M()` returns a non-null array, the second value is 1 or 0. Otherwise an enabled
      // field gives 30 and a disabled one gives null.
      B secondSetting = (B)c.c(4786138897350702635L, sig).get(null);
      int enabled = c.c(4761245177647898067L, sig).getBoolean(this) ? 1 : 0;
      Integer secondValue;
      if (flags != null) {
        secondValue = enabled;
      }
      else {
        secondValue = enabled != 0 ? 30 : null;
      }
      args = c.a(secondSetting, key, secondValue);
      method = c.d(4736669282885948184L, sig);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      B thirdSetting = (B)c.c(4761744103231457102L, sig).get(null);
      boolean thirdValue = c.c(4761245177647898067L, sig).getBoolean(this);
      // The third value falls back to a second boolean field only when `B.M()` returns null and
      // the first field is false.
      if (flags == null && !thirdValue) {
        thirdValue = c.c(4761204091829396287L, sig).getBoolean(this);
      }
      args = c.a(thirdSetting, key, Boolean.valueOf(thirdValue));
      method = c.d(4736669282885948184L, sig);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The session cannot start from a failed state: that case is logged and raised as
   * `IllegalStateException` before anything else runs.
   */
  @Override
  public CompletionStage<Void> N() {
    try {
      long sig = 83812887225059L;
      Object[] args = c.a(c.c(-2264628722619448080L, sig).get(null), sig ^ 0x9d561ce698eL);
      Method method = c.d(-2062220477704425376L, sig);
      MF state;
      try {
        state = (MF)method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a(sig ^ 0x4d66741749dcL);
      method = c.d(-2268040127590214108L, sig);
      boolean failed;
      try {
        failed = (Boolean)method.invoke(state, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (failed) {
        String error = str(-895470240 - -(char)-3657, -895470240 - -(char)-321, (int)sig);
        ((Logger)c.c(-2301309489524786266L, sig).get(null)).error(error);
        throw new IllegalStateException(error);
      }
      // The ids collected here are the map keys whose value is true; for example, {a=false,
      // b=true, c=true} gives [b, c].
      Object flagMap = c.c(-2300753900880850961L, sig).get(this);
      args = c.d();
      method = c.d(-2053852607477619611L, sig);
      Object entries;
      try {
        entries = method.invoke(flagMap, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.d();
      method = c.d(-2266595284815090698L, sig);
      Object entryStream;
      try {
        entryStream = method.invoke(entries, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a((Predicate<Map.Entry>)entry -> {
        try {
          long entryKey = 53444019846151L;
          Object[] noArgs = c.d();
          Method valueGetter = c.d(9050860817890600928L, entryKey);
          Object value;
          try {
            value = valueGetter.invoke(entry, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null value would fail unboxing here. Every value is set to a non-null Boolean by the
          // constructor and by `M(long, String, boolean)`.
          return (Boolean)value;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      method = c.d(-2240092581922030245L, sig);
      Object filtered;
      try {
        filtered = method.invoke(entryStream, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a((Function<Map.Entry, String>)entry -> {
        try {
          long entryKey = 82928812404456L;
          Object[] noArgs = c.d();
          Method keyGetter = c.d(-5803363552403303860L, entryKey);
          Object entryName;
          try {
            entryName = keyGetter.invoke(entry, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String)entryName;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      method = c.d(-2081411342381417483L, sig);
      Object mapped;
      try {
        mapped = method.invoke(filtered, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.d();
      method = c.d(-2240293056830244983L, sig);
      List kvList;
      try {
        kvList = (List)method.invoke(mapped, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sessionKind = c.c(-2269797476667309078L, sig).get(null);
      args = c.d();
      method = c.d(-2267350060737796083L, sig);
      Object sessionValue;
      try {
        sessionValue = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a(sessionKind, sig ^ 0x78ef8d3a1c85L, sessionValue);
      method = c.d(-2036187518074719974L, sig);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = c.a(sig ^ 0x2e7741576d43L);
      method = c.d(-2269542040869102385L, sig);
      Object status;
      try {
        status = method.invoke(state, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Compared by reference against a constant read from a static field. This chooses whether
      // the existing session continues or a new one starts with the collected ids.
      boolean isGoing = status == (com.intellij.ide.p.r.c)c.c(-2040580884827759576L, sig).get(null);
      CompletableFuture future;
      // Choosing and starting the future is done while holding the monitor of the connection
      // field. Calls on the same connection object therefore cannot interleave their start
      // requests.
      synchronized ((MC)c.c(-2267836143037422664L, sig).get(this)) {
        CompletableFuture started;
        if (isGoing) {
          Object tree = c.c(-2301223412693887533L, sig).get(this);
          args = c.a(sig ^ 0x220db50000f2L);
          method = c.d(-2260963200879127313L, sig);
          try {
            started = (CompletableFuture)method.invoke(tree, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          Object tree = c.c(-2301223412693887533L, sig).get(this);
          // Only the new-session branch passes the collected ids; the continuing branch passes
          // just a key.
          args = c.a(sig ^ 0xaeda7dc5d2dL, kvList);
          method = c.d(-2262889847189531189L, sig);
          try {
            started = (CompletableFuture)method.invoke(tree, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Completion callback. On success it sets the next state according to the branch taken,
        // reports the wrapped outcome, and then resets with a null value before returning early.
        // On failure it first reports a wrapped null outcome and then reports a description built
        // from the throwable.
        args = c.a((BiFunction<com.intellij.M.r.r, Throwable, Void>)(outcome, failure) -> {
          try {
            long callbackKey = 24023592935913L;
            long stateKey = callbackKey ^ 0x641387090961L;
            long reportKey = callbackKey ^ 0x210cd5dddf8fL;
            long resetKey = callbackKey ^ 0x62a873b4a806L;
            long failureKey = callbackKey ^ 0x5d5d479efd2fL;
            com.intellij.ide.p.O[] callbackFlags = B.M();
            if (callbackFlags == null) {
              if (failure == null) {
                // `isGoing` is captured from the enclosing method, so the callback picks the state
                // that matches the branch chosen under the lock.
                com.intellij.ide.statistics.logger.X nextState = isGoing
                                                   ? (com.intellij.ide.statistics.logger.X)c.c(2564099245345374845L, callbackKey).get(null)
                                                   : (com.intellij.ide.statistics.logger.X)c.c(2559808104471277523L, callbackKey).get(null);
                Object[] stateArgs = c.a(nextState, stateKey);
                Method setState = c.d(2559334406250246665L, callbackKey);
                try {
                  setState.invoke(this, stateArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object reportKind = c.c(2560954840264802528L, callbackKey).get(null);
                Object[] wrapArgs = c.a(outcome);
                Method wrap = c.d(2561889071802060295L, callbackKey);
                Object wrapped;
                try {
                  wrapped = wrap.invoke(null, wrapArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] reportArgs = c.a(reportKind, reportKey, wrapped);
                Method report = c.d(2356609517450801680L, callbackKey);
                try {
                  report.invoke(this, reportArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resetArgs = c.a(c.c(2558914680774746043L, callbackKey).get(null), resetKey, null);
                Method reset = c.d(2560016538365748050L, callbackKey);
                try {
                  reset.invoke(this, resetArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return null;
              }
              Object reportKind = c.c(2560954840264802528L, callbackKey).get(null);
              Object[] wrapArgs = c.a(null);
              Method wrap = c.d(2561889071802060295L, callbackKey);
              Object wrapped;
              try {
                wrapped = wrap.invoke(null, wrapArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] reportArgs = c.a(reportKind, reportKey, wrapped);
              Method report = c.d(2356609517450801680L, callbackKey);
              try {
                report.invoke(this, reportArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object failureKind = c.c(2558914680774746043L, callbackKey).get(null);
            Object[] failureArgs = c.a(failureKey, failure);
            Method describe = c.d(2559443803690972999L, callbackKey);
            Object description;
            try {
              description = describe.invoke(null, failureArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] reportArgs = c.a(failureKind, reportKey, description);
            Method report = c.d(2356609517450801680L, callbackKey);
            try {
              report.invoke(this, reportArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return null;
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }, c.c(-2301084669348867774L, sig).get(this));
        method = c.d(-2267498437147779700L, sig);
        try {
          future = (CompletableFuture)method.invoke(started, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The returned future is the one produced after the callback is attached. Callers therefore
      // complete only after the reporting steps have run.
      return future;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Records a flag for a tag; for a tag that is already in the map, `put` replaces the old value
   * rather than adding a second entry.
   */
  @Override
  public void M(long sig, String tag, boolean markRead) {
    try {
      Object flagMap = c.c(-8834348028917749093L, sig).get(this);
      Object[] args = c.a(tag, Boolean.valueOf(markRead));
      Method method = c.d(-8788734855679717380L, sig);
      try {
        method.invoke(flagMap, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean M(String key, long sig) {
    try {
      Boolean expected = Boolean.TRUE;
      Object flagMap = c.c(-741668108807103928L, sig).get(this);
      Object[] args = c.a(key);
      Method method = c.d(-656480306099392789L, sig);
      Object value;
      try {
        value = method.invoke(flagMap, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(value);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean M_3(long sig, char flag) {
    try {
      // Rebuilds one long from `sig` shifted left 16 and the low 16 bits of `flag`. For example,
      // sig 0x12345678 with flag 0x9ABC gives 0x123456789ABC.
      return c.c(4437028654585689482L, sig << 16 | (long)flag << 48 >>> 48).getBoolean(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private List M_4(@NotNull long sig, @NotNull com.intellij.ide.p.Y clientId, @NotNull MC connection) {
    try {
      long formatKey = sig ^ 0x1a55f6f10d42L;
      // The derived key is split into its upper 48 bits and its low 16 bits. Both parts are passed
      // to the message-formatting call.
      long bundleKey = formatKey >>> 16;
      int bundleSalt = (int)(formatKey << 48 >>> 48);
      com.intellij.ide.p.O[] flags = B.M();
      String description1 = str(-152303340 - -30027, -152303340 - -29354, (int)sig);
      String description2 = str(-152303340 - -30024, -152303340 - -27149, (int)sig);
      Object[] messageArgs = new Object[1];
      Object[] args = c.a(clientId);
      Method method = c.d(-4987086664785553583L, sig);
      String clientName;
      try {
        // The client's name is the only argument formatted into the first tip's message.
        clientName = (String)method.invoke(connection, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      messageArgs[0] = clientName;
      args = c.a(bundleKey, description2, (char)bundleSalt, messageArgs);
      method = c.d(-4975600113498883237L, sig);
      String firstMessage;
      try {
        firstMessage = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      w firstTip = new w(description1, firstMessage);
      String description3 = str(-152303340 - -30025, -152303340 - -12258, (int)sig);
      args = c.a(bundleKey, str(-152303340 - -30022, 152303340 - 15538, (int)sig), (char)bundleSalt, new Object[0]);
      method = c.d(-4975600113498883237L, sig);
      String secondMessage;
      try {
        secondMessage = (String)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      w secondTip = new w(description3, secondMessage);

      Object source = this;
      boolean enabled = c.c(-5091278769632942440L, sig).getBoolean(this);
      // set when either option is on and the first one has to be read again
      boolean optionSet = flags == null && enabled;
      if (flags == null && !enabled) {
        enabled = c.c(-5091246497424189324L, sig).getBoolean(this);
        // With `sig` zero or greater and both fields false, the method returns early with the list
        // from a static no-argument call.
        if (sig >= 0) {
          if (!enabled) {
            args = c.d();
            method = c.d(-5031759268231613830L, sig);
            try {
              return (List)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          optionSet = true;
        }
      }
      boolean skipLookup = false;
      if (optionSet) {
        if (sig < 0) {
          skipLookup = true;
        }
        else {
          enabled = c.c(-5091278769632942440L, sig).getBoolean(this);
        }
      }
      if (!skipLookup) {
        // A disabled state returns both tips through one static call before the subscription
        // lookup is reached.
        if (!enabled) {
          args = c.a(firstTip, secondTip);
          method = c.d(-5090223279655545066L, sig);
          try {
            return (List)method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        source = c.c(-5091066829564030794L, sig).get(this);
      }

      Object subscriptionFormId = ((ApplicationInfoEx)source).getSubscriptionFormId();
      if (sig <= 0 || subscriptionFormId == null) {
        if (sig > 0) {
          args = c.d();
          method = c.d(-5031759268231613830L, sig);
          try {
            subscriptionFormId = method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List)subscriptionFormId;
      }

      ArrayList tips = new ArrayList<>();
      boolean subscriptionTipsAvailable =
        ((ApplicationInfoEx)c.c(-5091066829564030794L, sig).get(this)).areSubscriptionTipsAvailable();
      // The first tip is added only when subscription tips are available, and the second is always
      // added. The list therefore holds one or two tips, with the first tip ahead of the second.
      if (sig > 0 && flags == null) {
        if (subscriptionTipsAvailable) {
          args = c.a(firstTip);
          method = c.d(-4986042178772202468L, sig);
          try {
            method.invoke(tips, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = c.a(secondTip);
        method = c.d(-4986042178772202468L, sig);
        try {
          ((Boolean)method.invoke(tips, args)).booleanValue();
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return tips;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Prefers the running application's info. Without an application, it uses the shadow instance
   * only when `B.M()` returns null; otherwise it returns null.
   */
  private static ApplicationInfoEx getAppInfo(long sig) {
    com.intellij.ide.p.O[] flags = B.M();
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (flags == null && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast fails with `ClassCastException` if the instance does not implement
    // `ApplicationInfoEx`.
    return (ApplicationInfoEx)info;
  }

  // Decrypts the encoded string selected by id and caches the result
  private static String str(int id, int seed, int sig) {
    // Only the low 16 bits of `id ^ sig ^ 0xffffc5f4` are kept. The result must be below 21, or
    // the table lookup throws.
    int index = (id ^ sig ^ 0xffffc5f4) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The first character's low byte selects an entry in `SEEDS`, which is subtracted from both
      // starting keys.
      int shift = SEEDS[chars[0] & 0xff];
      int mixed = seed ^ sig;
      // The starting keys are wrapped into 0..255. For example, a low byte of 10 with a shift of
      // 20 gives -10, and adding 256 makes it 246.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 within 8 bits and XORed with the character just produced.
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The interned result is cached, so later calls with the same index return the same instance
      // without repeating the work.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Erasure makes the cast to `T` unchecked, so any throwable, including a checked one, leaves
   * here unchanged. The `RuntimeException` return type lets callers write `throw rethrow(t)`, but
   * the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
