/*
 * Manages a license-server ticket session: it obtains, prolongs, pings and releases tickets and
 * turns server replies and failures into results or ticket exceptions. Nearly every step goes
 * through `call`, which looks up a method from a numeric id plus the current key and invokes it by
 * reflection. Each public method takes a long key and XORs it with constants to get per-call
 * argument keys. Many branches depend on whether `CodeWithMeContext.flags()` is null and on the
 * sign of the key. Log and error text comes from `decodeString`, which unmasks entries of a
 * 24-slot table built once in the static initializer and caches the result.
 */
package com.intellij.ide.licensing.buildinfo;

import com.intellij.ide.agreement.AgreementRegistry;
import com.intellij.ide.buildinfo.BuildInfo;
import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Channel;
import com.intellij.ide.licensing.LicenseException;
import com.intellij.ide.licensing.Listener;
import com.intellij.ide.licensing.ServerException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.licensing.crypto.BuildInfoException;
import com.jetbrains.licensing.crypto.CryptoException;
import com.jetbrains.licensing.crypto.MessageArgument;
import com.jetbrains.crypto.NotificationTarget;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * A monitor and listener whose session id and ticket client are both taken from the build-info
 * source when the object is built.
 */
public final class SessionMarker extends Monitor implements Listener {
  /**
   * Set once in the constructor from the Integer returned by a reflective static call on a value
   * that `buildInfoSource` supplies.
   */
  private final int sessionId;
  /**
   * The `TicketClient` returned by a reflective call on `buildInfoSource` during construction.
   */
  private final TicketClient client;
  /**
   * The 24 masked strings produced by the static initializer, addressed by the slot that
   * `decodeString` computes.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to `encodedStrings`: a null entry means the slot has not been decoded yet, and
   * once filled the same interned string is returned for that slot.
   */
  private static final String[] decodedStrings;

  // Initial key for each string, chosen by the first character of the encoded string.
  private static final int[] DECODE_SHIFTS = {
    53, 18, 229, 212, 70, 47, 77, 121, 15, 12,
    172, 38, 21, 52, 221, 62, 37, 99, 10, 139,
    197, 107, 182, 14, 153, 27, 0, 115, 48, 236,
    244, 88, 183, 114, 174, 247, 192, 186, 138, 240,
    251, 156, 188, 130, 226, 168, 82, 160, 32, 157,
    125, 209, 165, 149, 33, 235, 230, 113, 117, 193,
    134, 6, 16, 40, 249, 239, 141, 2, 24, 223,
    233, 104, 207, 137, 111, 123, 158, 68, 11, 227,
    72, 215, 177, 83, 112, 231, 169, 36, 35, 25,
    87, 110, 78, 154, 148, 163, 232, 180, 69, 173,
    41, 60, 184, 131, 213, 26, 181, 63, 246, 28,
    201, 71, 97, 204, 106, 217, 191, 49, 116, 140,
    46, 44, 8, 151, 164, 145, 218, 122, 254, 74,
    80, 85, 203, 253, 234, 224, 252, 65, 89, 161,
    103, 243, 43, 136, 211, 118, 126, 171, 75, 34,
    128, 187, 214, 159, 179, 31, 56, 90, 150, 50,
    248, 95, 185, 64, 152, 67, 61, 178, 54, 59,
    170, 29, 19, 238, 105, 206, 94, 101, 205, 102,
    96, 42, 57, 144, 51, 120, 190, 135, 242, 146,
    81, 45, 166, 167, 241, 143, 3, 39, 132, 250,
    86, 194, 91, 23, 147, 199, 155, 13, 200, 208,
    189, 228, 176, 22, 93, 79, 58, 255, 220, 20,
    129, 175, 202, 4, 196, 76, 127, 225, 109, 219,
    222, 216, 198, 210, 100, 142, 1, 17, 66, 73,
    92, 84, 245, 98, 7, 133, 237, 119, 55, 9,
    124, 162, 5, 30, 108, 195
  };

  // Splits the two encoded blocks into length-prefixed chunks and unmasks each chunk.
  static {
    // Both blocks together fill exactly 24 slots, matching the size of `decodedStrings`; `count`
    // is the next free slot.
    String[] strings = new String[24];
    int count = 0;
    String data = "";
    int length = "".length();
    // The first chunk length is fixed (24); every later chunk length is read from the character
    // just before that chunk, so the data is a run of length-prefixed chunks.
    int chunkLength = '\u0018';
    // Starts one before the data because the `substring` call pre-increments `position`, which
    // skips the length character in front of each chunk.
    int position = -1;
    int salt = 5;
    boolean secondPart = false;
    // Seven mask values used cyclically. For example, with salt 5, character 0 is XORed with 119 ^
    // 5 = 114 and character 8 is XORed with 9 ^ 5 = 12.
    int[] masks = {119, 9, 59, 12, 78, 40, 98};
    while (true) {
      char[] chars = data.substring(++position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Applying the same XOR again gives back the original character, so this single pass both
        // masks and unmasks.
        chars[index] = (char) (chars[index] ^ (salt ^ masks[index % 7]));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read. If data remains, the character at the new position is the
      // next chunk's length.
      if ((position += chunkLength) < length) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Stops only after the second block has run out; the first block's end switches to the
      // second block instead.
      if (secondPart) {
        break;
      }
      // Resets for the second block, which has its own first chunk length (22) and salt (69).
      data = "";
      length = "".length();
      chunkLength = '\u0016';
      position = -1;
      salt = 69;
      secondPart = true;
    }
    // Slots keep chunk order: first-block chunks come first, then second-block chunks.
    encodedStrings = strings;
    decodedStrings = new String[24];
  }

  /**
   * Passes key-derived values to the superclass, then fetches the session id and ticket client and
   * makes a last call with the agreement text. Any failure is rethrown unchanged and unchecked, so
   * neither final field is left unset on a normal return.
   */
  public SessionMarker(@NotNull BuildInfoSource buildInfoSource, long key, CodeWithMeContext context) {
    super(buildInfoSource, key ^ 0x75010c5c42daL, buildInfoSource.getBuildNumber(key ^ 0x689e8faae854L), context);
    try {
      // The value fetched here is only used as the argument for deriving `sessionId` on the next
      // line.
      Object source = call(buildInfoSource, CodeWithMeReflection.arguments(key ^ 0x1ea2e8706bbbL), 7685986490206235391L, key);
      sessionId = (Integer) call(null, CodeWithMeReflection.arguments(key ^ 0x7af9e846c61aL, source), 7590272220297457150L, key);
      client = (TicketClient) call(buildInfoSource, CodeWithMeReflection.arguments(key ^ 0xfe95b160a79L), 7638843476442393043L, key);
      // The agreement text is cast to String before it is passed, so a non-String value fails with
      // ClassCastException, which goes through `rethrow`.
      call(null, CodeWithMeReflection.arguments(key ^ 0x7946ad3f6fe8L, (String) AgreementRegistry.instance().getAgreementText()),
           7731157302790999222L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected String getServerUrl(long key) {
    try {
      return (String) call(null, CodeWithMeReflection.arguments(key ^ 0x1a070cab56deL), -3352228831273749202L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Tries up to three sources for the token in turn: a value stored on this object, a key-based
   * fallback, and a value derived from a field. It returns as soon as one gives a result or the
   * flags are set.
   */
  public String getTicketToken(long key) {
    try {
      String[] flags = CodeWithMeContext.flags();
      Object stored = call(this, CodeWithMeReflection.noArguments(), -6247742652874158365L, key);
      // The same converter (same method id and key constant) is used again on the last line, so
      // both the stored value and the field-derived value are turned into a token the same way.
      String token = (String) call(null, CodeWithMeReflection.arguments(stored, key ^ 0x74d71eef553cL), -6109695905439086418L, key);
      if (key >= 0L && flags == null && token == null) {
        // The derived key is split into its upper bits (`>>> 16`) and its low 16 bits (`(char)`).
        // `sendRequest` shows the inverse: `key << 16 | c`.
        long evaluationKey = key ^ 0x9a9d6d3838eL;
        token = (String) call(null, CodeWithMeReflection.arguments(evaluationKey >>> 16, (char) evaluationKey),
                              -6163913296048335274L, key);
      }
      // When the flags are non-null, this returns even a null token and skips the field-based
      // fallback.
      if (flags != null || token != null) {
        return token;
      }
      Object source = CodeWithMeReflection.field(-6113108601299706564L, key).get(this);
      Object value = call(source, CodeWithMeReflection.arguments(key ^ 0x486eb217abeeL), -6113170388166041332L, key);
      return (String) call(null, CodeWithMeReflection.arguments(value, key ^ 0x74d71eef553cL), -6109695905439086418L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void releaseTicket(long key) {
    try {
      String[] flags = CodeWithMeContext.flags();
      long currentKey = key ^ 0x763461ce8ef0L;
      // The current value is only an argument for looking up the build info on the next step.
      Object current = call(null, CodeWithMeReflection.arguments(currentKey >>> 16, (char) currentKey), -6409996528594298072L, key);
      long infoKey = key ^ 0x59917adb7ba8L;
      BuildInfo info = (BuildInfo) call(null, CodeWithMeReflection.arguments(infoKey >>> 16, current, (char) infoKey),
                                        -6433882983621573717L, key);
      // Falls back to a value read from a field of this object only when the flags are null and
      // the first lookup gave nothing.
      if (flags == null && info == null) {
        Object source = CodeWithMeReflection.field(-6460519767979044798L, key).get(this);
        info = (BuildInfo) call(source, CodeWithMeReflection.arguments(key ^ 0x37f3050aa690L), -6460457137126495118L, key);
      }
      if (info == null) {
        return;
      }
      // When validation is off, control skips straight to the single recording call at the end.
      boolean validate = (Boolean) call(null, CodeWithMeReflection.arguments(key ^ 0x15827605971bL), -6598749888878107908L, key);
      if (validate) {
        try {
          BuildInfo updated;
          long checkKey = key ^ 0xb98ca3e131fL;
          // If key > 0, the flags are null and the field-based check passes, the current info is
          // kept as is. Otherwise an updated info is built from a value taken from the info (or
          // from the flags array when key ≤ 0).
          if (key > 0L && flags == null
              && (Boolean) call(CodeWithMeReflection.field(-6366074482826319983L, key).get(this),
                                CodeWithMeReflection.arguments(checkKey >>> 16, (char) checkKey), -6613248295270717586L, key)) {
            updated = info;
          } else {
            Object value = flags;
            if (key > 0L) {
              value = call(info, CodeWithMeReflection.arguments(key ^ 0x7721de1d960dL), -6369138386957931455L, key);
            }
            updated = (BuildInfo) call(this, CodeWithMeReflection.arguments(value, key ^ 0x3e993caa5b1eL, null),
                                       -6372182786105914202L, key);
          }
          // Returning right after recording keeps the final recording call below from running a
          // second time.
          call(this, CodeWithMeReflection.arguments(updated, key ^ 0x556e30821b7aL), -6613120391703052689L, key);
          return;
        } catch (LicenseException e) {
          // On a license failure the original info is recorded instead of the updated one.
          // Execution falls through to a second recording only when key ≥ 0 and the flags are
          // non-null.
          call(this, CodeWithMeReflection.arguments(info, key ^ 0x556e30821b7aL), -6613120391703052689L, key);
          if (key < 0L || flags == null) {
            return;
          }
        }
      }
      call(this, CodeWithMeReflection.arguments(info, key ^ 0x556e30821b7aL), -6613120391703052689L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void shutdown(long key) {
    try {
      BuildInfo info = (BuildInfo) call(this, CodeWithMeReflection.noArguments(), 6969481365749679888L, key);
      String[] flags = CodeWithMeContext.flags();
      String first = null;
      String second = null;
      // The two strings are read unless key > 0, the flags are null and the info is null. In that
      // case both stay null.
      if (key <= 0L || flags != null || info != null) {
        // For key ≤ 0 the flags array itself is used as the argument array, which is null whenever
        // the flags are null.
        Object[] firstArguments = flags;
        if (key > 0L) {
          firstArguments = CodeWithMeReflection.arguments(key ^ 0x15f484575280L);
        }
        first = (String) call(info, firstArguments, 7138527242058705100L, key);
        second = (String) call(info, CodeWithMeReflection.arguments(key ^ 0x9339fa71d5bL), 7138753841737350324L, key);
      }
      call(this, CodeWithMeReflection.arguments(first, second, key ^ 0x707bdf5ce11bL), 7117473211949580557L, key);
      long stateKey = key ^ 0x2f714e12b18cL;
      call(this, CodeWithMeReflection.arguments(stateKey >>> 16, (char) stateKey), 7146056764628216770L, key);
      call(this, CodeWithMeReflection.arguments(null, key ^ 0x37bb6ac8dff7L), 6968221873698994914L, key);
      Object target = flags;
      // For key ≤ 0 the final call's target is the flags array or null. A null target means the
      // resolved method is called as a static method.
      if (key > 0L) {
        if (flags == null) {
          // With key > 0 and null flags, a missing first string ends shutdown before the notice
          // and the final call.
          if (first == null) {
            return;
          }
          long noticeKey = key ^ 0x3dd593834c83L;
          call(CodeWithMeReflection.field(7123284303486817487L, key).get(this),
               CodeWithMeReflection.arguments(noticeKey >>> 16, (char) noticeKey), 7174849776794752214L, key);
        }
        long targetKey = key ^ 0x6c7ef4e13e42L;
        target = call(CodeWithMeReflection.field(7145605302073664284L, key).get(this),
                      CodeWithMeReflection.arguments(targetKey >>> 16, (char) targetKey), 6976381368242160146L, key);
      }
      call(target, CodeWithMeReflection.arguments(first, key ^ 0x322534560b0bL), 7117389262344971294L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void sendRequest(long key, char c, EnablementCheck check) throws FailureInfo {
    try {
      long combinedKey = key << 16 | (long) c << 48 >>> 48;
      long requestKey = combinedKey ^ 0x48fc8fe4047fL;
      Object checker = CodeWithMeReflection.field(1272449133955573693L, combinedKey).get(this);
      call(checker, CodeWithMeReflection.arguments(requestKey >>> 16, (char) requestKey, check), 1216122199593581051L, combinedKey);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @NotNull
  protected TicketResult obtainTicket(BuildInfo buildInfo, long key) {
    try {
      String[] flags = CodeWithMeContext.flags();
      String token = (String) call(buildInfo, CodeWithMeReflection.arguments(key ^ 0x21cd2b368b44L), -4984059214080347896L, key);
      try {
        // Validates the token before anything is sent. A thrown BuildInfoException ends in the
        // first catch below.
        call(null, CodeWithMeReflection.arguments(token, key ^ 0x2c3e0ea44aaaL), -4976574823633278738L, key);
        boolean eligible = (Boolean) call(buildInfo, CodeWithMeReflection.arguments(key ^ 0x7999e5d7d3f3L), -5098323001582373226L, key);
        if (!eligible) {
          // Ineligible build info returns a constant result without contacting the server.
          return (TicketResult) CodeWithMeReflection.field(-5025410708049451920L, key).get(null);
        }
        ResponseFilter filter = (ResponseFilter) call(null, CodeWithMeReflection.noArguments(), -4963759598775057309L, key);
        long callbackKey = key ^ 0x5151e856cb6aL;
        // The callback gets the token and build info. A boolean field on it is read after the
        // response to tell whether the exchange was interrupted.
        TicketCallback callback = new TicketCallback(callbackKey >>> 16, (char) callbackKey, this, token, buildInfo);
        Object owner = CodeWithMeReflection.field(-4976901929262220584L, key).get(this);
        long serverKey = key ^ 0x58475b80e786L;
        Object server = call(owner, CodeWithMeReflection.arguments(serverKey >>> 16, (char) serverKey), -5110140964935328810L, key);
        ProlongTicketResponse response = (ProlongTicketResponse) call(
          server, CodeWithMeReflection.arguments(key ^ 0x2987a2702f03L, token, callback, filter), -4963531492171456848L, key);
        Object[] messageArguments = flags;
        if (key >= 0L) {
          // Only reached when key ≥ 0. With null flags, a response code other than the expected
          // one takes the early-return branch and skips the success path below.
          if (flags == null
              && response.getResponseCode() != (ResponseCode) CodeWithMeReflection.field(-5093114224541818361L, key).get(null)) {
            boolean interrupted = CodeWithMeReflection.field(-4963604538670095626L, key).getBoolean(callback);
            if (interrupted) {
              // An interrupted exchange counts only if the filter also accepts the response. The
              // second filter argument is null because no error object exists here.
              interrupted = (Boolean) call(filter, CodeWithMeReflection.arguments(response, null), -5097329256115626157L, key);
            }
            if (interrupted) {
              return (TicketResult) CodeWithMeReflection.field(-5025194086947314745L, key).get(null);
            }
            Object result = response.getResponseCode();
            if (key > 0L) {
              // Sorts the non-success code into one of two result constants. The comparison is
              // only made when key > 0.
              result = result == (ResponseCode) CodeWithMeReflection.field(-5019284365562744048L, key).get(null)
                       ? CodeWithMeReflection.field(-5025194086947314745L, key).get(null)
                       : CodeWithMeReflection.field(-5025410708049451920L, key).get(null);
            }
            return (TicketResult) result;
          }
          messageArguments = CodeWithMeReflection.noArguments();
        }
        String message = (String) call(response, messageArguments, -5115108638251610419L, key);
        String summary = (String) call(null, CodeWithMeReflection.arguments(key ^ 0x2c8fba0a7852L, response), -5115235491363320246L, key);
        String text = message;
        // With null flags, a null message is replaced by empty text before it is passed on
        // together with the summary.
        if (flags == null) {
          text = text == null ? "" : message;
        }
        call(null, CodeWithMeReflection.arguments(summary, key ^ 0x638f19259d61L, text, new MessageArgument[]{}),
             -5115373564828923132L, key);
        // On success the response data is stored into the build info, and the build info is then
        // passed to a recorder taken from a field of this object.
        Object responseData = call(response, CodeWithMeReflection.noArguments(), -4963424811532053454L, key);
        call(buildInfo, CodeWithMeReflection.arguments(key ^ 0x69f6c163ace8L, responseData), -4963491099195399808L, key);
        Object recorderSource = CodeWithMeReflection.field(-4977155157178327511L, key).get(this);
        Object recorder = call(recorderSource, CodeWithMeReflection.noArguments(), -5082401269125707774L, key);
        call(recorder, CodeWithMeReflection.arguments(buildInfo), -5082189353165876497L, key);
        return (TicketResult) CodeWithMeReflection.field(-5025289718435503048L, key).get(null);
      } catch (BuildInfoException | TicketAbortedException e) {
        // Build-info failures and aborted tickets both map to the same constant result.
        return (TicketResult) CodeWithMeReflection.field(-5025077605500447650L, key).get(null);
      } catch (Throwable e) {
        StringBuilder builder = new StringBuilder();
        // The log line is the build info's description, the token, the exception class name and,
        // if present, the exception message, each separated by decoded fragments.
        StringBuilder prefix = builder.append(decodeString(2075624520 - (char) -1466, -2075624520 - -(char) -10570, (int) key));
        String description = (String) call(buildInfo, CodeWithMeReflection.arguments(key ^ 0x3d0a30c6c49fL), -4983858667971123856L, key);
        prefix.append(description)
          .append(decodeString(2075624520 - (char) -1467, 2075624520 - (char) -15736, (int) key))
          .append(token).append(decodeString(2075624520 - (char) -1464, 2075624520 - (char) -9400, (int) key));
        builder.append(e.getClass().getName());
        String message = e.getMessage();
        Object result = flags;
        // The line is logged, and the fallback result chosen, only when key > 0. With null flags
        // the message is logged first.
        if (key > 0L) {
          if (flags == null) {
            if (message != null) {
              builder.append(decodeString(2075624520 - (char) -1465, 2075624520 - (char) -27213, (int) key)).append(message);
            }
            ((Logger) CodeWithMeReflection.field(-4984524207199327438L, key).get(null)).info(builder.toString());
          }
          result = CodeWithMeReflection.field(-5025194086947314745L, key).get(null);
        }
        return (TicketResult) result;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  protected boolean tryReleaseTicket(String licenseServer, String ticketId, long key) {
    try {
      String[] flags = CodeWithMeContext.flags();
      // `value` first holds the server and then the ticket id, so the two null checks test the
      // server first and the ticket id second.
      Object value = licenseServer;
      if (flags == null) {
        if (value == null) {
          return false;
        }
        value = ticketId;
      }
      if (key >= 0L && flags == null) {
        if (value == null) {
          return false;
        }
        value = ticketId;
      }
      Throwable failure;
      // Any failure while sending, or while reading the response, leaves this block with `failure`
      // set and is logged before returning false.
      release:
      {
        if (flags == null) {
          if (((String) value).isEmpty()) {
            return false;
          }
          try {
            Object checker = CodeWithMeReflection.field(-9065400450649210361L, key).get(this);
            long serverKey = key ^ 0x1c052bbddf59L;
            Object server = call(checker, CodeWithMeReflection.arguments(serverKey >>> 16, (char) serverKey), -9094344761650273527L, key);
            // The handler builds the release request from the server, ticket id, a fresh request
            // id and the map it is given. It uses a fixed seed, not the caller's key.
            ResponseHandler handler = (map, retried) -> {
              long seed = 36060805646817L;
              long idKey = seed ^ 0x61392a307134L;
              Object requestId = call(this, CodeWithMeReflection.arguments(idKey >>> 16, (char) idKey), -3761693081836060651L, seed);
              return (ReleaseTicketResponse) call(
                null, CodeWithMeReflection.arguments(licenseServer, ticketId, requestId, map, seed ^ 0x4ea5d296a811L),
                -3885780509802253758L, seed);
            };
            // The delay value is built from 1000L and passed with the request.
            Object delay = call(null, CodeWithMeReflection.arguments(1000L), -8944465940032885118L, key);
            value = call(server, CodeWithMeReflection.arguments(key ^ 0x6dc5d24d17dcL, licenseServer, handler, delay),
                         -8952388438739720593L, key);
          } catch (Throwable e) {
            failure = e;
            // Jumps past the response check straight to logging, because `value` holds no response
            // after a failed send.
            break release;
          }
        }
        try {
          ReleaseTicketResponse response = (ReleaseTicketResponse) value;
          return response.getResponseCode() == (ResponseCode) CodeWithMeReflection.field(-9111103264265397544L, key).get(null);
        } catch (Throwable e) {
          failure = e;
        }
      }
      // Logs the ticket id, the server and the failure message, then reports that nothing was
      // released.
      Logger logger = (Logger) CodeWithMeReflection.field(-9075828679037070355L, key).get(null);
      String message = failure.getMessage();
      logger.info(decodeString(193721460 - 16795, -193721460 - -21443, (int) key) + ticketId
                  + decodeString(193721460 - 16796, 193721460 - 11505, (int) key) + licenseServer
                  + decodeString(193721460 - 16790, 193721460 - 7722, (int) key) + message);
      return false;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Returns true only when the ping reply carries the expected response code. Any throwable,
   * including a failed token check, gives false instead of propagating.
   */
  public boolean pingServer(long key, String token, char c) {
    // Rebuilds the full key from its two parts, as in `sendRequest`.
    long combinedKey = key << 16 | (long) c << 48 >>> 48;
    long validationKey = combinedKey ^ 0x69dfddfaa7ecL;
    long serverKey = combinedKey ^ 0x1da688de0ac0L;
    long pingKey = combinedKey ^ 0x6c66712ec245L;
    try {
      call(null, CodeWithMeReflection.arguments(token, validationKey), 6316828928605504936L, combinedKey);
      Object checker = CodeWithMeReflection.field(6316364386797655966L, combinedKey).get(this);
      Object server = call(checker, CodeWithMeReflection.arguments(serverKey >>> 16, (char) serverKey), 6076310531843913360L, combinedKey);
      // Each call of the handler creates a new request id and builds a ping request from the token
      // and the given map, using a fixed seed.
      ResponseHandler handler = (map, retried) -> {
        long seed = 131904564793512L;
        long idKey = seed ^ 0x36024908287dL;
        long requestKey = seed ^ 0x60856369884L;
        Object requestId = call(this, CodeWithMeReflection.arguments(idKey >>> 16, (char) idKey), -7889568594929493668L, seed);
        return (PingResponse) call(null, CodeWithMeReflection.arguments(token, requestId, map, requestKey >>> 16, (char) requestKey),
                                   -7828405194158375827L, seed);
      };
      Object delay = call(null, CodeWithMeReflection.arguments(1000L), 6217182167028579099L, combinedKey);
      Object response = call(server, CodeWithMeReflection.arguments(pingKey, token, handler, delay), 6222773495197676534L, combinedKey);
      return ((PingResponse) response).getResponseCode()
             == (ResponseCode) CodeWithMeReflection.field(6059552037797678913L, combinedKey).get(null);
    } catch (Throwable t) {
      return false;
    }
  }

  @Override
  @NotNull
  protected BuildInfo requestTicket(String licenseServer, Consumer eventConsumer, long key)
    throws TicketException, TicketRefusedException, TicketFailedException, TicketMissingException {
    // Asks the server for a ticket and returns the resulting build info. Every other outcome
    // becomes a checked ticket exception, and the catch clauses below convert the various failure
    // types.
    try {
      long serverKey = key ^ 0xac10b7d391bL;
      String[] flags = CodeWithMeContext.flags();
      try {
        // Checks the server value first. The exceptions it raises are sorted by the catch clauses
        // below.
        call(null, CodeWithMeReflection.arguments(licenseServer, key ^ 0x7eb85e599437L), 7238117029462570611L, key);
        Object checker = CodeWithMeReflection.field(7238178049821484101L, key).get(this);
        Object server = call(checker, CodeWithMeReflection.arguments(serverKey >>> 16, (char) serverKey), 7460339620239525195L, key);
        Object[] requestArguments = CodeWithMeReflection.arguments(
          key ^ 0x7b01f28df19eL, licenseServer,
          (ResponseHandler<NotificationTarget>) (map, retried) -> {
            long seed = 69784129361413L;
            long idKey = seed ^ 0x7e82c78f6ed0L;
            long countKey = seed ^ 0x487e47b24702L;
            Object requestId = call(this, CodeWithMeReflection.arguments(idKey >>> 16, (char) idKey), -3157067691125039119L, seed);
            int attempts = (Integer) call(this, CodeWithMeReflection.arguments(countKey >>> 16, (char) countKey),
                                          -3028692571226773957L, seed);
            ObtainTicketResponse obtained = (ObtainTicketResponse) call(
              null,
              CodeWithMeReflection.arguments(licenseServer, requestId, attempts,
                                             CodeWithMeReflection.field(-3029178775297990570L, seed).getInt(this), false,
                                             map, seed ^ 0xad5eb950c8eL),
              -3029154004226452560L, seed);
            return new NotificationTarget<>(obtained, map != null);
          },
          (ResponseFilter<NotificationTarget>) (target, error) -> {
            try {
              long seed = 61097684525091L;
              String[] state = CodeWithMeContext.flags();
              ResponseFilter filter = (ResponseFilter) call(null, CodeWithMeReflection.noArguments(), 7191788355123485872L, seed);
              Object value = target;
              if (state == null) {
                value = target == null ? null : CodeWithMeReflection.field(7031926394795504960L, seed).get(target);
              }
              AbstractFloatingResponse floatingResponse = (AbstractFloatingResponse) value;
              return (Boolean) call(filter, CodeWithMeReflection.arguments(floatingResponse, error), 7030635352590862208L, seed);
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
        NotificationTarget result = (NotificationTarget) call(server, requestArguments, 7314035880192770093L, key);
        ObtainTicketResponse response = (ObtainTicketResponse) CodeWithMeReflection.field(7482813093437354766L, key).get(result);
        // A missing flag reads as false, because `Boolean.TRUE.equals` is false for null.
        boolean disconnected = Boolean.TRUE.equals(CodeWithMeReflection.field(7483813587315964068L, key).get(result));
        ResponseCode responseCode = response.getResponseCode();
        ResponseCode expectedCode = (ResponseCode) CodeWithMeReflection.field(7479578612930182298L, key).get(null);
        // Success with null flags: the message is reported, and build info is created from the
        // ticket id, timestamp and two details, recorded and returned.
        if (flags == null && responseCode == expectedCode) {
          String message = (String) call(response, CodeWithMeReflection.noArguments(), 7466450643814109264L, key);
          String summary = (String) call(null, CodeWithMeReflection.arguments(key ^ 0x7e09eaf7a6cfL, response), 7466505194540126423L, key);
          String text = message == null ? "" : message;
          call(null, CodeWithMeReflection.arguments(summary, key ^ 0x310949d843fcL, text, new MessageArgument[]{}),
               7466924605677966745L, key);
          Object ticketId = call(response, CodeWithMeReflection.noArguments(), 7314533487146323250L, key);
          long timestamp = (Long) call(response, CodeWithMeReflection.noArguments(), 7314571117874999006L, key);
          Object firstDetail = call(response, CodeWithMeReflection.noArguments(), 7314705510798215855L, key);
          Object secondDetail = call(response, CodeWithMeReflection.noArguments(), 7314635674158486807L, key);
          BuildInfo info = (BuildInfo) call(
            this, CodeWithMeReflection.arguments(key ^ 0x5c855fe3937dL, licenseServer, ticketId, timestamp, firstDetail, secondDetail),
            7227494236337885126L, key);
          Object recorderSource = CodeWithMeReflection.field(7237501511538573492L, key).get(this);
          Object recorder = call(recorderSource, CodeWithMeReflection.noArguments(), 7488074954512619167L, key);
          call(recorder, CodeWithMeReflection.arguments(info), 7486457248780864626L, key);
          return info;
        }
        Object[] messageArguments = flags;
        // When key > 0 and the flags are null, the code is compared with a second constant
        // instead. When the flags are non-null, the first constant is still used. A mismatch is a
        // plain TicketException.
        if (flags != null || key > 0L) {
          if (flags == null) {
            responseCode = response.getResponseCode();
            expectedCode = (ResponseCode) CodeWithMeReflection.field(7466744775783097285L, key).get(null);
          }
          if (responseCode != expectedCode) {
            throw new TicketException(response.getMessage());
          }
          messageArguments = CodeWithMeReflection.noArguments();
        }
        String responseToken = (String) call(response, messageArguments, 7322077597044221667L, key);
        String additionalInfo = (String) call(response, CodeWithMeReflection.noArguments(), 7322095787609722762L, key);
        String ticketToken = (String) call(response, CodeWithMeReflection.noArguments(), 7322207582143820124L, key);
        boolean complete;
        // Which fields must be present depends on the flags and the key sign. With key > 0, all
        // three must be present before the answer counts as a refusal that can be retried
        // elsewhere.
        if (flags != null) {
          complete = responseToken != null;
        } else if (key > 0L) {
          complete = responseToken != null && additionalInfo != null && ticketToken != null;
        } else {
          complete = responseToken != null && ticketToken != null;
        }
        if (complete) {
          throw new TicketRefusedException(response.getMessage(), responseToken, ticketToken, additionalInfo, disconnected);
        }
        throw new TicketException(response.getMessage());
      } catch (TicketException e) {
        // Only the message is kept, so the original cause and stack trace are not passed on.
        throw new TicketException(e.getMessage());
      } catch (TicketRefusedException refused) {
        // A refusal asks the server for another choice, passing the refused tokens, the event
        // consumer, a provider and a floating key.
        Object checker = CodeWithMeReflection.field(7238178049821484101L, key).get(this);
        Object server = call(checker, CodeWithMeReflection.arguments(serverKey >>> 16, (char) serverKey), 7460339620239525195L, key);
        Object responseToken = call(refused, CodeWithMeReflection.arguments(key ^ 0x33002aa2ee25L), 7227837654936715217L, key);
        Object additionalInfo = call(refused, CodeWithMeReflection.arguments(key ^ 0x31850506db5fL), 7322225938692302733L, key);
        Object ticketToken = call(refused, CodeWithMeReflection.arguments(key ^ 0x6a5f78079e21L), 7321788368208858548L, key);
        Object provider = CodeWithMeReflection.field(7482898776952064659L, key).get(null);
        Object floatingKey = call(null, CodeWithMeReflection.noArguments(), 7432685653934487771L, key);
        ServerSelection selection = (ServerSelection) call(
          server,
          CodeWithMeReflection.arguments(licenseServer, responseToken, additionalInfo, ticketToken, true, null, null, eventConsumer,
                                         provider, floatingKey, key ^ 0x96428a8a02fL),
          7308817594892190937L, key);
        Object[] textArguments = flags;
        if (key >= 0L) {
          // If the selection reports a chosen server with an error, that error becomes a
          // TicketFailedException. Exceptions thrown from a catch block go to the outer catch,
          // whose `rethrow` passes them out unchanged.
          if (flags == null && (Boolean) call(selection, CodeWithMeReflection.noArguments(), 7246819005419305516L, key)) {
            Object chosen = call(selection, CodeWithMeReflection.arguments(key ^ 0x5facce5a01f3L), 7246893533589909063L, key);
            String error = (String) call(chosen, CodeWithMeReflection.noArguments(), 7219251097136185242L, key);
            if (error != null) {
              throw new TicketFailedException(error);
            }
          }
          textArguments = CodeWithMeReflection.arguments(key ^ 0x49e4f4cf5ef8L);
        }
        String text = (String) call(selection, textArguments, 7321853629380249466L, key);
        // Non-null text from the selection replaces the response token in a new refusal. All other
        // refused fields are copied over.
        if (text != null) {
          String message = refused.getMessage();
          String ticketTokenText = (String) call(refused, CodeWithMeReflection.arguments(key ^ 0x6a5f78079e21L), 7321788368208858548L, key);
          String additionalInfoText = (String) call(refused, CodeWithMeReflection.arguments(key ^ 0x31850506db5fL), 7322225938692302733L, key);
          boolean disconnected = (Boolean) call(refused, CodeWithMeReflection.arguments(key ^ 0x6c91820a9082L), 7227907449415917165L, key);
          throw new TicketRefusedException(message, text, ticketTokenText, additionalInfoText, disconnected);
        }
        throw new TicketFailedException(refused.getMessage());
      } catch (TicketRemoteException remote) {
        String message = (String) call(remote, CodeWithMeReflection.noArguments(), 7321928515746458001L, key);
        throw new TicketFailedException(message);
      } catch (CryptoException cryptoError) {
        int index = 726389940 - (char) -32741;
        Object checker = CodeWithMeReflection.field(7238178049821484101L, key).get(this);
        Channel channel = (Channel) call(checker, CodeWithMeReflection.arguments(key ^ 0x35771e069dc8L), 7424067251642190828L, key);
        // the decoded value is not used
        decodeString(index, -726389940 - -28756, (int) key);
        String hint;
        // With key > 0, null flags and no channel there is no hint, and a fixed decoded message is
        // used.
        if (key > 0L && flags == null && channel == null) {
          hint = null;
        } else {
          Object source = flags;
          if (key > 0L) {
            source = call(CodeWithMeReflection.field(7237501511538573492L, key).get(this),
                          CodeWithMeReflection.arguments(key ^ 0x2ea1e3364dacL), 7481951819914405399L, key);
          }
          hint = (String) call(
            channel,
            CodeWithMeReflection.arguments(source, key ^ 0x1e773eaa3f74L,
                                           CodeWithMeReflection.field(7237501511538573492L, key).get(this) instanceof ServerException),
            7424130415393536215L, key);
        }
        String message;
        if (hint == null) {
          message = decodeString(726389940 - (char) -32740, -726389940 - -26162, (int) key);
        } else {
          long formatKey = key ^ 0x4d2bc53d5149L;
          // The hint joined with a decoded suffix is formatted, and the result is wrapped between
          // a decoded prefix and a decoded suffix.
          String formatted = (String) call(
            null,
            CodeWithMeReflection.arguments(formatKey >>> 16, (char) formatKey,
                                           hint + decodeString(726389940 - (char) -32739, -726389940 - -(char) -21911, (int) key),
                                           decodeString(726389940 - (char) -32738, 726389940 - (char) -15726, (int) key)),
            7314420369105526200L, key);
          message = decodeString(726389940 - (char) -32737, -726389940 - -(char) -27099, (int) key) + formatted
                    + decodeString(726389940 - (char) -32736, -726389940 - -27207, (int) key);
        }
        throw new TicketFailedException(message);
      } catch (BuildInfoException e) {
        String message = e.getMessage();
        // Keeps the message when there is one; otherwise the exception is built without any
        // message.
        if (message != null) {
          throw new TicketMissingException(message);
        }
        throw new TicketMissingException();
      } catch (IOException e) {
        // The network-solution text from `NetUtils` becomes the second argument of the failure,
        // and `initCause` keeps the IOException as its cause.
        String solution = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(e, false);
        String cause;
        // For an unknown host the cause text is a decoded prefix plus the message; for any other
        // I/O error it is the exception's `toString()`.
        if (e instanceof UnknownHostException) {
          String message = e.getMessage();
          cause = decodeString(726389940 - (char) -32735, -726389940 - -(char) -15840, (int) key) + message;
        } else {
          cause = e.toString();
        }
        throw (TicketFailedException) new TicketFailedException(
          decodeString(726389940 - (char) -32734, 726389940 - 24971, (int) key) + licenseServer
          + decodeString(726389940 - (char) -32733, -726389940 - -31013, (int) key) + cause,
          solution).initCause(e);
      } catch (Throwable e) {
        String message = e.getMessage();
        // Catch-all: the message names the server and the failure's message, and the exception's
        // class name is passed as the second argument.
        throw new TicketFailedException(
          decodeString(726389940 - (char) -32732, -726389940 - -(char) -31054, (int) key) + licenseServer
          + decodeString(726389940 - (char) -32744, 726389940 - (char) -23380, (int) key) + message,
          e.getClass().getName());
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * With null flags this rejects a null response, a response with one particular code, and any
   * response where one of three string accessors returns null. With non-null flags, only the first
   * accessor is checked.
   */
  private static <R extends AbstractFloatingResponse> ResponseFilter<R> floatingResponsePredicate() {
    return (response, e) -> {
      try {
        long seed = 127087904119547L;
        String[] flags = CodeWithMeContext.flags();
        if (flags == null) {
          if (response == null) {
            return false;
          }
          if (response.getResponseCode() == (ResponseCode) CodeWithMeReflection.field(6582758568060370956L, seed).get(null)) {
            return false;
          }
        }
        String value = (String) call(response, CodeWithMeReflection.noArguments(), 6416323056242825845L, seed);
        if (flags == null) {
          if (value == null) {
            return false;
          }
          value = (String) call(response, CodeWithMeReflection.noArguments(), 6416268581804618524L, seed);
          if (value == null) {
            return false;
          }
          value = (String) call(response, CodeWithMeReflection.noArguments(), 6416450880843845066L, seed);
        }
        return value != null;
      } catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    };
  }

  // Looks up a method by its id and invokes it, rethrowing the exception raised by the invoked method itself.
  private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    // The method is chosen by id and key together, so the same id can resolve differently under
    // another key.
    Method method = CodeWithMeReflection.method(methodId, key);
    try {
      // A null target calls a static method, and the array is passed as the full argument list.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwrapping lets callers' catch clauses, such as those for LicenseException and
      // BuildInfoException, match the real exception type instead of InvocationTargetException.
      throw e.getTargetException();
    }
  }

  /**
   * Decodes the slot chosen by `index` and `key` once and then returns the cached string. `seed`
   * affects only the first decode of a slot.
   */
  private static String decodeString(int index, int seed, int key) {
    // The result must fall within the 24 slots, so only matching index and key pairs are valid.
    int slot = (index ^ key ^ 0x32f2) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The starting shift is looked up by the low byte of the first encoded character.
      int shift = DECODE_SHIFTS[chars[0] & 0xff];
      int mixed = seed ^ key;
      // The even-position key is the low byte of `seed ^ key` minus the shift, wrapped into
      // 0..255. For example, low byte 10 and shift 30 give -20 + 256 = 236.
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      // The odd-position key is built the same way from the second byte.
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          // Rotates the key right by 3 within 8 bits and mixes in the decoded character, so each
          // character changes the key for the next one of the same parity. For example, 1 rotates
          // to 32.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for this slot skip the work.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T has no effect at run time, so the same throwable is thrown unchanged.
    // Declaring a RuntimeException return lets callers write `throw rethrow(x)`, which tells the
    // compiler that the branch ends there.
    throw (T) thrown;
  }
}
