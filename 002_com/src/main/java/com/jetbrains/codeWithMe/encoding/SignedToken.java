/*
 * Verifies a signed token and exposes typed reads of the JSON claims inside it. The constructor
 * splits the token into four parts. decodePayload validates the certificate chain in the fourth
 * part, checks the third part as a signature over the second, and returns the second as UTF-8
 * text. That text must parse to a JSON object, and the first part must equal the version claim.
 * Static extractor functions, each bound to a field name fetched through decryptString, turn a
 * claim map into a typed value or null. Instance readers apply them either to the top-level claims
 * or to the one list entry picked by findEntry.
 */
package com.jetbrains.codeWithMe.encoding;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wrapper for signed token
 */
public class SignedToken {
  // The string table has to be decoded before the field extractors below are created
  private static final String[] strings = decodeStrings();
  /**
   * Cache of decoded table entries, indexed like strings; a null slot means decryptString has not
   * produced that entry yet. Static initializers run in textual order, so this array and strings
   * must be declared above the extractor fields, whose initializers call decryptString.
   */
  private static final String[] decodedCache = new String[24];

  private final static @NotNull String emptyString = "";

  /**
   * Only decodePayload reads the two validators, and the constructor's flag picks which one; the
   * one-argument constructor passes false and so uses secondaryFactory.
   */
  private final static @NotNull CertificateChainValidator primaryFactory = CertificateChainValidator.createPrimary();
  private final static @NotNull CertificateChainValidator secondaryFactory = CertificateChainValidator.createSecondary();

  /**
   * Each extractor field below maps a claim map to one typed field, whose name comes from
   * decryptString. A missing field or one of the wrong JSON kind yields null, except that the list
   * extractor yields an empty list and the payload extractor an empty map.
   */
  private final static @NotNull Function<Map<String, JsonElement>, String> licenseId =
    stringExtractor(decryptString(1028768430 + 3883, 1028768430 + 10856, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> productCode =
    stringExtractor(decryptString(1028768430 + 3882, -1028768430 - 15674, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> ownerName =
    stringExtractor(decryptString(1028768430 + 3881, 1028768430 - 8909, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> ownerEmail =
    stringExtractor(decryptString(1028768430 + 3880, 1028768430 - 3237, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> startDate =
    stringExtractor(decryptString(1028768430 + 3879, 1028768430 - 8654, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, Boolean> autoRenew =
    booleanExtractor(decryptString(1028768430 + 3878, 1028768430 + 7407, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> customerId =
    stringExtractor(decryptString(1028768430 + 3877, 1028768430 - 15345, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> organization =
    stringExtractor(decryptString(1028768430 + 3876, -1028768430 - 5102, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, Integer> seatCount =
    intExtractor(decryptString(1028768430 + 3875, 1028768430 - 3009, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, Boolean> suspended =
    booleanExtractor(decryptString(1028768430 + 3874, -1028768430 - -7260, (int)137139334538579L));
  /**
   * Yields the object entries of an array field; findEntry and getFeatures both walk this list,
   * and non-object elements are already dropped.
   */
  private final static @NotNull Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> features =
    listExtractor(decryptString(1028768430 + 3873, -1028768430 - -14085, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> plan =
    stringExtractor(decryptString(1028768430 + 3872, -1028768430 - -4562, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, LocalDate> issuedDate =
    dateExtractor(decryptString(1028768430 + 3871, -1028768430 - -14581, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, LocalDate> expiryDate =
    dateExtractor(decryptString(1028768430 + 3870, -1028768430 - 3836, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, Boolean> offline =
    booleanExtractor(decryptString(1028768430 + 3869, 1028768430 + 7000, (int)137139334538579L));
  /**
   * Anything that is not a JSON object becomes an empty map, so the extractors later applied to
   * the result see missing fields and return null instead of failing on a cast.
   */
  private final static @NotNull Function<Map<String, JsonElement>, Map<String, JsonElement>> payload =
    fieldExtractor(decryptString(1028768430 + 3868, -1028768430 - -8336, (int)137139334538579L),
                   element -> element instanceof JsonObject ? (JsonObject)element : Collections.emptyMap());
  private final static @NotNull Function<Map<String, JsonElement>, String> signature =
    stringExtractor(decryptString(1028768430 + 3885, -1028768430 - -11207, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> version =
    stringExtractor(decryptString(1028768430 + 3867, -1028768430 - -5110, (int)137139334538579L));
  private final static @NotNull Function<Map<String, JsonElement>, String> region =
    stringExtractor(decryptString(1028768430 + 3866, 1028768430 + 8270, (int)137139334538579L));

  /**
   * Kept exactly as passed in, so getToken returns the caller's string rather than a rebuilt one.
   */
  private final @NotNull String token;
  /**
   * The verified JSON object; every instance reader works from this map and it is not modified
   * after construction.
   */
  private final @NotNull Map<String, JsonElement> claims;

  /**
   * Constructor with default parameters
   *
   * @param token Token string
   * @throws ChainValidationException Invalid token
   */
  public SignedToken(@NotNull String token) throws Exception {
    // Passing false selects the secondary certificate chain validator.
    this(token, false);
  }

  /**
   * Constructor
   *
   * @param token         Token string
   * @param usePrimaryKey Flag to select the primary certificate chain validator
   * @throws ChainValidationException Invalid token
   */
  public SignedToken(@NotNull String token, boolean usePrimaryKey) throws Exception {
    this.token = token;

    final String[] tokenParts = token.split(emptyString);
    // Any count other than four is rejected before any chain or signature work is done.
    if (tokenParts.length != 4) {
      throw new ChainValidationException(decryptString(-1534174350 + -(char) -29663, 1534174350 + (char) -29633, (int)43437765032925L));
    }

    // Parts one to three are the payload, signature and chain; decodePayload throws on a failed
    // chain or signature check, so the JSON parser only sees text that passed verification.
    final JsonElement element = Json.Default.parseToJsonElement(decodePayload(tokenParts[1], tokenParts[2], tokenParts[3], usePrimaryKey));
    // Well-formed JSON that is an array or a primitive is still rejected, because every extractor
    // expects a map.
    if (!(element instanceof JsonObject)) {
      throw new ChainValidationException(decryptString(-1534174350 + -(char) -29662, -1534174350 + -(char) -17367, (int)43437765032925L));
    }

    // claims must be set before the version check, since getVersion reads it.
    this.claims = (JsonObject)element;
    // If the version claim is missing or not a JSON string, getVersion returns null, equals is
    // false, and construction fails.
    if (!tokenParts[0].equals(getVersion())) {
      throw new ChainValidationException(decryptString(-1534174350 + -(char) -29665, -1534174350 - 28842, (int)43437765032925L));
    }
  }

  /**
   * Parses the token and returns it if any of its features is among the candidates
   *
   * @param token      Token string
   * @param candidates Feature names to match
   * @return Signed token, or null if nothing matches or the token is invalid
   */
  public static @Nullable SignedToken findMatching(@Nullable String token, @NotNull Iterable<String> candidates) {
    // A null token returns null without building a set or parsing anything.
    if (token == null) {
      return null;
    }

    try {
      // Candidates are copied into a set so each feature lookup is a hash check; duplicate
      // candidates collapse into one.
      final Set<String> filter = new HashSet<String>();
      for (String candidate : candidates) {
        filter.add(candidate);
      }
      // With no candidates the token is not parsed at all and the method falls through to null.
      if (!filter.isEmpty()) {
        final SignedToken signedToken = new SignedToken(token);
        // Returns on the first feature name found in the set, so the order of the token's feature
        // list decides nothing except how soon the match is found.
        for (String functionName : signedToken.getFeatures()) {
          if (filter.contains(functionName)) {
            return signedToken;
          }
        }
      }
    }
    catch (Exception exception) {
      // Every failure, including a bad signature, chain or JSON, ends here, so callers cannot tell
      // an invalid token from one that merely has no matching feature.
      return null;
    }
    return null;
  }

  /**
   * @return Token used to initialize instance
   */
  public @NotNull String getToken() {
    return token;
  }

  public @Nullable String getCustomerId() {
    // Like the other plain getters, this returns null when the field is absent or is not a JSON
    // string, for example a number.
    return customerId.apply(claims);
  }

  public @Nullable String getProductCode() {
    return productCode.apply(claims);
  }

  public @Nullable String getOwnerName() {
    return ownerName.apply(claims);
  }

  public @Nullable String getPlan() {
    return plan.apply(claims);
  }

  public @Nullable String getRegion() {
    return region.apply(claims);
  }

  /**
   * A missing field, a JSON string or a false value all give false.
   */
  public boolean isAutoRenew() {
    return Boolean.TRUE.equals(autoRenew.apply(claims));
  }

  public boolean isSuspended() {
    return Boolean.TRUE.equals(suspended.apply(claims));
  }

  public @Nullable String getVersion() {
    return version.apply(claims);
  }

  public @Nullable String getSignature() {
    return signature.apply(claims);
  }

  /**
   * Reads the integer held by the seatCount extractor; isExpired adds this value to its one-day
   * allowance.
   */
  public int getGracePeriod() {
    final Integer value = seatCount.apply(claims);
    // A missing, quoted or non-integer value gives 0, so an expired entry then gets only its
    // one-day allowance.
    return value != null ? value : 0;
  }

  public @NotNull Iterable<String> getFeatures() {
    // Maps each feature entry to the same name field that findEntry matches on, and drops entries
    // whose name is missing or not a JSON string.
    return Streams.filter(Streams.map(features.apply(claims), productCode), Objects::nonNull);
  }

  /**
   * When no entry has this name, findEntry gives an empty map, so this and the next two readers
   * return null or false instead of failing.
   */
  public @Nullable LocalDate readIssuedDate(final @NotNull String name) {
    return issuedDate.apply(findEntry(name));
  }

  public @Nullable LocalDate readExpiryDate(final @NotNull String name) {
    return expiryDate.apply(findEntry(name));
  }

  public boolean hasFlag(final @NotNull String name) {
    return Boolean.TRUE.equals(offline.apply(findEntry(name)));
  }

  public boolean isExpired(final @NotNull String name) {
    // An empty map from findEntry is how this method detects that no entry has the name.
    final Map<String, JsonElement> entry = findEntry(name);
    // An entry missing from the token counts as expired
    if (entry.isEmpty()) {
      return true;
    }

    final LocalDate expiryDate = SignedToken.expiryDate.apply(entry);
    // An entry with no date, or an unparseable one, is treated as not expired.
    if (expiryDate == null) {
      return false;
    }

    final LocalDate now = LocalDate.now();
    // Example: with expiry day D and a grace period of 2, plusDays(3) gives D+3, so the entry is
    // still valid through D+3 and expired from D+4; with grace 0 it is still valid on D+1.
    if (expiryDate.isBefore(now)) {
      return expiryDate.plusDays(1 + getGracePeriod()).isBefore(now);
    }

    return false;
  }

  public int readInt(final @NotNull String name) {
    try {
      // If readField returns null, parseInt throws NumberFormatException, so a missing field also
      // ends in -1.
      return Integer.parseInt(readField(name, decryptString(-182711580 - -(char) -8061, -182711580 - -(char) -14309, (int)90679461863400L)));
    }
    catch (NumberFormatException exception) {
      // -1 covers both missing and malformed values, so callers cannot tell those two cases apart.
      return -1;
    }
  }

  public @Nullable Boolean readBoolean(final @NotNull String name) {
    // The value sits one level down, in the payload object of the named entry, not in the entry
    // itself.
    final Map<String, JsonElement> element = payload.apply(findEntry(name));
    final String value = organization.apply(element);

    // parseBoolean is true only for the text "true" in any letter case; any other string gives
    // false, and only a missing value gives null.
    return value != null ? Boolean.parseBoolean(value) : null;
  }

  public @Nullable String readString(final @NotNull String name) {
    final Map<String, JsonElement> element = payload.apply(findEntry(name));

    return organization.apply(element);
  }

  public @Nullable String readField(final @NotNull String name, final @NotNull String type) {
    // For one decoded type name, the existing organization extractor is reused; any other type is
    // used directly as the field name inside the payload object.
    return (decryptString(1148173200 - (char) -3429, -1148042130 + -(char) -11209, (int)111030347693181L).equals(type)
            ? organization
            : stringExtractor(type)).apply(payload.apply(findEntry(name)));
  }

  /**
   * Scans the feature list in order and returns the first entry whose name field equals the
   * argument, so a later duplicate entry is unreachable.
   */
  private @NotNull Map<String, JsonElement> findEntry(final @NotNull String name) {
    for (Map<String, JsonElement> entry : features.apply(claims)) {
      if (name.equals(productCode.apply(entry))) {
        return entry;
      }
    }
    // An empty map stands for no entry; isExpired and the readers depend on this rather than on
    // null.
    return Collections.emptyMap();
  }

  private static @NotNull String decodePayload(final @NotNull String rawPayload, final @NotNull String signature, final @NotNull String chain, boolean usePrimaryKey)
    throws Exception {

    // A new signer per call, so no signature state is shared between tokens.
    final Digest signer = new Digest();

    // The chain part is decoded to bytes and checked by the validator chosen by the flag; a failed
    // check throws out of this method.
    final Registry registry =
      (usePrimaryKey ? primaryFactory : secondaryFactory).validate(CertificateChainValidator.decodeBytes(chain), Collections.emptySet(), false);

    // The public key from the validated chain is passed to the signer before any payload bytes.
    signer.update(registry.getSignatureFactory().getPublicKey());

    final byte[] content = CertificateChainValidator.decodeBytes(rawPayload);

    signer.update(content, 0, content.length);
    // The third token part is decoded the same way as the chain and payload; only a match lets the
    // payload text out, otherwise the method throws.
    if (signer.verifySignature(CertificateChainValidator.decodeBytes(signature))) {
      return new String(content, StandardCharsets.UTF_8);
    }

    throw new ChainValidationException(decryptString(1558684440 - (char) -6658, -1558684440 - -(char) -15505, (int)58924214946195L));
  }

  private static @NotNull Function<Map<String, JsonElement>, Integer> intExtractor(@NotNull String name) {
    // Accepts only unquoted JSON numbers: a quoted "7" gives null, and so does a value such as 2.5
    // or one too large for an int, because parseInt throws.
    return fieldExtractor(name, element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }

      final JsonPrimitive primitive = (JsonPrimitive)element;
      // JSON null is a primitive that is not a string; its content fails parseInt and so also
      // gives null.
      if (primitive.isString()) {
        return null;
      }

      try {
        return Integer.parseInt(primitive.getContent());
      }
      catch (NumberFormatException exception) {
        return null;
      }
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, String> stringExtractor(@NotNull String name) {
    // Only JSON strings pass; numbers, booleans and JSON null give null.
    return fieldExtractor(name, (JsonElement element) -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }

      return ((JsonPrimitive)element).isString() ? ((JsonPrimitive)element).getContent() : null;
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, Boolean> booleanExtractor(@NotNull String name) {
    // Unlike the string extractor, any unquoted primitive other than true, such as 1 or JSON null,
    // gives false rather than null.
    return fieldExtractor(name, element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }

      return ((JsonPrimitive)element).isString() ? null : Boolean.parseBoolean(((JsonPrimitive)element).getContent());
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, LocalDate> dateExtractor(@NotNull String name) {
    // Only a JSON string is parsed, so a date given as a number gives null.
    return fieldExtractor(name, element -> {
      if (!(element instanceof JsonPrimitive)) {
        return null;
      }

      return ((JsonPrimitive)element).isString() ? parseIsoDate(((JsonPrimitive)element).getContent()) : null;
    });
  }

  /**
   * Uses LocalDate.parse with its default ISO yyyy-MM-dd format; malformed or impossible dates
   * return null instead of throwing.
   */
  public static @Nullable LocalDate parseIsoDate(@NotNull String entity) {
    try {
      return LocalDate.parse(entity);
    }
    catch (DateTimeParseException ignored) {
      return null;
    }
  }

  private static @NotNull Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listExtractor(@NotNull String name) {
    // A missing field or any non-array value gives an empty list, so callers can iterate without a
    // null check.
    return fieldExtractor(name, element -> {
      if (!(element instanceof JsonArray)) {
        return Collections.emptyList();
      }

      return Streams
        .filter(Streams.map((JsonArray)element,
                            entity -> entity instanceof JsonObject ? (Map<String, JsonElement>)(JsonObject)entity : null),
                Objects::nonNull);
    });
  }

  private static @NotNull <T> Function<Map<String, JsonElement>, T> fieldExtractor(@NotNull String name, @NotNull Function<JsonElement, T> extractor) {
    // A missing field passes null to the extractor; every extractor here starts with an instanceof
    // test, which is false for null, so absence falls into its not-matching branch.
    return entry -> extractor.apply(entry.get(name));
  }

  /**
   * Decodes the obfuscated string table; every chunk of a block is prefixed by its length
   */
  private static String[] decodeStrings() {
    // The second block is written right after the entries of the first, so the count returned by
    // the first call is its starting index; the 24 slots match decodedCache.
    final String[] result = new String[24];
    final int count = decodeBlock(result, 0, "", 21, 97);
    decodeBlock(result, count, "", 11, 9);
    return result;
  }

  /**
   * Splits a block into chunks: the first chunk's length is the parameter, and after each chunk
   * the next character gives the next chunk's length. position starts at -1 so the first increment
   * puts it at 0. For example, with length 3 the chunk covers 0 to 2, position becomes 3, the
   * character at 3 is read as the next length, and the next chunk starts at 4.
   */
  private static int decodeBlock(final String[] target, int count, final String block, int length, final int key) {
    int position = -1;
    while (true) {
      position++;
      final char[] buffer = block.substring(position, position + length).toCharArray();
      for (int j = 0; j < buffer.length; j++) {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 117;
            break;
          case 1:
            mask = 37;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 39;
            break;
          case 4:
            mask = 32;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 78;
        }
        // Each character is XORed with the key combined with one of seven masks chosen by its
        // index modulo 7, so the masks repeat every seven characters.
        buffer[j] = (char) (buffer[j] ^ (key ^ mask));
      }
      // Chunks are stored in order and interned, and count tells the caller how many slots this
      // block filled.
      target[count++] = new String(buffer).intern();
      position += length;
      if (position >= block.length()) {
        return count;
      }
      length = block.charAt(position);
    }
  }

  /**
   * Decodes and caches an entry of the obfuscated string table
   */
  private static String decryptString(int seed1, int seed2, int seed3) {
    // The slot is the low 16 bits of the first and third arguments XORed with a constant; the
    // result is cached, so each slot is decoded at most once and later calls return the same
    // interned string.
    int i = (seed1 ^ seed3 ^ 0x348C) & 0xFFFF;
    if (decodedCache[i] == null) {
      char[] buffer = strings[i].toCharArray();

      int mask;
      // The starting value comes from a fixed table keyed by the low byte of the entry's first
      // character; since that byte is masked to 0 to 255 and cases cover 0 to 254, the default
      // branch serves only 255.
      switch (buffer[0] & 0xFF) {
        case 0:
          mask = 68;
          break;
        case 1:
          mask = 92;
          break;
        case 2:
          mask = 47;
          break;
        case 3:
          mask = 169;
          break;
        case 4:
          mask = 241;
          break;
        case 5:
          mask = 196;
          break;
        case 6:
          mask = 200;
          break;
        case 7:
          mask = 188;
          break;
        case 8:
          mask = 183;
          break;
        case 9:
          mask = 128;
          break;
        case 10:
          mask = 11;
          break;
        case 11:
          mask = 234;
          break;
        case 12:
          mask = 78;
          break;
        case 13:
          mask = 32;
          break;
        case 14:
          mask = 0;
          break;
        case 15:
          mask = 236;
          break;
        case 16:
          mask = 15;
          break;
        case 17:
          mask = 17;
          break;
        case 18:
          mask = 242;
          break;
        case 19:
          mask = 71;
          break;
        case 20:
          mask = 182;
          break;
        case 21:
          mask = 3;
          break;
        case 22:
          mask = 239;
          break;
        case 23:
          mask = 255;
          break;
        case 24:
          mask = 195;
          break;
        case 25:
          mask = 75;
          break;
        case 26:
          mask = 39;
          break;
        case 27:
          mask = 118;
          break;
        case 28:
          mask = 116;
          break;
        case 29:
          mask = 213;
          break;
        case 30:
          mask = 67;
          break;
        case 31:
          mask = 180;
          break;
        case 32:
          mask = 21;
          break;
        case 33:
          mask = 121;
          break;
        case 34:
          mask = 167;
          break;
        case 35:
          mask = 146;
          break;
        case 36:
          mask = 31;
          break;
        case 37:
          mask = 175;
          break;
        case 38:
          mask = 8;
          break;
        case 39:
          mask = 19;
          break;
        case 40:
          mask = 197;
          break;
        case 41:
          mask = 53;
          break;
        case 42:
          mask = 40;
          break;
        case 43:
          mask = 140;
          break;
        case 44:
          mask = 148;
          break;
        case 45:
          mask = 223;
          break;
        case 46:
          mask = 97;
          break;
        case 47:
          mask = 177;
          break;
        case 48:
          mask = 179;
          break;
        case 49:
          mask = 48;
          break;
        case 50:
          mask = 111;
          break;
        case 51:
          mask = 14;
          break;
        case 52:
          mask = 231;
          break;
        case 53:
          mask = 113;
          break;
        case 54:
          mask = 106;
          break;
        case 55:
          mask = 194;
          break;
        case 56:
          mask = 110;
          break;
        case 57:
          mask = 136;
          break;
        case 58:
          mask = 51;
          break;
        case 59:
          mask = 90;
          break;
        case 60:
          mask = 251;
          break;
        case 61:
          mask = 72;
          break;
        case 62:
          mask = 6;
          break;
        case 63:
          mask = 25;
          break;
        case 64:
          mask = 126;
          break;
        case 65:
          mask = 77;
          break;
        case 66:
          mask = 246;
          break;
        case 67:
          mask = 245;
          break;
        case 68:
          mask = 227;
          break;
        case 69:
          mask = 122;
          break;
        case 70:
          mask = 214;
          break;
        case 71:
          mask = 52;
          break;
        case 72:
          mask = 156;
          break;
        case 73:
          mask = 30;
          break;
        case 74:
          mask = 50;
          break;
        case 75:
          mask = 190;
          break;
        case 76:
          mask = 237;
          break;
        case 77:
          mask = 95;
          break;
        case 78:
          mask = 1;
          break;
        case 79:
          mask = 243;
          break;
        case 80:
          mask = 38;
          break;
        case 81:
          mask = 45;
          break;
        case 82:
          mask = 9;
          break;
        case 83:
          mask = 70;
          break;
        case 84:
          mask = 13;
          break;
        case 85:
          mask = 163;
          break;
        case 86:
          mask = 37;
          break;
        case 87:
          mask = 84;
          break;
        case 88:
          mask = 226;
          break;
        case 89:
          mask = 10;
          break;
        case 90:
          mask = 44;
          break;
        case 91:
          mask = 254;
          break;
        case 92:
          mask = 125;
          break;
        case 93:
          mask = 212;
          break;
        case 94:
          mask = 133;
          break;
        case 95:
          mask = 119;
          break;
        case 96:
          mask = 244;
          break;
        case 97:
          mask = 149;
          break;
        case 98:
          mask = 41;
          break;
        case 99:
          mask = 250;
          break;
        case 100:
          mask = 164;
          break;
        case 101:
          mask = 23;
          break;
        case 102:
          mask = 178;
          break;
        case 103:
          mask = 168;
          break;
        case 104:
          mask = 143;
          break;
        case 105:
          mask = 86;
          break;
        case 106:
          mask = 181;
          break;
        case 107:
          mask = 137;
          break;
        case 108:
          mask = 201;
          break;
        case 109:
          mask = 253;
          break;
        case 110:
          mask = 112;
          break;
        case 111:
          mask = 29;
          break;
        case 112:
          mask = 120;
          break;
        case 113:
          mask = 109;
          break;
        case 114:
          mask = 76;
          break;
        case 115:
          mask = 28;
          break;
        case 116:
          mask = 203;
          break;
        case 117:
          mask = 225;
          break;
        case 118:
          mask = 64;
          break;
        case 119:
          mask = 82;
          break;
        case 120:
          mask = 217;
          break;
        case 121:
          mask = 206;
          break;
        case 122:
          mask = 81;
          break;
        case 123:
          mask = 141;
          break;
        case 124:
          mask = 171;
          break;
        case 125:
          mask = 20;
          break;
        case 126:
          mask = 73;
          break;
        case 127:
          mask = 2;
          break;
        case 128:
          mask = 216;
          break;
        case 129:
          mask = 43;
          break;
        case 130:
          mask = 152;
          break;
        case 131:
          mask = 208;
          break;
        case 132:
          mask = 93;
          break;
        case 133:
          mask = 159;
          break;
        case 134:
          mask = 211;
          break;
        case 135:
          mask = 27;
          break;
        case 136:
          mask = 60;
          break;
        case 137:
          mask = 61;
          break;
        case 138:
          mask = 26;
          break;
        case 139:
          mask = 12;
          break;
        case 140:
          mask = 5;
          break;
        case 141:
          mask = 165;
          break;
        case 142:
          mask = 248;
          break;
        case 143:
          mask = 35;
          break;
        case 144:
          mask = 219;
          break;
        case 145:
          mask = 99;
          break;
        case 146:
          mask = 202;
          break;
        case 147:
          mask = 85;
          break;
        case 148:
          mask = 107;
          break;
        case 149:
          mask = 230;
          break;
        case 150:
          mask = 123;
          break;
        case 151:
          mask = 235;
          break;
        case 152:
          mask = 96;
          break;
        case 153:
          mask = 158;
          break;
        case 154:
          mask = 114;
          break;
        case 155:
          mask = 34;
          break;
        case 156:
          mask = 238;
          break;
        case 157:
          mask = 36;
          break;
        case 158:
          mask = 42;
          break;
        case 159:
          mask = 176;
          break;
        case 160:
          mask = 229;
          break;
        case 161:
          mask = 145;
          break;
        case 162:
          mask = 138;
          break;
        case 163:
          mask = 252;
          break;
        case 164:
          mask = 4;
          break;
        case 165:
          mask = 233;
          break;
        case 166:
          mask = 54;
          break;
        case 167:
          mask = 249;
          break;
        case 168:
          mask = 59;
          break;
        case 169:
          mask = 221;
          break;
        case 170:
          mask = 117;
          break;
        case 171:
          mask = 215;
          break;
        case 172:
          mask = 124;
          break;
        case 173:
          mask = 240;
          break;
        case 174:
          mask = 247;
          break;
        case 175:
          mask = 155;
          break;
        case 176:
          mask = 130;
          break;
        case 177:
          mask = 18;
          break;
        case 178:
          mask = 22;
          break;
        case 179:
          mask = 55;
          break;
        case 180:
          mask = 173;
          break;
        case 181:
          mask = 56;
          break;
        case 182:
          mask = 100;
          break;
        case 183:
          mask = 198;
          break;
        case 184:
          mask = 192;
          break;
        case 185:
          mask = 127;
          break;
        case 186:
          mask = 131;
          break;
        case 187:
          mask = 186;
          break;
        case 188:
          mask = 83;
          break;
        case 189:
          mask = 218;
          break;
        case 190:
          mask = 49;
          break;
        case 191:
          mask = 228;
          break;
        case 192:
          mask = 147;
          break;
        case 193:
          mask = 57;
          break;
        case 194:
          mask = 193;
          break;
        case 195:
          mask = 129;
          break;
        case 196:
          mask = 184;
          break;
        case 197:
          mask = 209;
          break;
        case 198:
          mask = 222;
          break;
        case 199:
          mask = 160;
          break;
        case 200:
          mask = 172;
          break;
        case 201:
          mask = 98;
          break;
        case 202:
          mask = 232;
          break;
        case 203:
          mask = 115;
          break;
        case 204:
          mask = 161;
          break;
        case 205:
          mask = 154;
          break;
        case 206:
          mask = 66;
          break;
        case 207:
          mask = 63;
          break;
        case 208:
          mask = 108;
          break;
        case 209:
          mask = 185;
          break;
        case 210:
          mask = 162;
          break;
        case 211:
          mask = 204;
          break;
        case 212:
          mask = 24;
          break;
        case 213:
          mask = 101;
          break;
        case 214:
          mask = 79;
          break;
        case 215:
          mask = 170;
          break;
        case 216:
          mask = 153;
          break;
        case 217:
          mask = 224;
          break;
        case 218:
          mask = 94;
          break;
        case 219:
          mask = 87;
          break;
        case 220:
          mask = 16;
          break;
        case 221:
          mask = 189;
          break;
        case 222:
          mask = 65;
          break;
        case 223:
          mask = 205;
          break;
        case 224:
          mask = 7;
          break;
        case 225:
          mask = 58;
          break;
        case 226:
          mask = 151;
          break;
        case 227:
          mask = 191;
          break;
        case 228:
          mask = 142;
          break;
        case 229:
          mask = 210;
          break;
        case 230:
          mask = 139;
          break;
        case 231:
          mask = 46;
          break;
        case 232:
          mask = 134;
          break;
        case 233:
          mask = 174;
          break;
        case 234:
          mask = 220;
          break;
        case 235:
          mask = 103;
          break;
        case 236:
          mask = 74;
          break;
        case 237:
          mask = 157;
          break;
        case 238:
          mask = 69;
          break;
        case 239:
          mask = 91;
          break;
        case 240:
          mask = 62;
          break;
        case 241:
          mask = 132;
          break;
        case 242:
          mask = 199;
          break;
        case 243:
          mask = 135;
          break;
        case 244:
          mask = 88;
          break;
        case 245:
          mask = 144;
          break;
        case 246:
          mask = 187;
          break;
        case 247:
          mask = 150;
          break;
        case 248:
          mask = 102;
          break;
        case 249:
          mask = 105;
          break;
        case 250:
          mask = 104;
          break;
        case 251:
          mask = 33;
          break;
        case 252:
          mask = 207;
          break;
        case 253:
          mask = 80;
          break;
        case 254:
          mask = 89;
          break;
        default:
          mask = 166;
      }
      int cipher1 = mask;
      // The low byte of seed2 XOR seed3, minus the table value, seeds the key for even positions;
      // a negative difference wraps into 0 to 255, for example 10 minus 30 becomes 236.
      int cipher2 = ((mask = seed2 ^ seed3) & 0xFF) - cipher1;
      if (cipher2 < 0) {
        cipher2 += 256;
      }
      // The high byte of the low 16 bits of the same XOR, minus the table value and wrapped the
      // same way, seeds the key for odd positions.
      int cipher3 = ((mask & 0xFFFF) >>> 8) - cipher1;
      if (cipher3 < 0) {
        cipher3 += 256;
      }
      // Even and odd positions keep separate running keys. After each character, its key is
      // rotated right by 3 within 8 bits and XORed with the character just decoded, so each output
      // depends on the ones before it. For example, a key of 1 rotates to 32.
      for (int j = 0; j < buffer.length; j++) {
        if (j % 2 == 0) {
          buffer[j] = (char) (buffer[j] ^ cipher2);
          cipher2 = ((cipher2 >>> 3 | cipher2 << 5) ^ buffer[j]) & 0xFF;
        } else {
          buffer[j] = (char) (buffer[j] ^ cipher3);
          cipher3 = ((cipher3 >>> 3 | cipher3 << 5) ^ buffer[j]) & 0xFF;
        }
      }
      // Interning makes repeated lookups of one slot return the same string, as decodeBlock does
      // for the raw table.
      decodedCache[i] = new String(buffer).intern();
    }
    return decodedCache[i];
  }
}
