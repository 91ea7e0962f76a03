package com.intellij.account;

import com.intellij.ide.items.ActionItem;
import com.intellij.ide.accessibility.Session;
import com.intellij.ide.buildinfo.AssetEntry;
import com.intellij.ide.license.buildinfo.LicenseSource;
import com.intellij.ide.buildinfo.LicensedAsset;
import com.intellij.ide.buildinfo.Validator;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.crypto.Product;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountHelper {
  // When set, the checks below take their alternate branches.
  private static String token;
  private static final int[] CHUNK_KEYS = {110, 9, 10, 27, 119, 115, 19};
  private static final int[] DECODE_KEYS = {
      122, 195, 139, 235, 135, 2, 49, 84, 31, 102,
      83, 229, 154, 160, 171, 168, 146, 54, 30, 14,
      89, 211, 95, 21, 244, 26, 61, 188, 38, 37,
      132, 45, 57, 200, 40, 70, 9, 62, 50, 39,
      92, 208, 232, 222, 133, 63, 34, 191, 127, 158,
      182, 97, 123, 0, 98, 65, 176, 8, 147, 82,
      77, 101, 165, 124, 240, 128, 231, 175, 152, 144,
      66, 103, 187, 237, 142, 118, 192, 56, 60, 170,
      145, 17, 46, 42, 43, 106, 69, 111, 220, 157,
      224, 207, 197, 248, 177, 143, 223, 202, 140, 20,
      75, 169, 155, 221, 51, 72, 189, 115, 242, 252,
      41, 179, 161, 32, 24, 86, 108, 196, 1, 230,
      138, 80, 33, 11, 153, 113, 194, 172, 64, 7,
      28, 216, 73, 78, 217, 199, 93, 166, 35, 249,
      112, 87, 213, 81, 227, 67, 162, 52, 74, 88,
      131, 79, 186, 156, 134, 141, 94, 203, 29, 126,
      255, 253, 214, 174, 226, 114, 19, 238, 125, 150,
      205, 228, 198, 68, 245, 18, 15, 183, 136, 204,
      246, 247, 184, 130, 36, 10, 117, 27, 119, 59,
      212, 22, 120, 180, 164, 251, 71, 23, 254, 215,
      100, 163, 239, 173, 4, 193, 109, 116, 243, 167,
      233, 58, 201, 149, 3, 47, 6, 178, 48, 13,
      129, 250, 190, 53, 96, 85, 99, 137, 16, 55,
      44, 91, 105, 104, 219, 5, 206, 209, 225, 210,
      76, 148, 241, 121, 234, 107, 151, 236, 218, 185,
      159, 25, 12, 90, 181, 110};
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Builds the encrypted string table read by decodeString.
  static {
    String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0006';
    setToken((String) null);
    int position = -1;
    int segmentKey = 81;
    boolean lastSegment = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (segmentKey ^ CHUNK_KEYS[index % 7]));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastSegment) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u001e';
      position = -1;
      segmentKey = 53;
      lastSegment = true;
    }
    encryptedStrings = decoded;
    decodedStrings = new String[23];
  }

  @Nullable
  public static JBAccountInfoService.JBAData fetchJbaData(@Nullable long key, char tag, @Nullable Session session) {
    try {
      // Joins both key parts and derives the keys of the single lookups from them.
      long mixedKey = key << 16 | (long) tag << 48 >>> 48;
      long nameKey = mixedKey ^ 0xed81789c93fL;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long avatarKey = mixedKey ^ 0x1f7618dc7dbeL;
      long avatarKeyHigh = avatarKey >>> 16;
      int avatarKeyLow = (int) (avatarKey << 48 >>> 48);
      long idTokenKey = mixedKey ^ 0x2a2745908586L;
      String token = getToken();
      if (token == null && session == null) return null;

      Object[] idArgs = CodeWithMeReflection.defaultArguments();
      Method idGetter = CodeWithMeReflection.resolveMethod(-8426523314824762407L, mixedKey);
      String id;
      try {
        id = (String) idGetter.invoke(session, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (id == null) return null;

      Object[] nameArgs = CodeWithMeReflection.arguments(nameKeyHigh, (char) nameKeyLow);
      Method nameGetter = CodeWithMeReflection.resolveMethod(-8423564187681288857L, mixedKey);
      String name;
      try {
        name = (String) nameGetter.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] avatarArgs = CodeWithMeReflection.arguments(avatarKeyHigh, (char) avatarKeyLow);
      Method avatarGetter = CodeWithMeReflection.resolveMethod(-8611286837178657304L, mixedKey);
      String avatar;
      try {
        avatar = (String) avatarGetter.invoke(session, avatarArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] idTokenArgs = CodeWithMeReflection.arguments(idTokenKey);
      Method idTokenGetter = CodeWithMeReflection.resolveMethod(-8386751935147551410L, mixedKey);
      String idToken;
      try {
        idToken = (String) idTokenGetter.invoke(session, idTokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JBAData(id, name, avatar, idToken);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull long key, @NotNull LicenseSource source) {
    try {
      String token = getToken();
      Object licensedAssets = source;
      if (key > 0L) {
        if (token == null && source == null) {
          Object[] errorArgs = CodeWithMeReflection.arguments(0);
          Method errorReporter = CodeWithMeReflection.resolveMethod(7988111972930988243L, key);
          try {
            errorReporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] assetArgs = CodeWithMeReflection.defaultArguments();
        Method assetGetter = CodeWithMeReflection.resolveMethod(7513419639657484334L, key);
        try {
          licensedAssets = assetGetter.invoke(source, assetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List list = (List) licensedAssets;
      List<JBAccountInfoService.JbaLicense> licenses = ContainerUtil.map(list,
          asset -> {
            try {
              long lambdaKey = 105648241719037L;
              long assetKey = lambdaKey ^ 0x266d1ddc8101L;
              Object[] converterArgs = CodeWithMeReflection.arguments(assetKey >>> 16, (LicensedAsset) asset, (char) (int) (assetKey << 48 >>> 48));
              Method converter = CodeWithMeReflection.resolveMethod(3673765331834261779L, lambdaKey);
              try {
                return (JBAccountInfoService.JbaLicense) converter.invoke(null, converterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw sneakyThrow(undeclared);
            }
          });
      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense fetchJbaLicense(@NotNull long key, @NotNull LicensedAsset licensedAsset, char offset) {
    try {
      long mixedKey = key << 16 | (long) offset << 48 >>> 48;
      long licenseIdKey = mixedKey ^ 0x38261f99357L;
      long licenseNameKey = mixedKey ^ 0x61ed11375503L;
      long kindKey = mixedKey ^ 0x4322bcce5090L;
      long typeKey = mixedKey ^ 0x7626f6616134L;
      long typeKeyHigh = typeKey >>> 16;
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long packKey = mixedKey ^ 0x10b0fa9d73c5L;
      long expirationKey = mixedKey ^ 0x7680c50a881eL;
      long expirationKeyHigh = expirationKey >>> 16;
      int expirationKeyLow = (int) (expirationKey << 48 >>> 48);
      long dateKey = mixedKey ^ 0x2f6c912614a2L;
      String token = getToken();
      if (token == null && licensedAsset == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(1);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-5476574895839349257L, mixedKey);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] licenseIdArgs = CodeWithMeReflection.arguments(licenseIdKey);
      Method licenseIdGetter = CodeWithMeReflection.resolveMethod(-5300464371101669634L, mixedKey);
      String licenseId;
      try {
        licenseId = (String) licenseIdGetter.invoke(licensedAsset, licenseIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] licenseNameArgs = CodeWithMeReflection.arguments(licenseNameKey);
      Method licenseNameGetter = CodeWithMeReflection.resolveMethod(-5334486346770310657L, mixedKey);
      String licenseName;
      try {
        licenseName = (String) licenseNameGetter.invoke(licensedAsset, licenseNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = CodeWithMeReflection.arguments(licensedAsset, kindKey);
      Method kindResolver = CodeWithMeReflection.resolveMethod(-5476604176967251388L, mixedKey);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) kindResolver.invoke(null, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = CodeWithMeReflection.arguments(typeKeyHigh, licensedAsset, (char) typeKeyLow);
      Method typeResolver = CodeWithMeReflection.resolveMethod(-5476395173370373279L, mixedKey);
      JBAccountInfoService.LicenseeType type;
      try {
        type = (JBAccountInfoService.LicenseeType) typeResolver.invoke(null, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packArgs = CodeWithMeReflection.arguments(licensedAsset, packKey);
      Method packResolver = CodeWithMeReflection.resolveMethod(-5476477932274183560L, mixedKey);
      JBAccountInfoService.LicensePack pack;
      try {
        pack = (JBAccountInfoService.LicensePack) packResolver.invoke(null, packArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] expirationArgs = CodeWithMeReflection.arguments(expirationKeyHigh, (char) expirationKeyLow);
      Method expirationGetter = CodeWithMeReflection.resolveMethod(-5288239399136546255L, mixedKey);
      String expirationDate;
      try {
        expirationDate = (String) expirationGetter.invoke(licensedAsset, expirationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] dateArgs = CodeWithMeReflection.arguments(dateKey);
      Method dateGetter = CodeWithMeReflection.resolveMethod(-5286130494307256065L, mixedKey);
      Date date;
      try {
        date = (Date) dateGetter.invoke(licensedAsset, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Instant expirationTimestamp = (token != null || date != null) ? date.toInstant() : Instant.MAX;
      JBAccountInfoService.JbaLicense jbaLicense = new JBAccountInfoService.JbaLicense(licenseId, licenseName, licenseKind, type, pack, expirationDate, expirationTimestamp);
      if (token == null) return jbaLicense;
      ActionItem.setFlagged(!ActionItem.isFlagged());

      return jbaLicense;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack resolveLicensePack(@NotNull LicensedAsset licensedAsset, long key) {
    try {
      long allProductsKey = key ^ 0x7f2bc2a3f6b8L;
      long dotUltimateKey = key ^ 0x20aed3ceddeeL;
      long studentKey = key ^ 0x6e38fd430522L;
      String token = getToken();
      if (token == null && licensedAsset == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(2);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-4595258674738297294L, key);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBAccountInfoService.LicensePack pack;
      resolved:
      {
        Object[] allProductsArgs = CodeWithMeReflection.arguments(allProductsKey);
        Method allProductsCheck = CodeWithMeReflection.resolveMethod(-4594447788107364507L, key);
        boolean matches;
        try {
          matches = (Boolean) allProductsCheck.invoke(licensedAsset, allProductsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String currentToken = token;
        if (key >= 0L) {
          if (currentToken == null) {
            if (matches) {
              pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
              if (key <= 0L || token == null) break resolved;
            }
            Object[] dotUltimateArgs = CodeWithMeReflection.arguments(dotUltimateKey);
            Method dotUltimateCheck = CodeWithMeReflection.resolveMethod(-4594281727647758695L, key);
            try {
              matches = (Boolean) dotUltimateCheck.invoke(licensedAsset, dotUltimateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          currentToken = token;
        }
        if (currentToken == null) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            if (key < 0L || token == null) break resolved;
          }
          Object[] studentArgs = CodeWithMeReflection.arguments(studentKey);
          Method studentCheck = CodeWithMeReflection.resolveMethod(-4594339522902075632L, key);
          try {
            matches = (Boolean) studentCheck.invoke(licensedAsset, studentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (matches) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (key < 0L || token == null) break resolved;
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }
      if (key > 0L && pack == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(3);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-4595258674738297294L, key);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return pack;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType resolveLicenseeType(@NotNull long key, @NotNull LicensedAsset licensedAsset, char offset) {
    try {
      long mixedKey = key << 16 | (long) offset << 48 >>> 48;
      long companyKey = mixedKey ^ 0x6f2c89c2e25eL;
      long individualKey = mixedKey ^ 0x4220ea180747L;
      long personalKey = mixedKey ^ 0x73138f945149L;
      long studentKey = mixedKey ^ 0x1d4774a992aL;
      long classroomKey = mixedKey ^ 0x45f092e3ae63L;
      long classroomKeyHigh = classroomKey >>> 16;
      int classroomKeyLow = (int) (classroomKey << 48 >>> 48);
      String token = getToken();
      if (token == null && licensedAsset == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(4);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-3257446120681564989L, mixedKey);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBAccountInfoService.LicenseeType type;
      resolved:
      {
        Object[] companyArgs = CodeWithMeReflection.arguments(companyKey);
        Method companyCheck = CodeWithMeReflection.resolveMethod(-3256926259017488498L, mixedKey);
        boolean matches;
        try {
          matches = (Boolean) companyCheck.invoke(licensedAsset, companyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String currentToken = token;
        if (key > 0L) {
          if (currentToken == null) {
            if (matches) {
              type = JBAccountInfoService.LicenseeType.COMPANY;
              if (key <= 0L || token == null) break resolved;
            }
            Object[] individualArgs = CodeWithMeReflection.arguments(individualKey);
            Method individualCheck = CodeWithMeReflection.resolveMethod(-3256807936415871610L, mixedKey);
            try {
              matches = (Boolean) individualCheck.invoke(licensedAsset, individualArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          currentToken = token;
        }
        remaining:
        {
          refreshToken:
          {
            studentLookup:
            {
              individual:
              {
                if (offset > '\0') {
                  if (currentToken == null) {
                    if (matches) break individual;
                    Object[] personalArgs = CodeWithMeReflection.arguments(personalKey);
                    Method personalCheck = CodeWithMeReflection.resolveMethod(-3256759835977251324L, mixedKey);
                    try {
                      matches = (Boolean) personalCheck.invoke(licensedAsset, personalArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  currentToken = token;
                }
                if (key > 0L) {
                  if (currentToken == null) {
                    if (matches) break individual;
                    break studentLookup;
                  }
                  break refreshToken;
                }
                break remaining;
              }
              type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
              if (key <= 0L || token == null) break resolved;
            }
            Object[] studentArgs = CodeWithMeReflection.arguments(studentKey);
            Method studentCheck = CodeWithMeReflection.resolveMethod(-3256699604421963691L, mixedKey);
            try {
              matches = (Boolean) studentCheck.invoke(licensedAsset, studentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          currentToken = token;
        }
        if (currentToken == null) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
            if (key < 0L || token == null) break resolved;
          }
          Object[] classroomArgs = CodeWithMeReflection.arguments(classroomKeyHigh, (char) classroomKeyLow);
          Method classroomCheck = CodeWithMeReflection.resolveMethod(-3256636017293146965L, mixedKey);
          try {
            matches = (Boolean) classroomCheck.invoke(licensedAsset, classroomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (matches) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (key < 0L || token == null) break resolved;
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }
      if (key > 0L && type == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(5);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-3257446120681564989L, mixedKey);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return type;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind resolveLicenseKind(@NotNull LicensedAsset licensedAsset, long key) {
    try {
      long validatorKey = key ^ 0x77810a04d98aL;
      long validatorKeyHigh = validatorKey >>> 16;
      int validatorKeyLow = (int) (validatorKey << 48 >>> 48);
      long validateKey = key ^ 0x7e6e5b0fce0bL;
      String token = getToken();
      if (token == null && licensedAsset == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(6);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-2058409980748225177L, key);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String validate;
      if (token == null && !(licensedAsset instanceof AssetEntry)) {
        validate = "";
      } else {
        AssetEntry assetEntry = (AssetEntry) licensedAsset;
        Object[] validatorArgs = CodeWithMeReflection.arguments(validatorKeyHigh, (char) validatorKeyLow);
        Method validatorGetter = CodeWithMeReflection.resolveMethod(-1859090706142720889L, key);
        Object validator;
        try {
          validator = validatorGetter.invoke(assetEntry, validatorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] validateArgs = CodeWithMeReflection.arguments(new Validator(), validateKey);
        Method validateMethod = CodeWithMeReflection.resolveMethod(-1859037507006279467L, key);
        Object obfuscatedValidatorValue;
        try {
          obfuscatedValidatorValue = validateMethod.invoke(validator, validateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        validate = String.valueOf(obfuscatedValidatorValue);
      }
      boolean startsWith = validate.startsWith(decodeString(-2063959290 + -(char) -22342, -2063959290 + -(char) -18825, (int) key));
      if (key >= 0L && token == null) {
        if (startsWith) {
          JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.TRIAL;
          if (licenseKind != null) return licenseKind;
          Object[] errorArgs = CodeWithMeReflection.arguments(7);
          Method errorReporter = CodeWithMeReflection.resolveMethod(-2058409980748225177L, key);
          try {
            errorReporter.invoke(null, errorArgs);
            return licenseKind;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        startsWith = validate.startsWith(decodeString(-2063959290 + -(char) -22343, -2063959290 + -(char) -12109, (int) key));
      }
      if (startsWith) {
        JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.FREE;
        if (licenseKind != null) return licenseKind;
        Object[] errorArgs = CodeWithMeReflection.arguments(8);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-2058409980748225177L, key);
        try {
          errorReporter.invoke(null, errorArgs);
          return licenseKind;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.STANDARD;
      if (key > 0L && licenseKind == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(9);
        Method errorReporter = CodeWithMeReflection.resolveMethod(-2058409980748225177L, key);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return licenseKind;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long key) throws IOException {
    try {
      long accountUrlKey = key ^ 0x2073e55247e3L;
      long apiUrlKey = key ^ 0x5b55bb464441L;
      long clientIdKey = key ^ 0x17619d8656edL;
      long providerSourceKey = key ^ 0x6bc11e1c75eeL;
      long providersKey = key ^ 0x2d30e6342f38L;
      Object[] accountUrlArgs = CodeWithMeReflection.arguments(accountUrlKey);
      Method accountUrlGetter = CodeWithMeReflection.resolveMethod(450040035453262937L, key);
      String accountUrl;
      try {
        accountUrl = (String) accountUrlGetter.invoke(null, accountUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] apiUrlArgs = CodeWithMeReflection.arguments(apiUrlKey);
      Method apiUrlGetter = CodeWithMeReflection.resolveMethod(343933117668197673L, key);
      String apiUrl;
      try {
        apiUrl = (String) apiUrlGetter.invoke(null, apiUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientIdArgs = CodeWithMeReflection.arguments(clientIdKey);
      Method clientIdGetter = CodeWithMeReflection.resolveMethod(94127228767619140L, key);
      String clientId;
      try {
        clientId = (String) clientIdGetter.invoke(null, clientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerSourceArgs = CodeWithMeReflection.arguments(providerSourceKey);
      Method providerSourceGetter = CodeWithMeReflection.resolveMethod(566962537662331524L, key);
      Object providerSource;
      try {
        providerSource = providerSourceGetter.invoke(null, providerSourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providersArgs = CodeWithMeReflection.arguments(providersKey);
      Method providersGetter = CodeWithMeReflection.resolveMethod(453511018654933438L, key);
      List accountProducts;
      try {
        accountProducts = (List) providersGetter.invoke(providerSource, providersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List<JBAccountInfoService.JbaOAuthProvider> oauthProviders = ContainerUtil.map(accountProducts, p ->
          parseOAuthProvider((Product) p)
      );

      return new JBAccountInfoService.JbaServiceConfiguration(accountUrl, apiUrl, clientId, oauthProviders);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider parseOAuthProvider(@NotNull Product product) {
    try {
      long key = 67403961085329L;
      long idKey = key ^ 0x32d31e0aca11L;
      long nameKey = key ^ 0x18e0979bfcaaL;
      long authorizationUrlKey = key ^ 0x6747dd1b6874L;
      long authorizationUrlKeyHigh = authorizationUrlKey >>> 16;
      int authorizationUrlKeyLow = (int) (authorizationUrlKey << 48 >>> 48);
      long clientIdKey = key ^ 0x38e4c1ff0045L;
      long clientIdKeyHigh = clientIdKey >>> 16;
      int clientIdKeyLow = (int) (clientIdKey << 48 >>> 48);
      String token = getToken();
      if (token == null && product == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(10);
        Method errorReporter = CodeWithMeReflection.resolveMethod(2995517258890211226L, key);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] idArgs = CodeWithMeReflection.arguments(idKey);
      Method idGetter = CodeWithMeReflection.resolveMethod(3233380472833238598L, key);
      String id;
      try {
        id = (String) idGetter.invoke(product, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = CodeWithMeReflection.arguments(nameKey);
      Method nameGetter = CodeWithMeReflection.resolveMethod(3378675214621934879L, key);
      String name;
      try {
        name = (String) nameGetter.invoke(product, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] authorizationUrlArgs = CodeWithMeReflection.arguments(authorizationUrlKeyHigh, (char) authorizationUrlKeyLow);
      Method authorizationUrlGetter = CodeWithMeReflection.resolveMethod(3378781724542246514L, key);
      String authorizationUrl;
      try {
        authorizationUrl = (String) authorizationUrlGetter.invoke(product, authorizationUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientIdArgs = CodeWithMeReflection.arguments(clientIdKeyHigh, (char) clientIdKeyLow);
      Method clientIdGetter = CodeWithMeReflection.resolveMethod(3378689586272405414L, key);
      String clientId;
      try {
        clientId = (String) clientIdGetter.invoke(product, clientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JbaOAuthProvider(id, name, authorizationUrl, clientId);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private static String readOptionalString(long key) {
    try {
      long valueKey = key ^ 0x306ad95da5b4L;
      try {
        Object[] valueArgs = CodeWithMeReflection.arguments(valueKey);
        Method valueGetter = CodeWithMeReflection.resolveMethod(6314379165896940759L, key);
        try {
          return (String) valueGetter.invoke(null, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException unused) {
        return null;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static void setToken(String token) {
    JbaAccountHelper.token = token;
  }

  public static String getToken() {
    return JbaAccountHelper.token;
  }

  public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData jbaData, long key) {
    String token = getToken();
    Application application = ApplicationManager.getApplication();
    Object publisher = application;
    if (token == null) {
      if (publisher == null) return;
      publisher = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
    }

    ((JBAccountInfoService.AuthStateListener) publisher).authStateChanged(jbaData);
  }

  @NotNull
  public static ActionItem fetchLicenseState(long licenseId, char offset) {
    try {
      long mixedKey = licenseId << 16 | (long) offset << 48 >>> 48;
      long checkKey = mixedKey ^ 0x58857701084cL;
      long stateKey = mixedKey ^ 0x73dbdf946f0bL;
      long stateKeyHigh = stateKey >>> 16;
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      Object[] checkArgs = CodeWithMeReflection.arguments(checkKey);
      Method check = CodeWithMeReflection.resolveMethod(616088223038358381L, mixedKey);
      boolean available;
      try {
        available = (Boolean) check.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!available) {
        throw new IllegalStateException(decodeString(1752536970 - 22478, 1752536970 - (char) -29965, (int) mixedKey));
      }

      Object[] stateArgs = CodeWithMeReflection.arguments(stateKeyHigh, (char) stateKeyLow);
      Method stateGetter = CodeWithMeReflection.resolveMethod(861389747538282808L, mixedKey);
      ActionItem licenseState;
      try {
        licenseState = (ActionItem) stateGetter.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (licenseId >= 0L && licenseState == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(11);
        Method errorReporter = CodeWithMeReflection.resolveMethod(1053010389113948309L, mixedKey);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return licenseState;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static void validateName(@NotNull long indentSize, @NotNull String indent) {
    try {
      String token = getToken();
      if (token == null && indent == null) {
        Object[] errorArgs = CodeWithMeReflection.arguments(12);
        Method errorReporter = CodeWithMeReflection.resolveMethod(2880089179127013872L, indentSize);
        try {
          errorReporter.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      char[] chars = indent.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        char c = chars[index];
        String currentToken = token;
        if (indentSize >= 0L) {
          if (currentToken == null) {
            if (c != '_' && !Character.isLetterOrDigit(c)) {
              throw new IllegalArgumentException(decodeString(-1730910420 - 20564, 1730910420 - 905, (int) indentSize) + indent);
            }
            index++;
          }
          currentToken = token;
        }
        if (currentToken != null) break;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static void throwFormattedError(int length) {
    long key = 101490063509183L;
    String token = getToken();
    String format;
    switch (length) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        format = decodeString(-13631280 + -(char) -13002, -13631280 + -(char) -10326, (int) key);
        break;
      default:
        format = decodeString(-13631280 + -(char) -13003, -13631280 + -(char) -29638, (int) key);
        break;
    }
    int size = length;
    if (token == null) {
      switch (length) {
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];

    if (token == null) {
      switch (length) {
        default:
          args[0] = decodeString(-13631280 + -(char) -13001, -13631280 + -(char) -17668, (int) key);
          if (token == null) break;
        case 1:
        case 2:
        case 4:
        case 6:
          args[0] = decodeString(-13631280 + -(char) -13000, -13631280 + -(char) -25191, (int) key);
          if (token == null) break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          args[0] = decodeString(-13631280 + -(char) -12999, 13631280 + (char) -2338, (int) key);
          if (token == null) break;
        case 10:
          args[0] = decodeString(-13631280 + -(char) -12998, 13631280 + (char) -22873, (int) key);
          if (token == null) break;
        case 12:
          args[0] = decodeString(-13631280 + -(char) -12997, 13631280 + (char) -14100, (int) key);
      }
    }

    switch (length) {
      default:
        args[1] = decodeString(-13631280 + -(char) -12996, 13631280 + (char) -13505, (int) key);
        if (token == null) break;
      case 3:
        args[1] = decodeString(-13631280 + -(char) -12995, 13631280 + (char) -1274, (int) key);
        if (token == null) break;
      case 5:
        args[1] = decodeString(-13631280 + -(char) -12994, 13631280 + (char) -14118, (int) key);
        if (token == null) break;
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(-13631280 + -(char) -12993, -13631280 + -(char) -4225, (int) key);
        if (token == null) break;
      case 11:
        args[1] = decodeString(-13631280 + -(char) -12992, 13631280 + (char) -15205, (int) key);
    }

    switch (length) {
      default:
        args[2] = decodeString(-13631280 + -(char) -12991, -13631280 + -(char) -6482, (int) key);
        if (token == null) break;
      case 1:
        args[2] = decodeString(-13631280 + -(char) -12990, 13631280 + (char) -14518, (int) key);
        if (token == null) break;
      case 2:
        args[2] = decodeString(-13631280 + -(char) -12989, 13631280 + (char) -16297, (int) key);
        if (token == null) break;
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (token == null) break;
      case 4:
        args[2] = decodeString(-13631280 + -(char) -12988, -13631280 + -(char) -4188, (int) key);
        if (token == null) break;
      case 6:
        args[2] = decodeString(-13631280 + -(char) -12987, -13631280 + -(char) -21526, (int) key);
        if (token == null) break;
      case 10:
        args[2] = decodeString(-13631280 + -(char) -12986, -13631280 + -(char) -8397, (int) key);
        if (token == null) break;
      case 12:
        args[2] = decodeString(-13631280 + -(char) -12985, -13631280 + -(char) -13766, (int) key);
    }

    String message = String.format(format, args);
    throw (length != 3 && length != 5 && length != 7 && length != 8 && length != 9 && length != 11)
        ? new IllegalArgumentException(message)
        : new IllegalStateException(message);
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x3520) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift = DECODE_KEYS[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
