package com.intellij.ide.statistics.logger;

import com.intellij.ide.items.ActionItem;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.args;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.field;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.method;
import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.noArgs;

public class EventLogger {

  private static final AtomicInteger counter;

  private final long sessionId;
  protected final int sessionCode;

  protected volatile ModelHandle sink;
  protected volatile FieldKey listener;

  private static int mode;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] STRING_CACHE;

  static {
    String[] decoded = new String[16];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '*';
    setMode(0);
    int offset = -1;
    int salt = 10;
    boolean lastPart = false;
    // Each chunk is preceded by its length; the data holds two parts with different salts.
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 16;
            break;
          case 1:
            mask = 67;
            break;
          case 2:
            mask = 16;
            break;
          case 3:
            mask = 120;
            break;
          case 4:
            mask = 123;
            break;
          case 5:
            mask = 114;
            break;
          default:
            mask = 89;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u000f';
      offset = -1;
      salt = 123;
    }
    ENCRYPTED_STRINGS = decoded;
    STRING_CACHE = new String[16];
    counter = new AtomicInteger(0);
  }

  EventLogger() {
    try {
      long key = 50822223913142L;
      sessionId = (Long) call(null, noArgs(), method(7025576681209626760L, key));
      Object source = field(7092654146445207060L, key).get(null);
      sessionCode = (Integer) call(source, noArgs(), method(7089204475399159760L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  protected void log(long key, VarargEventId eventId, List values) {
    try {
      call(null, args((Runnable) () -> eventId.log(values), key ^ 0x6c6e652b1c7L),
          method(-7846190513596285330L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  protected Group createGroup(long seed, char salt) {
    try {
      long combined = seed << 16 | (long) salt << 48 >>> 48;
      long addKey = combined ^ 0x28bf4be839ccL;
      Group group = new Group();
      Object withSession = call(group, args(field(1817871319170879310L, combined).get(null),
          Integer.valueOf(field(1818040555135066683L, combined).getInt(this)), addKey),
          method(1818069077648652571L, combined));
      EventField elapsedField = (EventField) field(1817940438397727394L, combined).get(null);
      long now = (Long) call(null, noArgs(), method(1885827789928987612L, combined));
      Group result = (Group) call(withSession, args(elapsedField,
          Long.valueOf(now - field(1818157304747849920L, combined).getLong(this)), addKey),
          method(1818069077648652571L, combined));
      if (salt > '\0' && result == null) {
        call(null, args(0), method(1818236654416868571L, combined));
      }
      return result;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void runHook(long key) {
    try {
      call(null, args(key ^ 0x309c6901a371L), method(2274984604023762798L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logTwoFlags(boolean isVisible, boolean isEnabled, boolean isSelected, long curTime) {
    try {
      long groupKey = curTime ^ 0x2124e4c3ad66L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = curTime ^ 0x99baf2b94aaL;
      long buildKey = curTime ^ 0x4830996f4529L;
      long logKey = curTime ^ 0x30c3534a27caL;
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-5449747695120343398L, curTime));
      group = call(group, args(field(-5449925812634104596L, curTime).get(null), Boolean.valueOf(isVisible), addKey),
          method(-5450141607949167491L, curTime));
      group = call(group, args(field(-5449899191984140630L, curTime).get(null), Boolean.valueOf(isEnabled), addKey),
          method(-5450141607949167491L, curTime));
      group = call(group, args(field(-5449829719210382299L, curTime).get(null), Boolean.valueOf(isSelected), addKey),
          method(-5450141607949167491L, curTime));
      List values = (List) call(group, args(buildKey), method(-5449689012551885414L, curTime));
      call(this, args(logKey, field(-5449585735625992138L, curTime).get(null), values),
          method(-5449559741938023470L, curTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logTwoFlagsShort(boolean isVisible, boolean isEnabled, long curTime) {
    try {
      long groupKey = curTime ^ 0x73b7fc5a7a3L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = curTime ^ 0x2f84342d9e6fL;
      long buildKey = curTime ^ 0x6e2f02694fecL;
      long logKey = curTime ^ 0x16dcc84c2d0fL;
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-4711964468179954593L, curTime));
      group = call(group, args(field(-4711614060876512736L, curTime).get(null), Boolean.valueOf(isVisible), addKey),
          method(-4712996072319148360L, curTime));
      group = call(group, args(field(-4711032174374169171L, curTime).get(null), Boolean.valueOf(isEnabled), addKey),
          method(-4712996072319148360L, curTime));
      List values = (List) call(group, args(buildKey), method(-4711901379848251553L, curTime));
      call(this, args(logKey, field(-4710906572086884499L, curTime).get(null), values),
          method(-4712348136590948073L, curTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void addField(long endTime, char key) {
    try {
      long combined = endTime << 16 | (long) key << 48 >>> 48;
      long groupKey = combined ^ 0x2a929e0273b9L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long buildKey = combined ^ 0x4386e3ae9bf6L;
      long logKey = combined ^ 0x3b75298bf915L;
      Object eventId = field(7690289478179894685L, combined).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(7674574592397590597L, combined));
      Object values = call(group, args(buildKey), method(7674656037437113157L, combined));
      call(this, args(logKey, eventId, values), method(7674219526363421965L, combined));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logLongValue(long eventPtr) {
    try {
      long groupKey = eventPtr ^ 0x3de22a69a70fL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long buildKey = eventPtr ^ 0x54f657c54f40L;
      long logKey = eventPtr ^ 0x2c059de02da3L;
      Object eventId = field(-4751438000162975668L, eventPtr).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-4740170967249906445L, eventPtr));
      Object values = call(group, args(buildKey), method(-4740095294114048013L, eventPtr));
      call(this, args(logKey, eventId, values), method(-4740501985769698885L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logFlags(boolean isVisible, boolean isEnabled, long curTime) {
    try {
      long groupKey = curTime ^ 0x11e74942d72bL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = curTime ^ 0x395802aaeee7L;
      long buildKey = curTime ^ 0x78f334ee3f64L;
      long logKey = curTime ^ 0xfecb5d87L;
      Object eventId = field(-3596619370155891825L, curTime).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-3597342991752600361L, curTime));
      group = call(group, args(field(-3596197392799478961L, curTime).get(null), Boolean.valueOf(isVisible), addKey),
          method(-3598369682247356880L, curTime));
      group = call(group, args(field(-3596154877763147096L, curTime).get(null), Boolean.valueOf(isEnabled), addKey),
          method(-3598369682247356880L, curTime));
      Object values = call(group, args(buildKey), method(-3597284884961318953L, curTime));
      call(this, args(logKey, eventId, values), method(-3597682817070089825L, curTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logFlagAndList(boolean isVisible, long eventPtr, char itemIndex) {
    try {
      long combined = eventPtr << 16 | (long) itemIndex << 48 >>> 48;
      long groupKey = combined ^ 0x156d9814ed94L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = combined ^ 0x3dd2d3fcd458L;
      long buildKey = combined ^ 0x7c79e5b805dbL;
      long logKey = combined ^ 0x48a2f9d6738L;
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-816084944508002712L, combined));
      group = call(group, args(field(-815207537562285026L, combined).get(null), Boolean.valueOf(isVisible), addKey),
          method(-815431512508181361L, combined));
      List values = (List) call(group, args(buildKey), method(-816025652843405976L, combined));
      call(this, args(logKey, field(-815835455183954902L, combined).get(null), values),
          method(-815870609478876384L, combined));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logEvent(@NotNull long startTime, @NotNull @Nullable Parameters data, char itemIndex,
                       @Nullable DialogNode group) {
    try {
      long combined = startTime << 16 | (long) itemIndex << 48 >>> 48;
      long groupKey = combined ^ 0x45c6cd56985eL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = combined ^ 0x6d7986bea192L;
      long buildKey = combined ^ 0x2cd2b0fa7011L;
      long logKey = combined ^ 0x54217adf12f2L;
      if (data == null) {
        call(null, args(1), method(-9122628887257666427L, combined));
      }
      Object eventId = field(-9123447547557470188L, combined).get(null);
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(-9122322819566523486L, combined));
      builder = call(builder, args(field(-9122168324936089270L, combined).get(null), data, addKey),
          method(-9122795347745693371L, combined));
      builder = call(builder, args(field(-9123971262734928995L, combined).get(null), group, addKey),
          method(-9122795347745693371L, combined));
      Object values = call(builder, args(buildKey), method(-9122405716552062814L, combined));
      call(this, args(logKey, eventId, values), method(-9122284399997028630L, combined));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void startEventBasic(@NotNull long startTime, @NotNull Parameters parameters) {
    try {
      long groupKey = startTime ^ 0x1206faa6e3cfL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = startTime ^ 0x3ab9b14eda03L;
      long buildKey = startTime ^ 0x7b12870a0b80L;
      long logKey = startTime ^ 0x3e14d2f6963L;
      if (parameters == null) {
        call(null, args(2), method(-363456090895395052L, startTime));
      }
      Object eventId = field(-364062702326409346L, startTime).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-362636000981397453L, startTime));
      group = call(group, args(field(-362860838854509861L, startTime).get(null), parameters, addKey),
          method(-363658834654766380L, startTime));
      Object values = call(group, args(buildKey), method(-362571014277983437L, startTime));
      call(this, args(logKey, eventId, values), method(-362973614415901317L, startTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logEventWithListener(@NotNull long duration, @NotNull @Nullable Parameters data,
                                   @Nullable DialogNode group) {
    try {
      long groupKey = duration ^ 0x28d31134d430L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = duration ^ 0x6c5adcedfcL;
      long buildKey = duration ^ 0x41c76c983c7fL;
      long logKey = duration ^ 0x3934a6bd5e9cL;
      if (data == null) {
        call(null, args(3), method(-3671695619956121365L, duration));
      }
      Object eventId = field(-3671023272479792307L, duration).get(null);
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(-3672524213367969844L, duration));
      builder = call(builder, args(field(-3672156456028795612L, duration).get(null), data, addKey),
          method(-3671774127155679957L, duration));
      builder = call(builder, args(field(-3670634426239434765L, duration).get(null), group, addKey),
          method(-3671774127155679957L, duration));
      Object values = call(builder, args(buildKey), method(-3672446624878451508L, duration));
      call(this, args(logKey, eventId, values), method(-3672316342298166652L, duration));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logInputEvent(@Nullable FusInputEvent event, @Nullable DialogNode group, @NotNull long eventPtr,
                            @NotNull Parameters data) {
    try {
      long groupKey = eventPtr ^ 0x2427ab5d6897L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = eventPtr ^ 0xc98e0b5515bL;
      long buildKey = eventPtr ^ 0x4d33d6f180d8L;
      long logKey = eventPtr ^ 0x35c01cd4e23bL;
      if (data == null) {
        call(null, args(4), method(8191072168604458060L, eventPtr));
      }
      Object eventId = field(8184555786196091243L, eventPtr).get(null);
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(8191940361615563627L, eventPtr));
      builder = call(builder, args(field(8184498863605653416L, eventPtr).get(null), event, addKey),
          method(8190974693948510604L, eventPtr));
      builder = call(builder, args(field(8189872455767294804L, eventPtr).get(null), group, addKey),
          method(8190974693948510604L, eventPtr));
      builder = call(builder, args(field(8191746301463277955L, eventPtr).get(null), data, addKey),
          method(8190974693948510604L, eventPtr));
      Object values = call(builder, args(buildKey), method(8192001217117821035L, eventPtr));
      call(this, args(logKey, eventId, values), method(8191558761234368035L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void flush(long endTime) {
    try {
      long flushKey = endTime ^ 0x471c428f9200L;
      boolean primary = ControlFlags.primary();
      ModelHandle handle = (ModelHandle) field(-3084763322363283416L, endTime).get(this);
      if (!primary) {
        if (handle == null) {
          return;
        }
        handle = (ModelHandle) field(-3084763322363283416L, endTime).get(this);
      }
      call(handle, args(flushKey), method(-3083904620812860829L, endTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void startEvent(@NotNull Parameters data, @NotNull DialogNode group, @Nullable String groupId,
                         @Nullable FusInputEvent additionalData, long timestamp) {
    try {
      long handleKey = timestamp ^ 0x376274e73b43L;
      long groupKey = timestamp ^ 0x3d0feacefbf5L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = timestamp ^ 0x15b0a126c239L;
      long buildKey = timestamp ^ 0x541b976213baL;
      long logKey = timestamp ^ 0x2ce85d477159L;
      boolean primary = ControlFlags.primary();
      if (data == null) {
        call(null, args(5), method(-2103583904738685138L, timestamp));
      }
      Object builder = group;
      if (timestamp > 0L) {
        if (builder == null) {
          call(null, args(6), method(-2103583904738685138L, timestamp));
        }
        ModelHandle handle = new ModelHandle(this, handleKey, data, group, groupId, additionalData);
        field(-2091969746278952977L, timestamp).set(this, handle);
        builder = call(this, args(groupSeed, (char) groupSalt), method(-2103876521128867831L, timestamp));
      }
      builder = call(builder, args(field(-2104767951699210186L, timestamp).get(null), group, addKey),
          method(-2103698627983555858L, timestamp));
      builder = call(builder, args(field(-2092058695329513213L, timestamp).get(null), groupId, addKey),
          method(-2103698627983555858L, timestamp));
      builder = call(builder, args(field(-2092142538514363190L, timestamp).get(null), additionalData, addKey),
          method(-2103698627983555858L, timestamp));
      builder = call(builder, args(field(-2104037595917507871L, timestamp).get(null), data, addKey),
          method(-2103698627983555858L, timestamp));
      List values = (List) call(builder, args(buildKey), method(-2103800478638568695L, timestamp));
      call(this, args(logKey, field(-2092436751759792519L, timestamp).get(null), values),
          method(-2104207546090875583L, timestamp));
      boolean active = ActionItem.isEnabled();
      if (timestamp >= 0L) {
        if (!active) {
          return;
        }
        active = primary;
      }
      ControlFlags.update(!active);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void clearGroup(boolean isPending, long plugins) {
    try {
      long clearKey = plugins ^ 0x47baf3324e42L;
      boolean primary = ControlFlags.primary();
      if (!primary && (ModelHandle) field(-5189621980813288734L, plugins).get(this) != null) {
        Object handle = field(-5189621980813288734L, plugins).get(this);
        call(handle, args(clearKey, isPending), method(-5189842360193076896L, plugins));
      }
      field(-5189621980813288734L, plugins).set(this, null);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void resetState(long resetTime) {
    try {
      long resetKey = resetTime ^ 0x63c051c0fda9L;
      long resetSeed = resetKey >>> 16;
      int resetSalt = (int) (resetKey << 48 >>> 48);
      boolean secondary = ControlFlags.secondary();
      FieldKey fieldKey = (FieldKey) field(-3149369872722578301L, resetTime).get(this);
      if (secondary) {
        if (fieldKey == null) {
          return;
        }
        fieldKey = (FieldKey) field(-3149369872722578301L, resetTime).get(this);
      }
      call(fieldKey, args(resetSeed, (char) resetSalt), method(-3149343725329044442L, resetTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void notifyChange(boolean isEnabled, long addTime) {
    try {
      long changeKey = addTime ^ 0x78726db1c68eL;
      boolean secondary = ControlFlags.secondary();
      FieldKey fieldKey = (FieldKey) field(678751957358897571L, addTime).get(this);
      if (secondary) {
        if (fieldKey == null) {
          return;
        }
        fieldKey = (FieldKey) field(678751957358897571L, addTime).get(this);
      }
      call(fieldKey, args(isEnabled, changeKey), method(678884277000387902L, addTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void flushPending(long itemIndex) {
    try {
      long flushKey = itemIndex ^ 0x637d63139f08L;
      boolean primary = ControlFlags.primary();
      FieldKey fieldKey = (FieldKey) field(-5803935885137752132L, itemIndex).get(this);
      if (!primary) {
        if (fieldKey == null) {
          return;
        }
        fieldKey = (FieldKey) field(-5803935885137752132L, itemIndex).get(this);
      }
      call(fieldKey, args(flushKey), method(-5803833228966804468L, itemIndex));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void initSession(long eventPtr) {
    try {
      long sessionKey = eventPtr ^ 0x346aebcd68f7L;
      FieldKey fieldKey = new FieldKey(sessionKey >>> 16, this, (char) (int) (sessionKey << 48 >>> 48));
      field(-2315285208942592234L, eventPtr).set(this, fieldKey);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void clearPending(boolean isPending, long plugins) {
    try {
      long clearKey = plugins ^ 0x67ee54d6d0a1L;
      boolean secondary = ControlFlags.secondary();
      if (secondary && (FieldKey) field(439395772046993105L, plugins).get(this) != null) {
        Object fieldKey = field(439395772046993105L, plugins).get(this);
        call(fieldKey, args(clearKey, isPending), method(439128162556342287L, plugins));
      }
      field(439395772046993105L, plugins).set(this, null);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logThreeFlagsWithHandler(long startTime, @NotNull boolean isVisible,
                                       @NotNull Parameters data, @NotNull @Nullable Handler handler,
                                       @Nullable ConnectionInfo missingEvents) {
    try {
      long groupKey = startTime ^ 0x30b0f7350828L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = startTime ^ 0x180fbcdd31e4L;
      long buildKey = startTime ^ 0x59a48a99e067L;
      long logKey = startTime ^ 0x215740bc8284L;
      if (data == null) {
        call(null, args(7), method(1230498829135625459L, startTime));
      }
      if (startTime > 0L && handler == null) {
        call(null, args(8), method(1230498829135625459L, startTime));
      }
      Object eventId = field(1231352061683203033L, startTime).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(1229635309049723860L, startTime));
      group = call(group, args(field(1230583091412658594L, startTime).get(null), Boolean.valueOf(isVisible), addKey),
          method(1230367261708759347L, startTime));
      group = call(group, args(field(1230038275255619900L, startTime).get(null), data, addKey),
          method(1230367261708759347L, startTime));
      group = call(group, args(field(1231218379726707520L, startTime).get(null), handler, addKey),
          method(1230367261708759347L, startTime));
      group = call(group, args(field(1231300978933644513L, startTime).get(null), missingEvents, addKey),
          method(1230367261708759347L, startTime));
      Object values = call(group, args(buildKey), method(1229695056177821908L, startTime));
      call(this, args(logKey, eventId, values), method(1229860782975837852L, startTime));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logWithFlag(boolean isVisible, @NotNull long eventPtr,
                          @NotNull Parameters data) {
    try {
      long groupKey = eventPtr ^ 0x5db02464bc5aL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = eventPtr ^ 0x750f6f8c8596L;
      long buildKey = eventPtr ^ 0x34a459c85415L;
      long logKey = eventPtr ^ 0x4c5793ed36f6L;
      if (data == null) {
        call(null, args(9), method(-6529672818991822719L, eventPtr));
      }
      Object eventId = field(-6528948765825180007L, eventPtr).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-6529401643614728282L, eventPtr));
      group = call(group, args(field(-6529790865218380336L, eventPtr).get(null), Boolean.valueOf(isVisible), addKey),
          method(-6529857163454970559L, eventPtr));
      group = call(group, args(field(-6529211982565907122L, eventPtr).get(null), data, addKey),
          method(-6529857163454970559L, eventPtr));
      Object values = call(group, args(buildKey), method(-6529467240208020314L, eventPtr));
      call(this, args(logKey, eventId, values), method(-6529310312164437266L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logWithHandler(boolean isVisible, Handler handler, long eventPtr, char itemIndex) {
    try {
      long combined = eventPtr << 16 | (long) itemIndex << 48 >>> 48;
      long groupKey = combined ^ 0xcf6d90d8e78L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = combined ^ 0x244992e5b7b4L;
      long buildKey = combined ^ 0x65e2a4a16637L;
      long logKey = combined ^ 0x1d116e8404d4L;
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(-7547832270156513916L, combined));
      builder = call(builder, args(field(-7546954856800948238L, combined).get(null), Boolean.valueOf(isVisible), addKey),
          method(-7547161306100189341L, combined));
      Group group = (Group) call(builder, args(field(-7546319034502718192L, combined).get(null), handler, addKey),
          method(-7547161306100189341L, combined));
      Object eventId = field(-7545993882442154812L, combined).get(null);
      Object values = call(group, args(buildKey), method(-7547754364103754108L, combined));
      call(this, args(logKey, eventId, values), method(-7547633184443342644L, combined));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logWithHandlerAndListener(boolean isVisible, long eventPtr, @Nullable Handler handler,
                                        @Nullable DialogNode group) {
    try {
      long groupKey = eventPtr ^ 0xa601c38d118L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = eventPtr ^ 0x22df57d0e8d4L;
      long buildKey = eventPtr ^ 0x637461943957L;
      long logKey = eventPtr ^ 0x1b87abb15bb4L;
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(-4026024429944151324L, eventPtr));
      builder = call(builder, args(field(-4025142616364601198L, eventPtr).get(null), Boolean.valueOf(isVisible), addKey),
          method(-4025340306241722365L, eventPtr));
      builder = call(builder, args(field(-4024511318814424464L, eventPtr).get(null), handler, addKey),
          method(-4025340306241722365L, eventPtr));
      Group result = (Group) call(builder, args(field(-4024129145525912869L, eventPtr).get(null), group, addKey),
          method(-4025340306241722365L, eventPtr));
      Object eventId = field(-4024068569589005465L, eventPtr).get(null);
      Object values = call(result, args(buildKey), method(-4025941043516694044L, eventPtr));
      call(this, args(logKey, eventId, values), method(-4025816687688761428L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logLong(long eventPtr) {
    try {
      long groupKey = eventPtr ^ 0x575c342681beL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long buildKey = eventPtr ^ 0x3e48498a69f1L;
      long logKey = eventPtr ^ 0x46bb83af0b12L;
      Object eventId = field(-7440338935129976241L, eventPtr).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-7456011408346697150L, eventPtr));
      Object values = call(group, args(buildKey), method(-7456088722147380926L, eventPtr));
      call(this, args(logKey, eventId, values), method(-7455937669073801462L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logNested(long eventPtr) {
    try {
      long groupKey = eventPtr ^ 0x20562b8e346aL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long buildKey = eventPtr ^ 0x49425622dc25L;
      long logKey = eventPtr ^ 0x31b19c07bec6L;
      Object eventId = field(3272740645062895609L, eventPtr).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(3265842187854972822L, eventPtr));
      Object values = call(group, args(buildKey), method(3265903326808720534L, eventPtr));
      call(this, args(logKey, eventId, values), method(3266032475260738270L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logSimple(long eventPtr) {
    try {
      long groupKey = eventPtr ^ 0x9cd53c4f0b6L;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long buildKey = eventPtr ^ 0x60d92e6818f9L;
      long logKey = eventPtr ^ 0x182ae44d7a1aL;
      Object eventId = field(-1605693713249684802L, eventPtr).get(null);
      Object group = call(this, args(groupSeed, (char) groupSalt), method(-1617157639834287286L, eventPtr));
      Object values = call(group, args(buildKey), method(-1617082130188631990L, eventPtr));
      call(this, args(logKey, eventId, values), method(-1616952107451769342L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logWithZ(long eventPtr, Payload value) {
    try {
      long groupKey = eventPtr ^ 0x25471fd714afL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = eventPtr ^ 0xdf8543f2d63L;
      long buildKey = eventPtr ^ 0x4c53627bfce0L;
      long logKey = eventPtr ^ 0x34a0a85e9e03L;
      Object group = call(this, args(groupSeed, (char) groupSalt), method(979426522409314131L, eventPtr));
      group = call(group, args(field(985351882620803847L, eventPtr).get(null), value, addKey),
          method(978461404363861428L, eventPtr));
      List values = (List) call(group, args(buildKey), method(979485453212869715L, eventPtr));
      call(this, args(logKey, field(985408946018413477L, eventPtr).get(null), values),
          method(979042718709152283L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public void logWithdList(@Nullable DialogNode group, long eventPtr) {
    try {
      long groupKey = eventPtr ^ 0x7b080877a6ecL;
      long groupSeed = groupKey >>> 16;
      int groupSalt = (int) (groupKey << 48 >>> 48);
      long addKey = eventPtr ^ 0x53b7439f9f20L;
      long buildKey = eventPtr ^ 0x121c75db4ea3L;
      long logKey = eventPtr ^ 0x6aefbffe2c40L;
      Object builder = call(this, args(groupSeed, (char) groupSalt), method(-4623858211153439472L, eventPtr));
      builder = call(builder, args(field(-4624323027907195601L, eventPtr).get(null), group, addKey),
          method(-4623104199617863689L, eventPtr));
      List values = (List) call(builder, args(buildKey), method(-4623918516615326192L, eventPtr));
      call(this, args(logKey, field(-4616431430188349319L, eventPtr).get(null), values),
          method(-4623758221046724520L, eventPtr));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Throws for a null argument (indices 1-9) or a null result (any other index).
  private static void reportNull(int index) {
    long seed = 58921166982250L;
    boolean secondary = ControlFlags.secondary();
    String format;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        format = decrypt(-1489348410 - 10553, -1489348410 - -8986, (int) seed);
        break;
      default:
        format = decrypt(-1489348410 - 10554, -1489348410 - -7369, (int) seed);
        break;
    }
    int size = index;
    if (secondary) {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] arguments = new Object[size];
    if (secondary) {
      switch (index) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          arguments[0] = decrypt(-1489348410 - 10551, 1489348410 + 10000, (int) seed);
          break;
        case 2:
        case 3:
          arguments[0] = decrypt(-1489348410 - 10558, -1489348410 - -5373, (int) seed);
          break;
        case 6:
          arguments[0] = decrypt(-1489348410 - 10557, 1489348410 + 3592, (int) seed);
          break;
        case 8:
          arguments[0] = decrypt(-1489348410 - 10556, 1489348410 + 21209, (int) seed);
          break;
        default:
          arguments[0] = decrypt(-1489348410 - 10552, -1489348410 - 11756, (int) seed);
          break;
      }
    }
    switch (index) {
      default:
        arguments[1] = decrypt(-1489348410 - 10555, 1489348410 + 11954, (int) seed);
        if (secondary) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        arguments[1] = decrypt(-1489348410 - 10562, -1489348410 - 862, (int) seed);
    }
    // Without the secondary flag each case falls through into the following ones.
    switch (index) {
      default:
        if (secondary) {
          break;
        }
      case 1:
        arguments[2] = decrypt(-1489348410 - 10561, 1489348410 + 1668, (int) seed);
        if (secondary) {
          break;
        }
      case 2:
        arguments[2] = decrypt(-1489348410 - 10560, 1489348410 + 10237, (int) seed);
        if (secondary) {
          break;
        }
      case 3:
        arguments[2] = decrypt(-1489348410 - 10559, -1489348410 - 7105, (int) seed);
        if (secondary) {
          break;
        }
      case 4:
        arguments[2] = decrypt(-1489348410 - 10566, -1489348410 - -8962, (int) seed);
        if (secondary) {
          break;
        }
      case 5:
      case 6:
        arguments[2] = decrypt(-1489348410 - 10565, -1489348410 - -4523, (int) seed);
        if (secondary) {
          break;
        }
      case 7:
      case 8:
        arguments[2] = decrypt(-1489348410 - 10564, 1489348410 - 8440, (int) seed);
        if (secondary) {
          break;
        }
      case 9:
        arguments[2] = decrypt(-1489348410 - 10563, 1489348410 + 20899, (int) seed);
    }
    String message = String.format(format, arguments);
    RuntimeException error;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  public static void setMode(int value) {
    mode = value;
  }

  public static int getMode() {
    return mode;
  }

  public static int modeCode() {
    int current = getMode();
    if (current == 0) {
      return 103;
    }
    return 0;
  }

  private static String decrypt(int id, int seed, int key) {
    int slot = (id ^ key ^ 0x63e6) & 0xffff;
    if (STRING_CACHE[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 131; break;
        case 1: shift = 171; break;
        case 2: shift = 82; break;
        case 3: shift = 67; break;
        case 4: shift = 144; break;
        case 5: shift = 250; break;
        case 6: shift = 237; break;
        case 7: shift = 29; break;
        case 8: shift = 33; break;
        case 9: shift = 183; break;
        case 10: shift = 213; break;
        case 11: shift = 78; break;
        case 12: shift = 98; break;
        case 13: shift = 122; break;
        case 14: shift = 186; break;
        case 15: shift = 103; break;
        case 16: shift = 159; break;
        case 17: shift = 88; break;
        case 18: shift = 164; break;
        case 19: shift = 114; break;
        case 20: shift = 77; break;
        case 21: shift = 0; break;
        case 22: shift = 249; break;
        case 23: shift = 196; break;
        case 24: shift = 152; break;
        case 25: shift = 204; break;
        case 26: shift = 241; break;
        case 27: shift = 221; break;
        case 28: shift = 62; break;
        case 29: shift = 35; break;
        case 30: shift = 91; break;
        case 31: shift = 155; break;
        case 32: shift = 195; break;
        case 33: shift = 101; break;
        case 34: shift = 230; break;
        case 35: shift = 31; break;
        case 36: shift = 5; break;
        case 37: shift = 141; break;
        case 38: shift = 222; break;
        case 39: shift = 17; break;
        case 40: shift = 193; break;
        case 41: shift = 172; break;
        case 42: shift = 52; break;
        case 43: shift = 181; break;
        case 44: shift = 16; break;
        case 45: shift = 102; break;
        case 46: shift = 50; break;
        case 47: shift = 208; break;
        case 48: shift = 81; break;
        case 49: shift = 211; break;
        case 50: shift = 43; break;
        case 51: shift = 154; break;
        case 52: shift = 20; break;
        case 53: shift = 198; break;
        case 54: shift = 217; break;
        case 55: shift = 15; break;
        case 56: shift = 205; break;
        case 57: shift = 99; break;
        case 58: shift = 90; break;
        case 59: shift = 85; break;
        case 60: shift = 127; break;
        case 61: shift = 139; break;
        case 62: shift = 94; break;
        case 63: shift = 56; break;
        case 64: shift = 61; break;
        case 65: shift = 232; break;
        case 66: shift = 125; break;
        case 67: shift = 247; break;
        case 68: shift = 199; break;
        case 69: shift = 233; break;
        case 70: shift = 38; break;
        case 71: shift = 220; break;
        case 72: shift = 64; break;
        case 73: shift = 240; break;
        case 74: shift = 229; break;
        case 75: shift = 79; break;
        case 76: shift = 174; break;
        case 77: shift = 32; break;
        case 78: shift = 126; break;
        case 79: shift = 251; break;
        case 80: shift = 63; break;
        case 81: shift = 96; break;
        case 82: shift = 34; break;
        case 83: shift = 128; break;
        case 84: shift = 136; break;
        case 85: shift = 162; break;
        case 86: shift = 140; break;
        case 87: shift = 206; break;
        case 88: shift = 124; break;
        case 89: shift = 105; break;
        case 90: shift = 27; break;
        case 91: shift = 180; break;
        case 92: shift = 166; break;
        case 93: shift = 59; break;
        case 94: shift = 135; break;
        case 95: shift = 165; break;
        case 96: shift = 133; break;
        case 97: shift = 243; break;
        case 98: shift = 107; break;
        case 99: shift = 40; break;
        case 100: shift = 45; break;
        case 101: shift = 4; break;
        case 102: shift = 138; break;
        case 103: shift = 21; break;
        case 104: shift = 18; break;
        case 105: shift = 89; break;
        case 106: shift = 51; break;
        case 107: shift = 100; break;
        case 108: shift = 231; break;
        case 109: shift = 235; break;
        case 110: shift = 12; break;
        case 111: shift = 108; break;
        case 112: shift = 84; break;
        case 113: shift = 23; break;
        case 114: shift = 9; break;
        case 115: shift = 48; break;
        case 116: shift = 187; break;
        case 117: shift = 242; break;
        case 118: shift = 37; break;
        case 119: shift = 129; break;
        case 120: shift = 158; break;
        case 121: shift = 227; break;
        case 122: shift = 192; break;
        case 123: shift = 228; break;
        case 124: shift = 189; break;
        case 125: shift = 72; break;
        case 126: shift = 46; break;
        case 127: shift = 168; break;
        case 128: shift = 175; break;
        case 129: shift = 226; break;
        case 130: shift = 75; break;
        case 131: shift = 225; break;
        case 132: shift = 57; break;
        case 133: shift = 160; break;
        case 134: shift = 212; break;
        case 135: shift = 112; break;
        case 136: shift = 202; break;
        case 137: shift = 119; break;
        case 138: shift = 147; break;
        case 139: shift = 118; break;
        case 140: shift = 255; break;
        case 141: shift = 115; break;
        case 142: shift = 41; break;
        case 143: shift = 203; break;
        case 144: shift = 185; break;
        case 145: shift = 245; break;
        case 146: shift = 10; break;
        case 147: shift = 3; break;
        case 148: shift = 210; break;
        case 149: shift = 246; break;
        case 150: shift = 97; break;
        case 151: shift = 224; break;
        case 152: shift = 54; break;
        case 153: shift = 111; break;
        case 154: shift = 218; break;
        case 155: shift = 150; break;
        case 156: shift = 7; break;
        case 157: shift = 223; break;
        case 158: shift = 149; break;
        case 159: shift = 116; break;
        case 160: shift = 69; break;
        case 161: shift = 120; break;
        case 162: shift = 209; break;
        case 163: shift = 58; break;
        case 164: shift = 215; break;
        case 165: shift = 132; break;
        case 166: shift = 236; break;
        case 167: shift = 148; break;
        case 168: shift = 130; break;
        case 169: shift = 26; break;
        case 170: shift = 113; break;
        case 171: shift = 182; break;
        case 172: shift = 157; break;
        case 173: shift = 87; break;
        case 174: shift = 177; break;
        case 175: shift = 80; break;
        case 176: shift = 176; break;
        case 177: shift = 169; break;
        case 178: shift = 170; break;
        case 179: shift = 244; break;
        case 180: shift = 137; break;
        case 181: shift = 123; break;
        case 182: shift = 216; break;
        case 183: shift = 66; break;
        case 184: shift = 190; break;
        case 185: shift = 1; break;
        case 186: shift = 11; break;
        case 187: shift = 93; break;
        case 188: shift = 239; break;
        case 189: shift = 179; break;
        case 190: shift = 25; break;
        case 191: shift = 92; break;
        case 192: shift = 109; break;
        case 193: shift = 252; break;
        case 194: shift = 207; break;
        case 195: shift = 145; break;
        case 196: shift = 110; break;
        case 197: shift = 191; break;
        case 198: shift = 83; break;
        case 199: shift = 173; break;
        case 200: shift = 36; break;
        case 201: shift = 153; break;
        case 202: shift = 200; break;
        case 203: shift = 163; break;
        case 204: shift = 71; break;
        case 205: shift = 254; break;
        case 206: shift = 30; break;
        case 207: shift = 73; break;
        case 208: shift = 121; break;
        case 209: shift = 134; break;
        case 210: shift = 238; break;
        case 211: shift = 234; break;
        case 212: shift = 47; break;
        case 213: shift = 214; break;
        case 214: shift = 117; break;
        case 215: shift = 76; break;
        case 216: shift = 194; break;
        case 217: shift = 104; break;
        case 218: shift = 167; break;
        case 219: shift = 146; break;
        case 220: shift = 248; break;
        case 221: shift = 151; break;
        case 222: shift = 95; break;
        case 223: shift = 6; break;
        case 224: shift = 28; break;
        case 225: shift = 44; break;
        case 226: shift = 19; break;
        case 227: shift = 49; break;
        case 228: shift = 184; break;
        case 229: shift = 86; break;
        case 230: shift = 70; break;
        case 231: shift = 39; break;
        case 232: shift = 219; break;
        case 233: shift = 65; break;
        case 234: shift = 24; break;
        case 235: shift = 14; break;
        case 236: shift = 53; break;
        case 237: shift = 253; break;
        case 238: shift = 143; break;
        case 239: shift = 178; break;
        case 240: shift = 201; break;
        case 241: shift = 106; break;
        case 242: shift = 22; break;
        case 243: shift = 2; break;
        case 244: shift = 42; break;
        case 245: shift = 68; break;
        case 246: shift = 142; break;
        case 247: shift = 13; break;
        case 248: shift = 55; break;
        case 249: shift = 161; break;
        case 250: shift = 197; break;
        case 251: shift = 74; break;
        case 252: shift = 8; break;
        case 253: shift = 60; break;
        case 254: shift = 188; break;
        default: shift = 156; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate rolling masks fed by the decoded characters.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  // Invokes a reflectively resolved method and rethrows what the target threw.
  private static Object call(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
