package com.intellij.ide.buildinfo;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.licensing.LicenseException;
import com.intellij.ide.licensing.buildinfo.FailureInfo;
import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AssetFileStore implements AssetLoader {
  private static final Logger LOG;
  @NotNull private final ClientId owner;
  private final Date created;
  private final Date modified;
  private final String description;
  private final String url;
  private final String mimeType;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long seed = 67878632492242L;
    String[] table = new String[20];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '\u0004';
    int offset = -1;
    int xorKey = 78;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + partLength).toCharArray();
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0: salt = 27; break;
          case 1: salt = 86; break;
          case 2: salt = 92; break;
          case 3: salt = 2; break;
          case 4: salt = 76; break;
          case 5: salt = 10; break;
          default: salt = 53; break;
        }
        chars[i] = (char) (chars[i] ^ (xorKey ^ salt));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      offset += partLength;
      if (offset < dataLength) {
        partLength = data.charAt(offset);
        continue;
      }
      if (lastPart) break;
      data = "";
      dataLength = data.length();
      partLength = '\u0017';
      offset = -1;
      xorKey = 57;
      lastPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decode(-969393720 - -(char) -22332, 969393720 - 19585, (int) seed));
  }

  public AssetFileStore(
    long keyHigh,
    @NotNull ClientId owner,
    Date created,
    @Nullable Date modified,
    @Nullable @NonNls String description,
    @NonNls String url,
    @NonNls String mimeType,
    char keyLow) {
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    this.owner = owner;
    this.url = url;
    this.mimeType = mimeType;
    this.created = created;
    this.modified = modified;
    this.description = description;
  }

  @Override
  public boolean fileExists(long keyHigh, char keyLow) {
    try {
      String path = (String) CodeWithMeReflection.field(906213676923476090L, keyHigh << 16 | (long) keyLow << 48 >>> 48).get(this);
      return new File(path).exists();
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  @Override
  public boolean deleteFile(long keyHigh, char keyLow) {
    try {
      String path = (String) CodeWithMeReflection.field(3366619002155170385L, keyHigh << 16 | (long) keyLow << 48 >>> 48).get(this);
      return FileUtil.delete(new File(path));
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  @Override
  public void writeResponse(long keyHigh, char keyLow, EnablementCheck infoResponse) throws FailureInfo {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long nameKey = key ^ 0x5e3a4ed258dL;
      long writeKey = key ^ 0x582a2a660ceaL;
      long encodeKey = key ^ 0x5642d16f5634L;
      long valueKey = key ^ 0xd8763452029L;
      String[] flags = FlowState.current();
      try {
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream((String) CodeWithMeReflection.field(1528567348098810335L, key).get(this)))) {
          outputStream.write(255);
          outputStream.write(255);
          boolean matches = infoResponse instanceof BuildInfo;
          if (flags == null) {
            if (matches) {
              BuildInfo descriptor = (BuildInfo) infoResponse;
              String itemInfo = (String) invoke(CodeWithMeReflection.args(nameKey), CodeWithMeReflection.method(1449091057523482561L, key), descriptor);
              invoke(CodeWithMeReflection.args(writeKey, outputStream, decode(194245740 - (char) -1020, -194114670 + -(char) -24048, (int) key) + itemInfo),
                     CodeWithMeReflection.method(1524822615712855312L, key), null);
              return;
            }
            matches = infoResponse instanceof LicensedAsset;
          }
          if (flags == null) {
            if (matches) {
              invoke(CodeWithMeReflection.args(writeKey, outputStream, decode(194245740 - (char) -1021, 194114670 + (char) -17335, (int) key)),
                     CodeWithMeReflection.method(1524822615712855312L, key), null);
              Object encoder = invoke(CodeWithMeReflection.noArgs(), CodeWithMeReflection.method(1530149670932212563L, key), null);
              byte[] encodedAsset = (byte[]) invoke(CodeWithMeReflection.args((LicensedAsset) infoResponse, encodeKey),
                                                    CodeWithMeReflection.method(1524816900522861521L, key), null);
              Object encoded = invoke(CodeWithMeReflection.args(encodedAsset), CodeWithMeReflection.method(1528630565875217845L, key), encoder);
              invoke(CodeWithMeReflection.args(writeKey, outputStream, encoded), CodeWithMeReflection.method(1524822615712855312L, key), null);
              return;
            }
            matches = infoResponse instanceof AssetEntry;
          }
          if (matches) {
            invoke(CodeWithMeReflection.args(writeKey, outputStream, decode(194245740 - (char) -1022, 194114670 + (char) -24897, (int) key)),
                   CodeWithMeReflection.method(1524822615712855312L, key), null);
            Object value = invoke(CodeWithMeReflection.args(valueKey), CodeWithMeReflection.method(1687216657508193787L, key), infoResponse);
            invoke(CodeWithMeReflection.args(writeKey, outputStream, value), CodeWithMeReflection.method(1524822615712855312L, key), null);
          }
        }
      }
      catch (Throwable th) {
        Logger logger = (Logger) CodeWithMeReflection.field(1528105381167498771L, key).get(null);
        String message = th.getMessage();
        logger.info(decode(194245740 - (char) -1023, -194114670 + -(char) -949, (int) key) + message);
        throw new StoreException(this, th);
      }
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  private static byte[] encodeAsset(LicensedAsset response, long key) throws IOException {
    try {
      long nameKey = key ^ 0x11fd0c02a2f2L;
      long typeKey = key ^ 0x1a1c2a7a3c1cL;
      long dataKey = key ^ 0x12e9b1f64157L;
      String[] flags = FlowState.current();
      ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
      try (DataOutputStream out = new DataOutputStream(byteArrayOut)) {
        String name = (String) invoke(CodeWithMeReflection.args(nameKey), CodeWithMeReflection.method(4758449922710203918L, key), response);
        out.writeUTF(name);
        String type = (String) invoke(CodeWithMeReflection.args(typeKey), CodeWithMeReflection.method(4758515450388856627L, key), response);
        if (flags == null && type == null) {
          type = "";
        }
        out.writeUTF(type);
        Object encoded = invoke(CodeWithMeReflection.args(dataKey), CodeWithMeReflection.method(4758600764345704266L, key), response);
        String data = (String) invoke(CodeWithMeReflection.noArgs(), CodeWithMeReflection.method(4836164589591796316L, key), encoded);
        if (flags == null && data == null) {
          data = "";
        }
        out.writeUTF(data);
      }
      return byteArrayOut.toByteArray();
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  @Nullable
  private EnablementCheck resolveResponse(long key, String rawResponse) {
    try {
      long assetKey = key ^ 0x4e73f9f65cc2L;
      long assetHigh = assetKey >>> 16;
      int assetLow = (int) (assetKey << 48 >>> 48);
      long infoKey = key ^ 0x38580d293639L;
      String[] flags = FlowState.current();
      boolean startsWith = rawResponse.startsWith(decode(1806931020 + (char) -29936, 1806931020 + (char) -11682, (int) key));
      if (flags == null) {
        if (startsWith) {
          return (LicensedAsset) invoke(CodeWithMeReflection.args(rawResponse.substring(decode(1806931020 + (char) -29936, 1806931020 + (char) -11682, (int) key).length()),
                                                                  assetHigh, (char) assetLow,
                                                                  CodeWithMeReflection.field(-1001997552571044553L, key).get(this),
                                                                  CodeWithMeReflection.field(-1001974757568282273L, key).get(this)),
                                        CodeWithMeReflection.method(-1001909951201500527L, key), this);
        }
        startsWith = rawResponse.startsWith(decode(1806931020 + (char) -29935, -1806931020 + -(char) -27727, (int) key));
      }
      if (startsWith) {
        return (LicenseInfo) invoke(CodeWithMeReflection.args(rawResponse.substring(decode(1806931020 + (char) -29935, -1806931020 + -(char) -27727, (int) key).length()),
                                                              CodeWithMeReflection.field(-1001997552571044553L, key).get(this),
                                                              CodeWithMeReflection.field(-1001974757568282273L, key).get(this), infoKey),
                                    CodeWithMeReflection.method(-1001796490466199184L, key), this);
      }
      return null;
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  // Writes each char as two bytes, low byte first.
  private static void writeString(long key, OutputStream outputStream, String str) throws IOException {
    String[] flags = FlowState.current();
    int i = 0;
    while (i < str.length()) {
      char c = str.charAt(i);
      byte c1 = (byte) (c & 0xff);
      byte c2 = (byte) (c >> 8 & 0xff);
      outputStream.write(c1);
      outputStream.write(c2);
      i++;
      if (flags != null) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public EnablementCheck loadResult(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long readKey = key ^ 0x1b9007a78da8L;
      long resolveKey = key ^ 0xd8ea3807feeL;
      try {
        Object content = invoke(CodeWithMeReflection.args(readKey), CodeWithMeReflection.method(-8220910058906553252L, key), this);
        return (EnablementCheck) invoke(CodeWithMeReflection.args(resolveKey, content), CodeWithMeReflection.method(-8216845386810059584L, key), this);
      }
      catch (FileNotFoundException ignored) {
        // nothing has been stored yet
      }
      catch (Throwable th) {
        ((Logger) CodeWithMeReflection.field(-8220560108661465395L, key).get(null)).info(th.getMessage());
      }
      return null;
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  @Override
  @Nullable
  public BuildInfo loadDescriptor(long key) {
    try {
      long contentKey = key ^ 0x13cbbfb0066L;
      long parseKey = key ^ 0x4b99cfe1fd25L;
      long normalizeKey = key ^ 0x576ef61b05b3L;
      long normalizeHigh = normalizeKey >>> 16;
      int normalizeLow = (int) (normalizeKey << 48 >>> 48);
      long createKey = key ^ 0x6e627fd1dd38L;
      long createHigh = createKey >>> 16;
      int createLow = (int) (createKey << 48 >>> 48);
      String[] flags = FlowState.current();
      try {
        Object content = invoke(CodeWithMeReflection.args(contentKey), CodeWithMeReflection.method(11100081724651922L, key), this);
        return (BuildInfo) invoke(CodeWithMeReflection.args(content, parseKey), CodeWithMeReflection.method(11143707051522758L, key), null);
      }
      catch (IOException e) {
        String value = (String) invoke(CodeWithMeReflection.args(normalizeHigh, CodeWithMeReflection.field(11221802581276778L, key).get(this), (char) normalizeLow),
                                       CodeWithMeReflection.method(10755655818909976L, key), null);
        if (flags == null && value == null) {
          value = (String) invoke(CodeWithMeReflection.args(normalizeHigh,
                                                            EnvironmentUtil.getValue(decode(1953074070 - (char) -25064, 1953074070 - (char) -25873, (int) key)),
                                                            (char) normalizeLow),
                                  CodeWithMeReflection.method(10755655818909976L, key), null);
          if (value == null) {
            Object property = invoke(CodeWithMeReflection.args(decode(1953074070 - (char) -25065, 1953074070 - (char) -29603, (int) key), null),
                                     CodeWithMeReflection.method(192790650234173153L, key), null);
            value = (String) invoke(CodeWithMeReflection.args(normalizeHigh, property, (char) normalizeLow),
                                    CodeWithMeReflection.method(10755655818909976L, key), null);
          }
        }
        return (BuildInfo) invoke(CodeWithMeReflection.args(createHigh, value, (char) createLow), CodeWithMeReflection.method(10826275740771643L, key), null);
      }
      catch (Throwable th) {
        return null;
      }
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  private static String normalizeValue(long keyHigh, String rawValue, char keyLow) {
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    String[] flags = FlowState.current();
    if (flags != null) return rawValue;
    if (rawValue == null) return null;
    String idValue = rawValue.strip();
    if (StringUtilRt.startsWithIgnoreCase(idValue, decode(-2106294900 + -(char) -27447, -2106294900 + -(char) -22108, (int) key))
        || StringUtilRt.startsWithIgnoreCase(idValue, decode(-2106294900 + -(char) -27446, 2106294900 + (char) -9598, (int) key))) {
      return idValue;
    }
    return null;
  }

  @Nullable
  private static BuildInfo parseDescriptor(String json, long key) {
    try {
      long createKey = key ^ 0x25fbb030201dL;
      long createHigh = createKey >>> 16;
      int createLow = (int) (createKey << 48 >>> 48);
      String[] flags = FlowState.current();
      StringTokenizer tokenizer = new StringTokenizer(json, decode(-1148697480 - -(char) -13345, 1148566410 + (char) -7802, (int) key));
      if (flags == null) {
        boolean hasToken = (Boolean) invoke(CodeWithMeReflection.noArgs(), CodeWithMeReflection.method(-207656978827384112L, key), tokenizer);
        if (!hasToken) return null;
      }
      String token = (String) invoke(CodeWithMeReflection.noArgs(), CodeWithMeReflection.method(-207689112237804656L, key), tokenizer);
      if (key >= 0L && flags == null && token == null) {
        return null;
      }
      int start = -1148697480 - -(char) -13346;
      if (key > 0L) {
        String prefix = decode(start, 1148566410 + (char) -6975, (int) key);
        if (flags == null && !token.startsWith(prefix)) {
          return null;
        }
        start = prefix.length();
      }
      return (BuildInfo) invoke(CodeWithMeReflection.args(createHigh, token.substring(start), (char) createLow),
                                CodeWithMeReflection.method(-215260284365498338L, key), null);
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  // Reads the chars written by writeString after the two leading marker bytes.
  private String readContent(long key) throws IOException {
    try {
      String[] flags = FlowState.current();
      try (InputStream inputStream = new BufferedInputStream(new FileInputStream((String) CodeWithMeReflection.field(26340051540243292L, key).get(this)))) {
        inputStream.read();
        inputStream.read();
        StringBuilder res = new StringBuilder();
        while (true) {
          int n = inputStream.read();
          if (n == -1) break;
          int n2 = inputStream.read();
          if (key > 0L) {
            if (flags != null || n2 == -1) break;
            res.append((char) ((n2 << 8) + n));
          }
          if (flags != null) break;
        }
        return res.toString();
      }
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  private LicenseInfo createInfo(String name, Date created, Date modified, long key) {
    try {
      long ownerKey = key ^ 0x17e527a6a973L;
      long infoKey = key ^ 0x445687e45970L;
      long detailKey = key ^ 0x64ae36937481L;
      long detailHigh = detailKey >>> 16;
      int detailLow = (int) (detailKey << 48 >>> 48);
      String[] flags = FlowState.current();
      try {
        Object ownerValue = CodeWithMeReflection.field(-4306053606430334754L, key).get(this);
        String value = (String) invoke(CodeWithMeReflection.args(ownerKey), CodeWithMeReflection.method(-4128518266519001285L, key), ownerValue);
        return new LicenseInfo(name, value, infoKey, created, modified);
      }
      catch (LicenseException e) {
        String id = (String) invoke(CodeWithMeReflection.args(detailHigh, (char) detailLow), CodeWithMeReflection.method(-4149249803836104652L, key), e);
        StringBuilder err = new StringBuilder(e.getMessage());
        if (flags != null) {
          return null;
        }
        Object logger = id;
        if (key > 0L) {
          if (id != null) {
            err.append(decode(1721604450 - 28661, -1721604450 - -20886, (int) key)).append(id);
          }
          logger = CodeWithMeReflection.field(-4306142783274100966L, key).get(null);
        }
        ((Logger) logger).info(err.toString());
        return null;
      }
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  private LicensedAsset deserializeAsset(String data, long keyHigh, char keyLow, Date created, Date modified) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long assetKey = key ^ 0x67b4682e2290L;
      long detailKey = key ^ 0x1285c24c1e7aL;
      long detailHigh = detailKey >>> 16;
      int detailLow = (int) (detailKey << 48 >>> 48);
      String[] flags = FlowState.current();
      try {
        Object decoder = invoke(CodeWithMeReflection.noArgs(), CodeWithMeReflection.method(-5801158528633477667L, key), null);
        byte[] asset = (byte[]) invoke(CodeWithMeReflection.args(data), CodeWithMeReflection.method(-5853179120278500280L, key), decoder);
        LicensedAsset result;
        try (DataInputStream is = new DataInputStream(new ByteArrayInputStream(asset))) {
          String name = is.readUTF();
          String assetType = is.readUTF();
          String assetData = is.readUTF();
          result = (LicensedAsset) invoke(CodeWithMeReflection.args(assetType, name, assetKey, CodeWithMeReflection.field(-5852809088459519451L, key).get(this),
                                                                    created, modified, new EncodedAsset(assetData)),
                                          CodeWithMeReflection.method(-5805194717368238866L, key), null);
        }
        return result;
      }
      catch (LicenseException e) {
        String id = (String) invoke(CodeWithMeReflection.args(detailHigh, (char) detailLow), CodeWithMeReflection.method(-6011864175169369393L, key), e);
        StringBuilder err = new StringBuilder(e.getMessage());
        if (flags != null) {
          return null;
        }
        Object logger = id;
        if (keyHigh > 0L) {
          if (id != null) {
            err.append(decode(-1841140290 - 10791, 1841140290 + 26914, (int) key)).append(id);
          }
          logger = CodeWithMeReflection.field(-5852718124577931807L, key).get(null);
        }
        ((Logger) logger).info(err.toString());
      }
      catch (Throwable th) {
        ((Logger) CodeWithMeReflection.field(-5852718124577931807L, key).get(null))
          .info(decode(-1841140290 - 10794, -1841140290 - 8504, (int) key));
      }
      return null;
    }
    catch (Throwable th) {
      throw doThrow(th);
    }
  }

  // Calls the method and rethrows what the called code itself threw.
  private static Object invoke(Object[] arguments, Method method, Object target) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffee51) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] decoded = encodedStrings[index].toCharArray();
      int sub;
      switch (decoded[0] & 0xff) {
        case 0: sub = 135; break;
        case 1: sub = 199; break;
        case 2: sub = 175; break;
        case 3: sub = 78; break;
        case 4: sub = 80; break;
        case 5: sub = 212; break;
        case 6: sub = 204; break;
        case 7: sub = 8; break;
        case 8: sub = 166; break;
        case 9: sub = 170; break;
        case 10: sub = 201; break;
        case 11: sub = 82; break;
        case 12: sub = 61; break;
        case 13: sub = 45; break;
        case 14: sub = 36; break;
        case 15: sub = 220; break;
        case 16: sub = 41; break;
        case 17: sub = 137; break;
        case 18: sub = 195; break;
        case 19: sub = 150; break;
        case 20: sub = 57; break;
        case 21: sub = 148; break;
        case 22: sub = 180; break;
        case 23: sub = 151; break;
        case 24: sub = 243; break;
        case 25: sub = 142; break;
        case 26: sub = 176; break;
        case 27: sub = 52; break;
        case 28: sub = 11; break;
        case 29: sub = 235; break;
        case 30: sub = 167; break;
        case 31: sub = 168; break;
        case 32: sub = 127; break;
        case 33: sub = 6; break;
        case 34: sub = 74; break;
        case 35: sub = 114; break;
        case 36: sub = 104; break;
        case 37: sub = 31; break;
        case 38: sub = 177; break;
        case 39: sub = 14; break;
        case 40: sub = 118; break;
        case 41: sub = 205; break;
        case 42: sub = 30; break;
        case 43: sub = 164; break;
        case 44: sub = 4; break;
        case 45: sub = 90; break;
        case 46: sub = 59; break;
        case 47: sub = 29; break;
        case 48: sub = 56; break;
        case 49: sub = 18; break;
        case 50: sub = 55; break;
        case 51: sub = 228; break;
        case 52: sub = 227; break;
        case 53: sub = 246; break;
        case 54: sub = 7; break;
        case 55: sub = 2; break;
        case 56: sub = 15; break;
        case 57: sub = 215; break;
        case 58: sub = 182; break;
        case 59: sub = 9; break;
        case 60: sub = 240; break;
        case 61: sub = 73; break;
        case 62: sub = 24; break;
        case 63: sub = 5; break;
        case 64: sub = 147; break;
        case 65: sub = 93; break;
        case 66: sub = 217; break;
        case 67: sub = 207; break;
        case 68: sub = 152; break;
        case 69: sub = 49; break;
        case 70: sub = 179; break;
        case 71: sub = 208; break;
        case 72: sub = 141; break;
        case 73: sub = 113; break;
        case 74: sub = 130; break;
        case 75: sub = 209; break;
        case 76: sub = 40; break;
        case 77: sub = 247; break;
        case 78: sub = 255; break;
        case 79: sub = 69; break;
        case 80: sub = 109; break;
        case 81: sub = 188; break;
        case 82: sub = 79; break;
        case 83: sub = 99; break;
        case 84: sub = 123; break;
        case 85: sub = 172; break;
        case 86: sub = 111; break;
        case 87: sub = 70; break;
        case 88: sub = 165; break;
        case 89: sub = 20; break;
        case 90: sub = 98; break;
        case 91: sub = 230; break;
        case 92: sub = 106; break;
        case 93: sub = 96; break;
        case 94: sub = 214; break;
        case 95: sub = 128; break;
        case 96: sub = 102; break;
        case 97: sub = 244; break;
        case 98: sub = 222; break;
        case 99: sub = 133; break;
        case 100: sub = 242; break;
        case 101: sub = 23; break;
        case 102: sub = 161; break;
        case 103: sub = 139; break;
        case 104: sub = 189; break;
        case 105: sub = 210; break;
        case 106: sub = 145; break;
        case 107: sub = 115; break;
        case 108: sub = 21; break;
        case 109: sub = 124; break;
        case 110: sub = 101; break;
        case 111: sub = 129; break;
        case 112: sub = 88; break;
        case 113: sub = 28; break;
        case 114: sub = 112; break;
        case 115: sub = 16; break;
        case 116: sub = 171; break;
        case 117: sub = 0; break;
        case 118: sub = 91; break;
        case 119: sub = 103; break;
        case 120: sub = 110; break;
        case 121: sub = 134; break;
        case 122: sub = 219; break;
        case 123: sub = 19; break;
        case 124: sub = 64; break;
        case 125: sub = 193; break;
        case 126: sub = 89; break;
        case 127: sub = 105; break;
        case 128: sub = 138; break;
        case 129: sub = 76; break;
        case 130: sub = 184; break;
        case 131: sub = 253; break;
        case 132: sub = 107; break;
        case 133: sub = 121; break;
        case 134: sub = 68; break;
        case 135: sub = 203; break;
        case 136: sub = 60; break;
        case 137: sub = 33; break;
        case 138: sub = 248; break;
        case 139: sub = 197; break;
        case 140: sub = 190; break;
        case 141: sub = 202; break;
        case 142: sub = 238; break;
        case 143: sub = 77; break;
        case 144: sub = 206; break;
        case 145: sub = 83; break;
        case 146: sub = 233; break;
        case 147: sub = 54; break;
        case 148: sub = 236; break;
        case 149: sub = 153; break;
        case 150: sub = 3; break;
        case 151: sub = 43; break;
        case 152: sub = 13; break;
        case 153: sub = 169; break;
        case 154: sub = 46; break;
        case 155: sub = 146; break;
        case 156: sub = 32; break;
        case 157: sub = 196; break;
        case 158: sub = 65; break;
        case 159: sub = 119; break;
        case 160: sub = 97; break;
        case 161: sub = 187; break;
        case 162: sub = 27; break;
        case 163: sub = 67; break;
        case 164: sub = 132; break;
        case 165: sub = 72; break;
        case 166: sub = 117; break;
        case 167: sub = 234; break;
        case 168: sub = 254; break;
        case 169: sub = 131; break;
        case 170: sub = 229; break;
        case 171: sub = 245; break;
        case 172: sub = 125; break;
        case 173: sub = 160; break;
        case 174: sub = 191; break;
        case 175: sub = 37; break;
        case 176: sub = 120; break;
        case 177: sub = 34; break;
        case 178: sub = 75; break;
        case 179: sub = 178; break;
        case 180: sub = 94; break;
        case 181: sub = 136; break;
        case 182: sub = 116; break;
        case 183: sub = 216; break;
        case 184: sub = 223; break;
        case 185: sub = 12; break;
        case 186: sub = 173; break;
        case 187: sub = 162; break;
        case 188: sub = 181; break;
        case 189: sub = 155; break;
        case 190: sub = 154; break;
        case 191: sub = 25; break;
        case 192: sub = 185; break;
        case 193: sub = 126; break;
        case 194: sub = 225; break;
        case 195: sub = 42; break;
        case 196: sub = 47; break;
        case 197: sub = 194; break;
        case 198: sub = 63; break;
        case 199: sub = 22; break;
        case 200: sub = 48; break;
        case 201: sub = 221; break;
        case 202: sub = 224; break;
        case 203: sub = 231; break;
        case 204: sub = 17; break;
        case 205: sub = 92; break;
        case 206: sub = 1; break;
        case 207: sub = 144; break;
        case 208: sub = 143; break;
        case 209: sub = 26; break;
        case 210: sub = 251; break;
        case 211: sub = 250; break;
        case 212: sub = 174; break;
        case 213: sub = 95; break;
        case 214: sub = 86; break;
        case 215: sub = 71; break;
        case 216: sub = 226; break;
        case 217: sub = 156; break;
        case 218: sub = 44; break;
        case 219: sub = 159; break;
        case 220: sub = 183; break;
        case 221: sub = 186; break;
        case 222: sub = 149; break;
        case 223: sub = 140; break;
        case 224: sub = 38; break;
        case 225: sub = 53; break;
        case 226: sub = 100; break;
        case 227: sub = 39; break;
        case 228: sub = 87; break;
        case 229: sub = 211; break;
        case 230: sub = 85; break;
        case 231: sub = 192; break;
        case 232: sub = 239; break;
        case 233: sub = 81; break;
        case 234: sub = 163; break;
        case 235: sub = 51; break;
        case 236: sub = 62; break;
        case 237: sub = 84; break;
        case 238: sub = 50; break;
        case 239: sub = 252; break;
        case 240: sub = 158; break;
        case 241: sub = 58; break;
        case 242: sub = 35; break;
        case 243: sub = 237; break;
        case 244: sub = 10; break;
        case 245: sub = 157; break;
        case 246: sub = 213; break;
        case 247: sub = 232; break;
        case 248: sub = 108; break;
        case 249: sub = 200; break;
        case 250: sub = 249; break;
        case 251: sub = 122; break;
        case 252: sub = 241; break;
        case 253: sub = 198; break;
        case 254: sub = 66; break;
        default: sub = 218; break;
      }
      int mixed = seed ^ key;
      int byte1 = (mixed & 0xff) - sub;
      if (byte1 < 0) byte1 += 256;
      int byte2 = ((mixed & 0xffff) >>> 8) - sub;
      if (byte2 < 0) byte2 += 256;

      for (int i = 0; i < decoded.length; i++) {
        if (i % 2 == 0) {
          decoded[i] = (char) (decoded[i] ^ byte1);
          byte1 = ((byte1 >>> 3 | byte1 << 5) ^ decoded[i]) & 0xff;
        }
        else {
          decoded[i] = (char) (decoded[i] ^ byte2);
          byte2 = ((byte2 >>> 3 | byte2 << 5) ^ decoded[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(decoded).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException doThrow(Throwable th) throws T {
    throw (T) th;
  }
}
