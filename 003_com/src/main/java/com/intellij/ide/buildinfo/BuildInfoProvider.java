/*
 * Supplies build information and a validator for product records, doing most of its work through
 * methods and fields that CodeWithMeReflection looks up from a fixed numeric id plus a target
 * value. createBuildInfo splits one packed long into a build id and a stage, then builds a
 * BuildInfo. The two date getters fetch the application info reflectively and turn its calendar
 * data into a Date. createFactory returns a lambda that runs a fixed sequence of checks on one
 * record and either returns a boolean or throws. Every call shares the static tables: the static
 * initializer fills encodedStrings once, and decodeString fills decodedStrings lazily.
 */
package com.intellij.ide.buildinfo;

import com.intellij.ide.buildinfo.BuildInfoFactory;
import com.intellij.ide.buildinfo.BuildInfoSource;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.products.info.RejectedProductRecord;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Build info for an IntelliJ product.
 */
public abstract class BuildInfoProvider implements BuildInfoSource {
  /**
   * Seven-slot table of masked strings built once by the static initializer. decodeString only
   * reads from it, by slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache that runs parallel to encodedStrings. A slot stays null until decodeString first decodes
   * that index; from then on the stored, interned string is returned.
   */
  private static final String[] decodedStrings;

  // Fills the encoded string table from two packed segment lists.
  static {
    // Holds at most seven strings, and count is the next free slot. The two segment lists together
    // must therefore yield no more than seven segments, or the store at count++ goes past the end
    // of the array.
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int length = data.length();
    // Length of the first segment. Each later segment's length is the character stored right after
    // the previous segment, read once position has moved past it.
    char segmentLength = '\u001f';
    // Starts at -1 because the loop increments position before reading. The first segment
    // therefore begins at index 0, and each later pass steps over the length character.
    int position = -1;
    // Per-list key. Each character is XORed with key ^ mask, where the mask rotates through seven
    // values.
    int key = 92;
    // False while the first list is read. When that list runs out, the loop loads the second list
    // and sets this flag, so the next time data runs out the loop ends.
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Chooses one of seven masks by the character's position within its segment, cycling every
        // seven characters. For example, index 8 uses the same mask as index 1, because 8 % 7 = 1.
        switch (index % 7) {
          case 0:
            mask = 56;
            break;
          case 1:
            mask = 51;
            break;
          case 2:
            mask = 52;
            break;
          case 3:
            mask = 93;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 81;
            break;
          default:
            mask = 98;
            break;
        }
        // XOR with the same value twice restores the original character, so one mapping both masks
        // and unmasks.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal strings share one instance, so later reference comparisons between
      // equal strings hold.
      strings[count++] = new String(chars).intern();
      // Moves position past the segment just read. If data remains, the character at that spot is
      // the next segment's length, and the loop's position++ then skips over it.
      if ((position += segmentLength) < length) {
        segmentLength = data.charAt(position);
        continue;
      }
      // Reaching the end of the second list finishes the table. Reaching the end of the first list
      // falls through and switches lists.
      if (secondPart) {
        break;
      }
      // Resets everything for the second list: new data, its own first segment length and key, and
      // position back to -1 so reading starts at index 0 again.
      data = "";
      length = data.length();
      segmentLength = '\u0017';
      position = -1;
      key = 1;
      secondPart = true;
    }
    encodedStrings = strings;
    // Sized to match encodedStrings, so decodeString can use one slot index for both tables.
    decodedStrings = new String[7];
  }

  /**
   * Converts a major build number into its numeric build form.
   */
  public static int buildNumberFor(int majorBuildNumber) {
    // Scales the major number by 100 and adds a fixed base of 2000000. For example, 213 gives
    // 2000000 + 21300 = 2021300. There is no range check, so majors above 21454836 overflow int
    // and wrap.
    return 2000000 + majorBuildNumber * 100;
  }

  /**
   * Builds a BuildInfo from the given fields, except that longProductCode is not stored as given.
   * It is XORed with a fixed constant and then split: the low 16 bits become the char buildId and
   * the remaining high bits become productStage. The String productCode is passed through
   * separately.
   */
  @Override
  public BuildInfo createBuildInfo(
    long longProductCode,
    String version,
    long majorReleaseDateInMillis,
    String productCode,
    String productDescription,
    int majorVersion,
    String buildDate,
    String copyright,
    String baseJdkVersion) {

    // XOR can be undone, so a caller gets the intended parts only by passing a value that was
    // already combined with this same constant.
    long apiProductCode = longProductCode ^ 0x70b9b08e04c6L;
    // A left shift by 48 followed by an unsigned right shift by 48 keeps only the low 16 bits. For
    // example, 0x12345 becomes 0x2345.
    char buildId = (char) (apiProductCode << 48 >>> 48);
    // Drops those low 16 bits with an unsigned shift, so the stage is never negative. For 0x12345
    // the stage is 0x1.
    long productStage = apiProductCode >>> 16;
    return new BuildInfo(
      version,
      majorReleaseDateInMillis,
      productCode,
      productDescription,
      productStage,
      majorVersion,
      buildDate,
      copyright,
      buildId,
      baseJdkVersion
    );
  }

  /**
   * Protected helper that gives subclasses ApplicationInfoImpl.getShadowInstance() as
   * ApplicationInfoEx. The date getters below reach application info through reflective lookups
   * and do not call this helper.
   */
  protected static ApplicationInfoEx getAppInfo() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  /**
   * Resolves a no-argument static method from an id and the caller's target, and invokes it to get
   * the ApplicationInfoEx. It then resolves a second method and invokes it on that info's major
   * release Calendar to get the Date. The same target goes to both lookups, each with its own
   * fixed id.
   */
  @Override
  public @NotNull Date getMajorReleaseDate(long target) {
    try {
      try {
        Object[] appInfoArgs = CodeWithMeReflection.noArgs();
        Method appInfoGetter = CodeWithMeReflection.method(49951842317534677L, target);
        ApplicationInfoEx appInfo;
        try {
          // A null receiver works only if the resolved method is static. The cast throws
          // ClassCastException if the method returns something other than ApplicationInfoEx.
          appInfo = (ApplicationInfoEx) appInfoGetter.invoke(null, appInfoArgs);
        }
        catch (InvocationTargetException e) {
          // Throws the exception raised inside the invoked method instead of the reflective
          // wrapper, so callers see the real cause.
          throw e.getTargetException();
        }

        Calendar calendar = appInfo.getMajorReleaseBuildDate();
        Object[] timeArgs = CodeWithMeReflection.noArgs();
        Method getTime = CodeWithMeReflection.method(10264325009178325L, target);
        Date result;
        try {
          // The Calendar is the receiver here, so the resolved method must be an instance method
          // callable on it, and its result must be a Date.
          result = (Date) getTime.invoke(calendar, timeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        return result;
      }
      catch (IllegalStateException e) {
        // unwrap hands back the same object, so the IllegalStateException is thrown as is. The
        // outer catch then passes it through rethrow, also unchanged.
        throw unwrap(e);
      }
    }
    catch (Throwable t) {
      // rethrow never returns normally; it throws t itself. Checked exceptions from reflection
      // therefore reach the caller even though this method declares none, and this throw statement
      // only lets the method end without a return.
      throw rethrow(t);
    }
  }

  /**
   * Fetches the application info reflectively in the same way as getMajorReleaseDate. It converts
   * the info's build time to an Instant and passes that single argument to another static method
   * resolved by id, returning that method's result cast to Date.
   */
  @Override
  public Date getBuildDate(long target) {
    try {
      Object[] appInfoArgs = CodeWithMeReflection.noArgs();
      Method appInfoGetter = CodeWithMeReflection.method(
        7309482262469402644L,
        target
      );
      ApplicationInfoEx appInfo;
      try {
        appInfo = (ApplicationInfoEx) appInfoGetter.invoke(null, appInfoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // getBuildTime() yields a Calendar, and toInstant gives the same moment as an Instant. That
      // Instant is the only argument passed to args.
      Object[] instant = CodeWithMeReflection.args(appInfo.getBuildTime().toInstant());

      Method from = CodeWithMeReflection.method(
        7309564861546270633L,
        target
      );

      try {
        // Invoked with a null receiver, so the resolved method must be static and accept the
        // Instant.
        return (Date) from.invoke(null, instant);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // As in getMajorReleaseDate, any failure, including the unwrapped target exception, leaves
      // through rethrow unchanged.
      throw rethrow(t);
    }
  }

  /**
   * Returns a lambda that judges one record in a fixed order: control flags, null, rejected
   * record, AppInfoSource criteria, BuildInfo validity, and then a final check. The final check
   * either returns true or throws RejectionException or ExpirationException. Every Throwable
   * raised along the way leaves through rethrow unchanged.
   */
  @Override
  public BuildInfoFactory createFactory() {
    return info -> {
      try {
        // Every key below comes from this one constant by XOR, and (int) target is also passed to
        // each decodeString call. Changing it changes every derived key and every decoded slot
        // index.
        long target = 126668856318629L;
        // Split the same way as in createBuildInfo: the high bits become messageKey and the low 16
        // bits become a char salt. Each failure message below uses this pair.
        long messageBits = target ^ 0x53579bcdec4dL;
        long messageKey = messageBits >>> 16;
        int messageSalt = (int) (messageBits << 48 >>> 48);
        // Second pair, split the same way, and used only to fetch the criteria from an
        // AppInfoSource.
        long criteriaBits = target ^ 0x1ecead26443L;
        long criteriaKey = criteriaBits >>> 16;
        int criteriaSalt = (int) (criteriaBits << 48 >>> 48);
        long nameKey = target ^ 0x4b14ac527164L;
        long nameFormatKey = target ^ 0x6eb3daeb34e6L;
        long matchKey = target ^ 0x803bbd973c2L;
        long criteriaInitKey = target ^ 0x2683289a9508L;
        long checkKey = target ^ 0x184c7eb4df24L;
        long validityKey = target ^ 0x4eaafa4e31a6L;
        long codeKey = target ^ 0x49ef81d9e8c2L;
        long parsedKey = target ^ 0x24454263bcc5L;
        long expectedKey = target ^ 0x575b38b07b19L;
        long dateKey = target ^ 0x1a23cd3ef9fbL;
        long failureKey = target ^ 0x5c91dca16b50L;
        // Read once per call. A non-null result skips every later check.
        String[] flags = ControlFlags.get();

        // With flags present only the record type is reported.
        if (flags != null) {
          // This also returns false for a null info, because instanceof is false for null.
          return info instanceof RejectedProductRecord;
        }

        if (info == null) {
          // A null record is refused quietly with false, before any reflective call could be made
          // on it.
          return false;
        }

        // A RejectedProductRecord never passes. A message is formatted reflectively and thrown as
        // ValidationException, so no later check runs for it.
        if (info instanceof RejectedProductRecord) {
          // Each failure site passes its own id and seed to decodeString. A static method,
          // resolved by the same id at every site, formats the message from the key, the text, the
          // salt and an empty argument array.
          Object[] messageArgs = CodeWithMeReflection.args(messageKey,
            decodeString(1680841680 - 13145, 1680841680 - (char) -31910, (int) target), (char) messageSalt,
            new Object[0]);
          Method format = CodeWithMeReflection.method(6628268466803415636L, target);
          String message;
          try {
            message = (String) format.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new ValidationException(message);
        }

        // An AppInfoSource gets three tests against its criteria. The name must match, the
        // converted value must not match, and a state match triggers an extra check that can
        // reject the record.
        if (info instanceof AppInfoSource) {
          AppInfoSource appInfoSource = (AppInfoSource) info;
          Object[] criteriaArgs = CodeWithMeReflection.args(criteriaKey, (char) criteriaSalt);
          Method getCriteria = CodeWithMeReflection.method(6627707347449196878L, target);
          Criteria criteria;
          try {
            // The criteria come from the record itself, asked with criteriaKey and the char salt.
            // The result must be a Criteria or the cast fails.
            criteria = (Criteria) getCriteria.invoke(appInfoSource, criteriaArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] nameSourceArgs = CodeWithMeReflection.args(nameKey);
          Method getNameSource = CodeWithMeReflection.method(6565507457726143199L, target);
          Object nameSource;
          try {
            // Name lookup step one: an object is obtained from this provider, not from the record.
            // The BuildInfo branch below repeats the same two-step lookup.
            nameSource = getNameSource.invoke(this, nameSourceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] nameArgs = CodeWithMeReflection.args(nameFormatKey);
          Method getName = CodeWithMeReflection.method(6566802223033088686L, target);
          String name;
          try {
            // Step two: the name string is read from the object that step one returned.
            name = (String) getName.invoke(nameSource, nameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // NameMatcher wraps the provider's name and is applied through the criteria's match
          // method with matchKey. The same method id serves the value and state tests below.
          Object[] nameMatchArgs = CodeWithMeReflection.args(new NameMatcher(name), matchKey);
          Method matchName = CodeWithMeReflection.method(6627655230741146908L, target);
          Object nameMatched;
          try {
            nameMatched = matchName.invoke(criteria, nameMatchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Boolean.TRUE.equals treats null and any non-Boolean result as no match. Only an
          // explicit true lets the record continue.
          if (!Boolean.TRUE.equals(nameMatched)) {
            Object[] messageArgs = CodeWithMeReflection.args(messageKey,
              decodeString(1680841680 - 13146, 1680841680 - 11135, (int) target), (char) messageSalt,
              new Object[0]);
            Method format = CodeWithMeReflection.method(6628268466803415636L, target);
            String message;
            try {
              message = (String) format.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new InvalidInfoException(message);
          }

          // The arguments are null, an empty Class array and the value of a static field read with
          // get(null). The object this produces must be a Function, or the cast below fails.
          Object[] converterArgs = CodeWithMeReflection.args(null, new Class[]{},
            CodeWithMeReflection.field(6465853121844123914L, target).get(null));
          Method getConverter = CodeWithMeReflection.method(6349136722936732846L, target);
          Object converterObject;
          try {
            converterObject = getConverter.invoke(null, converterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Function converter = (Function) converterObject;
          Object[] valueArgs = CodeWithMeReflection.args(new ValueExtractor(), matchKey);
          Method extractValue = CodeWithMeReflection.method(6627655230741146908L, target);
          Object value;
          try {
            // Same match method and key as the name test, but called with a ValueExtractor. The
            // result is kept as a value to convert, not tested as a Boolean.
            value = extractValue.invoke(criteria, valueArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = CodeWithMeReflection.args(value);
          Method apply = CodeWithMeReflection.method(6579250803508452085L, target);
          Object converted;
          try {
            // The raw Function's apply is itself invoked reflectively, with the extracted value as
            // its only argument.
            converted = apply.invoke(converter, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A new Criteria wraps the converted value so that the same match method can test it.
          // Here a true result is a failure, the reverse of the name test.
          Criteria convertedCriteria = new Criteria(criteriaInitKey, converted);
          Object[] resultArgs = CodeWithMeReflection.args(new ResultMatcher(), matchKey);
          Method matchResult = CodeWithMeReflection.method(6627655230741146908L, target);
          Object resultMatched;
          try {
            resultMatched = matchResult.invoke(convertedCriteria, resultArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (Boolean.TRUE.equals(resultMatched)) {
            Object[] messageArgs = CodeWithMeReflection.args(messageKey,
              decodeString(1680841680 - 13147, 1680841680 - 23603, (int) target), (char) messageSalt,
              new Object[0]);
            Method format = CodeWithMeReflection.method(6628268466803415636L, target);
            String message;
            try {
              message = (String) format.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new InvalidInfoException(message);
          }

          Object[] stateArgs = CodeWithMeReflection.args(new StateMatcher(), matchKey);
          Method matchState = CodeWithMeReflection.method(6627655230741146908L, target);
          Object stateMatched;
          try {
            // The state test runs on the original criteria, not the converted ones.
            stateMatched = matchState.invoke(criteria, stateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (Boolean.TRUE.equals(stateMatched)) {
            Object[] sourceCheckArgs = CodeWithMeReflection.args(checkKey);
            Method sourceCheck = CodeWithMeReflection.method(6618344919606776099L, target);
            boolean sourceChecked;
            try {
              // The record's own check method is consulted only when the state matches. True
              // rejects the record outright, while false falls through to the BuildInfo and final
              // checks. Unboxing throws NullPointerException if the method returns null.
              sourceChecked = (Boolean) sourceCheck.invoke(info, sourceCheckArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (sourceChecked) {
              throw new RejectionException();
            }
          }
        }

        // A BuildInfo is tested only when its validity method returns true. An invalid one skips
        // straight to the final check.
        if (info instanceof BuildInfo) {
          BuildInfo buildInfo = (BuildInfo) info;
          Object[] validityArgs = CodeWithMeReflection.args(validityKey);
          Method isValid = CodeWithMeReflection.method(6587122548912379075L, target);
          boolean valid;
          try {
            valid = (Boolean) isValid.invoke(buildInfo, validityArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (valid) {
            Object[] codeArgs = CodeWithMeReflection.args(codeKey);
            Method getCode = CodeWithMeReflection.method(6377212100280024088L, target);
            String code;
            try {
              code = (String) getCode.invoke(buildInfo, codeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // CodeParser wraps the record's code string. A null parse result leaves matched false
            // and ends in InvalidInfoException.
            CodeParser parser = new CodeParser(code);
            Object[] parsedArgs = CodeWithMeReflection.args(parsedKey);
            Method getParsed = CodeWithMeReflection.method(6417261248993989445L, target);
            String parsed;
            try {
              parsed = (String) getParsed.invoke(parser, parsedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // Starts false, so a null parse fails the record without looking up the expected
            // value.
            boolean matched = false;
            if (parsed != null) {
              Object[] nameSourceArgs = CodeWithMeReflection.args(nameKey);
              Method getNameSource = CodeWithMeReflection.method(6565507457726143199L, target);
              Object nameSource;
              try {
                // Repeats the two-step name lookup from the AppInfoSource branch. Here the result
                // stays an Object because it is only passed on as an argument.
                nameSource = getNameSource.invoke(this, nameSourceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] nameArgs = CodeWithMeReflection.args(nameFormatKey);
              Method getName = CodeWithMeReflection.method(6566802223033088686L, target);
              Object name;
              try {
                name = getName.invoke(nameSource, nameArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] expectedArgs = CodeWithMeReflection.args(name, expectedKey);
              Method getExpected = CodeWithMeReflection.method(6405531385985329763L, target);
              String expected;
              try {
                // A static method turns the name and expectedKey into the string the parsed code
                // must equal.
                expected = (String) getExpected.invoke(null, expectedArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // parsed is known to be non-null here, so a null expected simply gives false.
              matched = parsed.equals(expected);
            }
            if (!matched) {
              Object[] messageArgs = CodeWithMeReflection.args(messageKey,
                decodeString(1680841680 - 13148, -1680841680 - -16146, (int) target), (char) messageSalt,
                new Object[0]);
              Method format = CodeWithMeReflection.method(6628268466803415636L, target);
              String message;
              try {
                message = (String) format.invoke(null, messageArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new InvalidInfoException(message);
            }
          }
        }

        // Runs for every record that gets this far, including records of none of the types tested
        // above.
        Object[] checkArgs = CodeWithMeReflection.args(checkKey);
        Method check = CodeWithMeReflection.method(6618344919606776099L, target);
        boolean checked;
        try {
          checked = (Boolean) check.invoke(info, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!checked) {
          // A false check means the record is accepted, and this is the only place after the flag
          // and null tests where the lambda returns true.
          return true;
        }
        if (info instanceof RestrictedProductRecord) {
          // A RestrictedProductRecord that reaches this point is rejected without its date being
          // read.
          throw new RejectionException();
        }

        Object[] dateArgs = CodeWithMeReflection.args(dateKey);
        Method getDate = CodeWithMeReflection.method(6627839727576569254L, target);
        Date date;
        try {
          date = (Date) getDate.invoke(info, dateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Any other record that fails the check has its date fetched and carried, with failureKey,
        // by ExpirationException. This path never returns normally.
        throw new ExpirationException(failureKey, date);
      }
      catch (Throwable t) {
        // Rethrows the ValidationException, InvalidInfoException, RejectionException and
        // ExpirationException thrown above unchanged, along with any reflective failure.
        throw rethrow(t);
      }
    };
  }

  // Returns the given exception unchanged.
  private static Exception unwrap(Exception exception) {
    // Used only by getMajorReleaseDate for IllegalStateException. Because it returns rather than
    // throws, the throw at that call site does the throwing.
    return exception;
  }

  /**
   * Lazily decodes and caches one entry of encodedStrings. The slot comes from id, target and a
   * fixed constant. Two starting keys come from seed ^ target minus a key chosen by the entry's
   * first character, and even and odd positions are then unmasked with separate rolling keys. The
   * result is interned and cached.
   */
  private static String decodeString(int id, int seed, int target) {
    // Only the low 16 bits are kept, so the index can range from 0 to 65535 while the tables hold
    // seven slots. Callers must pass an id and target that combine to 0..6, or the array access
    // throws ArrayIndexOutOfBoundsException.
    int index = (id ^ target ^ 0x32d2) & 0xffff;
    // seed matters only on the first decode of a slot. A later call with a different seed returns
    // the cached string unchanged.
    if (decodedStrings[index] == null) {
      // toCharArray gives a fresh array, so decoding in place leaves the encodedStrings entry
      // untouched.
      char[] chars = encodedStrings[index].toCharArray();

      int key;
      // Only the low byte of the first character selects the key. For example, a first character
      // of 0x0103 uses case 3.
      switch (chars[0] & 0xff) {
        case 0:
          key = 153;
          break;
        case 1:
          key = 236;
          break;
        case 2:
          key = 108;
          break;
        case 3:
          key = 21;
          break;
        case 4:
          key = 71;
          break;
        case 5:
          key = 16;
          break;
        case 6:
          key = 207;
          break;
        case 7:
          key = 202;
          break;
        case 8:
          key = 155;
          break;
        case 9:
          key = 54;
          break;
        case 10:
          key = 164;
          break;
        case 11:
          key = 217;
          break;
        case 12:
          key = 127;
          break;
        case 13:
          key = 118;
          break;
        case 14:
          key = 80;
          break;
        case 15:
          key = 27;
          break;
        case 16:
          key = 90;
          break;
        case 17:
          key = 106;
          break;
        case 18:
          key = 125;
          break;
        case 19:
          key = 189;
          break;
        case 20:
          key = 195;
          break;
        case 21:
          key = 107;
          break;
        case 22:
          key = 154;
          break;
        case 23:
          key = 79;
          break;
        case 24:
          key = 169;
          break;
        case 25:
          key = 220;
          break;
        case 26:
          key = 58;
          break;
        case 27:
          key = 32;
          break;
        case 28:
          key = 197;
          break;
        case 29:
          key = 141;
          break;
        case 30:
          key = 193;
          break;
        case 31:
          key = 137;
          break;
        case 32:
          key = 19;
          break;
        case 33:
          key = 143;
          break;
        case 34:
          key = 120;
          break;
        case 35:
          key = 117;
          break;
        case 36:
          key = 152;
          break;
        case 37:
          key = 229;
          break;
        case 38:
          key = 235;
          break;
        case 39:
          key = 17;
          break;
        case 40:
          key = 84;
          break;
        case 41:
          key = 176;
          break;
        case 42:
          key = 248;
          break;
        case 43:
          key = 179;
          break;
        case 44:
          key = 73;
          break;
        case 45:
          key = 102;
          break;
        case 46:
          key = 148;
          break;
        case 47:
          key = 130;
          break;
        case 48:
          key = 242;
          break;
        case 49:
          key = 63;
          break;
        case 50:
          key = 214;
          break;
        case 51:
          key = 65;
          break;
        case 52:
          key = 250;
          break;
        case 53:
          key = 92;
          break;
        case 54:
          key = 12;
          break;
        case 55:
          key = 99;
          break;
        case 56:
          key = 161;
          break;
        case 57:
          key = 212;
          break;
        case 58:
          key = 166;
          break;
        case 59:
          key = 222;
          break;
        case 60:
          key = 230;
          break;
        case 61:
          key = 67;
          break;
        case 62:
          key = 182;
          break;
        case 63:
          key = 69;
          break;
        case 64:
          key = 174;
          break;
        case 65:
          key = 115;
          break;
        case 66:
          key = 133;
          break;
        case 67:
          key = 86;
          break;
        case 68:
          key = 60;
          break;
        case 69:
          key = 93;
          break;
        case 70:
          key = 37;
          break;
        case 71:
          key = 112;
          break;
        case 72:
          key = 200;
          break;
        case 73:
          key = 46;
          break;
        case 74:
          key = 239;
          break;
        case 75:
          key = 234;
          break;
        case 76:
          key = 97;
          break;
        case 77:
          key = 74;
          break;
        case 78:
          key = 38;
          break;
        case 79:
          key = 147;
          break;
        case 80:
          key = 52;
          break;
        case 81:
          key = 227;
          break;
        case 82:
          key = 57;
          break;
        case 83:
          key = 228;
          break;
        case 84:
          key = 8;
          break;
        case 85:
          key = 223;
          break;
        case 86:
          key = 210;
          break;
        case 87:
          key = 104;
          break;
        case 88:
          key = 9;
          break;
        case 89:
          key = 70;
          break;
        case 90:
          key = 151;
          break;
        case 91:
          key = 45;
          break;
        case 92:
          key = 158;
          break;
        case 93:
          key = 89;
          break;
        case 94:
          key = 48;
          break;
        case 95:
          key = 186;
          break;
        case 96:
          key = 29;
          break;
        case 97:
          key = 199;
          break;
        case 98:
          key = 42;
          break;
        case 99:
          key = 23;
          break;
        case 100:
          key = 68;
          break;
        case 101:
          key = 43;
          break;
        case 102:
          key = 113;
          break;
        case 103:
          key = 36;
          break;
        case 104:
          key = 149;
          break;
        case 105:
          key = 91;
          break;
        case 106:
          key = 35;
          break;
        case 107:
          key = 170;
          break;
        case 108:
          key = 5;
          break;
        case 109:
          key = 231;
          break;
        case 110:
          key = 122;
          break;
        case 111:
          key = 157;
          break;
        case 112:
          key = 175;
          break;
        case 113:
          key = 233;
          break;
        case 114:
          key = 196;
          break;
        case 115:
          key = 124;
          break;
        case 116:
          key = 163;
          break;
        case 117:
          key = 224;
          break;
        case 118:
          key = 50;
          break;
        case 119:
          key = 28;
          break;
        case 120:
          key = 146;
          break;
        case 121:
          key = 22;
          break;
        case 122:
          key = 203;
          break;
        case 123:
          key = 110;
          break;
        case 124:
          key = 78;
          break;
        case 125:
          key = 246;
          break;
        case 126:
          key = 134;
          break;
        case 127:
          key = 53;
          break;
        case 128:
          key = 226;
          break;
        case 129:
          key = 253;
          break;
        case 130:
          key = 139;
          break;
        case 131:
          key = 243;
          break;
        case 132:
          key = 209;
          break;
        case 133:
          key = 33;
          break;
        case 134:
          key = 77;
          break;
        case 135:
          key = 105;
          break;
        case 136:
          key = 185;
          break;
        case 137:
          key = 181;
          break;
        case 138:
          key = 31;
          break;
        case 139:
          key = 111;
          break;
        case 140:
          key = 11;
          break;
        case 141:
          key = 218;
          break;
        case 142:
          key = 184;
          break;
        case 143:
          key = 156;
          break;
        case 144:
          key = 82;
          break;
        case 145:
          key = 192;
          break;
        case 146:
          key = 172;
          break;
        case 147:
          key = 116;
          break;
        case 148:
          key = 47;
          break;
        case 149:
          key = 85;
          break;
        case 150:
          key = 13;
          break;
        case 151:
          key = 7;
          break;
        case 152:
          key = 87;
          break;
        case 153:
          key = 51;
          break;
        case 154:
          key = 100;
          break;
        case 155:
          key = 95;
          break;
        case 156:
          key = 206;
          break;
        case 157:
          key = 126;
          break;
        case 158:
          key = 109;
          break;
        case 159:
          key = 191;
          break;
        case 160:
          key = 238;
          break;
        case 161:
          key = 201;
          break;
        case 162:
          key = 94;
          break;
        case 163:
          key = 101;
          break;
        case 164:
          key = 183;
          break;
        case 165:
          key = 129;
          break;
        case 166:
          key = 98;
          break;
        case 167:
          key = 41;
          break;
        case 168:
          key = 205;
          break;
        case 169:
          key = 136;
          break;
        case 170:
          key = 24;
          break;
        case 171:
          key = 25;
          break;
        case 172:
          key = 249;
          break;
        case 173:
          key = 173;
          break;
        case 174:
          key = 15;
          break;
        case 175:
          key = 150;
          break;
        case 176:
          key = 142;
          break;
        case 177:
          key = 159;
          break;
        case 178:
          key = 178;
          break;
        case 179:
          key = 114;
          break;
        case 180:
          key = 66;
          break;
        case 181:
          key = 138;
          break;
        case 182:
          key = 0;
          break;
        case 183:
          key = 251;
          break;
        case 184:
          key = 103;
          break;
        case 185:
          key = 167;
          break;
        case 186:
          key = 225;
          break;
        case 187:
          key = 216;
          break;
        case 188:
          key = 171;
          break;
        case 189:
          key = 62;
          break;
        case 190:
          key = 135;
          break;
        case 191:
          key = 40;
          break;
        case 192:
          key = 2;
          break;
        case 193:
          key = 59;
          break;
        case 194:
          key = 83;
          break;
        case 195:
          key = 208;
          break;
        case 196:
          key = 6;
          break;
        case 197:
          key = 237;
          break;
        case 198:
          key = 81;
          break;
        case 199:
          key = 160;
          break;
        case 200:
          key = 140;
          break;
        case 201:
          key = 252;
          break;
        case 202:
          key = 221;
          break;
        case 203:
          key = 177;
          break;
        case 204:
          key = 211;
          break;
        case 205:
          key = 61;
          break;
        case 206:
          key = 168;
          break;
        case 207:
          key = 244;
          break;
        case 208:
          key = 213;
          break;
        case 209:
          key = 72;
          break;
        case 210:
          key = 55;
          break;
        case 211:
          key = 10;
          break;
        case 212:
          key = 128;
          break;
        case 213:
          key = 187;
          break;
        case 214:
          key = 49;
          break;
        case 215:
          key = 3;
          break;
        case 216:
          key = 88;
          break;
        case 217:
          key = 1;
          break;
        case 218:
          key = 232;
          break;
        case 219:
          key = 145;
          break;
        case 220:
          key = 26;
          break;
        case 221:
          key = 34;
          break;
        case 222:
          key = 56;
          break;
        case 223:
          key = 255;
          break;
        case 224:
          key = 188;
          break;
        case 225:
          key = 180;
          break;
        case 226:
          key = 254;
          break;
        case 227:
          key = 131;
          break;
        case 228:
          key = 219;
          break;
        case 229:
          key = 76;
          break;
        case 230:
          key = 165;
          break;
        case 231:
          key = 121;
          break;
        case 232:
          key = 119;
          break;
        case 233:
          key = 241;
          break;
        case 234:
          key = 14;
          break;
        case 235:
          key = 194;
          break;
        case 236:
          key = 198;
          break;
        case 237:
          key = 240;
          break;
        case 238:
          key = 4;
          break;
        case 239:
          key = 245;
          break;
        case 240:
          key = 44;
          break;
        case 241:
          key = 144;
          break;
        case 242:
          key = 30;
          break;
        case 243:
          key = 123;
          break;
        case 244:
          key = 20;
          break;
        case 245:
          key = 247;
          break;
        case 246:
          key = 162;
          break;
        case 247:
          key = 132;
          break;
        case 248:
          key = 75;
          break;
        case 249:
          key = 190;
          break;
        case 250:
          key = 96;
          break;
        case 251:
          key = 215;
          break;
        case 252:
          key = 18;
          break;
        case 253:
          key = 64;
          break;
        case 254:
          key = 39;
          break;
        default:
          // Because of the & 0xff mask, this default is reached only for 255.
          key = 204;
          break;
      }

      // Both starting keys come from this one int: the even key from its low byte and the odd key
      // from its second byte.
      int mixed = seed ^ target;
      // Low byte minus the table key, wrapped into 0..255. For example, a low byte of 10 and a key
      // of 21 give -11, which is corrected to 245.
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // Takes bits 8 to 15 of mixed and applies the same subtraction and wrap as for the even key.
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate keys, so each parity forms its own chain.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by three and mixes in the character just unmasked, so each
          // later key depends on every earlier decoded character of the same parity. For example,
          // key 0x01 rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned and stored, so every later call for this slot returns the same instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so it never throws ClassCastException, and thrown
    // leaves as is, checked or not. The declared RuntimeException return type lets call sites
    // write throw rethrow(t), which ends a method without a return statement.
    throw (T) thrown;
  }
}
