/*
 * Builds a record of one owner from a factory and later checks entries against it, fetching nearly
 * every value through reflective calls whose methods come from c.d and whose readers come from
 * c.c, both selected by a long key. The constructor pulls an owner, a date, a flag, a count and a
 * name from the factory in a fixed order, formats the date, derives an absolute file path under
 * the given directory and stores a pb built from these. The single-key accessors read values of
 * this object back through c.c. M() hands out a predicate that returns true or false for e, pz and
 * M6 entries, or throws i, T or F for them. Each method derives its per-call keys by XORing one
 * base key with fixed constants, while formats, path parts and messages come from a small encoded
 * table unpacked once by the static block and decoded lazily by a(int, int, int).
 */
package com.intellij.ide.p.X;

import com.intellij.ide.p.C;
import com.intellij.ide.p.N.F;
import com.intellij.ide.p.N.G;
import com.intellij.ide.p.N.M6;
import com.intellij.ide.p.N.MD;
import com.intellij.ide.p.N.MQ;
import com.intellij.ide.p.N.T;
import com.intellij.ide.p.N.e;
import com.intellij.ide.p.N.i;
import com.intellij.ide.p.N.pb;
import com.intellij.ide.p.N.pk;
import com.intellij.ide.p.N.px;
import com.intellij.ide.p.N.pz;
import com.intellij.ide.p.O;
import com.intellij.ide.p.Y;
import com.intellij.ide.p.s;
import com.jetbrains.codeWithMe.model.c;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class X implements s {
  /**
   * Owner returned by the static reflective call in the constructor, built from two factory values
   * and ownerKey; it is not checked for null when assigned.
   */
  private final Y X;
  /**
   * Date from the factory, replaced by the construction time when the factory gives null and the
   * shortcut state is absent; with the shortcut state it keeps the raw value, which may be null.
   */
  private final Date p;
  /**
   * Count from the factory, or from the fallback call when the factory gives zero; not final, and
   * left at its default zero when the shortcut state skips its assignment.
   */
  private int r;
  /**
   * Record built last in the constructor from the owner, date values, parent key and the derived
   * absolute path.
   */
  private final px M_2;
  /**
   * Factory date formatted with a table pattern and Locale.US, or the empty string when the
   * factory date is null; it uses the raw date, so a null date leaves this empty even though p
   * gets the current time.
   */
  private final String N;
  /**
   * Flag read from the factory during construction.
   */
  private final boolean l;
  /**
   * Encoded strings filled once by the static block; a(int, int, int) indexes it directly, so a
   * slot past its 14 entries throws.
   */
  private static final String[] a;
  /**
   * Decoded-string cache with one slot per entry of a, filled lazily and never cleared.
   */
  private static final String[] b;

  // Unpacks the string table read by a(int, int, int).
  static {
    // Fourteen slots; the unpacking below writes one per segment across both passes, so more
    // segments in total would overflow the array.
    String[] table = new String[14];
    int index = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first segment; each later segment's length is the char sitting right before
    // that segment, read after the previous one ends.
    char partLength = '\b';
    int offset = -1;
    outer:
    while (true) {
      // XOR key for the first pass; the second pass switches it to 92 further down.
      int key = 82;
      offset++;
      String part = packed.substring(offset, offset + partLength);
      // Stage -1 marks the first packed string and stage 0 the second; it picks which switch
      // branch runs once a segment is fully transformed.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = key;
        int ready;
        // A segment of at most one char goes straight to the XOR step; a longer one first tests
        // for its end, which a fresh segment never reaches, so both start by transforming position
        // 0.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int savedLimit = limit;
            char[] savedBuffer = buffer;
            int savedKey = keyCopy;
            limit = savedLimit;
            // Once every char is transformed the segment becomes a table string; interning makes
            // equal entries share one instance.
            if (savedLimit <= position) {
              String value = new String(buffer).intern();
              int remaining = limit;
              switch (currentStage) {
                // Second-pass end: after its last segment the table is published to a and the
                // cache b is created with the same size, which ends the initializer.
                case 0:
                  table[index++] = value;
                  if ((offset += partLength) < packedLength) {
                    partLength = packed.charAt(offset);
                    break;
                  }
                  a = table;
                  b = new String[14];
                  break outer;
                // First-pass end: a further segment continues the outer loop; after the last one
                // the second packed string is loaded with its own first length, and offset resets
                // to -1 so the increment below lands on 0.
                default:
                  table[index++] = value;
                  if ((offset += partLength) < packedLength) {
                    partLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  partLength = '\u0015';
                  offset = -1;
                  break;
              }
              // Both branches that do not leave the loop arrive here: the key for the next segment
              // is 92, the length char is skipped and stage 0 routes later segments through the
              // second-pass branch.
              key = 92;
              offset++;
              part = packed.substring(offset, offset + partLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int currentKey = keyCopy;
          char[] target = buffer;
          int slot = position;
          while (true) {
            char[] targetChars = target;
            int slotIndex = slot;
            int keyValue = currentKey;
            char ch = target[slot];
            int mask;
            // The mask cycles through seven fixed values by position, so chars seven apart share a
            // mask; the value actually XORed is key ^ mask. For key 82 at position 9, 9 % 7 = 2
            // gives mask 98 and the char is XORed with 82 ^ 98 = 48.
            switch (position % 7) {
              case 0:
                mask = 17;
                break;
              case 1:
                mask = 121;
                break;
              case 2:
                mask = 98;
                break;
              case 3:
                mask = 95;
                break;
              case 4:
                mask = 122;
                break;
              case 5:
                mask = 111;
                break;
              default:
                mask = 37;
                break;
            }
            targetChars[slotIndex] = (char) (ch ^ (keyValue ^ mask));
            position++;
            // Both passes use a non-zero key, so after each char control returns to the end test;
            // the inner loop only repeats when the key is zero.
            if (keyCopy != 0) {
              ready = 1;
              break;
            }
            currentKey = keyCopy;
            target = buffer;
            slot = keyCopy;
          }
        }
      }
    }
  }

  /**
   * Reads every value from factory through reflective calls in a fixed order, owner parts first,
   * then date, flag, count and name, and finishes with the pb record. A null factory or
   * baseDirectory is reported through M(0) or M(1) before any call, and any throwable, including
   * target exceptions unwrapped from reflection, leaves the constructor unchanged through
   * rethrow$.
   */
  public X(@NotNull long key,
           @Nullable char keySuffix,
           @NotNull N factory,
           @Nullable String parentKey,
           @NotNull File baseDirectory) {
    try {
      // Joins key and keySuffix into one 64-bit value: key is shifted up by 16 bits and the suffix
      // fills the low 16. For key 0x1234 and suffix 0x5678 the result is 0x12345678.
      long mixedKey = key << 16 | (long) keySuffix << 48 >>> 48;
      // Each call gets its own argument key by XORing the joined value with a fixed constant, so
      // changing a constant changes only the argument passed to that one call.
      long ownerIdKey = mixedKey ^ 0x1d8555462e01L;
      long ownerTypePacked = mixedKey ^ 0x6c577544ebfeL;
      // Packed keys are split again: the top 48 bits become a long argument and the low 16 bits a
      // char, so 0x123456789ABC gives 0x12345678 and 0x9ABC.
      long ownerTypeKey = ownerTypePacked >>> 16;
      int ownerTypeSuffix = (int) (ownerTypePacked << 48 >>> 48);
      long ownerKey = mixedKey ^ 0x7ca2eb553327L;
      long dateKey = mixedKey ^ 0x670a3a61c51aL;
      long flagKey = mixedKey ^ 0x3ed8f408988eL;
      long countKey = mixedKey ^ 0x226fce3ae412L;
      long fallbackCountKey = mixedKey ^ 0x3172c021a063L;
      long nameKey = mixedKey ^ 0x3965cc56609cL;
      long recordPacked = mixedKey ^ 0x1685a5039ff1L;
      long recordKey = recordPacked >>> 16;
      int recordSuffix = (int) (recordPacked << 48 >>> 48);
      // Shortcut state: when non-null, the date and count steps below skip their defaulting and
      // the count assignment.
      O[] flowState = M.M_3();
      // Both null checks run before the first factory call, so a null factory fails with the
      // IllegalArgumentException built by M(0) instead of inside reflection.
      if (factory == null) {
        M(0);
      }
      if (baseDirectory == null) {
        M(1);
      }
      Object[] ownerIdArgs = c.a(ownerIdKey);
      Method ownerIdMethod = c.d(1097537900581120188L, mixedKey);
      Object ownerId;
      try {
        ownerId = ownerIdMethod.invoke(factory, ownerIdArgs);
      } catch (InvocationTargetException ex) {
        // Unwrapping InvocationTargetException lets the factory's own exception reach the caller
        // instead of the reflective wrapper; the same pattern follows every invoke in this class.
        throw ex.getTargetException();
      }
      Object[] ownerTypeArgs = c.a(ownerTypeKey, (char) ownerTypeSuffix);
      Method ownerTypeMethod = c.d(946682020450820464L, mixedKey);
      Object ownerType;
      try {
        ownerType = ownerTypeMethod.invoke(factory, ownerTypeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] ownerArgs = c.a(ownerId, ownerType, ownerKey);
      Method ownerMethod = c.d(892530454150031648L, mixedKey);
      Y owner;
      try {
        // Static call with a null receiver that combines both factory values and ownerKey into the
        // owner stored in X.
        owner = (Y) ownerMethod.invoke(null, ownerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      X = owner;
      Object[] dateArgs = c.a(dateKey);
      Method dateMethod = c.d(946811287746662054L, mixedKey);
      Date date;
      try {
        // The factory date may be null; it is kept as is for N below and defaulted only for p.
        date = (Date) dateMethod.invoke(factory, dateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Date effectiveDate;
      dateResolved:
      {
        try {
          effectiveDate = date;
          // With the shortcut state the raw date goes to p even when null; otherwise a null date
          // becomes the current time, since effectiveDate equals date at this point.
          if (flowState != null) {
            break dateResolved;
          }
        } catch (Throwable ex) {
          throw a(ex);
        }
        effectiveDate = effectiveDate != null ? date : new Date();
      }
      String dateText;
      try {
        p = effectiveDate;
        // The pattern comes from the table slot picked by the tag and the int part of mixedKey, so
        // a different key selects a different slot; Locale.US keeps month and day names
        // independent of the default locale.
        dateText = date != null
          ? new SimpleDateFormat(a(1922141550 + (char) -11669, 1922141550 + (char) -9122, (int) mixedKey),
                                 Locale.US).format(date) : "";
      } catch (Throwable ex) {
        throw a(ex);
      }
      N = dateText;
      Object[] flagArgs = c.a(flagKey);
      Method flagMethod = c.d(1098141078504397703L, mixedKey);
      boolean flag;
      try {
        // The Boolean result is unboxed, so a null from the factory would throw
        // NullPointerException here.
        flag = (Boolean) flagMethod.invoke(factory, flagArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.l = flag;
      Object[] countArgs = c.a(countKey);
      Method countMethod = c.d(946859670329860751L, mixedKey);
      int count;
      try {
        // The Integer result is unboxed the same way, so a null count throws here.
        count = (Integer) countMethod.invoke(factory, countArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      countResolved:
      {
        countPresent:
        {
          try {
            // The shortcut state skips both the fallback and the assignment, leaving r at zero.
            if (flowState != null) {
              break countResolved;
            }
            // Zero counts as missing: only then is the fallback tried, and any non-zero count,
            // negative included, is stored as is.
            if (count != 0) {
              break countPresent;
            }
          } catch (Throwable ex) {
            throw a(ex);
          }
          try {
            // The fallback gets the value read through the same c.c id that later supplies pb's
            // two date arguments; this read runs after p is assigned, so reflective reads of this
            // object here only see fields set above.
            Object[] fallbackArgs = c.a(fallbackCountKey, c.c(946354985855378797L, mixedKey).get(this));
            Method fallbackMethod = c.d(1094194207666408327L, mixedKey);
            try {
              // Any failure of the fallback, including its unwrapped target exception, is caught
              // just below and ignored, so r then keeps the factory's zero.
              count = (Integer) fallbackMethod.invoke(null, fallbackArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable ex) {
            // the count read above stays
          }
        }
        r = count;
      }
      // Read through the c.c id that also supplies pb's owner argument, then asked for a name that
      // is placed between two table strings to form the file name.
      Object ownerValue = c.c(947143324986223676L, mixedKey).get(this);
      Object[] nameArgs = c.a(nameKey);
      Method nameMethod = c.d(1106654064983977684L, mixedKey);
      String ownerName;
      try {
        ownerName = (String) nameMethod.invoke(ownerValue, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The file name is prefix + ownerName + suffix, both parts from the table, resolved under
      // baseDirectory and made absolute against the current user directory when baseDirectory is
      // relative; a null ownerName would appear as the text null.
      String absolutePath = new File(baseDirectory,
                                     a(1922141550 + (char) -11670, 1922141550 + (char) -26457, (int) mixedKey) + ownerName
                                     + a(1922141550 + (char) -11667, 1922141550 + (char) -5070, (int) mixedKey)).getAbsolutePath();
      // The same absolute path and the same date value are each passed twice; recordKey and
      // recordSuffix come from one packed key split as shown above.
      M_2 = new pb(recordKey, (Y) c.c(947143324986223676L, mixedKey).get(this), (Date) c.c(946354985855378797L, mixedKey).get(this),
                   (Date) c.c(946354985855378797L, mixedKey).get(this), parentKey, absolutePath, absolutePath, (char) recordSuffix);
    } catch (Throwable undeclared$) {
      // rethrow$ lets checked throwables leave a constructor that declares none, without wrapping
      // them.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Reads a boolean of this object through the reader c.c returns for key; any error is rethrown
   * unchanged.
   */
  @Override
  public boolean M_6(long key) {
    try {
      return c.c(-8352300655952505519L, key).getBoolean(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public com.intellij.M.r.r M(long key, char keySuffix, String parentId) {
    long mixedKey = key << 16 | (long) keySuffix << 48 >>> 48;
    long nameKey = mixedKey ^ 0x20caccc9fd7eL;
    // entryKey is handed to G whole, not split into long and char parts.
    long entryKey = mixedKey ^ 0x73796c8b0d7dL;
    try {
      Object store = c.c(-8014449677779848738L, mixedKey).get(this);
      Object[] nameArgs = c.a(nameKey);
      Method nameMethod = c.d(-7874058319726169290L, mixedKey);
      String name;
      try {
        name = (String) nameMethod.invoke(store, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return new G(parentId, name, entryKey, (Date) c.c(-8016344151378626417L, mixedKey).get(this),
                   (Date) c.c(-8016344151378626417L, mixedKey).get(this));
    } catch (Throwable ex) {
      return null;
    }
  }

  /**
   * Wraps the given values in a new M6 without any reflection; only the key is transformed, XORed
   * with a constant and split into its top 48 bits and low 16 bits for M6's long and char
   * arguments.
   */
  @Override
  public M6 M(long key,
              String storageId,
              long timestamp,
              String languageId,
              String ownerName,
              int revision,
              String hashcode,
              String content,
              String storageIdName) {
    // For a mixed value of 0x1ABCD the long part is 0x1 and the char part 0xABCD; every other
    // argument is passed through unchanged in its own position.
    long mixedKey = key ^ 0x70b9b08e04c6L;
    return new M6(storageId,
                  timestamp,
                  languageId,
                  ownerName,
                  mixedKey >>> 16,
                  revision,
                  hashcode,
                  content,
                  (char) (int) (mixedKey << 48 >>> 48),
                  storageIdName);
  }

  /**
   * Returns a predicate decided by the entry's type. An e or pz entry yields true when its active
   * check is false and otherwise ends in an exception; an M6 yields false when invalid or when its
   * stored value equals the computed one and throws T otherwise; any other entry yields false.
   */
  @Override
  public C M() {
    return entry -> {
      try {
        // Fixed base key shared by every call of the returned predicate; all the per-call keys
        // below derive from it by XOR, split the same way as in the constructor.
        long key = 114589730309562L;
        long activeKey = key ^ 0x3401ab0003bL;
        long optionPacked = key ^ 0x1ae08ed6bb5cL;
        long optionKey = optionPacked >>> 16;
        int optionSuffix = (int) (optionPacked << 48 >>> 48);
        long nameKey = key ^ 0x75bfbeefebf9L;
        long matchKey = key ^ 0x130fdfddacddL;
        long dateKey = key ^ 0x12fa93a26e4L;
        long errorKey = key ^ 0x479db8a5b44fL;
        long validKey = key ^ 0x55a69e4aeeb9L;
        long contentKey = key ^ 0x52e3e5dd37ddL;
        long valueKey = key ^ 0x3f49266763daL;
        long storeKey = key ^ 0x5018c856ae7bL;
        long hashKey = key ^ 0x4c575cb4a406L;
        // With a non-null shortcut state the predicate jumps to the final type return with matches
        // still holding entry instanceof e, skipping every reflective check.
        O[] flowState = M.M_3();
        boolean matches;
        typeChecked:
        {
          notFirstType:
          {
            com.intellij.ide.p.N.Y caught;
            com.intellij.ide.p.N.Y pending;
            activeFailed:
            {
              com.intellij.ide.p.N.Y inner;
              checkFailed:
              {
                try {
                  if (false) {
                    throw (com.intellij.ide.p.N.Y) null;
                  }
                  // First case: e entries.
                  matches = entry instanceof e;
                  if (flowState != null) {
                    break typeChecked;
                  }
                  if (!matches) {
                    break notFirstType;
                  }
                } catch (com.intellij.ide.p.N.Y thrown) {
                  try {
                    throw a(thrown);
                  } catch (com.intellij.ide.p.N.Y rethrown) {
                    inner = rethrown;
                    break checkFailed;
                  }
                }
                try {
                  boolean active;
                  try {
                    Object[] args = c.a(activeKey);
                    Method method = c.d(-8879393466603762116L, key);
                    try {
                      // The same method id and activeKey are used again for pz entries, so both
                      // types go through this active check.
                      active = (Boolean) method.invoke(entry, args);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flowState != null) {
                      return active;
                    }
                  } catch (com.intellij.ide.p.N.Y thrown) {
                    inner = thrown;
                    break checkFailed;
                  }
                  // A false answer accepts the entry and the predicate returns true.
                  if (!active) {
                    active = true;
                    return active;
                  }
                } catch (com.intellij.ide.p.N.Y thrown) {
                  caught = thrown;
                  break activeFailed;
                }
                try {
                  // A true answer rejects the entry by throwing i; the catch below only passes it
                  // on through a(), which returns it unchanged.
                  throw new i();
                } catch (com.intellij.ide.p.N.Y thrown) {
                  pending = thrown;
                  throw a(pending);
                }
              }
              // Failures of the type or active checks arrive here and are rethrown unchanged,
              // since every a() wrapping is an identity.
              try {
                throw a(inner);
              } catch (com.intellij.ide.p.N.Y thrown) {
                caught = thrown;
              }
            }
            try {
              throw a(caught);
            } catch (com.intellij.ide.p.N.Y inner) {
              pending = inner;
            }
            throw a(pending);
          }
          // Not an e entry: test for pz next.
          matches = entry instanceof pz;
        }
        secondChecked:
        {
          notSecondType:
          {
            try {
              if (false) {
                throw (com.intellij.ide.p.N.Y) null;
              }
              if (flowState != null) {
                break secondChecked;
              }
              if (!matches) {
                break notSecondType;
              }
            } catch (com.intellij.ide.p.N.Y caught) {
              throw a(caught);
            }
            // Second case: pz. Its option object is asked to match a pk built from the name of a
            // stored object; only Boolean.TRUE counts as a match, so null or FALSE leads to the T
            // below.
            pz candidate = (pz) entry;
            boolean equals;
            matchResolved:
            {
              matched:
              {
                com.intellij.ide.p.N.Y caught;
                try {
                  Boolean expected = Boolean.TRUE;
                  Object[] optionArgs = c.a(optionKey, (char) optionSuffix);
                  Method optionMethod = c.d(-8870609417311064495L, key);
                  Object option;
                  try {
                    option = optionMethod.invoke(candidate, optionArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object store = c.c(-8772553510935451815L, key).get(this);
                  Object[] nameArgs = c.a(nameKey);
                  Method nameMethod = c.d(-8917429798848617039L, key);
                  String name;
                  try {
                    name = (String) nameMethod.invoke(store, nameArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] matchArgs = c.a(new pk(name), matchKey);
                  Method matchMethod = c.d(-8870628515250097661L, key);
                  Object result;
                  try {
                    result = matchMethod.invoke(option, matchArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  equals = expected.equals(result);
                  if (flowState != null) {
                    break matchResolved;
                  }
                  if (equals) {
                    break matched;
                  }
                } catch (com.intellij.ide.p.N.Y pending) {
                  try {
                    throw a(pending);
                  } catch (com.intellij.ide.p.N.Y inner) {
                    caught = inner;
                    throw a(caught);
                  }
                }
                try {
                  // Name mismatch: throws T with the table message selected by these tag values
                  // and the base key.
                  throw new T(a(2883540 - 11029, -2883540 - -10322, (int) key));
                } catch (com.intellij.ide.p.N.Y pending) {
                  caught = pending;
                }
                throw a(caught);
              }
              // On a match, the same active check as for e entries decides; a false answer returns
              // true just below.
              Object[] args = c.a(activeKey);
              Method method = c.d(-8879393466603762116L, key);
              try {
                equals = (Boolean) method.invoke(entry, args);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            com.intellij.ide.p.N.Y caught;
            com.intellij.ide.p.N.Y pending;
            resultFailed:
            {
              try {
                if (false) {
                  throw (com.intellij.ide.p.N.Y) null;
                }
                if (flowState != null) {
                  return equals;
                }
                if (!equals) {
                  equals = true;
                  return equals;
                }
              } catch (com.intellij.ide.p.N.Y inner) {
                try {
                  throw a(inner);
                } catch (com.intellij.ide.p.N.Y thrown) {
                  caught = thrown;
                  break resultFailed;
                }
              }
              notDefault:
              {
                try {
                  try {
                    // An active pz entry is matched again, this time against a fresh MD; a match
                    // throws i, as an active e entry does.
                    Boolean expected = Boolean.TRUE;
                    Object[] optionArgs = c.a(optionKey, (char) optionSuffix);
                    Method optionMethod = c.d(-8870609417311064495L, key);
                    Object option;
                    try {
                      option = optionMethod.invoke(candidate, optionArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] defaultArgs = c.a(new MD(), matchKey);
                    Method matchMethod = c.d(-8870628515250097661L, key);
                    Object result;
                    try {
                      result = matchMethod.invoke(option, defaultArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (!expected.equals(result)) {
                      break notDefault;
                    }
                  } catch (com.intellij.ide.p.N.Y inner) {
                    caught = inner;
                    break resultFailed;
                  }
                  throw new i();
                } catch (com.intellij.ide.p.N.Y inner) {
                  pending = inner;
                  throw a(pending);
                }
              }
              // No MD match: the entry's date is read and F is thrown with errorKey and that date,
              // which is passed on even when null.
              Object[] dateArgs = c.a(dateKey);
              Method dateMethod = c.d(-8870461713814091079L, key);
              Date date;
              try {
                date = (Date) dateMethod.invoke(entry, dateArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              throw new F(errorKey, date);
            }
            try {
              throw a(caught);
            } catch (com.intellij.ide.p.N.Y inner) {
              pending = inner;
            }
            throw a(pending);
          }
          // Neither e nor pz: test for M6.
          matches = entry instanceof M6;
        }
        try {
          if (false) {
            throw (com.intellij.ide.p.N.Y) null;
          }
          if (flowState != null) {
            return matches;
          }
          // Entries of no handled type end here with false.
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (com.intellij.ide.p.N.Y caught) {
          throw a(caught);
        }
        M6 descriptor = (M6) entry;
        try {
          Object[] validArgs = c.a(validKey);
          Method validMethod = c.d(-8902154101976495140L, key);
          try {
            // An M6 whose validity check answers false returns false without any value comparison.
            matches = (Boolean) validMethod.invoke(descriptor, validArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (flowState != null) {
            return matches;
          }
          if (!matches) {
            matches = false;
            return matches;
          }
        } catch (com.intellij.ide.p.N.Y caught) {
          throw a(caught);
        }
        Object[] contentArgs = c.a(contentKey);
        Method contentMethod = c.d(-8674087284736810233L, key);
        String content;
        try {
          content = (String) contentMethod.invoke(descriptor, contentArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The descriptor's content is parsed by MQ and one value taken from it; a null value
        // counts as missing and leads straight to T.
        MQ parsed = new MQ(content);
        Object[] valueArgs = c.a(valueKey);
        Method valueMethod = c.d(-8786054380161971110L, key);
        String value;
        try {
          value = (String) valueMethod.invoke(parsed, valueArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        com.intellij.ide.p.N.Y caught;
        valueMissing:
        {
          String current;
          try {
            if (false) {
              throw (com.intellij.ide.p.N.Y) null;
            }
            current = value;
            if (flowState == null) {
              if (current == null) {
                break valueMissing;
              }
              current = value;
            }
          } catch (com.intellij.ide.p.N.Y pending) {
            throw a(pending);
          }
          try {
            // The expected value comes from a static call on the name of the object returned by
            // this object's own method, whereas the pz path reaches its stored object through c.c.
            Object[] storeArgs = c.a(storeKey);
            Method storeMethod = c.d(-8771217579766128653L, key);
            Object store;
            try {
              store = storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] nameArgs = c.a(nameKey);
            Method nameMethod = c.d(-8917429798848617039L, key);
            Object name;
            try {
              name = nameMethod.invoke(store, nameArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] computeArgs = c.a(name, hashKey);
            Method computeMethod = c.d(-8648565122119125636L, key);
            String computed;
            try {
              computed = (String) computeMethod.invoke(null, computeArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // current is non-null here, so equals cannot throw; equal values return false and
            // unequal ones leave the block and reach T.
            matches = current.equals(computed);
            if (flowState != null) {
              return matches;
            }
            if (matches) {
              matches = false;
              return matches;
            }
          } catch (com.intellij.ide.p.N.Y pending) {
            try {
              throw a(pending);
            } catch (com.intellij.ide.p.N.Y inner) {
              caught = inner;
              throw a(caught);
            }
          }
        }
        try {
          // Missing or unequal value: throws T with another table message; every exception from
          // the predicate leaves through rethrow$ unchanged.
          throw new T(a(2883540 - 11036, -2883540 - -345, (int) key));
        } catch (com.intellij.ide.p.N.Y pending) {
          caught = pending;
        }
        throw a(caught);
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    };
  }

  /**
   * Returns the px read through c.c for key; the cast throws ClassCastException if the value has
   * another type.
   */
  @Override
  public px M_5(long key) {
    try {
      return (px) c.c(6999310773069213087L, key).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Reads an int of this object through the reader c.c returns for key; any error is rethrown
   * unchanged.
   */
  @Override
  public int M_3(long key) {
    try {
      return c.c(-9003790055272750959L, key).getInt(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns the owner read through c.c. Only for a non-negative key is a null owner passed to a
   * reflective static call with argument 2, and if that call returns normally the null is still
   * returned.
   */
  @Override
  @NotNull
  public Y M_4(long key) {
    try {
      try {
        Y owner = (Y) c.c(2898894392456677666L, key).get(this);
        if (key >= 0L && owner == null) {
          Object[] args = c.a(2);
          Method method = c.d(2899313913852400077L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return owner;
      } catch (IllegalArgumentException ex) {
        // An IllegalArgumentException from the read is passed through a(), which returns it
        // unchanged.
        throw a(ex);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same pattern as M_4 for a date, with argument 3, but the null check needs a strictly positive
   * key: key 0 triggers it in M_4 and not here.
   */
  @Override
  @NotNull
  public Date p(long key) {
    try {
      try {
        Date date = (Date) c.c(63180075872512175L, key).get(this);
        if (key > 0L && date == null) {
          Object[] args = c.a(3);
          Method method = c.d(63093618486622481L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return date;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Reports a null parameter (0, 1) or a null result (2, 3).
  private static void M(int id) {
    try {
      // Fixed seed for every table lookup in this method; the id only changes which tags are used.
      long key = 59369614112829L;
      O[] flowState = M.M_3();
      String template;
      templateChosen:
      {
        try {
          // Ids 2 and 3 share one template; every other id uses the other one.
          switch (id) {
            case 2:
            case 3:
              break;
            default:
              template = a(281145150 + 14848, 281145150 + 26964, (int) key);
              break templateChosen;
          }
        } catch (IllegalArgumentException error) {
          throw a(error);
        }
        template = a(281145150 + 14847, 281145150 + (char) -29450, (int) key);
      }
      int argCount;
      countChosen:
      {
        IllegalArgumentException error;
        try {
          // Without the shortcut state ids 2 and 3 get two format arguments and all other ids
          // three; with it the array length is the id itself.
          argCount = id;
          if (flowState != null) {
            break countChosen;
          }
          switch (argCount) {
            case 2:
            case 3:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException pending) {
          try {
            throw a(pending);
          } catch (IllegalArgumentException inner) {
            error = inner;
            throw a(error);
          }
        }
        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException pending) {
          error = pending;
        }
        throw a(error);
      }
      Object[] args;
      firstArgDone:
      {
        IllegalArgumentException error;
        stateFirstArg:
        {
          IllegalArgumentException pending;
          firstArgFailed:
          {
            secondFirstArg:
            {
              IllegalArgumentException inner;
              defaultFirstArgFailed:
              {
                try {
                  args = new Object[argCount];
                  if (flowState != null) {
                    break firstArgDone;
                  }
                  // First argument: id 1 has its own table string, ids 2 and 3 share another, and
                  // every other id takes the default one.
                  switch (id) {
                    case 1:
                      break secondFirstArg;
                    case 2:
                    case 3:
                      break stateFirstArg;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException thrown) {
                  try {
                    throw a(thrown);
                  } catch (IllegalArgumentException rethrown) {
                    inner = rethrown;
                    break defaultFirstArgFailed;
                  }
                }
                try {
                  try {
                    args[0] = a(281145150 + 14846, -281145150 - 24202, (int) key);
                    if (flowState != null) {
                      break secondFirstArg;
                    }
                    break firstArgDone;
                  } catch (IllegalArgumentException thrown) {
                    inner = thrown;
                  }
                } catch (IllegalArgumentException thrown) {
                  pending = thrown;
                  break firstArgFailed;
                }
              }
              try {
                throw a(inner);
              } catch (IllegalArgumentException thrown) {
                pending = thrown;
                break firstArgFailed;
              }
            }
            try {
              try {
                args[0] = a(281145150 + 14837, 281145150 + 25919, (int) key);
                if (flowState != null) {
                  break stateFirstArg;
                }
                break firstArgDone;
              } catch (IllegalArgumentException inner) {
                pending = inner;
              }
            } catch (IllegalArgumentException inner) {
              error = inner;
              throw a(error);
            }
          }
          try {
            throw a(pending);
          } catch (IllegalArgumentException inner) {
            error = inner;
            throw a(error);
          }
        }
        try {
          args[0] = a(281145150 + 14836, 281145150 + (char) -29765, (int) key);
          break firstArgDone;
        } catch (IllegalArgumentException pending) {
          error = pending;
        }
        throw a(error);
      }
      secondArgDone:
      {
        IllegalArgumentException error;
        stateSecondArg:
        {
          IllegalArgumentException pending;
          secondArgFailed:
          {
            try {
              // Second argument: id 2 and id 3 each get their own string, while the remaining ids
              // share one.
              switch (id) {
                case 2:
                  break;
                case 3:
                  break stateSecondArg;
                default:
                  args[1] = a(281145150 + 14835, -281145150 - 15400, (int) key);
                  if (flowState != null) {
                    break;
                  }
                  break secondArgDone;
              }
            } catch (IllegalArgumentException inner) {
              try {
                throw a(inner);
              } catch (IllegalArgumentException thrown) {
                pending = thrown;
                break secondArgFailed;
              }
            }
            try {
              try {
                args[1] = a(281145150 + 14834, -281145150 - 24612, (int) key);
                if (flowState != null) {
                  break stateSecondArg;
                }
                break secondArgDone;
              } catch (IllegalArgumentException inner) {
                pending = inner;
              }
            } catch (IllegalArgumentException inner) {
              error = inner;
              throw a(error);
            }
          }
          try {
            throw a(pending);
          } catch (IllegalArgumentException inner) {
            error = inner;
            throw a(error);
          }
        }
        try {
          args[1] = a(281145150 + 14841, -281145150 - 20320, (int) key);
          break secondArgDone;
        } catch (IllegalArgumentException pending) {
          error = pending;
        }
        throw a(error);
      }
      try {
        // Only the three-argument ids fill a third slot.
        switch (id) {
          case 2:
          case 3:
            break;
          default:
            args[2] = a(281145150 + 14840, -281145150 - 9172, (int) key);
            break;
        }
      } catch (IllegalArgumentException error) {
        try {
          throw a(error);
        } catch (IllegalArgumentException pending) {
          throw a(pending);
        }
      }
      RuntimeException error;
      errorCreated:
      {
        String message;
        try {
          // For M(1) the non-2/3 template is formatted with the id-1 first string, the shared
          // second string and the third string, and an IllegalArgumentException follows; M(3)
          // formats the other template with two arguments and throws IllegalStateException.
          message = String.format(template, args);
          switch (id) {
            case 2:
            case 3:
              break;
            default:
              error = new IllegalArgumentException(message);
              break errorCreated;
          }
        } catch (IllegalArgumentException pending) {
          throw a(pending);
        }
        error = new IllegalStateException(message);
      }
      // Every path ends in a throw, so this method never returns normally.
      throw error;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Identity: returns its argument, so each throw a(x) rethrows x unchanged.
   */
  private static Throwable a(Throwable error) {
    return error;
  }

  // Decodes the table entry selected by the given values and caches it.
  private static String a(int tag, int key, int seed) {
    // Slot = (tag ^ seed ^ 0x5106) & 0xffff, which must fall in 0..13 or the array access throws.
    // If tag ^ seed is 0x5103, the slot is 0x5103 ^ 0x5106 = 5.
    int idx = (tag ^ seed ^ 0x5106) & 0xffff;
    // The cache is keyed by slot only: once filled, later calls landing on the same slot get this
    // string whatever key they pass.
    if (b[idx] == null) {
      char[] buf = a[idx].toCharArray();
      int sumA;
      // The low byte of the entry's first char picks a shift from this 256-way table; that first
      // char is itself XORed below like every other char.
      switch (buf[0] & 0xff) {
        case 0:
          sumA = 250;
          break;
        case 1:
          sumA = 130;
          break;
        case 2:
          sumA = 70;
          break;
        case 3:
          sumA = 208;
          break;
        case 4:
          sumA = 9;
          break;
        case 5:
          sumA = 186;
          break;
        case 6:
          sumA = 166;
          break;
        case 7:
          sumA = 14;
          break;
        case 8:
          sumA = 168;
          break;
        case 9:
          sumA = 244;
          break;
        case 10:
          sumA = 54;
          break;
        case 11:
          sumA = 177;
          break;
        case 12:
          sumA = 134;
          break;
        case 13:
          sumA = 144;
          break;
        case 14:
          sumA = 217;
          break;
        case 15:
          sumA = 222;
          break;
        case 16:
          sumA = 49;
          break;
        case 17:
          sumA = 102;
          break;
        case 18:
          sumA = 252;
          break;
        case 19:
          sumA = 86;
          break;
        case 20:
          sumA = 25;
          break;
        case 21:
          sumA = 13;
          break;
        case 22:
          sumA = 163;
          break;
        case 23:
          sumA = 153;
          break;
        case 24:
          sumA = 197;
          break;
        case 25:
          sumA = 176;
          break;
        case 26:
          sumA = 16;
          break;
        case 27:
          sumA = 80;
          break;
        case 28:
          sumA = 76;
          break;
        case 29:
          sumA = 241;
          break;
        case 30:
          sumA = 27;
          break;
        case 31:
          sumA = 46;
          break;
        case 32:
          sumA = 146;
          break;
        case 33:
          sumA = 211;
          break;
        case 34:
          sumA = 115;
          break;
        case 35:
          sumA = 58;
          break;
        case 36:
          sumA = 99;
          break;
        case 37:
          sumA = 6;
          break;
        case 38:
          sumA = 128;
          break;
        case 39:
          sumA = 212;
          break;
        case 40:
          sumA = 103;
          break;
        case 41:
          sumA = 145;
          break;
        case 42:
          sumA = 254;
          break;
        case 43:
          sumA = 66;
          break;
        case 44:
          sumA = 190;
          break;
        case 45:
          sumA = 247;
          break;
        case 46:
          sumA = 178;
          break;
        case 47:
          sumA = 56;
          break;
        case 48:
          sumA = 234;
          break;
        case 49:
          sumA = 227;
          break;
        case 50:
          sumA = 191;
          break;
        case 51:
          sumA = 220;
          break;
        case 52:
          sumA = 20;
          break;
        case 53:
          sumA = 94;
          break;
        case 54:
          sumA = 41;
          break;
        case 55:
          sumA = 11;
          break;
        case 56:
          sumA = 90;
          break;
        case 57:
          sumA = 110;
          break;
        case 58:
          sumA = 164;
          break;
        case 59:
          sumA = 214;
          break;
        case 60:
          sumA = 150;
          break;
        case 61:
          sumA = 201;
          break;
        case 62:
          sumA = 101;
          break;
        case 63:
          sumA = 21;
          break;
        case 64:
          sumA = 174;
          break;
        case 65:
          sumA = 147;
          break;
        case 66:
          sumA = 245;
          break;
        case 67:
          sumA = 100;
          break;
        case 68:
          sumA = 249;
          break;
        case 69:
          sumA = 143;
          break;
        case 70:
          sumA = 242;
          break;
        case 71:
          sumA = 104;
          break;
        case 72:
          sumA = 117;
          break;
        case 73:
          sumA = 184;
          break;
        case 74:
          sumA = 63;
          break;
        case 75:
          sumA = 216;
          break;
        case 76:
          sumA = 39;
          break;
        case 77:
          sumA = 53;
          break;
        case 78:
          sumA = 85;
          break;
        case 79:
          sumA = 38;
          break;
        case 80:
          sumA = 35;
          break;
        case 81:
          sumA = 107;
          break;
        case 82:
          sumA = 181;
          break;
        case 83:
          sumA = 40;
          break;
        case 84:
          sumA = 203;
          break;
        case 85:
          sumA = 67;
          break;
        case 86:
          sumA = 113;
          break;
        case 87:
          sumA = 29;
          break;
        case 88:
          sumA = 119;
          break;
        case 89:
          sumA = 255;
          break;
        case 90:
          sumA = 43;
          break;
        case 91:
          sumA = 135;
          break;
        case 92:
          sumA = 36;
          break;
        case 93:
          sumA = 45;
          break;
        case 94:
          sumA = 72;
          break;
        case 95:
          sumA = 8;
          break;
        case 96:
          sumA = 91;
          break;
        case 97:
          sumA = 161;
          break;
        case 98:
          sumA = 149;
          break;
        case 99:
          sumA = 154;
          break;
        case 100:
          sumA = 251;
          break;
        case 101:
          sumA = 246;
          break;
        case 102:
          sumA = 75;
          break;
        case 103:
          sumA = 162;
          break;
        case 104:
          sumA = 116;
          break;
        case 105:
          sumA = 122;
          break;
        case 106:
          sumA = 231;
          break;
        case 107:
          sumA = 142;
          break;
        case 108:
          sumA = 44;
          break;
        case 109:
          sumA = 68;
          break;
        case 110:
          sumA = 129;
          break;
        case 111:
          sumA = 96;
          break;
        case 112:
          sumA = 42;
          break;
        case 113:
          sumA = 228;
          break;
        case 114:
          sumA = 108;
          break;
        case 115:
          sumA = 15;
          break;
        case 116:
          sumA = 173;
          break;
        case 117:
          sumA = 213;
          break;
        case 118:
          sumA = 207;
          break;
        case 119:
          sumA = 139;
          break;
        case 120:
          sumA = 157;
          break;
        case 121:
          sumA = 37;
          break;
        case 122:
          sumA = 189;
          break;
        case 123:
          sumA = 114;
          break;
        case 124:
          sumA = 123;
          break;
        case 125:
          sumA = 248;
          break;
        case 126:
          sumA = 223;
          break;
        case 127:
          sumA = 3;
          break;
        case 128:
          sumA = 194;
          break;
        case 129:
          sumA = 165;
          break;
        case 130:
          sumA = 17;
          break;
        case 131:
          sumA = 97;
          break;
        case 132:
          sumA = 124;
          break;
        case 133:
          sumA = 131;
          break;
        case 134:
          sumA = 98;
          break;
        case 135:
          sumA = 57;
          break;
        case 136:
          sumA = 125;
          break;
        case 137:
          sumA = 31;
          break;
        case 138:
          sumA = 18;
          break;
        case 139:
          sumA = 59;
          break;
        case 140:
          sumA = 89;
          break;
        case 141:
          sumA = 1;
          break;
        case 142:
          sumA = 79;
          break;
        case 143:
          sumA = 5;
          break;
        case 144:
          sumA = 137;
          break;
        case 145:
          sumA = 151;
          break;
        case 146:
          sumA = 81;
          break;
        case 147:
          sumA = 141;
          break;
        case 148:
          sumA = 237;
          break;
        case 149:
          sumA = 196;
          break;
        case 150:
          sumA = 138;
          break;
        case 151:
          sumA = 160;
          break;
        case 152:
          sumA = 229;
          break;
        case 153:
          sumA = 127;
          break;
        case 154:
          sumA = 51;
          break;
        case 155:
          sumA = 238;
          break;
        case 156:
          sumA = 47;
          break;
        case 157:
          sumA = 185;
          break;
        case 158:
          sumA = 233;
          break;
        case 159:
          sumA = 159;
          break;
        case 160:
          sumA = 12;
          break;
        case 161:
          sumA = 33;
          break;
        case 162:
          sumA = 121;
          break;
        case 163:
          sumA = 167;
          break;
        case 164:
          sumA = 179;
          break;
        case 165:
          sumA = 10;
          break;
        case 166:
          sumA = 209;
          break;
        case 167:
          sumA = 52;
          break;
        case 168:
          sumA = 169;
          break;
        case 169:
          sumA = 69;
          break;
        case 170:
          sumA = 78;
          break;
        case 171:
          sumA = 74;
          break;
        case 172:
          sumA = 202;
          break;
        case 173:
          sumA = 118;
          break;
        case 174:
          sumA = 2;
          break;
        case 175:
          sumA = 253;
          break;
        case 176:
          sumA = 84;
          break;
        case 177:
          sumA = 77;
          break;
        case 178:
          sumA = 55;
          break;
        case 179:
          sumA = 4;
          break;
        case 180:
          sumA = 226;
          break;
        case 181:
          sumA = 225;
          break;
        case 182:
          sumA = 82;
          break;
        case 183:
          sumA = 73;
          break;
        case 184:
          sumA = 232;
          break;
        case 185:
          sumA = 219;
          break;
        case 186:
          sumA = 23;
          break;
        case 187:
          sumA = 87;
          break;
        case 188:
          sumA = 34;
          break;
        case 189:
          sumA = 170;
          break;
        case 190:
          sumA = 215;
          break;
        case 191:
          sumA = 172;
          break;
        case 192:
          sumA = 199;
          break;
        case 193:
          sumA = 182;
          break;
        case 194:
          sumA = 224;
          break;
        case 195:
          sumA = 187;
          break;
        case 196:
          sumA = 22;
          break;
        case 197:
          sumA = 193;
          break;
        case 198:
          sumA = 95;
          break;
        case 199:
          sumA = 155;
          break;
        case 200:
          sumA = 50;
          break;
        case 201:
          sumA = 205;
          break;
        case 202:
          sumA = 218;
          break;
        case 203:
          sumA = 175;
          break;
        case 204:
          sumA = 28;
          break;
        case 205:
          sumA = 133;
          break;
        case 206:
          sumA = 62;
          break;
        case 207:
          sumA = 92;
          break;
        case 208:
          sumA = 120;
          break;
        case 209:
          sumA = 152;
          break;
        case 210:
          sumA = 158;
          break;
        case 211:
          sumA = 180;
          break;
        case 212:
          sumA = 236;
          break;
        case 213:
          sumA = 140;
          break;
        case 214:
          sumA = 106;
          break;
        case 215:
          sumA = 24;
          break;
        case 216:
          sumA = 111;
          break;
        case 217:
          sumA = 200;
          break;
        case 218:
          sumA = 221;
          break;
        case 219:
          sumA = 195;
          break;
        case 220:
          sumA = 64;
          break;
        case 221:
          sumA = 30;
          break;
        case 222:
          sumA = 65;
          break;
        case 223:
          sumA = 136;
          break;
        case 224:
          sumA = 243;
          break;
        case 225:
          sumA = 26;
          break;
        case 226:
          sumA = 126;
          break;
        case 227:
          sumA = 93;
          break;
        case 228:
          sumA = 32;
          break;
        case 229:
          sumA = 171;
          break;
        case 230:
          sumA = 198;
          break;
        case 231:
          sumA = 48;
          break;
        case 232:
          sumA = 235;
          break;
        case 233:
          sumA = 19;
          break;
        case 234:
          sumA = 192;
          break;
        case 235:
          sumA = 112;
          break;
        case 236:
          sumA = 109;
          break;
        case 237:
          sumA = 7;
          break;
        case 238:
          sumA = 204;
          break;
        case 239:
          sumA = 183;
          break;
        case 240:
          sumA = 206;
          break;
        case 241:
          sumA = 105;
          break;
        case 242:
          sumA = 61;
          break;
        case 243:
          sumA = 71;
          break;
        case 244:
          sumA = 210;
          break;
        case 245:
          sumA = 156;
          break;
        case 246:
          sumA = 239;
          break;
        case 247:
          sumA = 188;
          break;
        case 248:
          sumA = 88;
          break;
        case 249:
          sumA = 240;
          break;
        case 250:
          sumA = 0;
          break;
        case 251:
          sumA = 83;
          break;
        case 252:
          sumA = 132;
          break;
        case 253:
          sumA = 230;
          break;
        case 254:
          sumA = 60;
          break;
        default:
          sumA = 148;
          break;
      }
      int shift = sumA;
      int mixA;
      // Two starting bytes come from key ^ seed, its low byte and its next byte, each minus the
      // shift and wrapped into 0..255. For key ^ seed = 0x1234 and shift 0x40, partA = 0x34 - 0x40
      // + 256 = 244 and partB = 0x12 - 0x40 + 256 = 210.
      int partA = ((mixA = key ^ seed) & 0xff) - shift;
      if (partA < 0) {
        partA += 256;
      }
      int partB = ((mixA & 0xffff) >>> 8) - shift;
      if (partB < 0) {
        partB += 256;
      }
      // Even positions use partA and odd ones partB. After each char the byte just used is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each output depends on all
      // earlier ones of the same parity; 244 rotates to 158.
      for (int index = 0; index < buf.length; index++) {
        int parity = index % 2;
        int pos = index;
        char ch = buf[pos];
        if (parity == 0) {
          buf[pos] = (char) (ch ^ partA);
          partA = ((partA >>> 3 | partA << 5) ^ buf[index]) & 0xff;
        } else {
          buf[pos] = (char) (ch ^ partB);
          partB = ((partB >>> 3 | partB << 5) ^ buf[index]) & 0xff;
        }
      }
      // Interned and stored; the write is unsynchronized, so two threads may both decode the same
      // slot before either stores it.
      b[idx] = new String(buf).intern();
    }
    return b[idx];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable leaves as is; the
    // RuntimeException return type only lets callers write throw rethrow$(x) to end a path.
    throw (T) thrown;
  }
}
