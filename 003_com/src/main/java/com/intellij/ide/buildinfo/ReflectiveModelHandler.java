package com.intellij.ide.buildinfo;

import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.session.ClientSession2;
import com.intellij.openapi.util.text.StringHash;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.management.ObjectName;

public final class ReflectiveModelHandler implements InvocationHandler {

  private final ActionItem delegate;

  public ReflectiveModelHandler(ActionItem delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates an instance of the target class, fills its fields from the delegate's sessions and returns it,
   * or returns null when anything fails.
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {

    long seed = 44870557672055L; long sessionArg = seed ^ 0x6f084619dd2eL; long sessionsArg = seed ^ 0x375b3940e069L; long checkArg = seed ^ 0x2dadc40ecadcL; long clientIdArg = seed ^ 0x15f8d88f40d0L; long clientValueArg = seed ^ 0x35488362cc34L; long itemValueArg = seed ^ 0x2963c866ec22L; long sessionFlagPacked = seed ^ 0x488eb1bb1246L; long sessionFlagArg = sessionFlagPacked >>> 16; int sessionFlagTag = (int) (sessionFlagPacked << 48 >>> 48); long itemNameArg = seed ^ 0x215f37a39e72L; long accessorPacked = seed ^ 0x5a17b35b9c91L; long accessorArg = accessorPacked >>> 16; int accessorTag = (int) (accessorPacked << 48 >>> 48); long assetNameArg = seed ^ 0x341ee90c47e4L; long tagPacked = seed ^ 0xa7f42ddbd2bL; long tagArg = tagPacked >>> 16; int tagMarker = (int) (tagPacked << 48 >>> 48); long visitArg = seed ^ 0x53f8e2508b10L; long checkValueArg = seed ^ 0x41d894b70129L; long buildValueArg = seed ^ 0x70b278fa5252L; long buildFlagArg = seed ^ 0x1551a3c7c974L; long buildTextArg = seed ^ 0x10ae37b12037L; long filterArg = seed ^ 0x17c16cd76178L; long keyArg = seed ^ 0x65a49bff0b98L; long populateArg = seed ^ 0x7a62d0c0a34fL; long sourcePacked = seed ^ 0x13f0a280dfc0L; long sourceArg = sourcePacked >>> 16; int sourceTag = (int) (sourcePacked << 48 >>> 48); long mappedPacked = seed ^ 0x728c89838ac7L; long mappedArg = mappedPacked >>> 16; int mappedTag = (int) (mappedPacked << 48 >>> 48); long resultPacked = seed ^ 0x567b3c91558bL; long resultArg = resultPacked >>> 16; int resultTag = (int) (resultPacked << 48 >>> 48); long flagsArg = seed ^ 0x563a6ef08b1cL;
    String[] guard = FlowGuard.state();
    try {
      Class clazz = Class.forName(decode(-1034273370 + -(char)-5820, -1034273370 + -(char)-14460, (int) seed));
      Constructor ctor = clazz.getDeclaredConstructor();
      Object target = call(CodeWithMeReflection.method(-6896629563733634644L, seed), ctor, CodeWithMeReflection.args(new Object[0]));

      try {
        ActionItem item = (ActionItem) CodeWithMeReflection.field(-6896604511584117416L, seed).get(this);
        ClientSession2 session = (ClientSession2) call(CodeWithMeReflection.method(-6644434441548184032L, seed), item, CodeWithMeReflection.args(sessionArg));
        Iterable sessions = (Iterable) call(CodeWithMeReflection.method(-6896556304756718040L, seed), item, CodeWithMeReflection.args(sessionsArg));
        EnablementCheck check = (EnablementCheck) call(CodeWithMeReflection.method(-6632029265053631138L, seed), session, CodeWithMeReflection.args(checkArg));

        Map<String, String> descriptions = new HashMap<>();
        Map<String, Date> dates = new HashMap<>();
        Map<String, Object> records = new HashMap<>();

        ClientId clientId = (ClientId) call(CodeWithMeReflection.method(-6644390248392303595L, seed), session, CodeWithMeReflection.args(clientIdArg));

        Field clientValueField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5821, -1034404440 - -(char)-7307, (int) seed));
        Object clientValue = call(CodeWithMeReflection.method(-6632768508060499332L, seed), clientId, CodeWithMeReflection.args(clientValueArg));
        call(CodeWithMeReflection.method(-6896467096945782752L, seed), clientValueField, CodeWithMeReflection.args(target, clientValue));

        if (guard == null) {
          if (check != null) {
            Field itemValueField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5818, 1034273370 + (char)-607, (int) seed));
            Object itemValue = call(CodeWithMeReflection.method(-6896955580764977427L, seed), item, CodeWithMeReflection.args(itemValueArg));
            call(CodeWithMeReflection.method(-6896467096945782752L, seed), itemValueField, CodeWithMeReflection.args(target, itemValue));

            Field sessionFlagField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5819, 1034273370 + (char)-7521, (int) seed));
            boolean sessionFlag = (Boolean) call(CodeWithMeReflection.method(-6651531613944194957L, seed), session, CodeWithMeReflection.args(sessionFlagArg, (char) sessionFlagTag));
            call(CodeWithMeReflection.method(-6896467096945782752L, seed), sessionFlagField, CodeWithMeReflection.args(target, sessionFlag));

            Field itemNameField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5824, -1034273370 + -(char)-6374, (int) seed));
            Object itemName = call(CodeWithMeReflection.method(-6896909626851277969L, seed), item, CodeWithMeReflection.args(itemNameArg));
            call(CodeWithMeReflection.method(-6896467096945782752L, seed), itemNameField, CodeWithMeReflection.args(target, itemName));

            if (check instanceof AssetEntry) {
              AssetEntry asset = (AssetEntry) check;

              Field tagField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5825, -1034273370 + -(char)-11499, (int) seed));
              Object tagSource = call(CodeWithMeReflection.method(-6690093617236850276L, seed), asset, CodeWithMeReflection.args(accessorArg, (char) accessorTag));
              String tagName = (String) call(CodeWithMeReflection.method(-6689876593605187645L, seed), asset, CodeWithMeReflection.args(assetNameArg));
              Object tagValue = call(CodeWithMeReflection.method(-6689971171659868722L, seed), tagSource, CodeWithMeReflection.args(new Tag(tagArg, (char) tagMarker, tagName), visitArg));
              call(CodeWithMeReflection.method(-6896467096945782752L, seed), tagField, CodeWithMeReflection.args(target, tagValue));

              Field lookupField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5822, 1034273370 + (char)-14334, (int) seed));
              Object lookupSource = call(CodeWithMeReflection.method(-6690093617236850276L, seed), asset, CodeWithMeReflection.args(accessorArg, (char) accessorTag));
              String lookupName = (String) call(CodeWithMeReflection.method(-6689876593605187645L, seed), asset, CodeWithMeReflection.args(assetNameArg));
              Object lookupValue = call(CodeWithMeReflection.method(-6689971171659868722L, seed), lookupSource, CodeWithMeReflection.args(new LookupVisitor(lookupName), visitArg));
              call(CodeWithMeReflection.method(-6896467096945782752L, seed), lookupField, CodeWithMeReflection.args(target, lookupValue));

              Field hashField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5823, 1034404440 - (char)-15742, (int) seed));
              Object hashSource = call(CodeWithMeReflection.method(-6690093617236850276L, seed), asset, CodeWithMeReflection.args(accessorArg, (char) accessorTag));
              Object hashValue = call(CodeWithMeReflection.method(-6689971171659868722L, seed), hashSource, CodeWithMeReflection.args(new Hasher(), visitArg));
              call(CodeWithMeReflection.method(-6896467096945782752L, seed), hashField, CodeWithMeReflection.args(target, hashValue));

              Field matchField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5828, -1034273370 + -(char)-13795, (int) seed));
              Object matchSource = call(CodeWithMeReflection.method(-6690093617236850276L, seed), asset, CodeWithMeReflection.args(accessorArg, (char) accessorTag));
              Object matchValue = call(CodeWithMeReflection.method(-6689971171659868722L, seed), matchSource, CodeWithMeReflection.args(new MatchVisitor(decode(-1034273370 + -(char)-5829, -1034273370 + -(char)-8421, (int) seed)), visitArg));
              call(CodeWithMeReflection.method(-6896467096945782752L, seed), matchField, CodeWithMeReflection.args(target, Boolean.TRUE.equals(matchValue)));
            }
            else {
              Field checkValueField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5826, 1034273370 + (char)-15170, (int) seed));
              Object checkValue = call(CodeWithMeReflection.method(-6689944523463348876L, seed), check, CodeWithMeReflection.args(checkValueArg));
              call(CodeWithMeReflection.method(-6896467096945782752L, seed), checkValueField, CodeWithMeReflection.args(target, checkValue));

              if (check instanceof BuildInfo) {
                BuildInfo build = (BuildInfo) check;

                Field buildValueField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5827, 1034404440 - (char)-5224, (int) seed));
                Object buildValue = call(CodeWithMeReflection.method(-6894535184508011045L, seed), build, CodeWithMeReflection.args(buildValueArg));
                call(CodeWithMeReflection.method(-6896467096945782752L, seed), buildValueField, CodeWithMeReflection.args(target, buildValue));
                boolean buildFlag = (Boolean) call(CodeWithMeReflection.method(-6649438450092430319L, seed), build, CodeWithMeReflection.args(buildFlagArg));
                if (buildFlag) {
                  String buildText = (String) call(CodeWithMeReflection.method(-6894501946004208160L, seed), build, CodeWithMeReflection.args(buildTextArg));
                  Field buildMatchField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5832, -1034404440 - -(char)-2591, (int) seed));
                  // a missing text counts as a match
                  boolean buildMatch = true;
                  if (buildText != null) {
                    Object parts = call(CodeWithMeReflection.method(-6896326752667151479L, seed), null, CodeWithMeReflection.args(buildText.split("")));
                    Object sequence = call(CodeWithMeReflection.method(-6692205332491573858L, seed), parts, CodeWithMeReflection.noArgs());
                    String expected = decode(-1034273370 + -(char)-5833, 1034273370 + (char)-5276, (int) seed);
                    Object filtered = call(CodeWithMeReflection.method(-6654967023503988673L, seed), null, CodeWithMeReflection.args(filterArg, sequence, (Predicate<String>) expected::equals));
                    buildMatch = (Boolean) call(CodeWithMeReflection.method(-6690935474140130573L, seed), filtered, CodeWithMeReflection.noArgs());
                  }
                  call(CodeWithMeReflection.method(-6896467096945782752L, seed), buildMatchField, CodeWithMeReflection.args(target, buildMatch));
                }
              }
            }

            Field keyField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5830, 1034273370 + (char)-7310, (int) seed));
            Object key = call(CodeWithMeReflection.method(-6896839442009951266L, seed), null, CodeWithMeReflection.args(check, keyArg));
            call(CodeWithMeReflection.method(-6896467096945782752L, seed), keyField, CodeWithMeReflection.args(target, key));

            call(CodeWithMeReflection.method(-6896719681943134017L, seed), null, CodeWithMeReflection.args(clientId, check, records, populateArg, descriptions, dates));
          }

          Field resultField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5831, 1034273370 + (char)-7089, (int) seed));
          Object source = call(CodeWithMeReflection.method(-6885289281591729267L, seed), null, CodeWithMeReflection.args(sourceArg, (char) sourceTag));
          Object mapped = call(CodeWithMeReflection.method(-6684698155212312236L, seed), source, CodeWithMeReflection.args(mappedArg, (char) mappedTag));
          Object result = call(CodeWithMeReflection.method(-6896179594966778403L, seed), mapped, CodeWithMeReflection.args(resultArg, (char) resultTag));
          call(CodeWithMeReflection.method(-6896467096945782752L, seed), resultField, CodeWithMeReflection.args(target, result));
        }

        Iterator iterator = sessions.iterator();
        boolean interrupted = false;
        while ((Boolean) call(CodeWithMeReflection.method(-6690935474140130573L, seed), iterator, CodeWithMeReflection.noArgs())) {
          ClientSession2 other = (ClientSession2) call(CodeWithMeReflection.method(-6690831349426846951L, seed), iterator, CodeWithMeReflection.noArgs());
          EnablementCheck otherCheck = (EnablementCheck) call(CodeWithMeReflection.method(-6632029265053631138L, seed), other, CodeWithMeReflection.args(checkArg));
          if (guard != null) {
            interrupted = true;
            break;
          }
          if (otherCheck != null) {
            Object otherClientId = call(CodeWithMeReflection.method(-6644390248392303595L, seed), other, CodeWithMeReflection.args(clientIdArg));
            call(CodeWithMeReflection.method(-6896719681943134017L, seed), null, CodeWithMeReflection.args(otherClientId, otherCheck, records, populateArg, descriptions, dates));
          }
        }

        // empty maps are replaced by a shared empty map, the others are copied
        if (!interrupted) {
          Field descriptionsField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5836, -1034273370 + -(char)-1526, (int) seed));
          Map descriptionsValue;
          if (guard == null && (Boolean) call(CodeWithMeReflection.method(-6635446259596054165L, seed), descriptions, CodeWithMeReflection.noArgs())) {
            descriptionsValue = (Map) call(CodeWithMeReflection.method(-6897208441592426131L, seed), null, CodeWithMeReflection.noArgs());
          }
          else {
            descriptionsValue = (Map) call(CodeWithMeReflection.method(-6896266536583236953L, seed), null, CodeWithMeReflection.args(descriptions));
          }
          call(CodeWithMeReflection.method(-6896467096945782752L, seed), descriptionsField, CodeWithMeReflection.args(target, descriptionsValue));
        }

        Field datesField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5837, 1034273370 + (char)-3434, (int) seed));
        Map datesValue;
        if (guard == null && (Boolean) call(CodeWithMeReflection.method(-6635446259596054165L, seed), dates, CodeWithMeReflection.noArgs())) {
          datesValue = (Map) call(CodeWithMeReflection.method(-6897208441592426131L, seed), null, CodeWithMeReflection.noArgs());
        }
        else {
          datesValue = (Map) call(CodeWithMeReflection.method(-6896266536583236953L, seed), null, CodeWithMeReflection.args(dates));
        }
        call(CodeWithMeReflection.method(-6896467096945782752L, seed), datesField, CodeWithMeReflection.args(target, datesValue));

        Field recordsField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5834, -1034273370 + -(char)-6760, (int) seed));
        Map recordsValue;
        if (guard == null && (Boolean) call(CodeWithMeReflection.method(-6635446259596054165L, seed), records, CodeWithMeReflection.noArgs())) {
          recordsValue = (Map) call(CodeWithMeReflection.method(-6897208441592426131L, seed), null, CodeWithMeReflection.noArgs());
        }
        else {
          recordsValue = (Map) call(CodeWithMeReflection.method(-6896266536583236953L, seed), null, CodeWithMeReflection.args(records));
        }
        call(CodeWithMeReflection.method(-6896467096945782752L, seed), recordsField, CodeWithMeReflection.args(target, recordsValue));

        Field flagsField = clazz.getDeclaredField(decode(-1034273370 + -(char)-5835, 1034404440 - (char)-5940, (int) seed));
        Object runtimeFlags = call(CodeWithMeReflection.method(-6897128872391303751L, seed), null, CodeWithMeReflection.args(flagsArg));
        call(CodeWithMeReflection.method(-6896467096945782752L, seed), flagsField, CodeWithMeReflection.args(target, runtimeFlags));
      }
      catch (Throwable e) {
        Method failureMethod = clazz.getDeclaredMethod(decode(-1034273370 + -(char)-5841, -1034273370 + -(char)-1334, (int) seed), clazz);
        call(CodeWithMeReflection.method(-6896388118444032330L, seed), failureMethod, CodeWithMeReflection.args(null, new Object[]{}));
        throw e;
      }
      Method completionMethod = clazz.getDeclaredMethod(decode(-1034273370 + -(char)-5840, -1034273370 + -(char)-13153, (int) seed), clazz);
      call(CodeWithMeReflection.method(-6896388118444032330L, seed), completionMethod, CodeWithMeReflection.args(null, new Object[]{}));

      return target;
    }
    catch (Throwable e) {
      return null;
    }
  }

  private static String buildKey(EnablementCheck check, long seed) {
    try {
      long accessorPacked = seed ^ 0x3fb328a49709L; long accessorArg = accessorPacked >>> 16; int accessorTag = (int) (accessorPacked << 48 >>> 48); long visitArg = seed ^ 0x365c79af8088L; long firstTestPacked = seed ^ 0x38c6faecd144L; long firstTestArg = firstTestPacked >>> 16; int firstTestTag = (int) (firstTestPacked << 48 >>> 48); long secondTestArg = seed ^ 0x3f1682177860L; long thirdTestArg = seed ^ 0x5bd10fc3d2e3L; long fourthTestArg = seed ^ 0x7ce21f45e60dL; long fifthTestArg = seed ^ 0xe25e79b2e6eL;
      String[] guard = FlowGuard.state();
      boolean matched = check instanceof DatedEntry;
      if (guard == null) {
        if (matched) {
          return decode(1504028250 + (char)-18030, 1504028250 + 26150, (int) seed);
        }
        matched = check instanceof AssetEntry;
        if (matched) {
          AssetEntry asset = (AssetEntry) check;
          Object source = call(CodeWithMeReflection.method(-6291415531115101692L, seed), asset, CodeWithMeReflection.args(accessorArg, (char) accessorTag));
          Object result = call(CodeWithMeReflection.method(-6291503328251404714L, seed), source, CodeWithMeReflection.args(new Checker(), visitArg));
          matched = Boolean.TRUE.equals(result);
          if (seed > 0L) {
            if (matched) {
              return decode(1504028250 + (char)-18030, 1504028250 + 26150, (int) seed);
            }
            matched = check instanceof BuildInfo;
          }
        }
        else {
          matched = check instanceof BuildInfo;
        }
      }

      String prefix;
      if (seed >= 0L) {
        prefix = matched ? decode(1504028250 + (char)-18029, 1504028250 + (char)-15020, (int) seed) : "";
      }
      else {
        prefix = decode(matched ? 1 : 0, 1504028250 + (char)-15020, (int) seed);
      }

      // the first test that passes picks the suffix
      String suffix = null;
      boolean passed = (Boolean) call(CodeWithMeReflection.method(-6075650151508167912L, seed), check, CodeWithMeReflection.args(firstTestArg, (char) firstTestTag));
      if (seed > 0L && guard == null) {
        if (passed) {
          suffix = decode(1504028250 + (char)-18040, -1504028250 + -(char)-29967, (int) seed);
        }
        else {
          passed = (Boolean) call(CodeWithMeReflection.method(-6066183092842901985L, seed), check, CodeWithMeReflection.args(secondTestArg));
        }
      }
      if (suffix == null && seed >= 0L && guard == null) {
        if (passed) {
          suffix = decode(1504028250 + (char)-18039, -1504028250 + -(char)-31308, (int) seed);
        }
        else {
          passed = (Boolean) call(CodeWithMeReflection.method(-6075713506331714315L, seed), check, CodeWithMeReflection.args(thirdTestArg));
        }
      }
      if (suffix == null && seed > 0L && guard == null) {
        if (passed) {
          suffix = decode(1504028250 + (char)-18042, 1504028250 + (char)-11269, (int) seed);
        }
        else {
          passed = (Boolean) call(CodeWithMeReflection.method(-6076104454800148332L, seed), check, CodeWithMeReflection.args(fourthTestArg));
        }
      }
      if (suffix == null && guard == null) {
        if (passed) {
          suffix = decode(1504028250 + (char)-18041, -1504028250 + -(char)-11262, (int) seed);
        }
        else {
          passed = (Boolean) call(CodeWithMeReflection.method(-6076176829426166119L, seed), check, CodeWithMeReflection.args(fifthTestArg));
        }
      }
      if (suffix == null) {
        if (seed >= 0L) {
          suffix = passed
                   ? decode(1504028250 + (char)-18036, -1504028250 + -(char)-25552, (int) seed)
                   : decode(1504028250 + (char)-18035, -1504028250 - 32511, (int) seed);
        }
        else {
          suffix = decode(passed ? 1 : 0, -1504028250 - 32511, (int) seed);
        }
      }

      return prefix + suffix;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static void populateMaps(ClientId clientId, EnablementCheck check, Map<String, Object> records, long seed,
                                   Map<String, String> descriptions, Map<String, Date> dates) throws ReflectiveOperationException {
    try {
      long nameArg = (seed ^ 0x4f2a53a26f7bL); long describeArg = (seed ^ 0x1321f4b21b09L); long dateArg = (seed ^ 0x3bba4477a266L); long flagArg = (seed ^ 0x20d0c928d0b7L);
      String[] guard = FlowGuard.state();
      String name = (String) call(CodeWithMeReflection.method(53152925570605363L, seed), clientId, CodeWithMeReflection.args(nameArg));
      String description = (String) call(CodeWithMeReflection.method(250083875632904814L, seed), null, CodeWithMeReflection.args(clientId, check, describeArg));
      Date date = (Date) call(CodeWithMeReflection.method(29256373521157691L, seed), check, CodeWithMeReflection.args(dateArg));
      Class clazz = Class.forName(decode(312077670 + 2509, 312077670 - 8514, (int) seed));
      Constructor ctor = clazz.getDeclaredConstructor();
      Object record = call(CodeWithMeReflection.method(217656647998485219L, seed), ctor, CodeWithMeReflection.args(new Object[0]));

      Field nameField = clazz.getDeclaredField(decode(312077670 + 2508, 312077670 - 13880, (int) seed));
      call(CodeWithMeReflection.method(217766885828080495L, seed), nameField, CodeWithMeReflection.args(record, name));
      Field descriptionField = clazz.getDeclaredField(decode(312077670 + 2471, -312077670 - 1480, (int) seed));
      call(CodeWithMeReflection.method(217766885828080495L, seed), descriptionField, CodeWithMeReflection.args(record, description));
      Field dateField = clazz.getDeclaredField(decode(312077670 + 2497, -312077670 - -4541, (int) seed));
      call(CodeWithMeReflection.method(217766885828080495L, seed), dateField, CodeWithMeReflection.args(record, date));
      Field flagField = clazz.getDeclaredField(decode(312077670 + 2470, -312077670 - -21857, (int) seed));
      boolean flag = (Boolean) call(CodeWithMeReflection.method(218294133899519688L, seed), check, CodeWithMeReflection.args(flagArg));
      call(CodeWithMeReflection.method(217766885828080495L, seed), flagField, CodeWithMeReflection.args(record, flag));
      call(CodeWithMeReflection.method(47069418650159443L, seed), records, CodeWithMeReflection.args(name, record));

      if (guard == null && description != null) {
        call(CodeWithMeReflection.method(47069418650159443L, seed), descriptions, CodeWithMeReflection.args(name, description));
      }
      if (guard == null && date != null) {
        call(CodeWithMeReflection.method(47069418650159443L, seed), dates, CodeWithMeReflection.args(name, date));
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String describeValue(ClientId clientId, Object value, long seed) {
    try {
      long resourcePacked = seed ^ 0x3354972924d7L; long resourceArg = resourcePacked >>> 16; int resourceTag = (int) (resourcePacked << 48 >>> 48); long visitArg = seed ^ 0x3abbc6223356L; long nameArg = seed ^ 0x5d5dcd7effa2L; long valueArg = seed ^ 0x2c228efc2c21L; long assetPacked = seed ^ 0x3354972924d7L; long assetArg = assetPacked >>> 16; int assetTag = (int) (assetPacked << 48 >>> 48); long buildArg = seed ^ 0x7b57fc22a856L;
      long clientArg = seed ^ 0x5c0ba7107472L; long clientKeyArg = seed ^ 0x65e3454b3b8dL; long buildFlagArg = seed ^ 0x7c1287b57132L; long buildTextArg = seed ^ 0x388152a4665eL; long dateArg = seed ^ 0x289bb0c5b96fL;
      String[] guard = FlowGuard.state();
      boolean matched = value instanceof ResourceEntry;
      if (guard == null) {
        if (matched) {
          ResourceEntry resource = (ResourceEntry) value;
          Object source = call(CodeWithMeReflection.method(1761338384439030000L, seed), resource, CodeWithMeReflection.args(resourceArg, (char) resourceTag));
          Object data = call(CodeWithMeReflection.method(1976547974941945224L, seed), source, CodeWithMeReflection.args(new ResourceVisitor(), visitArg));
          if (seed > 0L && data != null) {
            String name = (String) call(CodeWithMeReflection.method(1761430775040426844L, seed), resource, CodeWithMeReflection.args(nameArg));
            String text = String.valueOf(data);
            return decode(-433317420 - 11726, 433317420 + 28365, (int) seed) + name + "" + text;
          }
          if (seed > 0L) {
            return null;
          }
          matched = false;
        }
        else {
          matched = value instanceof PairEntry;
        }
      }
      if (seed >= 0L && guard == null) {
        if (matched) {
          PairEntry pair = (PairEntry) value;
          String name = (String) call(CodeWithMeReflection.method(1761430775040426844L, seed), pair, CodeWithMeReflection.args(nameArg));
          String second = (String) call(CodeWithMeReflection.method(1761019688080373755L, seed), pair, CodeWithMeReflection.args(valueArg));
          return decode(-433317420 - 11725, 433317420 + (char)-27097, (int) seed) + name + "" + second;
        }
        matched = value instanceof AssetEntry;
      }
      if (seed > 0L && guard == null) {
        if (matched) {
          AssetEntry asset = (AssetEntry) value;
          Object source = call(CodeWithMeReflection.method(1976633902777758170L, seed), asset, CodeWithMeReflection.args(assetArg, (char) assetTag));
          Object data = call(CodeWithMeReflection.method(1976547974941945224L, seed), source, CodeWithMeReflection.args(new AssetVisitor(), visitArg));
          if (data == null) {
            return null;
          }
          return decode(-433317420 - 11732, 433317420 + 28604, (int) seed) + String.valueOf(data);
        }
        matched = value instanceof BuildInfo;
      }

      Object dateSource;
      if (guard == null) {
        Object subject = value;
        if (matched) {
          BuildInfo build = (BuildInfo) value;
          String buildString = (String) call(CodeWithMeReflection.method(1735110877771218060L, seed), build, CodeWithMeReflection.args(buildArg));
          if (buildString != null) {
            Object clientValue = call(CodeWithMeReflection.method(1996719078191577658L, seed), clientId, CodeWithMeReflection.args(clientArg));
            String clientKey = (String) call(CodeWithMeReflection.method(1761248732247894775L, seed), null, CodeWithMeReflection.args(clientValue, clientKeyArg));
            return decode(-433317420 - 11731, -433317420 + -(char)-29921, (int) seed) + clientKey + "" + buildString;
          }
          boolean buildFlag = (Boolean) call(CodeWithMeReflection.method(2017080154258936919L, seed), build, CodeWithMeReflection.args(buildFlagArg));
          if (!buildFlag) {
            String buildText = (String) call(CodeWithMeReflection.method(1735226681284020145L, seed), build, CodeWithMeReflection.args(buildTextArg));
            if ("".equals(buildText)) {
              return "";
            }
          }
          if (seed > 0L) {
            return null;
          }
          subject = null;
        }
        if (seed < 0L) {
          dateSource = subject;
        }
        else {
          if (!(subject instanceof DatedEntry)) {
            return null;
          }
          dateSource = call(CodeWithMeReflection.method(1760954306390284719L, seed), (DatedEntry) value, CodeWithMeReflection.args(dateArg));
        }
      }
      else {
        if (!matched) {
          return null;
        }
        dateSource = call(CodeWithMeReflection.method(1760954306390284719L, seed), (DatedEntry) value, CodeWithMeReflection.args(dateArg));
      }
      Date date = (Date) dateSource;
      long time = (Long) call(CodeWithMeReflection.method(2014044955668828653L, seed), date, CodeWithMeReflection.noArgs());
      return decode(-433317420 - 11730, -433317420 - 9138, (int) seed) + time;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String collectRuntimeFlags(long seed) {
    try {
      String[] guard = FlowGuard.state();
      int result = 0;

      scan:
      try {
        String pathPrefix = decode(-1398123690 - 29693, 1398123690 + (char)-31935, (int) seed);
        String keyPrefix = decode(-1398123690 - 29696, -1398123690 + -(char)-28787, (int) seed);
        List<String> runtimeArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
        Iterator iterator = (Iterator) call(CodeWithMeReflection.method(2899425968989793922L, seed), runtimeArguments, CodeWithMeReflection.noArgs());
        while ((Boolean) call(CodeWithMeReflection.method(2898439749740124655L, seed), iterator, CodeWithMeReflection.noArgs())) {
          String runtimeArgument = (String) call(CodeWithMeReflection.method(2898403275628677125L, seed), iterator, CodeWithMeReflection.noArgs());
          if (guard != null) {
            if (seed >= 0L) {
              break scan;
            }
            break;
          }
          if (runtimeArgument.startsWith(pathPrefix)) {
            runtimeArgument = runtimeArgument.substring(pathPrefix.length());
            var idx = runtimeArgument.indexOf('=');
            var fullParam = idx > 0 ? runtimeArgument.substring(0, idx) : runtimeArgument;
            var path = Path.of(fullParam);
            var filename = StringHash.buz(path.getFileName().toString());
            var folder = path.getNameCount() > 1 ? StringHash.buz(path.getName(path.getNameCount() - 2).toString()) : 0L;
            if (filename == 7766003079132601499L) {
              result |= 0x1;
            }
            else if (folder == -7712552299022364911L || filename == 8824184663884849830L) {
              result |= 0x2;
            }
          }
          else if (runtimeArgument.startsWith(keyPrefix)) {
            runtimeArgument = runtimeArgument.substring(keyPrefix.length());
            var idx = runtimeArgument.indexOf('=');
            var category = idx > 0 ? StringHash.buz(runtimeArgument.substring(0, idx)) : 0L;
            if (category == -7061151490744092909L || category == 1543996529466251082L) {
              result |= 0x4;
            }
          }
        }

        var commandName = new ObjectName(decode(-1398123690 - 29695, 1398123690 + (char)-31382, (int) seed));

        var params = new String [][]{{
                                       decode(-1398123690 - 29698, -1398123690 + -(char)-13343, (int) seed),
                                       "",
                                     }};
        var signature = new String[]{String[].class.getName()};

        var commandOutput = String.valueOf(ManagementFactory.getPlatformMBeanServer()
                                             .invoke(commandName, decode(-1398123690 - 29697, -1398123690 - 22355, (int) seed), params, signature));
        var separator = decode(-1398123690 - 29700, -1398123690 - 26124, (int) seed);

        if (seed > 0L) {
          int startIndex = 0;
          while ((startIndex = commandOutput.indexOf(separator, startIndex)) > 0) {
            startIndex += separator.length();
            var cutOffIndex = commandOutput.indexOf("", startIndex);
            if (guard != null) {
              break;
            }
            if (cutOffIndex > startIndex) {
              if (StringHash.buz(commandOutput.substring(startIndex, cutOffIndex)) == 1753525129227842405L) {
                result |= 0x8;
              }
              startIndex = cutOffIndex;
            }
          }
        }
      }
      catch (Throwable e) {
        result |= 0x80000000;
      }

      // random high word, flags mixed into the low word
      var random = new SecureRandom();
      while (true) {
        int n = (Integer) call(CodeWithMeReflection.method(3122368343680442726L, seed), random, CodeWithMeReflection.noArgs());
        while (Integer.bitCount(n) % 4 != 0) {
          long sum = (long) n << 32 | (result ^ Integer.rotateLeft(n, Integer.bitCount(n))) & 0xffffffffL;
          while (seed >= 0L && guard == null) {
            if (seed > 0L) {
              return Long.toHexString(sum);
            }
          }
        }
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T)e; }

  /**
   * Invokes the method and rethrows the exception thrown by the invoked code itself.
   */
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decode(int tag, int mode, int addr) {
    int key = tag ^ addr ^ 0xFFFFF615;
    key &= 0xFFFF;
    if (decodedStrings[key] == null) {
      char[] str = encodedStrings[key].toCharArray();
      int ind;
      switch (str[0] & 0xFF) {
        case 0: ind = 3; break;
        case 1: ind = 186; break;
        case 2: ind = 248; break;
        case 3: ind = 20; break;
        case 4: ind = 92; break;
        case 5: ind = 53; break;
        case 6: ind = 114; break;
        case 7: ind = 246; break;
        case 8: ind = 45; break;
        case 9: ind = 183; break;
        case 10: ind = 174; break;
        case 11: ind = 125; break;
        case 12: ind = 2; break;
        case 13: ind = 57; break;
        case 14: ind = 197; break;
        case 15: ind = 63; break;
        case 16: ind = 28; break;
        case 17: ind = 39; break;
        case 18: ind = 225; break;
        case 19: ind = 170; break;
        case 20: ind = 26; break;
        case 21: ind = 188; break;
        case 22: ind = 43; break;
        case 23: ind = 158; break;
        case 24: ind = 213; break;
        case 25: ind = 111; break;
        case 26: ind = 214; break;
        case 27: ind = 5; break;
        case 28: ind = 48; break;
        case 29: ind = 104; break;
        case 30: ind = 70; break;
        case 31: ind = 74; break;
        case 32: ind = 18; break;
        case 33: ind = 67; break;
        case 34: ind = 231; break;
        case 35: ind = 252; break;
        case 36: ind = 22; break;
        case 37: ind = 131; break;
        case 38: ind = 227; break;
        case 39: ind = 209; break;
        case 40: ind = 130; break;
        case 41: ind = 35; break;
        case 42: ind = 162; break;
        case 43: ind = 116; break;
        case 44: ind = 201; break;
        case 45: ind = 237; break;
        case 46: ind = 150; break;
        case 47: ind = 109; break;
        case 48: ind = 149; break;
        case 49: ind = 108; break;
        case 50: ind = 167; break;
        case 51: ind = 50; break;
        case 52: ind = 141; break;
        case 53: ind = 199; break;
        case 54: ind = 244; break;
        case 55: ind = 96; break;
        case 56: ind = 232; break;
        case 57: ind = 185; break;
        case 58: ind = 189; break;
        case 59: ind = 25; break;
        case 60: ind = 216; break;
        case 61: ind = 203; break;
        case 62: ind = 233; break;
        case 63: ind = 143; break;
        case 64: ind = 144; break;
        case 65: ind = 182; break;
        case 66: ind = 65; break;
        case 67: ind = 93; break;
        case 68: ind = 223; break;
        case 69: ind = 190; break;
        case 70: ind = 187; break;
        case 71: ind = 154; break;
        case 72: ind = 87; break;
        case 73: ind = 200; break;
        case 74: ind = 121; break;
        case 75: ind = 212; break;
        case 76: ind = 79; break;
        case 77: ind = 217; break;
        case 78: ind = 127; break;
        case 79: ind = 211; break;
        case 80: ind = 52; break;
        case 81: ind = 77; break;
        case 82: ind = 110; break;
        case 83: ind = 86; break;
        case 84: ind = 151; break;
        case 85: ind = 89; break;
        case 86: ind = 142; break;
        case 87: ind = 192; break;
        case 88: ind = 66; break;
        case 89: ind = 204; break;
        case 90: ind = 34; break;
        case 91: ind = 176; break;
        case 92: ind = 194; break;
        case 93: ind = 71; break;
        case 94: ind = 36; break;
        case 95: ind = 241; break;
        case 96: ind = 168; break;
        case 97: ind = 195; break;
        case 98: ind = 83; break;
        case 99: ind = 229; break;
        case 100: ind = 29; break;
        case 101: ind = 97; break;
        case 102: ind = 207; break;
        case 103: ind = 94; break;
        case 104: ind = 124; break;
        case 105: ind = 4; break;
        case 106: ind = 44; break;
        case 107: ind = 226; break;
        case 108: ind = 247; break;
        case 109: ind = 90; break;
        case 110: ind = 160; break;
        case 111: ind = 219; break;
        case 112: ind = 102; break;
        case 113: ind = 239; break;
        case 114: ind = 7; break;
        case 115: ind = 253; break;
        case 116: ind = 234; break;
        case 117: ind = 157; break;
        case 118: ind = 75; break;
        case 119: ind = 136; break;
        case 120: ind = 106; break;
        case 121: ind = 202; break;
        case 122: ind = 218; break;
        case 123: ind = 40; break;
        case 124: ind = 60; break;
        case 125: ind = 49; break;
        case 126: ind = 15; break;
        case 127: ind = 196; break;
        case 128: ind = 8; break;
        case 129: ind = 171; break;
        case 130: ind = 98; break;
        case 131: ind = 153; break;
        case 132: ind = 235; break;
        case 133: ind = 208; break;
        case 134: ind = 56; break;
        case 135: ind = 242; break;
        case 136: ind = 78; break;
        case 137: ind = 140; break;
        case 138: ind = 120; break;
        case 139: ind = 6; break;
        case 140: ind = 0; break;
        case 141: ind = 138; break;
        case 142: ind = 172; break;
        case 143: ind = 210; break;
        case 144: ind = 95; break;
        case 145: ind = 51; break;
        case 146: ind = 99; break;
        case 147: ind = 54; break;
        case 148: ind = 228; break;
        case 149: ind = 69; break;
        case 150: ind = 61; break;
        case 151: ind = 165; break;
        case 152: ind = 33; break;
        case 153: ind = 41; break;
        case 154: ind = 236; break;
        case 155: ind = 254; break;
        case 156: ind = 113; break;
        case 157: ind = 251; break;
        case 158: ind = 184; break;
        case 159: ind = 215; break;
        case 160: ind = 115; break;
        case 161: ind = 62; break;
        case 162: ind = 32; break;
        case 163: ind = 166; break;
        case 164: ind = 161; break;
        case 165: ind = 100; break;
        case 166: ind = 122; break;
        case 167: ind = 73; break;
        case 168: ind = 11; break;
        case 169: ind = 133; break;
        case 170: ind = 240; break;
        case 171: ind = 205; break;
        case 172: ind = 255; break;
        case 173: ind = 146; break;
        case 174: ind = 117; break;
        case 175: ind = 101; break;
        case 176: ind = 193; break;
        case 177: ind = 178; break;
        case 178: ind = 112; break;
        case 179: ind = 134; break;
        case 180: ind = 126; break;
        case 181: ind = 24; break;
        case 182: ind = 132; break;
        case 183: ind = 173; break;
        case 184: ind = 13; break;
        case 185: ind = 23; break;
        case 186: ind = 156; break;
        case 187: ind = 238; break;
        case 188: ind = 163; break;
        case 189: ind = 175; break;
        case 190: ind = 103; break;
        case 191: ind = 119; break;
        case 192: ind = 55; break;
        case 193: ind = 105; break;
        case 194: ind = 9; break;
        case 195: ind = 84; break;
        case 196: ind = 222; break;
        case 197: ind = 10; break;
        case 198: ind = 249; break;
        case 199: ind = 38; break;
        case 200: ind = 164; break;
        case 201: ind = 82; break;
        case 202: ind = 16; break;
        case 203: ind = 59; break;
        case 204: ind = 47; break;
        case 205: ind = 206; break;
        case 206: ind = 230; break;
        case 207: ind = 107; break;
        case 208: ind = 155; break;
        case 209: ind = 180; break;
        case 210: ind = 135; break;
        case 211: ind = 17; break;
        case 212: ind = 42; break;
        case 213: ind = 21; break;
        case 214: ind = 91; break;
        case 215: ind = 148; break;
        case 216: ind = 27; break;
        case 217: ind = 177; break;
        case 218: ind = 129; break;
        case 219: ind = 68; break;
        case 220: ind = 181; break;
        case 221: ind = 12; break;
        case 222: ind = 81; break;
        case 223: ind = 128; break;
        case 224: ind = 191; break;
        case 225: ind = 76; break;
        case 226: ind = 123; break;
        case 227: ind = 88; break;
        case 228: ind = 220; break;
        case 229: ind = 46; break;
        case 230: ind = 64; break;
        case 231: ind = 31; break;
        case 232: ind = 37; break;
        case 233: ind = 245; break;
        case 234: ind = 221; break;
        case 235: ind = 118; break;
        case 236: ind = 179; break;
        case 237: ind = 139; break;
        case 238: ind = 198; break;
        case 239: ind = 85; break;
        case 240: ind = 19; break;
        case 241: ind = 80; break;
        case 242: ind = 169; break;
        case 243: ind = 152; break;
        case 244: ind = 159; break;
        case 245: ind = 30; break;
        case 246: ind = 137; break;
        case 247: ind = 14; break;
        case 248: ind = 147; break;
        case 249: ind = 1; break;
        case 250: ind = 72; break;
        case 251: ind = 58; break;
        case 252: ind = 145; break;
        case 253: ind = 243; break;
        case 254: ind = 224; break;
        default: ind = 250;
      }
      int mixed = mode ^ addr;
      int k1 = (mixed & 0xFF) - ind;
      if (k1 < 0) k1 += 256;
      int k2 = ((mixed & 0xFFFF) >>> 8) - ind;
      if (k2 < 0) k2 += 256;
      for (int i = 0; i < str.length; ) {
        str[i] = (char)(str[i] ^ k1);
        k1 = (k1 >>> 3 | k1 << 5) ^ str[i];
        k1 &= 0xFF;
        if (++i < str.length) {
          str[i] = (char)(str[i] ^ k2);
          k2 = (k2 >>> 3 | k2 << 5) ^ str[i];
          k2 &= 0xFF;
        }
        ++i;
      }
      decodedStrings[key] = new String(str).intern();
    }
    return decodedStrings[key];
  }

  private final static String[] encodedStrings, decodedStrings;
  static {
    int offset = 0; String[] encodedStr = new String[45]; String payload =
      ""; int last = payload.length();
    char ch = 31; int index = -1;
    int mask = 11; boolean secondPayload = false;
    for (;;) {
      String str = payload.substring(++index, index + ch);
      char[] chars = str.toCharArray();
      int i = 0;
      do {
        chars[i] = (char)(chars[i] ^ (mask ^ (i % 7 == 0 ? 78 : i % 7 == 1 ? 120 : i % 7 == 2 ? 47 : i % 7 == 3 ? 25 : i % 7 == 4 ? 2 : i % 7 == 5 ? 1 : 83)));
        ++i;
      } while (i < chars.length);
      encodedStr[offset++] = new String(chars).intern();
      if ((index += ch) < last) {
        ch = payload.charAt(index);
        continue;
      }
      if (secondPayload) break;
      // the table continues in a second payload with its own first chunk length and mask
      payload = "";
      last = payload.length();
      ch = 8;
      index = -1;
      mask = 51;
      secondPayload = true;
    }
    encodedStrings = encodedStr;
    decodedStrings = new String[45];
  }
}
