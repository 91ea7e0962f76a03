package com.intellij.ide.buildinfo;

import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.args;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.field;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.method;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.noArgs;

import com.intellij.ide.Prefs;
import com.intellij.ide.cloud.SettingsNotifier;
import com.intellij.ide.accessibility.Session;
import com.intellij.ide.trial.accessibility.about.DialogRoot;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.crypto.ConnectionConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloudSettingsClient {

  // Substitution table for the string decoder; declared before the static block that uses it.
  private static final int[] ROWS = new int[] { 102, 219, 60, 65, 238, 114,
      227, 39, 30, 33,
      210, 84, 232, 13,
      78, 167, 240, 151,
      94, 80, 128, 168,
      62, 247, 251, 87,
      3, 180, 27, 106,
      193, 120, 43, 108,
      130, 85, 233, 119,
      169, 187, 174, 34,
      141, 242, 90, 189,
      246, 196, 145, 216,
      215, 203, 15, 52,
      111, 218, 149, 224,
      201, 12, 20, 21,
      28, 165, 164, 50,
      88, 152, 46, 121,
      41, 9, 181, 235,
      40, 19, 177, 156,
      222, 100, 248, 191,
      110, 69, 44, 139,
      160, 101, 5, 54,
      147, 77, 146, 186,
      135, 57, 42, 204,
      2, 71, 127, 239,
      129, 255, 192, 163,
      243, 195, 172, 38,
      154, 124, 104, 231,
      66, 117, 58, 123,
      184, 148, 199, 140,
      213, 225, 105, 144,
      171, 223, 220, 95,
      198, 98, 226, 8,
      83, 230, 205, 157,
      37, 150, 142, 45,
      116, 61, 173, 93,
      96, 31, 70, 175,
      68, 81, 17, 92,
      32, 6, 89, 217,
      76, 207, 221, 56,
      122, 250, 158, 18,
      194, 202, 23, 236,
      35, 4, 47, 73,
      237, 214, 244, 75,
      48, 190, 79, 16,
      26, 209, 125, 126,
      153, 49, 55, 208,
      109, 249, 53, 143,
      51, 29, 7, 254,
      137, 14, 228, 91,
      82, 197, 206, 22,
      10, 253, 212, 113,
      107, 59, 86, 97,
      185, 72, 103, 179,
      162, 63, 118,
      159, 36, 115, 176, 155,
      234, 99, 0, 132,
      112, 183, 133, 161, 166,
      131, 25, 24, 74,
      182, 138, 252, 170, 229, 241, 134, 188,
      67, 11, 245, 64,
      1,
      136,
      200,
      178,
      211 };

  private static final Charset UTF_8;

  private static final byte[] xorKey;

  @NotNull
  private final SessionOwner owner;

  @NotNull
  private final Map<@NotNull String, @NotNull String> properties;

  @NotNull
  private volatile Session cache;

  private static final String[] stringTable;

  private static final String[] stringCache;

  static {
    try {
      long key = 15250091353025L;
      String[] array = new String[25];
      int k = 0;
      String string = "";
      int m = "".length();
      int n = '\u0007';
      int i = -1;
      int charKey = 9;
      boolean lastPart = false;
      // Each chunk starts with its length; its characters are masked by position.
      while (true) {
        i++;
        char[] chars = string.substring(i, i + n).toCharArray();
        int j = 0;
        do {
          int c;
          switch (j % 7) {
            case 0: c = 127; break;
            case 1: c = 34; break;
            case 2: c = 42; break;
            case 3: c = 114; break;
            case 4: c = 119; break;
            case 5: c = 13; break;
            default: c = 49; break;
          }
          chars[j] = (char) (chars[j] ^ (charKey ^ c));
          j++;
        } while (j < chars.length);
        array[k++] = new String(chars).intern();
        if ((i += n) < m) {
          n = string.charAt(i);
          continue;
        }
        if (lastPart) {
          break;
        }
        string = "";
        m = "".length();
        n = '\u0019';
        i = -1;
        charKey = 13;
        lastPart = true;
      }
      stringTable = array;
      stringCache = new String[25];
      UTF_8 = StandardCharsets.UTF_8;
      xorKey = decodeString(1337438280 + (char) -7896, 1337569350 - (char) -4284, (int) key)
          .getBytes((Charset) field(2360379784340540247L, key).get(null));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  public CloudSettingsClient(@NotNull SessionOwner owner, long key) {
    try {
      long configKey = key ^ 0x3eafdcba851aL;
      if (owner == null) {
        throwError(0);
      }
      Object initial = field(-5955497984504637574L, key).get(null);
      field(-5954822112068859427L, key).set(this, initial);
      this.owner = owner;
      BuildNumber buildNumber = ApplicationInfoImpl.getShadowInstance().getBuild();
      Object[] propertyArgs = args(decodeString(1716885930 + (char) -31938, 1716885930 + 29464, (int) key),
          buildNumber.getProductCode(),
          decodeString(1716885930 + (char) -31937, -1716885930 + -(char) -9578, (int) key),
          buildNumber.asStringWithoutProductCodeAndSnapshot());
      this.properties = (Map) invoke(method(-5955579943149022293L, key), null, propertyArgs);
      Object loaded = invoke(method(-5955327897908015767L, key), null, args(configKey));
      field(-5954822112068859427L, key).set(this, loaded);
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  private static Session fetchConfig(long key) {
    try {
      long readKey = key ^ 0x2d47271a4691L;
      long parseKey = key ^ 0x70b383a69118L;
      long cachedKey = key ^ 0x26ad9435f201L;
      long fallbackKey = key ^ 0x1ff6a2af8c7eL;
      long sourceKey = key ^ 0x6f65bd2aec73L;
      long sourceHigh = sourceKey >>> 16;
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long buildKey = key ^ 0x73d57ad3c953L;
      long buildHigh = buildKey >>> 16;
      int buildLow = (int) (buildKey << 48 >>> 48);
      String stored = (String) invoke(method(2900774308145561031L, key), null, args(readKey));
      Object source = stored;
      load:
      if (key >= 0L) {
        if (source != null) {
          Session saved = (Session) invoke(method(2904329266123257989L, key), null, args(stored, parseKey));
          source = saved;
          if (key <= 0L) {
            break load;
          }
          if (source != null) {
            return new CachedSettings(cachedKey, saved);
          }
        }
        source = invoke(method(2904290868816753688L, key), null, args(fallbackKey));
      }
      Object extra = invoke(method(2904533950119783085L, key), null, args(sourceHigh, (char) sourceLow));
      Session session = (Session) invoke(method(2904469777131056577L, key), null,
          args(buildHigh, source, extra, (char) buildLow));
      if (key > 0L && session == null) {
        invoke(method(2902105357490927713L, key), null, args(1));
      }
      return session;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public SessionOwner getOwner(long key) {
    try {
      SessionOwner result = (SessionOwner) field(-6732972565047600197L, key).get(this);
      if (key > 0L && result == null) {
        invoke(method(-6733356765183233367L, key), null, args(2));
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  public boolean isPresent(long key) {
    try {
      Object current = field(-4680915990883886197L, key).get(this);
      return (String) invoke(method(-4807875853591143023L, key), current, noArgs()) != null;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public Session getCache(long key, char suffix) {
    try {
      long fullKey = key << 16 | (long) suffix << 48 >>> 48;
      Session config = (Session) field(3148077608582909745L, fullKey).get(this);
      if (config == null) {
        invoke(method(3148131505158962071L, fullKey), null, args(3));
      }
      return config;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  private void setCache(long key, @NotNull Session config) {
    try {
      long dataKey = key ^ 0x4223e74dd588L;
      long dataHigh = dataKey >>> 16;
      int dataLow = (int) (dataKey << 48 >>> 48);
      long storeKey = key ^ 0x2eae90a6812eL;
      String[] names = NameStore.getNames();
      Session current;
      store: {
        check: {
          current = config;
          if (names != null) {
            break store;
          }
          if (current != null) {
            break check;
          }
          invoke(method(6686175627478060269L, key), null, args(4));
        }
        field(6686242657904195659L, key).set(this, config);
        current = config;
      }
      JBAccountInfoService.JBAData data = (JBAccountInfoService.JBAData) invoke(method(6687108349388823060L, key),
          null, args(dataHigh, (char) dataLow, current));
      invoke(method(6687150800822498891L, key), null, args(data, storeKey));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public CompletableFuture fetchListAsync(long key) {
    try {
      Object[] supplyArgs = args((Supplier<List>) () -> {
        try {
          long lambdaKey = 116596876647831L;
          long sourceKey = lambdaKey ^ 0x781b5d826d33L;
          long listKey = lambdaKey ^ 0x3eeaa5aa37e5L;
          try {
            Object listing = invoke(method(2234720785263436377L, lambdaKey), null, args(sourceKey));
            return (List) invoke(method(2203986468810602851L, lambdaKey), listing, args(listKey));
          } catch (Throwable throwable) {
            return (List) invoke(method(2024026803923833927L, lambdaKey), null, noArgs());
          }
        } catch (Throwable exception) {
          throw sneakyThrow(exception);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture future = (CompletableFuture) invoke(method(4363935320262112232L, key), null, supplyArgs);
      if (key > 0L && future == null) {
        invoke(method(4485428505307917848L, key), null, args(5));
      }
      return future;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public RemoteFuture fetchOrCreate(long key) {
    try {
      long textKey = key ^ 0x5beedaad8f2fL;
      long resultKey = key ^ 0x37c7f24620acL;
      long resultHigh = resultKey >>> 16;
      int resultLow = (int) (resultKey << 48 >>> 48);
      Object current = field(-58147140419920976L, key).get(this);
      String text = (String) invoke(method(-98305435235563667L, key), current, args(textKey));
      Object pending;
      load: {
        pending = text;
        if (key < 0L) {
          break load;
        }
        if (pending == null) {
          RemoteFuture empty = (RemoteFuture) invoke(method(-179595360644416766L, key), null, args(null));
          if (empty != null) {
            return empty;
          }
          invoke(method(-58207661965578474L, key), null, args(6));
          return empty;
        }
        Object[] supplyArgs = args((Supplier<RemoteFuture>) () -> {
          try {
            long lambdaKey = 81364868345127L;
            long valueKey = lambdaKey ^ 0x6013a35e5047L;
            long valueHigh = valueKey >>> 16;
            int valueLow = (int) (valueKey << 48 >>> 48);
            long createKey = lambdaKey ^ 0x5fce45e28795L;
            try {
              Object target = field(3325514711455602450L, lambdaKey).get(this);
              Object value = invoke(method(3450295069678921454L, lambdaKey), null, args(valueHigh, (char) valueLow));
              return (RemoteFuture) invoke(method(3324696195480036612L, lambdaKey), target,
                  args(createKey, value, text));
            } catch (Throwable throwable) {
              return (RemoteFuture) invoke(method(3213245934455482900L, lambdaKey), null, args(null));
            }
          } catch (Throwable exception) {
            throw sneakyThrow(exception);
          }
        }, AppExecutorUtil.getAppExecutorService());
        pending = invoke(method(-179698648154688794L, key), null, supplyArgs);
      }
      CompletableFuture future = (CompletableFuture) pending;
      RemoteFuture result = (RemoteFuture) invoke(method(-58110710321250102L, key), null,
          args(resultHigh, future, (Supplier<String>) () -> null, (char) resultLow));
      if (key >= 0L && result == null) {
        invoke(method(-58207661965578474L, key), null, args(7));
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public RemoteFuture createPanel(long key, @Nullable String defaultUrl, char suffix, @NotNull DialogRoot root,
                                  Map<@NotNull String, @NotNull String> p) {
    try {
      long fullKey = key << 16 | (long) suffix << 48 >>> 48;
      long resultKey = fullKey ^ 0x4c2572f3f601L;
      long resultHigh = resultKey >>> 16;
      int resultLow = (int) (resultKey << 48 >>> 48);
      if (root == null) {
        invoke(method(2998358940839852475L, fullKey), null, args(8));
      }
      Object[] supplyArgs = args((Supplier<Provider>) () -> {
        try {
          long lambdaKey = 41536499466200L;
          long configKey = lambdaKey ^ 0x37d6f6a3cf7cL;
          long clientKey = lambdaKey ^ 0xfd56706c2b8L;
          long clientHigh = clientKey >>> 16;
          int clientLow = (int) (clientKey << 48 >>> 48);
          long firstKey = lambdaKey ^ 0x6a53da915968L;
          long secondKey = lambdaKey ^ 0x779e1a4683c9L;
          long thirdKey = lambdaKey ^ 0x1d7b4228c501L;
          long transportKey = lambdaKey ^ 0x3b406bf9fbf7L;
          long mergeKey = lambdaKey ^ 0x172d3dcbc27aL;
          long createKey = lambdaKey ^ 0x3a23fba8799aL;
          long startKey = lambdaKey ^ 0x2f359f2e3dddL;
          long errorKey = lambdaKey ^ 0x1bb94622d3eeL;
          long failedKey = lambdaKey ^ 0x1ad6c8fe6687L;
          try {
            ConnectionConfig config = (ConnectionConfig) invoke(method(-4806434286130528234L, lambdaKey), null,
                args(configKey));
            Object factory = field(-4838566100390312467L, lambdaKey).get(this);
            Object client = invoke(method(-4819266310004870127L, lambdaKey), null, args(clientHigh, (char) clientLow));
            Object first = invoke(method(-4838486771209419082L, lambdaKey), config, args(firstKey));
            Object second = invoke(method(-4806392447404685296L, lambdaKey), config, args(secondKey));
            Object third = invoke(method(-4838431986737881026L, lambdaKey), config, args(thirdKey));
            Object transport = invoke(method(-4838405270136465989L, lambdaKey), config, args(transportKey));
            Consumer consumer = (Consumer<InputItem>) this::applyUpdate;
            Object merged = invoke(method(-4838334155622528094L, lambdaKey), this, args(p, mergeKey));
            Provider provider = (Provider) invoke(method(-4838253965106979476L, lambdaKey), factory,
                args(client, first, second, third, true, transport, defaultUrl, consumer, root, merged, createKey));
            invoke(method(-4838065808077299779L, lambdaKey), provider, args(startKey));
            return provider;
          } catch (Throwable e) {
            Node node = (Node) invoke(method(-4838657064604732370L, lambdaKey), null, args(e, errorKey));
            return new Provider<>(failedKey, node, null);
          }
        } catch (Throwable exception) {
          throw sneakyThrow(exception);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture cf = (CompletableFuture) invoke(method(3111124133923710027L, fullKey), null, supplyArgs);
      Object wrapped = invoke(method(2998543578518378087L, fullKey), null,
          args(resultHigh, cf, (Supplier<Node>) Node::empty, (char) resultLow));
      Object[] mapArgs = args(wrapped, (Function<Node, Node>) node -> {
        try {
          long lambdaKey = 65133075106295L;
          long mapKey = lambdaKey ^ 0x55f9e3426f1eL;
          Object[] convertArgs = args(mapKey >>> 16, (char) (int) (mapKey << 48 >>> 48),
              (Function<InputItem, Session>) item -> {
                try {
                  long innerKey = 134975879285524L;
                  long itemKey = innerKey ^ 0x2af465a1501aL;
                  long itemHigh = itemKey >>> 16;
                  int itemLow = (int) (itemKey << 48 >>> 48);
                  String[] names = NameStore.getNames();
                  InputItem current = item;
                  if (names == null) {
                    if (current == null) {
                      return null;
                    }
                    current = item;
                  }
                  return (Session) invoke(method(-8638654133401508253L, innerKey), current,
                      args(itemHigh, (char) itemLow));
                } catch (Throwable exception) {
                  throw sneakyThrow(exception);
                }
              });
          return (Node) invoke(method(795084035891164124L, lambdaKey), node, convertArgs);
        } catch (Throwable exception) {
          throw sneakyThrow(exception);
        }
      });
      RemoteFuture result = (RemoteFuture) invoke(method(3108620521809553102L, fullKey), null, mapArgs);
      if (suffix > '\0' && result == null) {
        invoke(method(2998358940839852475L, fullKey), null, args(9));
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  public RemoteFuture createPanelAsync(long key, @Nullable String defaultUrl, @NotNull DialogRoot root, char suffix,
                                       Map<@NotNull String, @NotNull String> p) {
    try {
      long fullKey = key << 16 | (long) suffix << 48 >>> 48;
      long resultKey = fullKey ^ 0x5064381d6b31L;
      if (root == null) {
        invoke(method(2981721881049971014L, fullKey), null, args(10));
      }
      Object[] supplyArgs = args((Supplier<Provider>) () -> {
        try {
          long lambdaKey = 95056390010994L;
          long configKey = lambdaKey ^ 0x446404b448d6L;
          long clientKey = lambdaKey ^ 0x7c6795114512L;
          long clientHigh = clientKey >>> 16;
          int clientLow = (int) (clientKey << 48 >>> 48);
          long firstKey = lambdaKey ^ 0x19e12886dec2L;
          long secondKey = lambdaKey ^ 0x42ce8510463L;
          long thirdKey = lambdaKey ^ 0x6ec9b03f42abL;
          long transportKey = lambdaKey ^ 0x48f299ee7c5dL;
          long mergeKey = lambdaKey ^ 0x649fcfdc45d0L;
          long createKey = lambdaKey ^ 0x499109bffe30L;
          long convertKey = lambdaKey ^ 0x2e014faa91c6L;
          long convertHigh = convertKey >>> 16;
          int convertLow = (int) (convertKey << 48 >>> 48);
          long errorKey = lambdaKey ^ 0x680bb4355444L;
          long failedKey = lambdaKey ^ 0x69643ae9e12dL;
          try {
            ConnectionConfig config = (ConnectionConfig) invoke(method(4244201510708774844L, lambdaKey), null,
                args(configKey));
            Object factory = field(4283915514237583943L, lambdaKey).get(this);
            Object client = invoke(method(4230275750863926203L, lambdaKey), null, args(clientHigh, (char) clientLow));
            Object first = invoke(method(4283009386797154588L, lambdaKey), config, args(firstKey));
            Object second = invoke(method(4244132725101252538L, lambdaKey), config, args(secondKey));
            Object third = invoke(method(4282954086490204052L, lambdaKey), config, args(thirdKey));
            Object transport = invoke(method(4283200014399099409L, lambdaKey), config, args(transportKey));
            Consumer consumer = (Consumer<InputItem>) this::applyUpdate;
            Object merged = invoke(method(4283128900062366728L, lambdaKey), this, args(p, mergeKey));
            Object created = invoke(method(4283312566542523078L, lambdaKey), factory,
                args(client, first, second, third, false, transport, defaultUrl, consumer, root, merged, createKey));
            Object[] convertArgs = args((Function<InputItem, Session>) item -> {
              try {
                long innerKey = 45321333848916L;
                long itemKey = innerKey ^ 0x790ed2f6e05aL;
                long itemHigh = itemKey >>> 16;
                int itemLow = (int) (itemKey << 48 >>> 48);
                String[] names = NameStore.getNames();
                InputItem current = item;
                if (names == null) {
                  if (current == null) {
                    return null;
                  }
                  current = item;
                }
                return (Session) invoke(method(4061409239610103331L, innerKey), current,
                    args(itemHigh, (char) itemLow));
              } catch (Throwable exception) {
                throw sneakyThrow(exception);
              }
            }, convertHigh, (char) convertLow);
            return (Provider) invoke(method(4283217150245538489L, lambdaKey), created, convertArgs);
          } catch (Throwable e) {
            Node node = (Node) invoke(method(4283997175498371972L, lambdaKey), null, args(e, errorKey));
            return new Provider<>(failedKey, node, null);
          }
        } catch (Throwable exception) {
          throw sneakyThrow(exception);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture cf = (CompletableFuture) invoke(method(3157468882817836214L, fullKey), null, supplyArgs);
      Object[] resultArgs = args(resultKey, cf, (Supplier<Provider>) () -> {
        try {
          long lambdaKey = 60289435176078L;
          long emptyKey = lambdaKey ^ 0x9c50aebd5d1L;
          Node node = (Node) invoke(method(1015765123210431685L, lambdaKey), null, noArgs());
          return new Provider<>(emptyKey, node, null);
        } catch (Throwable exception) {
          throw sneakyThrow(exception);
        }
      });
      RemoteFuture result = (RemoteFuture) invoke(method(3154896357063730977L, fullKey), null, resultArgs);
      if (key > 0L && result == null) {
        invoke(method(2981721881049971014L, fullKey), null, args(11));
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  private void applyUpdate(InputItem buildsById) {
    try {
      long key = 125230843700617L;
      long configKey = key ^ 0x21d37303fe87L;
      long configHigh = configKey >>> 16;
      int configLow = (int) (configKey << 48 >>> 48);
      long storeKey = key ^ 0x691ac915e8d2L;
      if (buildsById != null) {
        Object config = invoke(method(2774321767282772222L, key), buildsById, args(configHigh, (char) configLow));
        invoke(method(2774282233848023510L, key), this, args(config, storeKey));
      }
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  public void saveCache(Session config, long key) {
    try {
      long cacheKey = key ^ 0x3b1ea4479291L;
      long nameKey = key ^ 0x77e554838e26L;
      long nameHigh = nameKey >>> 16;
      int nameLow = (int) (nameKey << 48 >>> 48);
      long valueKey = key ^ 0x45ce0a0bbe45L;
      long storeKey = key ^ 0x85c8fe9541eL;
      long enabledKey = key ^ 0x171a144e1d0bL;
      long notifierKey = key ^ 0x6a24ed00a8ceL;
      long notifierHigh = notifierKey >>> 16;
      int notifierLow = (int) (notifierKey << 48 >>> 48);
      long notifyKey = key ^ 0x714040069a92L;
      long notifyHigh = notifyKey >>> 16;
      int notifyLow = (int) (notifyKey << 48 >>> 48);
      String[] names = NameStore.getNames();
      Session current;
      check: {
        current = config;
        if (names != null) {
          break check;
        }
        if (current == null) {
          return;
        }
        invoke(method(-3576064844328836407L, key), this, args(cacheKey, config));
        current = config;
      }
      Object first = invoke(method(-3740379619822867264L, key), current, noArgs());
      Object name = invoke(method(-3746990229638854018L, key), config, args(nameHigh, (char) nameLow));
      Object value = invoke(method(-3474349425727539705L, key), config, args(valueKey));
      invoke(method(-3575995478338852043L, key), null, args(first, storeKey, name, value));
      boolean enabled = (Boolean) invoke(method(-3461533072107485205L, key), null, args(enabledKey));
      if (enabled) {
        SettingsNotifier notifier = (SettingsNotifier) invoke(method(-3733100815024779523L, key), null,
            args(notifierHigh, (char) notifierLow));
        SettingsNotifier target;
        Object[] notifyArgs;
        prepare: {
          target = notifier;
          notifyArgs = names;
          if (key < 0L) {
            break prepare;
          }
          if (notifyArgs == null) {
            if (target == null) {
              return;
            }
            target = notifier;
          }
          notifyArgs = args(notifyHigh, (char) notifyLow);
        }
        invoke(method(-3694604413958064211L, key), target, notifyArgs);
      }
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  public void clearStoredValues(long key, char suffix) {
    try {
      long fullKey = key << 16 | (long) suffix << 48 >>> 48;
      long textKey = fullKey ^ 0x1252a5bbd056L;
      long resetKey = fullKey ^ 0x6c820bf7fc82L;
      long firstPrefKey = fullKey ^ 0x521a31e0c44bL;
      long secondPrefKey = fullKey ^ 0x38c8271fceb4L;
      long secondPrefHigh = secondPrefKey >>> 16;
      int secondPrefLow = (int) (secondPrefKey << 48 >>> 48);
      long thirdPrefKey = fullKey ^ 0x6cb5f7f2bcf7L;
      long ownerKey = fullKey ^ 0x7e04567768b6L;
      long ownerHigh = ownerKey >>> 16;
      int ownerLow = (int) (ownerKey << 48 >>> 48);
      Object current = field(-6897224588514130743L, fullKey).get(this);
      String text = (String) invoke(method(-6783557906959886316L, fullKey), current, args(textKey));
      invoke(method(-6896114509082784550L, fullKey), this,
          args(resetKey, field(-6895635330616796562L, fullKey).get(null)));
      String firstPref = (String) invoke(method(-6895503955346262751L, fullKey), null, args(firstPrefKey));
      Prefs.remove(firstPref);
      String secondPref = (String) invoke(method(-6895306481934862908L, fullKey), null,
          args(secondPrefHigh, (char) secondPrefLow));
      Prefs.remove(secondPref);
      String thirdPref = (String) invoke(method(-6895415433801250273L, fullKey), null, args(thirdPrefKey));
      Prefs.remove(thirdPref);
      Object sessionOwner = field(-6896806113385703043L, fullKey).get(this);
      invoke(method(-6895179999211567633L, fullKey), sessionOwner, args(ownerHigh, (char) ownerLow, text));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @Nullable
  private static String readPref(long key) {
    try {
      long nameKey = key ^ 0x38035f2cac4L;
      long nameHigh = nameKey >>> 16;
      int nameLow = (int) (nameKey << 48 >>> 48);
      long decodeKey = key ^ 0x6a12396cb97L;
      String name = (String) invoke(method(-6611627293959786060L, key), null, args(nameHigh, (char) nameLow));
      return (String) invoke(method(-6615247475992097561L, key), null, args(Prefs.get(name, null), decodeKey));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @Nullable
  private static String readStoredKey(long key, char suffix) {
    try {
      long fullKey = key << 16 | (long) suffix << 48 >>> 48;
      long nameKey = fullKey ^ 0x19c13c88a036L;
      long decodeKey = fullKey ^ 0x76323c13ab9aL;
      String name = (String) invoke(method(-4308972373423386276L, fullKey), null, args(nameKey));
      return (String) invoke(method(-4306395709454390038L, fullKey), null, args(Prefs.get(name, null), decodeKey));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @Nullable
  private static String readStoredString(long key) {
    try {
      long nameKey = key ^ 0x654c60aa7268L;
      long decodeKey = key ^ 0x3410a6230178L;
      String name = (String) invoke(method(7985332715201168512L, key), null, args(nameKey));
      return (String) invoke(method(7989062249425978888L, key), null, args(Prefs.get(name, null), decodeKey));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  private static void saveStored(String value, long key, String secondValue, String thirdValue) {
    try {
      long firstNameKey = key ^ 0xdda11b9fe46L;
      long encodeKey = key ^ 0x193413ac8214L;
      long secondNameKey = key ^ 0x67080746f4b9L;
      long secondNameHigh = secondNameKey >>> 16;
      int secondNameLow = (int) (secondNameKey << 48 >>> 48);
      long thirdNameKey = key ^ 0x3375d7ab86faL;
      String[] names = NameStore.getNames();
      String firstName = (String) invoke(method(-7330909734778581204L, key), null, args(firstNameKey));
      String firstEncoded = (String) invoke(method(-7328249736494605131L, key), null, args(value, encodeKey));
      Prefs.put(firstName, firstEncoded);
      String[] guard = names;
      String pending = secondValue;
      String[] check = guard;
      if (key >= 0L) {
        if (check == null) {
          if (pending != null) {
            String secondName = (String) invoke(method(-7330826060821704759L, key), null,
                args(secondNameHigh, (char) secondNameLow));
            String secondEncoded = (String) invoke(method(-7328249736494605131L, key), null,
                args(secondValue, encodeKey));
            Prefs.put(secondName, secondEncoded);
          }
          pending = thirdValue;
        }
        check = guard;
      }
      if (check == null) {
        if (pending != null) {
          String thirdName = (String) invoke(method(-7330787128363782126L, key), null, args(thirdNameKey));
          String thirdEncoded = (String) invoke(method(-7328249736494605131L, key), null,
              args(thirdValue, encodeKey));
          Prefs.put(thirdName, thirdEncoded);
          if (guard == null) {
            return;
          }
        }
        pending = (String) invoke(method(-7330787128363782126L, key), null, args(thirdNameKey));
      }
      Prefs.remove(pending);
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  private static String decodeProp(long key) {
    return decodeString(995083440 - (char) -4357, -995083440 - -(char) -7108, (int) key);
  }

  private static String decodeSuffix(long key, char suffix) {
    return decodeString(766628430 + 3325, -766628430 - -1937, (int) (key << 16 | (long) suffix << 48 >>> 48));
  }

  private static String decodeLabel(long key) {
    return decodeString(-44301660 - -(char) -21909, 44301660 - (char) -18989, (int) key);
  }

  private static String encodeValue(String str, long key) {
    try {
      long xorCallKey = key ^ 0xb509300f188L;
      String[] names = NameStore.getNames();
      String current = str;
      if (names != null) {
        return current;
      }
      if (current == null) {
        return null;
      }
      Object encoder = invoke(method(1753103923789522491L, key), null, noArgs());
      byte[] masked = (byte[]) invoke(method(1751911827862878082L, key), null,
          args(str.getBytes((Charset) field(1752397925830538183L, key).get(null)), xorCallKey));
      byte[] encodedBytes = (byte[]) invoke(method(1753085133204201883L, key), encoder, args(masked));
      return new String(encodedBytes, (Charset) field(1752397925830538183L, key).get(null));
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  static String decodeValue(String str, long key) {
    try {
      long xorCallKey = key ^ 0x704d918e8676L;
      if (str != null) {
        Object decoder = invoke(method(7933701859452462265L, key), null, noArgs());
        byte[] decodedBytes = (byte[]) invoke(method(7862199095919872718L, key), decoder,
            args(str.getBytes((Charset) field(8047861873322542137L, key).get(null))));
        byte[] plain = (byte[]) invoke(method(8047494496891175036L, key), null, args(decodedBytes, xorCallKey));
        return new String(plain, (Charset) field(8047861873322542137L, key).get(null));
      }
      return null;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  private static byte[] xorBytes(byte[] bytes, long key) {
    try {
      byte[] keyBytes = (byte[]) field(-1597904805915157695L, key).get(null);
      for (int i = 0; i < bytes.length; i++) {
        if (key <= 0L) {
          return bytes;
        }
        bytes[i] ^= keyBytes[i % keyBytes.length];
      }
      return bytes;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @NotNull
  private Map mergeWithDefaults(Map p, long key) {
    try {
      String[] names = NameStore.getNames();
      Map result;
      done: {
        merge: {
          result = p;
          if (key < 0L || names != null) {
            break done;
          }
          boolean useDefaults = (Boolean) invoke(method(8952930575756553918L, key), result, noArgs());
          if (!useDefaults) {
            break merge;
          }
          result = (Map) field(9124844310902551696L, key).get(this);
          break done;
        }
        HashMap merged = new HashMap<>(p);
        invoke(method(9126044144894701146L, key), merged, args(field(9124844310902551696L, key).get(this)));
        Map mergedView = (Map) invoke(method(9195946074406923634L, key), null, args(merged));
        if (key >= 0L && mergedView == null) {
          invoke(method(9124856090663743109L, key), null, args(13));
        }
        return mergedView;
      }
      if (key > 0L && result == null) {
        invoke(method(9124856090663743109L, key), null, args(12));
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  // Reports a null value at the place given by the code.
  private static void throwError(int n) {
    long key = 70155892208525L;
    boolean illegalState;
    switch (n) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        illegalState = true;
        break;
      default:
        illegalState = false;
        break;
    }
    String format = illegalState
        ? decodeString(-1896451830 - -(char) -28620, 1896451830 - (char) -12205, (int) key)
        : decodeString(-1896451830 - -(char) -28619, 1896451830 - (char) -20379, (int) key);
    Object[] formatArgs = new Object[illegalState ? 2 : 3];
    switch (n) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        formatArgs[0] = decodeString(-1896451830 - -(char) -28634, -1896451830 - -(char) -24915, (int) key);
        break;
      case 4:
        formatArgs[0] = decodeString(-1896451830 - -(char) -28631, 1896451830 - (char) -18736, (int) key);
        break;
      case 8:
      case 10:
        formatArgs[0] = decodeString(-1896451830 - -(char) -28632, 1896451830 - (char) -18050, (int) key);
        break;
      default:
        formatArgs[0] = decodeString(-1896451830 - -(char) -28633, 1896451830 - (char) -14247, (int) key);
        break;
    }
    switch (n) {
      case 1:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28630, -1896451830 - -(char) -4826, (int) key);
        break;
      case 2:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28627, -1896320760 + -(char) -3798, (int) key);
        break;
      case 3:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28628, -1896451830 - -(char) -25114, (int) key);
        break;
      case 5:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28641, -1896451830 - -(char) -8273, (int) key);
        break;
      case 6:
      case 7:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28642, -1896451830 - -(char) -19342, (int) key);
        break;
      case 9:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28639, 1896451830 - (char) -21092, (int) key);
        break;
      case 11:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28640, 1896451830 - (char) -19847, (int) key);
        break;
      case 12:
      case 13:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28637, -1896451830 - -(char) -16974, (int) key);
        break;
      default:
        formatArgs[1] = decodeString(-1896451830 - -(char) -28629, 1896320760 + (char) -3422, (int) key);
        break;
    }
    switch (n) {
      case 1:
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        break;
      case 4:
        formatArgs[2] = decodeString(-1896451830 - -(char) -28635, -1896451830 - -(char) -14245, (int) key);
        break;
      case 8:
        formatArgs[2] = decodeString(-1896451830 - -(char) -28636, 1896451830 - (char) -20490, (int) key);
        break;
      case 10:
        formatArgs[2] = decodeString(-1896451830 - -(char) -28649, 1896320760 + (char) -3165, (int) key);
        break;
      default:
        formatArgs[2] = decodeString(-1896451830 - -(char) -28638, 1896320760 + (char) -1215, (int) key);
        break;
    }
    String message = String.format(format, formatArgs);
    RuntimeException error = illegalState ? new IllegalStateException(message) : new IllegalArgumentException(message);
    throw error;
  }

  private static String decodeString(int index, int mask, int seed) {
    int i = (index ^ seed ^ 0xFFFFB2B4) & 0xFFFF;
    if (stringCache[i] == null) {
      char[] chars = stringTable[i].toCharArray();
      int shift = ROWS[chars[0] & 0xFF];
      int mixed = mask ^ seed;
      int m1 = (mixed & 0xFF) - shift;
      if (m1 < 0) {
        m1 += 256;
      }
      int m2 = ((mixed & 0xFFFF) >>> 8) - shift;
      if (m2 < 0) {
        m2 += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ m1);
          m1 = ((m1 >>> 3 | m1 << 5) ^ chars[j]) & 0xFF;
        }
        else {
          chars[j] = (char) (chars[j] ^ m2);
          m2 = ((m2 >>> 3 | m2 << 5) ^ chars[j]) & 0xFF;
        }
      }
      stringCache[i] = (new String(chars)).intern();
    }
    return stringCache[i];
  }

  // Calls a method looked up by key and rethrows what the called method threw.
  private static Object invoke(Method target, Object receiver, Object[] arguments) throws Throwable {
    try {
      return target.invoke(receiver, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T) exception;
  }

}
