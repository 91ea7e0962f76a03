package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.licensing.LicensingData;
import com.intellij.ide.licensing.LicensingState;
import com.intellij.ide.buildinfo.LicensedAsset;
import com.intellij.licensing.model.Asset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;
import com.jetbrains.licensing.remote.LicenseServerException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EndUserAgreementUpdater {
  private final static Logger LOG;
  private static final String SPARE_TEXT;
  @NotNull private final String productCode;
  @NotNull private final String agreementId;
  private final long buildDate;
  private final boolean eap;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the encoded string table: each segment is prefixed by its length and xor-masked with the block key.
  static {
    final long seed = 116494327583517L;
    final String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int segmentLength = '\b';
    int position = -1;
    int key = 18;
    boolean lastBlock = false;
    while (true) {
      position++;
      final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 72;
            break;
          case 1:
            mask = 83;
            break;
          case 2:
            mask = 106;
            break;
          case 3:
            mask = 51;
            break;
          case 4:
            mask = 109;
            break;
          case 5:
            mask = 121;
            break;
          default:
            mask = 5;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      segmentLength = '\u000f';
      position = -1;
      key = 110;
      lastBlock = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[23];
    SPARE_TEXT = decode(-1929637700, -1929640176, (int) seed);
    LOG = Logger.getInstance(decode(-1929612540 - 25187, 1929612540 + 1292, (int) seed));
  }

  public EndUserAgreementUpdater(@NotNull String productCode, @NotNull String agreementId) {
    final long seed = 107871159986107L;
    final int[] diagnostic = DataProbe.probeState();
    this.productCode = productCode;
    this.agreementId = agreementId;
    final ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    this.buildDate = Long.parseLong(new SimpleDateFormat(decode(1238611500 - 4640, 1238611500 - 9067, (int) seed), Locale.US).format(appInfo.getMajorReleaseBuildDate().getTime()));
    this.eap = appInfo.isEAP();
    if (diagnostic != null) {
      return;
    }
    LicensingState.setToggled(!LicensingState.isToggled());
  }

  @NotNull private Version findAcceptedVersion() {
    final Version result = EndUserAgreement.getAcceptedVersion(this.agreementId);
    return result;
  }

  public void checkForUpdates() {
    final long seed = 34625236558368L;
    final long stateKey = seed ^ 0x6da6670d87b5L;
    final long stateKeyHigh = stateKey >>> 16;
    final int stateKeyLow = (int) (stateKey << 48 >>> 48);
    final long detailsKey = seed ^ 0x58baab539d79L;
    final long assetKey = seed ^ 0x1a1f29448a8bL;
    final long factoryKey = seed ^ 0x24424fca9f97L;
    final long factoryKeyHigh = factoryKey >>> 16;
    final int factoryKeyLow = (int) (factoryKey << 48 >>> 48);
    final long sourceKey = seed ^ 0x453e64c9ca90L;
    final long sourceKeyHigh = sourceKey >>> 16;
    final int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
    final long fallbackKey = seed ^ 0x38ebf9ec00dfL;
    final long tokenKey = seed ^ 0x5a848922c68bL;
    final int[] diagnostic = DataProbe.probeState();
    Version version = this.findAcceptedVersion();
    if (diagnostic != null) {
      if (version.isUnknown()) {
        return;
      }
      LOG.info(decode(789827820 - 28502, 789827820 - 24528, (int) seed) + this.agreementId + decode(789827820 - 28503, -789827820 - -24167, (int) seed));
    }
    try {
      String token = null;
      Object[] arguments = ReflectiveCalls.packArguments(stateKeyHigh, (char) stateKeyLow);
      Method method = ReflectiveCalls.findMethod(-2068740933545418362L, seed);
      final LicensingState strings;
      try {
        strings = (LicensingState) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectiveCalls.packArguments(detailsKey);
      method = ReflectiveCalls.findMethod(-2045463646197512585L, seed);
      final LicensingData platformStrings;
      try {
        platformStrings = (LicensingData) method.invoke(strings, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectiveCalls.packArguments(assetKey);
      method = ReflectiveCalls.findMethod(-2044217277260104439L, seed);
      final Asset platformUri;
      try {
        platformUri = (Asset) method.invoke(platformStrings, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectiveCalls.packArguments(factoryKeyHigh, (char) factoryKeyLow);
      method = ReflectiveCalls.findMethod(-2295219174611229734L, seed);
      final Object createUri;
      try {
        createUri = method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectiveCalls.packArguments(sourceKeyHigh, (char) sourceKeyLow);
      method = ReflectiveCalls.findMethod(-2059242604061118205L, seed);
      final Object createUriWithFullPath;
      try {
        createUriWithFullPath = method.invoke(createUri, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectiveCalls.emptyArguments();
      method = ReflectiveCalls.findMethod(-2059122430830066757L, seed);
      String os;
      try {
        os = (String) method.invoke(createUriWithFullPath, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (diagnostic == null || platformUri instanceof LicensedAsset) {
        final LicensedAsset asset = (LicensedAsset) platformUri;
        if (diagnostic == null) {
          token = os;
        } else {
          if (os == null) {
            arguments = ReflectiveCalls.packArguments(fallbackKey);
            method = ReflectiveCalls.findMethod(-2295637442254943197L, seed);
            try {
              os = (String) method.invoke(asset, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          arguments = ReflectiveCalls.packArguments(tokenKey);
          method = ReflectiveCalls.findMethod(-2041064416563842270L, seed);
          try {
            token = (String) method.invoke(asset, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      this.fetchAgreement(version, token, os);
    } catch (Throwable ignored) {
    }
  }

  private void fetchAgreement(@NotNull Version version, @Nullable String token, @Nullable String os) throws IOException, LicenseServerException {
    try {
      final long seed = 130743891175042L;
      final long requestKey = seed ^ 0x418bed50a3a2L;
      final int[] diagnostic = DataProbe.probeState();
      String failure = null;
      try {
        try {
          Object[] arguments = ReflectiveCalls.packArguments(this.productCode, this.agreementId, version.toString(), token, os, requestKey, null, this.buildDate, this.eap);
          Method method = ReflectiveCalls.findMethod(-6381854811317577718L, seed);
          final ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (diagnostic != null) {
            arguments = ReflectiveCalls.emptyArguments();
            method = ReflectiveCalls.findMethod(-6736750278458452114L, seed);
            final ResponseCode code;
            try {
              code = (ResponseCode) method.invoke(response, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (code == ResponseCode.OK) {
              arguments = ReflectiveCalls.emptyArguments();
              method = ReflectiveCalls.findMethod(-6736575774279423381L, seed);
              final String content;
              try {
                content = (String) method.invoke(response, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (content != null && !content.isEmpty()) {
                LOG.info(decode(-791793870 - -(char) -2556, -791793870 - -(char) -2678, (int) seed) + this.agreementId + decode(-791793870 - -(char) -2561, -791662800 + -(char) -1534, (int) seed));
                EndUserAgreement.updateContent(this.agreementId, content);
              } else {
                LOG.info(decode(-791793870 - -(char) -2562, 791793870 - (char) -10927, (int) seed) + this.agreementId + decode(-791793870 - -(char) -2559, 791793870 - (char) -5570, (int) seed));
              }
              return;
            }
          }
          arguments = ReflectiveCalls.emptyArguments();
          method = ReflectiveCalls.findMethod(-6736814732735770188L, seed);
          try {
            failure = (String) method.invoke(response, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IOException | LicenseServerException e) {
          failure = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (failure != null) {
          LOG.info(decode(-791793870 - -(char) -2550, 791662800 + (char) -7719, (int) seed) + this.agreementId + decode(-791793870 - -(char) -2547, 791662800 + (char) -1784, (int) seed) + failure);
        }
        throw e;
      }
      if (failure != null) {
        LOG.info(decode(-791793870 - -(char) -2560, 791662800 + (char) -2621, (int) seed) + this.agreementId + decode(-791793870 - -(char) -2549, -791793870 - -(char) -7924, (int) seed) + failure);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes the table entry selected by id and seed once, then serves it from the cache.
  private static String decode(int id, int mask, int seed) {
    final int index = (id ^ seed ^ 0xffff83b7) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      final char[] chars = ENCODED_STRINGS[index].toCharArray();
      final int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 152; break;
        case 1: offset = 117; break;
        case 2: offset = 99; break;
        case 3: offset = 44; break;
        case 4: offset = 253; break;
        case 5: offset = 247; break;
        case 6: offset = 89; break;
        case 7: offset = 54; break;
        case 8: offset = 193; break;
        case 9: offset = 108; break;
        case 10: offset = 216; break;
        case 11: offset = 96; break;
        case 12: offset = 0; break;
        case 13: offset = 86; break;
        case 14: offset = 208; break;
        case 15: offset = 85; break;
        case 16: offset = 5; break;
        case 17: offset = 217; break;
        case 18: offset = 83; break;
        case 19: offset = 56; break;
        case 20: offset = 92; break;
        case 21: offset = 203; break;
        case 22: offset = 239; break;
        case 23: offset = 8; break;
        case 24: offset = 189; break;
        case 25: offset = 212; break;
        case 26: offset = 33; break;
        case 27: offset = 71; break;
        case 28: offset = 17; break;
        case 29: offset = 207; break;
        case 30: offset = 248; break;
        case 31: offset = 40; break;
        case 32: offset = 84; break;
        case 33: offset = 21; break;
        case 34: offset = 130; break;
        case 35: offset = 69; break;
        case 36: offset = 14; break;
        case 37: offset = 18; break;
        case 38: offset = 76; break;
        case 39: offset = 94; break;
        case 40: offset = 180; break;
        case 41: offset = 95; break;
        case 42: offset = 241; break;
        case 43: offset = 58; break;
        case 44: offset = 74; break;
        case 45: offset = 255; break;
        case 46: offset = 126; break;
        case 47: offset = 70; break;
        case 48: offset = 102; break;
        case 49: offset = 97; break;
        case 50: offset = 252; break;
        case 51: offset = 182; break;
        case 52: offset = 106; break;
        case 53: offset = 232; break;
        case 54: offset = 138; break;
        case 55: offset = 230; break;
        case 56: offset = 231; break;
        case 57: offset = 205; break;
        case 58: offset = 27; break;
        case 59: offset = 31; break;
        case 60: offset = 156; break;
        case 61: offset = 242; break;
        case 62: offset = 38; break;
        case 63: offset = 55; break;
        case 64: offset = 157; break;
        case 65: offset = 13; break;
        case 66: offset = 90; break;
        case 67: offset = 199; break;
        case 68: offset = 61; break;
        case 69: offset = 169; break;
        case 70: offset = 60; break;
        case 71: offset = 131; break;
        case 72: offset = 191; break;
        case 73: offset = 142; break;
        case 74: offset = 229; break;
        case 75: offset = 158; break;
        case 76: offset = 222; break;
        case 77: offset = 98; break;
        case 78: offset = 164; break;
        case 79: offset = 9; break;
        case 80: offset = 218; break;
        case 81: offset = 172; break;
        case 82: offset = 26; break;
        case 83: offset = 43; break;
        case 84: offset = 243; break;
        case 85: offset = 146; break;
        case 86: offset = 37; break;
        case 87: offset = 25; break;
        case 88: offset = 125; break;
        case 89: offset = 139; break;
        case 90: offset = 79; break;
        case 91: offset = 120; break;
        case 92: offset = 1; break;
        case 93: offset = 238; break;
        case 94: offset = 186; break;
        case 95: offset = 62; break;
        case 96: offset = 19; break;
        case 97: offset = 39; break;
        case 98: offset = 107; break;
        case 99: offset = 244; break;
        case 100: offset = 11; break;
        case 101: offset = 12; break;
        case 102: offset = 77; break;
        case 103: offset = 110; break;
        case 104: offset = 50; break;
        case 105: offset = 134; break;
        case 106: offset = 194; break;
        case 107: offset = 144; break;
        case 108: offset = 30; break;
        case 109: offset = 123; break;
        case 110: offset = 223; break;
        case 111: offset = 4; break;
        case 112: offset = 187; break;
        case 113: offset = 225; break;
        case 114: offset = 7; break;
        case 115: offset = 22; break;
        case 116: offset = 87; break;
        case 117: offset = 150; break;
        case 118: offset = 57; break;
        case 119: offset = 59; break;
        case 120: offset = 51; break;
        case 121: offset = 66; break;
        case 122: offset = 113; break;
        case 123: offset = 214; break;
        case 124: offset = 100; break;
        case 125: offset = 42; break;
        case 126: offset = 224; break;
        case 127: offset = 197; break;
        case 128: offset = 184; break;
        case 129: offset = 53; break;
        case 130: offset = 227; break;
        case 131: offset = 122; break;
        case 132: offset = 101; break;
        case 133: offset = 29; break;
        case 134: offset = 15; break;
        case 135: offset = 104; break;
        case 136: offset = 112; break;
        case 137: offset = 153; break;
        case 138: offset = 237; break;
        case 139: offset = 245; break;
        case 140: offset = 91; break;
        case 141: offset = 234; break;
        case 142: offset = 72; break;
        case 143: offset = 226; break;
        case 144: offset = 116; break;
        case 145: offset = 20; break;
        case 146: offset = 161; break;
        case 147: offset = 249; break;
        case 148: offset = 190; break;
        case 149: offset = 173; break;
        case 150: offset = 48; break;
        case 151: offset = 114; break;
        case 152: offset = 175; break;
        case 153: offset = 202; break;
        case 154: offset = 166; break;
        case 155: offset = 127; break;
        case 156: offset = 109; break;
        case 157: offset = 103; break;
        case 158: offset = 183; break;
        case 159: offset = 155; break;
        case 160: offset = 34; break;
        case 161: offset = 93; break;
        case 162: offset = 236; break;
        case 163: offset = 118; break;
        case 164: offset = 88; break;
        case 165: offset = 136; break;
        case 166: offset = 132; break;
        case 167: offset = 75; break;
        case 168: offset = 168; break;
        case 169: offset = 135; break;
        case 170: offset = 177; break;
        case 171: offset = 137; break;
        case 172: offset = 145; break;
        case 173: offset = 188; break;
        case 174: offset = 67; break;
        case 175: offset = 133; break;
        case 176: offset = 80; break;
        case 177: offset = 198; break;
        case 178: offset = 204; break;
        case 179: offset = 149; break;
        case 180: offset = 143; break;
        case 181: offset = 124; break;
        case 182: offset = 221; break;
        case 183: offset = 68; break;
        case 184: offset = 174; break;
        case 185: offset = 251; break;
        case 186: offset = 47; break;
        case 187: offset = 46; break;
        case 188: offset = 200; break;
        case 189: offset = 10; break;
        case 190: offset = 65; break;
        case 191: offset = 16; break;
        case 192: offset = 176; break;
        case 193: offset = 23; break;
        case 194: offset = 171; break;
        case 195: offset = 45; break;
        case 196: offset = 213; break;
        case 197: offset = 3; break;
        case 198: offset = 119; break;
        case 199: offset = 167; break;
        case 200: offset = 49; break;
        case 201: offset = 24; break;
        case 202: offset = 162; break;
        case 203: offset = 52; break;
        case 204: offset = 196; break;
        case 205: offset = 82; break;
        case 206: offset = 32; break;
        case 207: offset = 181; break;
        case 208: offset = 81; break;
        case 209: offset = 228; break;
        case 210: offset = 64; break;
        case 211: offset = 78; break;
        case 212: offset = 147; break;
        case 213: offset = 210; break;
        case 214: offset = 170; break;
        case 215: offset = 233; break;
        case 216: offset = 129; break;
        case 217: offset = 201; break;
        case 218: offset = 160; break;
        case 219: offset = 209; break;
        case 220: offset = 140; break;
        case 221: offset = 179; break;
        case 222: offset = 28; break;
        case 223: offset = 250; break;
        case 224: offset = 220; break;
        case 225: offset = 192; break;
        case 226: offset = 235; break;
        case 227: offset = 151; break;
        case 228: offset = 2; break;
        case 229: offset = 115; break;
        case 230: offset = 254; break;
        case 231: offset = 111; break;
        case 232: offset = 219; break;
        case 233: offset = 165; break;
        case 234: offset = 240; break;
        case 235: offset = 73; break;
        case 236: offset = 154; break;
        case 237: offset = 63; break;
        case 238: offset = 128; break;
        case 239: offset = 195; break;
        case 240: offset = 163; break;
        case 241: offset = 105; break;
        case 242: offset = 206; break;
        case 243: offset = 36; break;
        case 244: offset = 178; break;
        case 245: offset = 246; break;
        case 246: offset = 185; break;
        case 247: offset = 159; break;
        case 248: offset = 215; break;
        case 249: offset = 121; break;
        case 250: offset = 141; break;
        case 251: offset = 35; break;
        case 252: offset = 148; break;
        case 253: offset = 211; break;
        case 254: offset = 41; break;
        default: offset = 6; break;
      }
      final int mixed = mask ^ seed;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Throws any throwable without declaring it.
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
