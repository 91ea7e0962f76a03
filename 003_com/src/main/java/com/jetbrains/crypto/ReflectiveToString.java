package com.jetbrains.crypto;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import org.jetbrains.annotations.Nullable;

public class ReflectiveToString {
  private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
  private static Set<String> excludedNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      long key = 69540378968217L;
      // unpack the string table from two packed blobs of length-prefixed parts
      String[] table = new String[10];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int partLength = '\u0016';
      int position = -1;
      boolean secondPart = false;
      while (true) {
        int seed = secondPart ? 71 : 89;
        position++;
        char[] chars = packed.substring(position, position + partLength).toCharArray();
        int index = 0;
        do {
          final int mask = switch (index % 7) {
            case 0 -> 82;
            case 1 -> 18;
            case 2 -> 93;
            case 3 -> 113;
            case 4 -> 67;
            case 5 -> 97;
            default -> 58;
          };
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        table[count++] = new String(chars).intern();
        position += partLength;
        if (position < packedLength) {
          partLength = packed.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        packed = "";
        packedLength = packed.length();
        partLength = '\u0007';
        position = -1;
        secondPart = true;
      }
      encodedStrings = table;
      decodedStrings = new String[10];
      propertyCache = new ConcurrentHashMap<>();
      handleCache = new ConcurrentHashMap<>();
      final HashSet names = new HashSet<>(Arrays.asList(new String[]{
        decode(-563469930 - 27570, 563469930 + 12333, (int) key),
        decode(-563469930 - 27569, -563469930 - 28023, (int) key),
        decode(-563469930 - 27568, 563469930 + (char) -27456, (int) key),
        decode(-563469930 - 27567, -563469930 + -(char) -29187, (int) key),
        decode(-563469930 - 27566, -563469930 - 30150, (int) key),
        decode(-563469930 - 27565, 563469930 + 19726, (int) key)
      }));
      CodeWithMeReflection.field(218373400773951891L, key).set(null, names);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isExcluded(long k, final String name) {
    try {
      return ((Set) CodeWithMeReflection.field(4166003759990684484L, k).get(null)).contains(name);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static List getProperties(Class clazz, long k) {
    try {
      long collectKey = k ^ 0x4bdaa3edc0b4L;
      boolean enabled = FeatureFlags.isEnabled();
      List properties = (List) ((ConcurrentHashMap) CodeWithMeReflection.field(6880433828636680219L, k).get(null)).get(clazz);
      if (!enabled || properties != null) {
        return properties;
      }
      properties = (List) call(CodeWithMeReflection.method(6880479624221856305L, k), null, CodeWithMeReflection.args(clazz, collectKey));
      ((ConcurrentHashMap) CodeWithMeReflection.field(6880433828636680219L, k).get(null)).put(clazz, properties);
      return properties;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static List collectProperties(final Class clazz, long k) {
    try {
      long excludeKey = k ^ 0x2ab1b773a619L;
      long propertyKey = k ^ 0x4885f3f3cc90L;
      long propertyLongKey = propertyKey >>> 16;
      int propertyCharKey = (int) (propertyKey << 48 >>> 48);
      boolean enabled = FeatureFlags.isEnabled();
      try {
        final List properties = new ArrayList();
        final PropertyDescriptor[] pds = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
        for (final PropertyDescriptor descriptor : pds) {
          final String name = descriptor.getName();
          final boolean excluded = (Boolean) call(CodeWithMeReflection.method(-6933069813395083694L, k), null, CodeWithMeReflection.args(excludeKey, name));
          if (!enabled) {
            break;
          }
          if (excluded) {
            continue;
          }
          properties.add(new PropertyInfo(name, propertyLongKey, descriptor.getPropertyType(), (char) propertyCharKey, descriptor.getReadMethod(), descriptor.getWriteMethod()));
        }
        return properties;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private static MethodHandle getToStringHandle(final Class clazz, long k2) throws NoSuchMethodException, IllegalAccessException {
    try {
      boolean enabled = FeatureFlags.isEnabled();
      final ConcurrentHashMap cache = (ConcurrentHashMap) CodeWithMeReflection.field(-2943628892512847357L, k2).get(null);
      if (!enabled || cache.containsKey(clazz)) {
        return (MethodHandle) cache.get(clazz);
      }
      final MethodHandles.Lookup lookup = (MethodHandles.Lookup) call(CodeWithMeReflection.method(-2938927551451673620L, k2), null, CodeWithMeReflection.noArgs());
      try {
        final String methodName = decode(1446750660 + (char) -18434, 1446750660 + (char) -20202, (int) k2);
        final Object methodType = call(CodeWithMeReflection.method(-2943542085499246732L, k2), null, CodeWithMeReflection.args(String.class, String.class, new Class[]{}));
        final MethodHandle handle = (MethodHandle) call(CodeWithMeReflection.method(-2943492750258549852L, k2), lookup, CodeWithMeReflection.args(clazz, methodName, methodType));
        ((ConcurrentHashMap) CodeWithMeReflection.field(-2943628892512847357L, k2).get(null)).put(clazz, handle);
        return handle;
      } catch (ReflectiveOperationException e) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static String reflectToString(final Object o, long k2) {
    try {
      long propertiesKey = k2 ^ 0x70093238d51eL;
      long nameKey = k2 ^ 0x1c68aae906c0L;
      long readMethodKey = k2 ^ 0xa7e29e21a21L;
      long handleKey = k2 ^ 0x79233c5a5d46L;

      final StringBuilder sb = new StringBuilder();
      boolean markFF = FeatureFlags.isDisabled();
      final Class clazz = o.getClass();
      sb.append(clazz.getSimpleName());
      sb.append("");
      boolean first = true;
      final List properties = (List) call(CodeWithMeReflection.method(-8414551033745858781L, k2), null, CodeWithMeReflection.args(clazz, propertiesKey));
      final Iterator iterator = properties.iterator();
      while (iterator.hasNext()) {
        final PropertyInfo pi = (PropertyInfo) iterator.next();
        try {
          final String fieldName = (String) call(CodeWithMeReflection.method(-8414835459065259381L, k2), pi, CodeWithMeReflection.args(nameKey));
          final Method m = (Method) call(CodeWithMeReflection.method(-8414960374743115035L, k2), pi, CodeWithMeReflection.args(readMethodKey));
          final Object invoke = call(CodeWithMeReflection.method(-8376323453626346180L, k2), m, CodeWithMeReflection.args(o, new Object[0]));
          if (markFF) {
            break;
          }
          final Annotation annotation = (Annotation) call(CodeWithMeReflection.method(-8475599480013729446L, k2), m, CodeWithMeReflection.args(Skip.class));
          String value;
          if (annotation != null) {
            // a non-empty value of an annotated property is replaced by a fixed string
            final String shown = invoke == null ? "" : invoke.toString();
            value = shown.isEmpty() ? "" : decode(1785042330 + (char) -22805, 1785042330 + (char) -27148, (int) k2);
          } else {
            final MethodHandle handle = (MethodHandle) call(CodeWithMeReflection.method(-8474845242848347242L, k2), null, CodeWithMeReflection.args(clazz, handleKey));
            if (handle != null) {
              final Object bound = call(CodeWithMeReflection.method(-8474878882477396654L, k2), handle, CodeWithMeReflection.args(o));
              value = (String) call(CodeWithMeReflection.method(-8474683694830873275L, k2), bound, CodeWithMeReflection.args(Arrays.asList(fieldName, invoke)));
            } else {
              value = o.toString();
            }
          }
          if (!first) {
            sb.append(decode(1785042330 + (char) -22804, 1785042330 + 31236, (int) k2));
          }
          first = false;
          sb.append(fieldName).append(decode(1785042330 + (char) -22803, 1785042330 + (char) -31112, (int) k2)).append(value).append("");
        } catch (ReflectiveOperationException ex) {
          ex.printStackTrace();
        } catch (final Throwable t) {
          throw new RuntimeException(t);
        }
        if (markFF) {
          break;
        }
      }
      sb.append("");
      return sb.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // invokes a reflectively resolved method and rethrows what the target threw
  private static Object call(final Method method, final Object target, final Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decode(final int encodedIndex, final int seed, final int key) {
    final int j = (0xFFFFb579 ^ encodedIndex ^ key) & 0xFFFF;
    if (decodedStrings[j] == null) {
      final char[] cs = encodedStrings[j].toCharArray();

      final int offset = switch (cs[0] & 0xFF) {
        case 0 -> 111;
        case 1 -> 228;
        case 2 -> 94;
        case 3 -> 60;
        case 4 -> 23;
        case 5 -> 1;
        case 6 -> 41;
        case 7 -> 4;
        case 8 -> 247;
        case 9 -> 193;
        case 10 -> 50;
        case 11 -> 44;
        case 12 -> 211;
        case 13 -> 103;
        case 14 -> 82;
        case 15 -> 13;
        case 16 -> 33;
        case 17 -> 148;
        case 18 -> 175;
        case 19 -> 236;
        case 20 -> 123;
        case 21 -> 235;
        case 22 -> 209;
        case 23 -> 151;
        case 24 -> 249;
        case 25 -> 232;
        case 26 -> 22;
        case 27 -> 14;
        case 28 -> 143;
        case 29 -> 222;
        case 30 -> 107;
        case 31 -> 114;
        case 32 -> 58;
        case 33 -> 72;
        case 34 -> 146;
        case 35 -> 31;
        case 36 -> 206;
        case 37 -> 218;
        case 38 -> 105;
        case 39 -> 88;
        case 40 -> 87;
        case 41 -> 254;
        case 42 -> 159;
        case 43 -> 144;
        case 44 -> 197;
        case 45 -> 8;
        case 46 -> 172;
        case 47 -> 192;
        case 48 -> 20;
        case 49 -> 63;
        case 50 -> 53;
        case 51 -> 161;
        case 52 -> 27;
        case 53 -> 65;
        case 54 -> 163;
        case 55 -> 248;
        case 56 -> 198;
        case 57 -> 35;
        case 58 -> 79;
        case 59 -> 67;
        case 60 -> 234;
        case 61 -> 226;
        case 62 -> 104;
        case 63 -> 76;
        case 64 -> 171;
        case 65 -> 140;
        case 66 -> 128;
        case 67 -> 225;
        case 68 -> 239;
        case 69 -> 30;
        case 70 -> 116;
        case 71 -> 142;
        case 72 -> 149;
        case 73 -> 122;
        case 74 -> 207;
        case 75 -> 54;
        case 76 -> 92;
        case 77 -> 166;
        case 78 -> 156;
        case 79 -> 138;
        case 80 -> 47;
        case 81 -> 181;
        case 82 -> 220;
        case 83 -> 134;
        case 84 -> 46;
        case 85 -> 71;
        case 86 -> 216;
        case 87 -> 61;
        case 88 -> 135;
        case 89 -> 253;
        case 90 -> 9;
        case 91 -> 83;
        case 92 -> 189;
        case 93 -> 96;
        case 94 -> 51;
        case 95 -> 167;
        case 96 -> 164;
        case 97 -> 199;
        case 98 -> 152;
        case 99 -> 214;
        case 100 -> 191;
        case 101 -> 188;
        case 102 -> 238;
        case 103 -> 190;
        case 104 -> 108;
        case 105 -> 231;
        case 106 -> 85;
        case 107 -> 43;
        case 108 -> 227;
        case 109 -> 49;
        case 110 -> 112;
        case 111 -> 229;
        case 112 -> 56;
        case 113 -> 7;
        case 114 -> 246;
        case 115 -> 221;
        case 116 -> 125;
        case 117 -> 16;
        case 118 -> 233;
        case 119 -> 141;
        case 120 -> 165;
        case 121 -> 52;
        case 122 -> 203;
        case 123 -> 155;
        case 124 -> 224;
        case 125 -> 136;
        case 126 -> 137;
        case 127 -> 178;
        case 128 -> 150;
        case 129 -> 176;
        case 130 -> 184;
        case 131 -> 117;
        case 132 -> 100;
        case 133 -> 37;
        case 134 -> 68;
        case 135 -> 28;
        case 136 -> 113;
        case 137 -> 11;
        case 138 -> 10;
        case 139 -> 120;
        case 140 -> 244;
        case 141 -> 179;
        case 142 -> 240;
        case 143 -> 90;
        case 144 -> 202;
        case 145 -> 75;
        case 146 -> 200;
        case 147 -> 2;
        case 148 -> 147;
        case 149 -> 129;
        case 150 -> 64;
        case 151 -> 204;
        case 152 -> 89;
        case 153 -> 230;
        case 154 -> 241;
        case 155 -> 25;
        case 156 -> 80;
        case 157 -> 101;
        case 158 -> 168;
        case 159 -> 95;
        case 160 -> 19;
        case 161 -> 169;
        case 162 -> 59;
        case 163 -> 145;
        case 164 -> 174;
        case 165 -> 97;
        case 166 -> 121;
        case 167 -> 3;
        case 168 -> 245;
        case 169 -> 251;
        case 170 -> 32;
        case 171 -> 154;
        case 172 -> 26;
        case 173 -> 196;
        case 174 -> 131;
        case 175 -> 12;
        case 176 -> 69;
        case 177 -> 180;
        case 178 -> 45;
        case 179 -> 93;
        case 180 -> 133;
        case 181 -> 237;
        case 182 -> 62;
        case 183 -> 40;
        case 184 -> 157;
        case 185 -> 78;
        case 186 -> 250;
        case 187 -> 195;
        case 188 -> 205;
        case 189 -> 24;
        case 190 -> 185;
        case 191 -> 177;
        case 192 -> 252;
        case 193 -> 243;
        case 194 -> 17;
        case 195 -> 242;
        case 196 -> 183;
        case 197 -> 127;
        case 198 -> 73;
        case 199 -> 170;
        case 200 -> 212;
        case 201 -> 99;
        case 202 -> 119;
        case 203 -> 55;
        case 204 -> 130;
        case 205 -> 115;
        case 206 -> 201;
        case 207 -> 0;
        case 208 -> 158;
        case 209 -> 162;
        case 210 -> 132;
        case 211 -> 255;
        case 212 -> 210;
        case 213 -> 6;
        case 214 -> 38;
        case 215 -> 186;
        case 216 -> 70;
        case 217 -> 160;
        case 218 -> 74;
        case 219 -> 84;
        case 220 -> 98;
        case 221 -> 57;
        case 222 -> 182;
        case 223 -> 106;
        case 224 -> 187;
        case 225 -> 223;
        case 226 -> 81;
        case 227 -> 21;
        case 228 -> 139;
        case 229 -> 118;
        case 230 -> 215;
        case 231 -> 91;
        case 232 -> 15;
        case 233 -> 29;
        case 234 -> 86;
        case 235 -> 109;
        case 236 -> 173;
        case 237 -> 219;
        case 238 -> 66;
        case 239 -> 194;
        case 240 -> 48;
        case 241 -> 34;
        case 242 -> 39;
        case 243 -> 217;
        case 244 -> 208;
        case 245 -> 110;
        case 246 -> 18;
        case 247 -> 213;
        case 248 -> 5;
        case 249 -> 102;
        case 250 -> 77;
        case 251 -> 42;
        case 252 -> 36;
        case 253 -> 126;
        case 254 -> 153;
        default -> 124;
      };

      int k2 = (seed ^ key) & 0xFFFF;
      int k3 = (k2 & 0xFF) - offset;
      if (k3 < 0) {
        k3 += 256;
      }

      int k4 = ((k2 & 0xFFFF) >>> 8) - offset;
      if (k4 < 0) {
        k4 += 256;
      }
      for (int l = 0; l < cs.length; ++l) {
        if (l % 2 == 0) {
          cs[l] = (char) (cs[l] ^ k3);
          k3 = ((k3 << 5) | (k3 >>> 3)) ^ cs[l];
          k3 &= 0xFF;
        } else {
          cs[l] = (char) (cs[l] ^ k4);
          k4 = ((k4 << 5) | (k4 >>> 3)) ^ cs[l];
          k4 &= 0xFF;
        }
      }
      decodedStrings[j] = new String(cs).intern();
    }
    return decodedStrings[j];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
