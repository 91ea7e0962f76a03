package com.intellij.ide.accessibility;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.buildinfo.AssetEntry;
import com.intellij.ide.platform.buildinfo.BuildData;
import com.intellij.ide.buildinfo.Checker;
import com.intellij.ide.buildinfo.EmptyPayload;
import com.intellij.ide.buildinfo.LabelRequest;
import com.intellij.ide.platform.buildinfo.QualifierRequest;
import com.intellij.ide.buildinfo.Tag;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.dispatch.EnablementCheck;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReflectiveProxy implements Host {
  @NotNull
  private final ConnectionContext model;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table from its two packed segments.
  static {
    String[] table = new String[34];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0018';
    int offset = -1;
    unpack:
    while (true) {
      int seed = 44;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int chunkPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int charSeed = seed;
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (chunkPhase) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  break unpack;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue unpack;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\f';
                  offset = -1;
                  break;
              }
              seed = 71;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int position = index;
          while (true) {
            char original = chars[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 57;
                break;
              case 1:
                mask = 30;
                break;
              case 2:
                mask = 44;
                break;
              case 3:
                mask = 18;
                break;
              case 4:
                mask = 59;
                break;
              case 5:
                mask = 111;
                break;
              default:
                mask = 44;
                break;
            }
            chars[position] = (char) (original ^ (charSeed ^ mask));
            index++;
            if (charSeed != 0) {
              checkEnd = true;
              break;
            }
            position = charSeed;
          }
        }
      }
    }
    encryptedStrings = table;
    decodedStrings = new String[34];
  }

  public ReflectiveProxy(@NotNull long key, @NotNull ConnectionContext model) {
    if (model == null) {
      reportNull(0);
    }
    this.model = model;
  }

  @Override
  @NlsSafe
  @NotNull
  public String resolveText(@NotNull long key, char keyTail, @NotNull ClientId client) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      if (client == null) {
        Object[] args = c.a(1);
        Method method = c.d(-833505038945005361L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object target = c.c(-834161801401523589L, fullKey).get(this);
      Object[] args = c.a(client);
      Method method = c.d(-690727308223980559L, fullKey);
      String text;
      try {
        text = (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && text == null) {
        Object[] reportArgs = c.a(2);
        Method report = c.d(-833505038945005361L, fullKey);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String findValue(@NotNull long key, @NotNull ClientId client) {
    try {
      long lookupKey = key ^ 0x33e9171a92baL;
      if (client == null) {
        Object[] args = c.a(3);
        Method method = c.d(6043221492971009916L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object target = c.c(6043663824998270408L, key).get(this);
      Object[] args = c.a(client, lookupKey);
      Method method = c.d(6043775737044043584L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String describe(@NotNull long key, @NotNull EnablementCheck check) {
    try {
      long firstCheckKey = key ^ 0x4b86acdddf93L;
      long secondCheckKey = key ^ 0x295d56b7c245L;
      long bundleKey = key ^ 0x26044552e003L;
      long bundleHigh = bundleKey >>> 16;
      int bundleLow = (int) (bundleKey << 48 >>> 48);
      long thirdCheckKey = key ^ 0x10816388918fL;
      int[] flags = ControlFlags.current();
      if (check == null) {
        Object[] args = c.a(4);
        Method method = c.d(6165344263190606126L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      found:
      {
        boolean result;
        Object[] firstArgs = c.a(check, firstCheckKey);
        Method firstMethod = c.d(6164994648832776641L, key);
        try {
          result = (Boolean) firstMethod.invoke(this, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && flags == null) {
          if (result) {
            break found;
          }
          Object[] secondArgs = c.a(check, secondCheckKey);
          Method secondMethod = c.d(6165064997691035125L, key);
          try {
            result = (Boolean) secondMethod.invoke(this, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (flags == null) {
          if (result) {
            break found;
          }
          Object[] thirdArgs = c.a(check, thirdCheckKey);
          Method thirdMethod = c.d(6165117969000682509L, key);
          try {
            result = (Boolean) thirdMethod.invoke(this, thirdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (result) {
          Object[] args = c.a(bundleHigh,
              decode(1162853040 + 6589, -1162853040 - -8862, (int) key), (char) bundleLow, new Object[0]);
          Method method = c.d(6319151017248331290L, key);
          try {
            return (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return null;
      }
      Object[] args = c.a(bundleHigh,
          decode(1162853040 + 6588, 1162853040 - 5943, (int) key), (char) bundleLow, new Object[0]);
      Method method = c.d(6319151017248331290L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isDefined(@NotNull EnablementCheck check, long key) {
    try {
      long queryKey = key ^ 0x7c68af71c69aL;
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(5);
        Method method = c.d(-8494641604833169731L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = c.a(queryKey);
      Method method = c.d(-8414316496049416189L, key);
      try {
        return (Boolean) method.invoke(check, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isVisible(@NotNull EnablementCheck check, long key) {
    try {
      long queryKey = key ^ 0x6c74adc5132fL;
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(6);
        Method method = c.d(-7509019363219852437L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = c.a(queryKey);
      Method method = c.d(-7571545977614095400L, key);
      try {
        return (Boolean) method.invoke(check, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected boolean isSupported(@NotNull EnablementCheck check, long key) {
    try {
      long dataKey = key ^ 0x643e57c5f982L;
      long dataHigh = dataKey >>> 16;
      int dataLow = (int) (dataKey << 48 >>> 48);
      long queryKey = key ^ 0x6dd106ceee03L;
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(7);
        Method method = c.d(-4323275939652869983L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flags != null || check instanceof AssetEntry) {
        AssetEntry entry = (AssetEntry) check;
        Object[] dataArgs = c.a(dataHigh, (char) dataLow);
        Method dataMethod = c.d(-4162665926121804657L, key);
        Object data;
        try {
          data = dataMethod.invoke(entry, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] queryArgs = c.a(new Checker(), queryKey);
        Method queryMethod = c.d(-4162649300905332515L, key);
        Object value;
        try {
          value = queryMethod.invoke(data, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean matches = Boolean.TRUE.equals(value);
        if (flags != null) {
          return matches;
        }
        if (matches) {
          return true;
        }
      }
      return false;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @NotNull
  public String formatLabel(@NotNull long key, @NotNull EnablementCheck check) {
    try {
      long dataKey = key ^ 0x4a9aa37312f4L;
      long dataHigh = dataKey >>> 16;
      int dataLow = (int) (dataKey << 48 >>> 48);
      long queryKey = key ^ 0x4375f2780575L;
      long fallbackKey = key ^ 0x8b9d0b313f0L;
      long fallbackHigh = fallbackKey >>> 16;
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      long flagKey = key ^ 0x5c955963c47aL;
      long bundleKey = key ^ 0x1821d26c9afaL;
      long bundleHigh = bundleKey >>> 16;
      int bundleLow = (int) (bundleKey << 48 >>> 48);
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(8);
        Method method = c.d(3420076911698217943L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object subject = check;
      String label;
      if (key > 0L && flags == null && subject instanceof AssetEntry) {
        AssetEntry entry = (AssetEntry) check;
        Object[] dataArgs = c.a(dataHigh, (char) dataLow);
        Method dataMethod = c.d(3264287028561692665L, key);
        BuildData data;
        try {
          data = (BuildData) dataMethod.invoke(entry, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] qualifierArgs = c.a(new QualifierRequest(), queryKey);
        Method qualifierMethod = c.d(3264373224618892203L, key);
        Object qualifierValue;
        try {
          qualifierValue = qualifierMethod.invoke(data, qualifierArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String qualifier = String.valueOf(qualifierValue);
        Object[] baseArgs = c.a(new EmptyPayload(), queryKey);
        Method baseMethod = c.d(3264373224618892203L, key);
        Object baseValue;
        try {
          baseValue = baseMethod.invoke(data, baseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String base = String.valueOf(baseValue);
        String suffix;
        if (StringUtil.isEmpty(qualifier)) {
          suffix = "";
        } else {
          suffix = decode(-764269170 - 32503, -764269170 - 29731, (int) key) + qualifier;
        }
        label = base + suffix;
      } else {
        if (key > 0L) {
          Object[] args = c.a(fallbackHigh, (char) fallbackLow);
          Method method = c.d(3274706756730890719L, key);
          try {
            subject = method.invoke(subject, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        label = (String) subject;
      }
      Object context = c.c(3419410807180884323L, key).get(this);
      Object[] flagArgs = c.a(check, flagKey);
      Method flagMethod = c.d(3419494829232369981L, key);
      boolean enabled;
      try {
        enabled = (Boolean) flagMethod.invoke(context, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enabled) {
        String text = decode(-764269170 - 32504, 764269170 + 29575, (int) key);
        if (key <= 0L) {
          return text;
        }
        int reason = 1;
        if (flags == null) {
          Object[] formatArgs = c.a(bundleHigh, text, (char) bundleLow, new Object[]{label});
          Method formatMethod = c.d(3263733670206041315L, key);
          try {
            text = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (text != null) {
            return text;
          }
          reason = 9;
        }
        Object[] reportArgs = c.a(reason);
        Method report = c.d(3420076911698217943L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return text;
      }
      String text = decode(-764269170 - 32509, 764269170 + (char) -22539, (int) key);
      if (key >= 0L) {
        int reason = 1;
        if (flags == null) {
          Object[] formatArgs = c.a(bundleHigh, text, (char) bundleLow, new Object[]{label});
          Method formatMethod = c.d(3263733670206041315L, key);
          try {
            text = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (text != null) {
            return text;
          }
          reason = 10;
        }
        Object[] reportArgs = c.a(reason);
        Method report = c.d(3420076911698217943L, key);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String formatTimestamp(@NotNull long key, @NotNull EnablementCheck check) {
    try {
      long dateKey = key ^ 0x1d9c16fc5bccL;
      long resolveKey = key ^ 0x67e1dd3e39adL;
      long resolveHigh = resolveKey >>> 16;
      int resolveLow = (int) (resolveKey << 48 >>> 48);
      long bundleKey = key ^ 0x725265507d3aL;
      long bundleHigh = bundleKey >>> 16;
      int bundleLow = (int) (bundleKey << 48 >>> 48);
      int[] flags = ControlFlags.current();
      if (check == null) {
        Object[] args = c.a(11);
        Method method = c.d(-3983742115825488873L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] dateArgs = c.a(check, dateKey);
      Method dateMethod = c.d(-3983806720978751081L, key);
      Date date;
      try {
        date = (Date) dateMethod.invoke(this, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resolveArgs = c.a(resolveHigh, (char) resolveLow, check);
      Method resolveMethod = c.d(-3983620694991339775L, key);
      Date resolvedDate;
      try {
        resolvedDate = (Date) resolveMethod.invoke(this, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object subject = date;
      if (key >= 0L && flags == null) {
        if (subject == null) {
          return null;
        }
        subject = resolvedDate;
      }
      if (flags == null) {
        if (subject == null) {
          return null;
        }
        subject = new Date();
      }
      Object[] compareArgs = c.a(resolvedDate);
      Method compareMethod = c.d(-3851538044295292938L, key);
      try {
        subject = compareMethod.invoke(subject, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int messageId = ((Boolean) subject).booleanValue() ? 1 : 0;
      if (key > 0L) {
        if (messageId != 0) {
          Object[] args = c.a(bundleHigh,
              decode(1699584690 - 20834, 1699584690 - (char) -26639, (int) key), (char) bundleLow,
              new Object[]{});
          Method method = c.d(-3851855277118715101L, key);
          try {
            return (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        messageId = 1699584690 - 20831;
      }
      Object[] args = c.a(bundleHigh, decode(messageId, -1699584690 - -7937, (int) key), (char) bundleLow,
          new Object[]{});
      Method method = c.d(-3851855277118715101L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date getDate(@NotNull EnablementCheck check, long key) {
    try {
      long queryKey = key ^ 0x26ba255f3340L;
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(12);
        Method method = c.d(-7819662671337670693L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = c.a(queryKey);
      Method method = c.d(-7979835912893915363L, key);
      try {
        return (Date) method.invoke(check, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date resolveDate(@NotNull long key, char keyTail, @NotNull EnablementCheck check) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long dataKey = fullKey ^ 0x4708c971cc99L;
      long dataHigh = dataKey >>> 16;
      int dataLow = (int) (dataKey << 48 >>> 48);
      long nameKey = fullKey ^ 0x2901932617ecL;
      long tagKey = fullKey ^ 0x176038f7ed23L;
      long tagHigh = tagKey >>> 16;
      int tagLow = (int) (tagKey << 48 >>> 48);
      long queryKey = fullKey ^ 0x4ee7987adb18L;
      int[] flags = ControlFlags.current();
      if (check == null) {
        Object[] args = c.a(13);
        Method method = c.d(-1073123044432849478L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flags == null && !(check instanceof AssetEntry)) {
        return null;
      }
      AssetEntry entry = (AssetEntry) check;
      Object[] dataArgs = c.a(dataHigh, (char) dataLow);
      Method dataMethod = c.d(-927708179186902636L, fullKey);
      BuildData data;
      try {
        data = (BuildData) dataMethod.invoke(entry, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = c.a(nameKey);
      Method nameMethod = c.d(-927506563749627957L, fullKey);
      String name;
      try {
        name = (String) nameMethod.invoke(entry, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queryArgs = c.a(new Tag(tagHigh, (char) tagLow, name), queryKey);
      Method queryMethod = c.d(-927618698285005370L, fullKey);
      Object value;
      try {
        value = queryMethod.invoke(data, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getName(@NotNull long key, char keyTail, @NotNull EnablementCheck check) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long queryKey = fullKey ^ 0x1fae8749aba6L;
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(14);
        Method method = c.d(4785778898256324299L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = c.a(queryKey);
      Method method = c.d(4642810061816620628L, fullKey);
      try {
        return (String) method.invoke(check, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getDescription(@NotNull EnablementCheck check, long key) {
    try {
      long dataKey = key ^ 0x2586972a09bL;
      long dataHigh = dataKey >>> 16;
      int dataLow = (int) (dataKey << 48 >>> 48);
      long queryKey = key ^ 0xbb73879b71aL;
      long bundleKey = key ^ 0x50e3186d2895L;
      long bundleHigh = bundleKey >>> 16;
      int bundleLow = (int) (bundleKey << 48 >>> 48);
      int[] flags = ControlFlags.current();
      if (flags == null && check == null) {
        Object[] args = c.a(15);
        Method method = c.d(-7126448235039147592L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String description;
      if (flags != null || check instanceof AssetEntry) {
        AssetEntry entry = (AssetEntry) check;
        Object[] dataArgs = c.a(dataHigh, (char) dataLow);
        Method dataMethod = c.d(-6979916403418303082L, key);
        BuildData data;
        try {
          data = (BuildData) dataMethod.invoke(entry, dataArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] queryArgs = c.a(new LabelRequest(), queryKey);
        Method queryMethod = c.d(-6979969306050876988L, key);
        Object value;
        try {
          value = queryMethod.invoke(data, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null && value == null) {
          description = null;
        } else {
          description = value.toString();
        }
        if (key > 0L && flags != null) {
          description = null;
        }
      } else {
        description = null;
      }
      String messageKey = description;
      if (flags == null) {
        if (description == null) {
          return null;
        }
        messageKey = decode(409986960 + 13677, 409986960 + 12987, (int) key);
      }
      Object[] params = {description};
      Object[] args = c.a(bundleHigh, messageKey, (char) bundleLow, params);
      Method method = c.d(-6979360365010395508L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String renderValue(@NotNull long key, @NotNull EnablementCheck check, char keyTail, @NotNull ClientId client) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      long checkKey = fullKey ^ 0x59855ba71e4eL;
      long holderKey = fullKey ^ 0x4640041ef75L;
      long holderHigh = holderKey >>> 16;
      int holderLow = (int) (holderKey << 48 >>> 48);
      long rendererKey = fullKey ^ 0x554982ed7145L;
      long renderKey = fullKey ^ 0x7e49a241d3f9L;
      long bundleKey = fullKey ^ 0x56dc48423c08L;
      long bundleHigh = bundleKey >>> 16;
      int bundleLow = (int) (bundleKey << 48 >>> 48);
      if (check == null) {
        Object[] args = c.a(16);
        Method method = c.d(-8537484412048691931L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = client;
      if (key > 0L) {
        if (result == null) {
          Object[] args = c.a(17);
          Method method = c.d(-8537484412048691931L, fullKey);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = c.a(check, checkKey);
        Method method = c.d(-8537200727561252354L, fullKey);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean supported = (Boolean) result;
      if (supported) {
        Object[] holderArgs = c.a(holderHigh, (char) holderLow);
        Method holderMethod = c.d(-8391839058716047034L, fullKey);
        Object holder;
        try {
          holder = holderMethod.invoke(null, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] rendererArgs = c.a(rendererKey);
        Method rendererMethod = c.d(-8391624569637197983L, fullKey);
        Object renderer;
        try {
          renderer = rendererMethod.invoke(holder, rendererArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] renderArgs = c.a(client, renderKey, false);
        Method renderMethod = c.d(-8391702018416208806L, fullKey);
        String rendered;
        try {
          rendered = (String) renderMethod.invoke(renderer, renderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] bundleArgs = c.a(bundleHigh,
            decode(1214232480 - (char) -20687, -1214232480 - -15764, (int) fullKey), (char) bundleLow,
            new Object[]{});
        Method bundleMethod = c.d(-8378574893109589487L, fullKey);
        try {
          return (String) bundleMethod.invoke(null, bundleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a violated @NotNull contract and throws it.
  private static void reportNull(int index) {
    long key = 39487412054273L;
    int[] flags = ControlFlags.current();
    String format;
    switch (index) {
      case 2:
      case 9:
      case 10:
        format = decode(517202220 + (char) -13728, -517202220 + -(char) -735, (int) key);
        break;
      default:
        format = decode(517202220 + (char) -13725, -517202220 + -(char) -5147, (int) key);
        break;
    }
    int argCount;
    if (flags != null) {
      argCount = index;
    } else {
      switch (index) {
        case 2:
        case 9:
        case 10:
          argCount = 2;
          break;
        default:
          argCount = 3;
          break;
      }
    }
    Object[] args = new Object[argCount];
    if (flags == null) {
      switch (index) {
        case 1:
        case 3:
          args[0] = decode(517202220 + (char) -13730, 517202220 + (char) -21062, (int) key);
          break;
        case 2:
        case 9:
        case 10:
          args[0] = decode(517202220 + (char) -13729, -517202220 + -(char) -4058, (int) key);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 16:
          args[0] = decode(517202220 + (char) -13732, 517333290 - (char) -5957, (int) key);
          break;
        case 8:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
          args[0] = decode(517202220 + (char) -13731, 517202220 + (char) -11776, (int) key);
          break;
        case 17:
          args[0] = decode(517202220 + (char) -13718, 517202220 + (char) -1663, (int) key);
          break;
        default:
          args[0] = decode(517202220 + (char) -13727, 517202220 + (char) -13856, (int) key);
          break;
      }
    }
    // With flags set, each case falls through into the next one.
    switch (index) {
      default:
        args[1] = decode(517202220 + (char) -13717, 517202220 + (char) -1037, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decode(517202220 + (char) -13720, -517333290 - -(char) -4643, (int) key);
        if (flags == null) {
          break;
        }
      case 9:
      case 10:
        args[1] = decode(517202220 + (char) -13719, -517333290 - -(char) -5547, (int) key);
    }
    switch (index) {
      default:
        args[2] = decode(517202220 + (char) -13722, -517202220 + -(char) -11118, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
        args[2] = decode(517202220 + (char) -13721, -517333290 - -(char) -1269, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
      case 9:
      case 10:
        if (flags == null) {
          break;
        }
      case 3:
        args[2] = decode(517202220 + (char) -13724, -517202220 + -(char) -16829, (int) key);
        if (flags == null) {
          break;
        }
      case 4:
        args[2] = decode(517202220 + (char) -13723, -517202220 + -(char) -23533, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
        args[2] = decode(517202220 + (char) -13710, 517202220 + (char) -8943, (int) key);
        if (flags == null) {
          break;
        }
      case 6:
        args[2] = decode(517202220 + (char) -13709, -517202220 + -(char) -23762, (int) key);
        if (flags == null) {
          break;
        }
      case 7:
        args[2] = decode(517202220 + (char) -13712, 517333290 - (char) -6580, (int) key);
        if (flags == null) {
          break;
        }
      case 8:
        args[2] = decode(517202220 + (char) -13711, -517202220 + -(char) -21122, (int) key);
        if (flags == null) {
          break;
        }
      case 11:
        args[2] = decode(517202220 + (char) -13714, 517202220 + (char) -21901, (int) key);
        if (flags == null) {
          break;
        }
      case 12:
        args[2] = decode(517202220 + (char) -13713, 517333290 - (char) -3514, (int) key);
        if (flags == null) {
          break;
        }
      case 13:
        args[2] = decode(517202220 + (char) -13716, -517202220 + -(char) -19453, (int) key);
        if (flags == null) {
          break;
        }
      case 14:
        args[2] = decode(517202220 + (char) -13715, -517333290 - -(char) -2792, (int) key);
        if (flags == null) {
          break;
        }
      case 15:
        args[2] = decode(517202220 + (char) -13702, 517333290 - (char) -4679, (int) key);
        if (flags == null) {
          break;
        }
      case 16:
      case 17:
        args[2] = decode(517202220 + (char) -13701, 517202220 + (char) -17710, (int) key);
    }
    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      case 2:
      case 9:
      case 10:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decrypts one entry of the string table and caches the result.
  private static String decode(int id, int seed, int salt) {
    int slot = (id ^ salt ^ 0xffff8287) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 28;
          break;
        case 1:
          shift = 185;
          break;
        case 2:
          shift = 18;
          break;
        case 3:
          shift = 243;
          break;
        case 4:
          shift = 4;
          break;
        case 5:
          shift = 109;
          break;
        case 6:
          shift = 110;
          break;
        case 7:
          shift = 71;
          break;
        case 8:
          shift = 107;
          break;
        case 9:
          shift = 240;
          break;
        case 10:
          shift = 31;
          break;
        case 11:
          shift = 94;
          break;
        case 12:
          shift = 219;
          break;
        case 13:
          shift = 75;
          break;
        case 14:
          shift = 41;
          break;
        case 15:
          shift = 238;
          break;
        case 16:
          shift = 205;
          break;
        case 17:
          shift = 157;
          break;
        case 18:
          shift = 120;
          break;
        case 19:
          shift = 174;
          break;
        case 20:
          shift = 181;
          break;
        case 21:
          shift = 88;
          break;
        case 22:
          shift = 27;
          break;
        case 23:
          shift = 77;
          break;
        case 24:
          shift = 56;
          break;
        case 25:
          shift = 129;
          break;
        case 26:
          shift = 106;
          break;
        case 27:
          shift = 150;
          break;
        case 28:
          shift = 22;
          break;
        case 29:
          shift = 246;
          break;
        case 30:
          shift = 206;
          break;
        case 31:
          shift = 200;
          break;
        case 32:
          shift = 145;
          break;
        case 33:
          shift = 173;
          break;
        case 34:
          shift = 82;
          break;
        case 35:
          shift = 187;
          break;
        case 36:
          shift = 115;
          break;
        case 37:
          shift = 146;
          break;
        case 38:
          shift = 155;
          break;
        case 39:
          shift = 188;
          break;
        case 40:
          shift = 143;
          break;
        case 41:
          shift = 198;
          break;
        case 42:
          shift = 152;
          break;
        case 43:
          shift = 133;
          break;
        case 44:
          shift = 51;
          break;
        case 45:
          shift = 140;
          break;
        case 46:
          shift = 10;
          break;
        case 47:
          shift = 121;
          break;
        case 48:
          shift = 24;
          break;
        case 49:
          shift = 230;
          break;
        case 50:
          shift = 8;
          break;
        case 51:
          shift = 175;
          break;
        case 52:
          shift = 125;
          break;
        case 53:
          shift = 208;
          break;
        case 54:
          shift = 189;
          break;
        case 55:
          shift = 220;
          break;
        case 56:
          shift = 151;
          break;
        case 57:
          shift = 29;
          break;
        case 58:
          shift = 86;
          break;
        case 59:
          shift = 47;
          break;
        case 60:
          shift = 30;
          break;
        case 61:
          shift = 68;
          break;
        case 62:
          shift = 167;
          break;
        case 63:
          shift = 72;
          break;
        case 64:
          shift = 171;
          break;
        case 65:
          shift = 217;
          break;
        case 66:
          shift = 201;
          break;
        case 67:
          shift = 1;
          break;
        case 68:
          shift = 149;
          break;
        case 69:
          shift = 61;
          break;
        case 70:
          shift = 192;
          break;
        case 71:
          shift = 215;
          break;
        case 72:
          shift = 49;
          break;
        case 73:
          shift = 170;
          break;
        case 74:
          shift = 218;
          break;
        case 75:
          shift = 232;
          break;
        case 76:
          shift = 2;
          break;
        case 77:
          shift = 12;
          break;
        case 78:
          shift = 123;
          break;
        case 79:
          shift = 224;
          break;
        case 80:
          shift = 148;
          break;
        case 81:
          shift = 42;
          break;
        case 82:
          shift = 13;
          break;
        case 83:
          shift = 98;
          break;
        case 84:
          shift = 165;
          break;
        case 85:
          shift = 105;
          break;
        case 86:
          shift = 63;
          break;
        case 87:
          shift = 81;
          break;
        case 88:
          shift = 186;
          break;
        case 89:
          shift = 222;
          break;
        case 90:
          shift = 103;
          break;
        case 91:
          shift = 54;
          break;
        case 92:
          shift = 52;
          break;
        case 93:
          shift = 168;
          break;
        case 94:
          shift = 117;
          break;
        case 95:
          shift = 251;
          break;
        case 96:
          shift = 235;
          break;
        case 97:
          shift = 102;
          break;
        case 98:
          shift = 228;
          break;
        case 99:
          shift = 87;
          break;
        case 100:
          shift = 199;
          break;
        case 101:
          shift = 16;
          break;
        case 102:
          shift = 245;
          break;
        case 103:
          shift = 227;
          break;
        case 104:
          shift = 40;
          break;
        case 105:
          shift = 223;
          break;
        case 106:
          shift = 216;
          break;
        case 107:
          shift = 6;
          break;
        case 108:
          shift = 156;
          break;
        case 109:
          shift = 14;
          break;
        case 110:
          shift = 163;
          break;
        case 111:
          shift = 89;
          break;
        case 112:
          shift = 194;
          break;
        case 113:
          shift = 247;
          break;
        case 114:
          shift = 135;
          break;
        case 115:
          shift = 21;
          break;
        case 116:
          shift = 76;
          break;
        case 117:
          shift = 113;
          break;
        case 118:
          shift = 74;
          break;
        case 119:
          shift = 209;
          break;
        case 120:
          shift = 137;
          break;
        case 121:
          shift = 154;
          break;
        case 122:
          shift = 147;
          break;
        case 123:
          shift = 255;
          break;
        case 124:
          shift = 104;
          break;
        case 125:
          shift = 23;
          break;
        case 126:
          shift = 202;
          break;
        case 127:
          shift = 131;
          break;
        case 128:
          shift = 100;
          break;
        case 129:
          shift = 176;
          break;
        case 130:
          shift = 180;
          break;
        case 131:
          shift = 234;
          break;
        case 132:
          shift = 17;
          break;
        case 133:
          shift = 132;
          break;
        case 134:
          shift = 236;
          break;
        case 135:
          shift = 214;
          break;
        case 136:
          shift = 122;
          break;
        case 137:
          shift = 130;
          break;
        case 138:
          shift = 231;
          break;
        case 139:
          shift = 19;
          break;
        case 140:
          shift = 182;
          break;
        case 141:
          shift = 108;
          break;
        case 142:
          shift = 159;
          break;
        case 143:
          shift = 78;
          break;
        case 144:
          shift = 196;
          break;
        case 145:
          shift = 33;
          break;
        case 146:
          shift = 83;
          break;
        case 147:
          shift = 34;
          break;
        case 148:
          shift = 80;
          break;
        case 149:
          shift = 64;
          break;
        case 150:
          shift = 179;
          break;
        case 151:
          shift = 119;
          break;
        case 152:
          shift = 66;
          break;
        case 153:
          shift = 9;
          break;
        case 154:
          shift = 38;
          break;
        case 155:
          shift = 195;
          break;
        case 156:
          shift = 15;
          break;
        case 157:
          shift = 226;
          break;
        case 158:
          shift = 237;
          break;
        case 159:
          shift = 48;
          break;
        case 160:
          shift = 35;
          break;
        case 161:
          shift = 191;
          break;
        case 162:
          shift = 99;
          break;
        case 163:
          shift = 20;
          break;
        case 164:
          shift = 183;
          break;
        case 165:
          shift = 162;
          break;
        case 166:
          shift = 221;
          break;
        case 167:
          shift = 69;
          break;
        case 168:
          shift = 244;
          break;
        case 169:
          shift = 203;
          break;
        case 170:
          shift = 164;
          break;
        case 171:
          shift = 43;
          break;
        case 172:
          shift = 166;
          break;
        case 173:
          shift = 96;
          break;
        case 174:
          shift = 161;
          break;
        case 175:
          shift = 225;
          break;
        case 176:
          shift = 37;
          break;
        case 177:
          shift = 253;
          break;
        case 178:
          shift = 3;
          break;
        case 179:
          shift = 248;
          break;
        case 180:
          shift = 207;
          break;
        case 181:
          shift = 184;
          break;
        case 182:
          shift = 45;
          break;
        case 183:
          shift = 0;
          break;
        case 184:
          shift = 44;
          break;
        case 185:
          shift = 160;
          break;
        case 186:
          shift = 67;
          break;
        case 187:
          shift = 193;
          break;
        case 188:
          shift = 95;
          break;
        case 189:
          shift = 233;
          break;
        case 190:
          shift = 250;
          break;
        case 191:
          shift = 97;
          break;
        case 192:
          shift = 249;
          break;
        case 193:
          shift = 134;
          break;
        case 194:
          shift = 50;
          break;
        case 195:
          shift = 158;
          break;
        case 196:
          shift = 116;
          break;
        case 197:
          shift = 138;
          break;
        case 198:
          shift = 229;
          break;
        case 199:
          shift = 79;
          break;
        case 200:
          shift = 111;
          break;
        case 201:
          shift = 55;
          break;
        case 202:
          shift = 144;
          break;
        case 203:
          shift = 128;
          break;
        case 204:
          shift = 213;
          break;
        case 205:
          shift = 210;
          break;
        case 206:
          shift = 136;
          break;
        case 207:
          shift = 58;
          break;
        case 208:
          shift = 172;
          break;
        case 209:
          shift = 73;
          break;
        case 210:
          shift = 101;
          break;
        case 211:
          shift = 142;
          break;
        case 212:
          shift = 93;
          break;
        case 213:
          shift = 85;
          break;
        case 214:
          shift = 114;
          break;
        case 215:
          shift = 7;
          break;
        case 216:
          shift = 124;
          break;
        case 217:
          shift = 169;
          break;
        case 218:
          shift = 53;
          break;
        case 219:
          shift = 5;
          break;
        case 220:
          shift = 190;
          break;
        case 221:
          shift = 92;
          break;
        case 222:
          shift = 91;
          break;
        case 223:
          shift = 26;
          break;
        case 224:
          shift = 32;
          break;
        case 225:
          shift = 197;
          break;
        case 226:
          shift = 177;
          break;
        case 227:
          shift = 204;
          break;
        case 228:
          shift = 212;
          break;
        case 229:
          shift = 90;
          break;
        case 230:
          shift = 239;
          break;
        case 231:
          shift = 252;
          break;
        case 232:
          shift = 241;
          break;
        case 233:
          shift = 59;
          break;
        case 234:
          shift = 141;
          break;
        case 235:
          shift = 211;
          break;
        case 236:
          shift = 254;
          break;
        case 237:
          shift = 36;
          break;
        case 238:
          shift = 39;
          break;
        case 239:
          shift = 153;
          break;
        case 240:
          shift = 70;
          break;
        case 241:
          shift = 62;
          break;
        case 242:
          shift = 57;
          break;
        case 243:
          shift = 178;
          break;
        case 244:
          shift = 242;
          break;
        case 245:
          shift = 112;
          break;
        case 246:
          shift = 127;
          break;
        case 247:
          shift = 25;
          break;
        case 248:
          shift = 139;
          break;
        case 249:
          shift = 84;
          break;
        case 250:
          shift = 11;
          break;
        case 251:
          shift = 60;
          break;
        case 252:
          shift = 46;
          break;
        case 253:
          shift = 118;
          break;
        case 254:
          shift = 126;
          break;
        default:
          shift = 65;
          break;
      }
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char original = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
