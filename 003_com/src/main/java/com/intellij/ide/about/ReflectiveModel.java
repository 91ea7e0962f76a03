/*
 * Keeps values and listener lists per Checks key and builds derived bindings on top of them.
 * Almost every map, list and callback is reached through reflective Method calls sent via invoke,
 * which unwraps callee exceptions; rethrow then throws them on unchecked. Values are wrapped in
 * Holder objects. addListener returns a Subscription lambda that removes the listener again, and
 * setValue hands the key a new Holder before running listeners. bindPair, bindMapped and
 * bindCombined register lambdas by reflective calls on this and return one Subscription that stops
 * every registration they made. Strings for null reports come from decrypt, which reads a table
 * filled once by the static initializer.
 */
package com.intellij.ide.about;

import com.intellij.ide.items.ActionItem;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.c;
import org.jetbrains.annotations.NotNull;

/**
 * Модель значений по ключам: хранит значения и уведомляет подписчиков об их изменении.
 */
public class ReflectiveModel implements DialogHolder {

  /**
   * Required collaborator: the constructor rejects null through reportNull(0), so this field is
   * only assigned a non-null value.
   */
  @NotNull
  private final ComponentFactory session;
  /**
   * Listener lists per key; addListener supplies a factory that creates each list as a
   * CopyOnWriteArrayList.
   */
  private final Map<Checks<?>, List<Consumer<?>>> listeners = new HashMap<>();
  private final Map<Checks<?>, Holder<?>> holders = new HashMap<>();

  /**
   * Set to true as the first step of static initialization, so it stays true unless
   * setInitialized(false) is called later.
   */
  private static boolean initialized;

  // таблица сдвигов для расшифровки строк, индексируется первым символом
  private static final int[] SHIFT_TABLE = {
    176, 149, 186, 143, 180, 122, 223, 156, 175, 196,
    205, 68, 4, 87, 247, 113, 42, 159, 212, 110,
    0, 219, 106, 158, 165, 234, 1, 209, 5, 24,
    23, 179, 232, 184, 120, 40, 2, 43, 137, 191,
    174, 245, 134, 45, 204, 168, 121, 144, 85, 66,
    72, 214, 252, 161, 22, 105, 76, 53, 49, 117,
    46, 139, 26, 183, 150, 14, 12, 250, 109, 10,
    167, 27, 203, 200, 20, 182, 243, 132, 56, 21,
    7, 73, 65, 127, 244, 146, 55, 44, 160, 92,
    39, 116, 194, 9, 202, 118, 108, 253, 107, 240,
    38, 154, 153, 211, 172, 31, 199, 25, 237, 75,
    77, 48, 69, 126, 128, 71, 185, 138, 129, 220,
    166, 192, 173, 70, 67, 3, 8, 11, 13, 60,
    239, 152, 115, 59, 6, 133, 171, 32, 111, 145,
    63, 78, 29, 246, 64, 58, 17, 99, 206, 248,
    98, 89, 124, 226, 82, 101, 50, 140, 80, 238,
    163, 251, 213, 35, 119, 54, 230, 30, 97, 229,
    103, 36, 187, 81, 123, 162, 225, 51, 236, 135,
    215, 130, 207, 104, 178, 16, 249, 201, 47, 224,
    155, 241, 217, 86, 15, 57, 188, 37, 193, 216,
    218, 198, 91, 227, 84, 61, 157, 114, 255, 74,
    189, 96, 235, 18, 195, 221, 95, 79, 169, 83,
    228, 62, 33, 254, 88, 125, 141, 136, 100, 208,
    210, 19, 222, 94, 90, 242, 164, 151, 181, 112,
    52, 131, 233, 142, 177, 231, 102, 93, 41, 190,
    34, 148, 147, 170, 28, 197
  };

  /**
   * Holds the unmasked chunks, one per slot, in the order the two loops produce them; decrypt
   * picks a slot by computed index.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings: a slot stays null until decrypt first fills it, and later
   * calls return the cached string.
   */
  private static final String[] decryptedStrings;

  static {
    // Seven slots are shared by both loops, so the two parts together may produce at most seven
    // chunks; an eighth write would throw ArrayIndexOutOfBoundsException.
    String[] strings = new String[7];
    int count = 0;
    String packed = "";
    int length = "".length();
    setInitialized(true);

    // первая часть: куски с префиксом длины, ключ 62
    int chunkLength = 62;
    int offset = 0;
    // Each pass unmasks one chunk and then advances past it. If data remains, the next char is
    // read as the following chunk's length and skipped, so every chunk after the first is
    // length-prefixed.
    while (true) {
      strings[count++] = unmask(packed.substring(offset, offset + chunkLength), 62);
      offset += chunkLength;
      if (offset >= length) {
        break;
      }
      chunkLength = packed.charAt(offset);
      offset++;
    }

    // вторая часть: ключ 28
    packed = "";
    length = "".length();
    // The second part starts with a fixed chunk length of 9 ('\t'), masks with key 28 and keeps
    // appending at count, after the first part's chunks.
    chunkLength = '\t';
    offset = 0;
    while (true) {
      strings[count++] = unmask(packed.substring(offset, offset + chunkLength), 28);
      offset += chunkLength;
      if (offset >= length) {
        break;
      }
      chunkLength = packed.charAt(offset);
      offset++;
    }

    encryptedStrings = strings;
    decryptedStrings = new String[7];
  }

  /**
   * Only session is kept. A null session makes reportNull(0) throw IllegalArgumentException before
   * the field is set.
   */
  public ReflectiveModel(@NotNull long checks, @NotNull ComponentFactory session) {
    if (session == null) {
      reportNull(0);
    }
    this.session = session;
  }

  @Override
  @NotNull
  public ComponentFactory lookupSession(long key, char charAsParamContainer) {
    try {
      // The key is shifted left 16 bits and the char is zero-extended into the low 16 bits. For
      // example, key 1 and 'A' (65) give 65536 | 65 = 65601.
      long encoded = key << 16 | (long) charAsParamContainer << 48 >>> 48;
      ComponentFactory result = (ComponentFactory) c.c(3546292958802727358L, encoded).get(this);
      // On a null read, a static method is invoked with argument 1. If that call does not throw,
      // null is still returned despite @NotNull.
      if (result == null) {
        Object[] reportArgs = c.a(1);
        invoke(c.d(3546206023360173124L, encoded), null, reportArgs);
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Subscription addListener(Checks checks, long characterHashMap, Consumer charMap) {
    try {
      // The computing call receives the key and a factory for a fresh CopyOnWriteArrayList. The
      // List it returns gets the new listener and is captured by the returned Subscription, so
      // removal targets that same list.
      Object listenerMap = c.c(4231864356814123369L, characterHashMap).get(this);
      Object[] computeArgs = c.a(checks, (Function<Checks, List>) ignored -> new CopyOnWriteArrayList<>());
      List collection = (List) invoke(c.d(4232117488352875619L, characterHashMap), listenerMap, computeArgs);
      Object[] addArgs = c.a(charMap);
      invoke(c.d(4120861182121840610L, characterHashMap), collection, addArgs);
      Object holderMap = c.c(4231975160745789703L, characterHashMap).get(this);
      Object[] getArgs = c.a(checks);
      Holder holder = (Holder) invoke(c.d(4175958924335653371L, characterHashMap), holderMap, getArgs);
      try {
        // новый подписчик сразу получает текущее значение
        if (characterHashMap > 0L && holder != null) {
          Object[] acceptArgs = c.a(c.c(4232034087819865716L, characterHashMap).get(holder));
          invoke(c.d(4119368608858392989L, characterHashMap), charMap, acceptArgs);
        }
      } catch (IllegalArgumentException exception) {
        throw passThrough(exception);
      }

      // The Subscription removes charMap from the list captured at registration, using its own
      // fixed call key rather than the caller's long.
      return () -> {
        try {
          long callKey = 36940036662027L;
          Object[] removeArgs = c.a(charMap);
          invoke(c.d(7060264726037431476L, callKey), collection, removeArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Subscription bindPair(
    long characterHashMap,
    Checks checks,
    char charFromIntermediate,
    Checks checks2,
    Consumer char_key_lock
  ) {
    try {
      // Same packing as lookupSession. Both registrations below share subscribeKey, which is the
      // packed value XORed with a constant.
      long masked = characterHashMap << 16 | (long) charFromIntermediate << 48 >>> 48;
      long subscribeKey = masked ^ 0x420fe45cd74L;
      // Runs when checks changes and delivers Pair(new value, current value of checks2). In both
      // listeners the Pair's first element belongs to checks and the second to checks2.
      Consumer listener1 = value -> {
        try {
          long callKey = 121744826429462L;
          Object[] readArgs = c.a(checks2, callKey ^ 0x2b56b9b17b7bL);
          Object other = invoke(c.d(-1039021011865230699L, callKey), this, readArgs);
          Object[] acceptArgs = c.a(new Pair(value, other));
          invoke(c.d(-1051446459587722785L, callKey), char_key_lock, acceptArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      Consumer listener2 = value -> {
        try {
          long callKey = 113300590241949L;
          Object[] readArgs = c.a(checks, callKey ^ 0x22e48dffa3f0L);
          Object other = invoke(c.d(2963278769555896862L, callKey), this, readArgs);
          Object[] acceptArgs = c.a(new Pair(other, value));
          invoke(c.d(3018408690624518484L, callKey), char_key_lock, acceptArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // Both listeners are registered through the same reflective method on this, the first for
      // checks and the second for checks2.
      Object[] firstArgs = c.a(checks, subscribeKey, listener1);
      Subscription subscription1 = (Subscription) invoke(c.d(-839492808206518416L, masked), this, firstArgs);
      Object[] secondArgs = c.a(checks2, subscribeKey, listener2);
      Subscription subscription2 = (Subscription) invoke(c.d(-839492808206518416L, masked), this, secondArgs);

      // Stopping calls both stored subscriptions in registration order, each with an empty
      // argument array.
      return () -> {
        try {
          long callKey = 102376653997608L;
          Object[] firstStopArgs = c.d();
          invoke(c.d(4961133514404619929L, callKey), subscription1, firstStopArgs);
          Object[] secondStopArgs = c.d();
          invoke(c.d(4961133514404619929L, callKey), subscription2, secondStopArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  @Override
  public void setValue(Checks checks, long characterHashMap, Object valueA) {
    try {
      // A non-null result of Checks.flags() takes the first branch, which skips the equality check
      // and notifies the previous holder as the target.
      ActionItem[] flags = Checks.flags();
      Object holderMap = c.c(-249729359956783307L, characterHashMap).get(this);
      Object[] putArgs = c.a(checks, new Holder(valueA));
      // The call given the key and a new Holder for valueA returns the previous Holder, or null
      // for a first write. It runs before any listener is notified.
      Holder previous = (Holder) invoke(c.d(-1865753667062259L, characterHashMap), holderMap, putArgs);

      Object target;
      if (flags != null) {
        target = previous;
      } else {
        // если значение не изменилось, подписчиков не уведомляем
        if (previous != null) {
          Object oldValue = c.c(-249666035079894970L, characterHashMap).get(previous);
          Object[] equalsArgs = c.a(oldValue, valueA);
          boolean same = (Boolean) invoke(c.d(-7958945484379511L, characterHashMap), null, equalsArgs);
          if (same) {
            return;
          }
        }
        Object listenerMap = c.c(-249759894674655397L, characterHashMap).get(this);
        Object[] emptyArgs = c.d();
        // A value from a static no-argument call is passed with the key to the lookup on the
        // listener map. The result is the list iterated below.
        Object fallback = invoke(c.d(-6870326647375946L, characterHashMap), null, emptyArgs);
        Object[] lookupArgs = c.a(checks, fallback);
        target = invoke(c.d(-249549340976645041L, characterHashMap), listenerMap, lookupArgs);
      }

      ((List<?>) target).forEach(listener -> {
        // Each listener receives valueA. A listener exception is rethrown unchecked and leaves
        // forEach, so the remaining listeners for that key are not called.
        try {
          long callKey = 74545761167623L;
          Object[] acceptArgs = c.a(valueA);
          invoke(c.d(2916554035921311950L, callKey), listener, acceptArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Object getValue(Checks checks, long characterHashMap) {
    try {
      // The key's holder is passed to a static call, the result is mapped with Holder::get, and a
      // final call is given null.
      Object holderMap = c.c(-8537776773075682754L, characterHashMap).get(this);
      Object[] getArgs = c.a(checks);
      Object holder = invoke(c.d(-8445732292623625534L, characterHashMap), holderMap, getArgs);
      Object[] wrapArgs = c.a((Holder) holder);
      Object optional = invoke(c.d(-8439039620453241940L, characterHashMap), null, wrapArgs);
      Object[] mapArgs = c.a((Function<Holder<Object>, Object>) Holder::get);
      Object mapped = invoke(c.d(-8431474872198582675L, characterHashMap), optional, mapArgs);
      Object[] orElseArgs = c.a(null);
      return invoke(c.d(-8538080605720345359L, characterHashMap), mapped, orElseArgs);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Привязать значение ключа через mapper.
   */
  @Override
  public Subscription bindMapped(Checks valueA, long characterHashMap, Checks valueB, char charFromIntermediate, Function provider) {
    try {
      // Data flows one way, from valueB to valueA: the subscription listens on valueB and writes
      // into valueA.
      long keyIntermediate = characterHashMap << 16 | (long) charFromIntermediate << 48 >>> 48;
      Object[] subscribeArgs = c.a(valueB, keyIntermediate ^ 0x3c595902c1cfL, (Consumer<Object>) valueO -> {
        try {
          long callKey = 122679687146335L;
          long setKey = callKey ^ 0x5b462f489539L;
          Object[] applyArgs = c.a(valueO);
          // Each new valueB value goes through provider, and the result is written to valueA by a
          // reflective call on this, keyed with setKey.
          Object mapped = invoke(c.d(7688820047687461647L, callKey), provider, applyArgs);
          Object[] setArgs = c.a(valueA, setKey, mapped);
          invoke(c.d(7638704838374652070L, callKey), this, setArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      // Returns the single subscription on valueB; stopping it ends the mapping.
      return (Subscription) invoke(c.d(-512638754966602805L, keyIntermediate), this, subscribeArgs);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Привязать значение ключа через combiner.
   */
  @Override
  public Subscription bindCombined(
    Checks valueA, long poolSize,
    Checks valueB, Checks key,
    BiFunction converter, char charFromIntermediate
  ) {
    try {
      // Packs poolSize and the char the same way as lookupSession, then derives one subscribeKey
      // for both registrations.
      long charFromIntermediate2 = poolSize << 16 | (long) charFromIntermediate << 48 >>> 48;
      long subscribeKey = charFromIntermediate2 ^ 0x34a37da65454L;
      // Runs on changes of valueB, reads the current value of key, and writes converter(valueB
      // value, key value) into valueA.
      Consumer listener1 = valueO -> {
        try {
          long callKey = 16570189131809L;
          long readKey = callKey ^ 0x4afd58ac3b4cL;
          long writeKey = callKey ^ 0x3bc7b4584e47L;
          Object[] readArgs = c.a(key, readKey);
          Object other = invoke(c.d(-5646451465581600094L, callKey), this, readArgs);
          Object[] applyArgs = c.a(valueO, other);
          Object combined = invoke(c.d(-5561534384603792967L, callKey), converter, applyArgs);
          Object[] setArgs = c.a(valueA, writeKey, combined);
          invoke(c.d(-5657575470608145448L, callKey), this, setArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };

      // Runs on changes of key and reads valueB, keeping the same argument order: the converter
      // always gets the valueB value first and the key value second.
      Consumer listener2 = valueO -> {
        try {
          long callKey = 128742673173811L;
          long readKey = callKey ^ 0x30f869ddc65eL;
          long writeKey = callKey ^ 0x41c28529b355L;
          Object[] readArgs = c.a(valueB, readKey);
          Object other = invoke(c.d(5526405251725762480L, callKey), this, readArgs);
          Object[] applyArgs = c.a(other, valueO);
          Object combined = invoke(c.d(5747455093169456299L, callKey), converter, applyArgs);
          Object[] setArgs = c.a(valueA, writeKey, combined);
          invoke(c.d(5507404336793247434L, callKey), this, setArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };

      // таким образом в любом случае после связывания output будет подучен последний input
      Object[] firstArgs = c.a(valueB, subscribeKey, listener1);
      Subscription subscription1 = (Subscription) invoke(c.d(7888535502838132304L, charFromIntermediate2), this, firstArgs);
      Object[] secondArgs = c.a(key, subscribeKey, listener2);
      Subscription subscription2 = (Subscription) invoke(c.d(7888535502838132304L, charFromIntermediate2), this, secondArgs);

      return () -> {
        try {
          long callKey = 107529115911418L;
          Object[] firstStopArgs = c.d();
          invoke(c.d(-4176173357805935541L, callKey), subscription1, firstStopArgs);
          Object[] secondStopArgs = c.d();
          invoke(c.d(-4176173357805935541L, callKey), subscription2, secondStopArgs);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a formatted message and throws it: index 1 gives an IllegalStateException and any other
   * index an IllegalArgumentException.
   */
  private static void reportNull(int index) {
    long key = 70807341058341L;
    ActionItem[] flags = Checks.flags();
    String format;
    if (index == 1) {
      format = decrypt(510255510 - (char) -20950, 510255510 - (char) -8890, (int) key);
    } else {
      format = decrypt(510255510 - (char) -20951, -510255510 - -(char) -19495, (int) key);
    }

    int size;
    if (flags != null) {
      size = index;
    } else {
      // When Checks.flags() is null, the array holds 2 arguments for index 1 and 3 otherwise; when
      // it is non-null, the array length equals index.
      size = index == 1 ? 2 : 3;
    }
    Object[] args = new Object[size];

    if (flags == null) {
      if (index == 1) {
        args[0] = decrypt(510255510 - (char) -20952, 510255510 - (char) -26499, (int) key);
      } else {
        args[0] = decrypt(510255510 - (char) -20953, 510255510 - (char) -15661, (int) key);
      }
    }
    if (index != 1) {
      args[1] = decrypt(510255510 - (char) -20947, 510255510 - (char) -22811, (int) key);
    }
    if (index == 1 || flags != null) {
      args[1] = decrypt(510255510 - (char) -20946, 510255510 - 25519, (int) key);
    }
    if (index != 1) {
      args[2] = decrypt(510255510 - (char) -20949, -510255510 - -31585, (int) key);
    }

    // String.format fills the decrypted format with the decrypted arguments; any unused slots stay
    // null.
    String message = String.format(format, args);
    RuntimeException exception;
    if (index == 1) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  public static void setInitialized(boolean b) {
    initialized = b;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean isUninitialized() {
    return !isInitialized();
  }

  /**
   * Returns its argument unchanged, so the catch block rethrows the same IllegalArgumentException.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * XOR-masks each char with key XOR a salt chosen by position modulo 7, so a second call with the
   * same key restores the input.
   */
  private static String unmask(String chunk, int key) {
    int[] salts = {122, 17, 28, 127, 66, 57, 109};
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      // With key 62, the mask for position 0 is 62 ^ 122 = 68. The do-while needs a non-empty
      // chunk, because an empty one fails on chars[0].
      chars[index] = (char) (chars[index] ^ (key ^ salts[index % 7]));
      index++;
    } while (index < chars.length);
    // Interned, so equal chunks share one String instance.
    return new String(chars).intern();
  }

  private static String decrypt(int id, int seed, int key) {
    // The slot index comes from id, key and a constant, cut to 16 bits. It must land within the 7
    // array slots, or the array access throws.
    int index = (id ^ key ^ 0x7a48) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The shift is looked up by the low byte of the first char, so the first char also serves as
      // a table selector.
      int shift = SHIFT_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      // Two 8-bit keys are taken from the low and second bytes of seed ^ key, each reduced by
      // shift and wrapped into 0..255. For example, 10 - 176 = -166, which becomes 90.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // чётные и нечётные символы расшифровываются двумя независимыми ключами
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the char just decoded, so each key
          // depends on all earlier chars at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The result is stored in the cache before returning, so the decryption runs once per slot.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // вызывает метод и пробрасывает исходное исключение вместо InvocationTargetException
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException exception) {
      throw exception.getTargetException();
    }
  }

  /**
   * The unchecked cast to T is erased, so checked throwables pass out without a declaration. The
   * RuntimeException return type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
