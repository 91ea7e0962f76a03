/*
 * Reads JSON bytes with a Jackson streaming parser and feeds the values to a JsonTarget by
 * recursive descent. Each reader looks at the parser's current token, asks the handler whether to
 * accept it, and moves the parser on. Other methods are not called directly: each call packs its
 * arguments with ReflectionTable.packArgs, resolves a Method by a numeric id and a key derived
 * from baseOffset, invokes it, and unwraps InvocationTargetException so the callee's own exception
 * propagates. A handler callback that returns false raises ParseAbortedException, which parseInto
 * swallows before returning the handler. Message prefixes come from decodeString, which decodes
 * entries of the table built by the static initializer on first use.
 */
package com.intellij.ide.buildinfo;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Every member is static, so the class is used only through its static entry points.
 */
@ApiStatus.Internal
public final class JsonReflectiveReader {

  /**
   * Packs a derived key (baseOffset XOR a constant), the JSON bytes, the handler and a null fourth
   * argument, then invokes the static method resolved for this id and baseOffset and returns its
   * result unchanged.
   */
  public static Object invokeHandler(byte[] json, long baseOffset, ArgHandler handler) throws Throwable {
    Object[] args = ReflectionTable.packArgs(baseOffset ^ 0x1a767affff8bL, json, handler, null);
    Method method = ReflectionTable.resolveMethod(7146445340912211466L, baseOffset);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Rethrowing the wrapped target rather than the InvocationTargetException lets callers see
      // the callee's real exception type; every reflective call in this class repeats this
      // pattern.
      throw e.getTargetException();
    }
  }

  /**
   * Parses the JSON into a new ValueHolder built from key, contextReader and a derived key, then
   * reads one field of the returned holder and returns it as a String.
   */
  public static Object readValue(long baseOffset, byte[] json, ArgHandler contextReader, String key) throws Throwable {
    long valueKey = baseOffset ^ 0x752260675ac6L;
    long parseKey = baseOffset ^ 0x471be927ace7L;
    // The 64-bit parseKey travels as two arguments: its upper bits (parseKey >>> 16) and its low
    // 16 bits as a char. For example, parseKey 0x12345678 gives 0x1234 and the char 0x5678.
    Object[] args = ReflectionTable.packArgs(parseKey >>> 16, json, new ValueHolder(key, contextReader, valueKey),
                                             (char) (int) (parseKey << 48 >>> 48));
    Method method = ReflectionTable.resolveMethod(-7222200789033912357L, baseOffset);
    Object parsed;
    try {
      parsed = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The resolved method must return a ValueHolder, or this cast throws ClassCastException; the
    // field read from it is likewise cast to String before it is returned as Object.
    ValueHolder holder = (ValueHolder) parsed;
    return (String) ReflectionTable.resolveField(-7222519497160802562L, baseOffset).get(holder);
  }

  /**
   * Runs two reflective calls: the first parses the JSON into a new ArgArrayHandler that wraps
   * argReaders, and the second calls an instance method on the object it returns and gives back
   * that method's result.
   */
  public static Object invokeWithArgs(byte[] json, ArgHandler contextReader, long baseOffset, char dummyArg, ArgHandler... argReaders) throws Throwable {
    // Merges baseOffset and dummyArg into one key: baseOffset moves up 16 bits, and << 48 >>> 48
    // keeps only the char's 16 bits for the low part. For example, baseOffset 0x5 and dummyArg
    // 0x0007 give 0x50007. The top 16 bits of baseOffset are lost in the shift.
    long key = baseOffset << 16 | (long) dummyArg << 48 >>> 48;
    long handlerKey = key ^ 0x3aa8ac31e154L;
    // Splits the derived key back into an upper part and a 16-bit tail, the same two-argument form
    // used when packing the other keys.
    long handlerBase = handlerKey >>> 16;
    int handlerTail = (int) (handlerKey << 48 >>> 48);
    long parseKey = key ^ 0x6c84c1265347L;
    long parseBase = parseKey >>> 16;
    int parseTail = (int) (parseKey << 48 >>> 48);
    long resultKey = key ^ 0x7c5403ee8f05L;
    Object[] args = ReflectionTable.packArgs(parseBase, json,
                                             new ArgArrayHandler(argReaders, handlerBase, contextReader, (char) handlerTail),
                                             (char) parseTail);
    Method method = ReflectionTable.resolveMethod(7234396435814779003L, key);
    Object parsed;
    try {
      parsed = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The first call must return the ArgArrayHandler (or a subtype); its result method is then
    // invoked on that instance, not statically.
    ArgArrayHandler dh = (ArgArrayHandler) parsed;
    Object[] resultArgs = ReflectionTable.packArgs(resultKey);
    Method resultMethod = ReflectionTable.resolveMethod(7233909701097558986L, key);
    try {
      return resultMethod.invoke(dh, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Creates a parser over the bytes, moves it to the first token and hands parser and handler to
   * the top-level reader, then closes the parser. The same handler instance is returned on success
   * and after an abort.
   */
  public static JsonTarget parseInto(long baseOffset, byte[] json, JsonTarget handler, char dummyArg) throws Throwable {
    // Key merging as in invokeWithArgs: baseOffset in the high bits, dummyArg's 16 bits in the low
    // bits.
    long key = baseOffset << 16 | (long) dummyArg << 48 >>> 48;
    long readKey = key ^ 0xd7c76b300afL;
    // Tokens are read only when FlowFlags.get() returns null; otherwise the parser is created and
    // closed without reading anything.
    String[] flags = FlowFlags.get();
    try {
      // A new JsonFactory is built on each call; createParser reads straight from the byte array.
      JsonParser p = new JsonFactory().createParser(json);
      if (flags == null) {
        try {
          // nextToken returns null when the input holds no token, such as whitespace only; then
          // nothing is invoked and the handler comes back untouched.
          if (p.nextToken() != null) {
            // The top-level value has no field name, so the name argument is null.
            Object[] args = ReflectionTable.packArgs(readKey, null, p, handler);
            Method method = ReflectionTable.resolveMethod(3973197789477268951L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          // close the parser, keeping any close failure as suppressed
          if (baseOffset > 0L && p != null) {
            try {
              p.close();
            } catch (Throwable closeError) {
              e.addSuppressed(closeError);
            }
          }
          throw e;
        }
        if (p == null) {
          return handler;
        }
      }
      // Closes the parser after a normal read. When an exception left the inner block, this line
      // is skipped.
      p.close();
    } catch (ParseAbortedException ignored) {
    }
    return handler;
  }

  /**
   * Reads an object value whose name is currentName. The parser must already sit on the value
   * token, and on success it is left on the token after the closing brace.
   */
  private static void readObjectField(long baseOffset, String currentName, JsonParser p, JsonTarget handler) throws IOException {
    try {
      long startKey = baseOffset ^ 0x4fea0b34acfcL;
      long fieldsKey = baseOffset ^ 0x4b320b709e1bL;
      long fieldsBase = fieldsKey >>> 16;
      int fieldsTail = (int) (fieldsKey << 48 >>> 48);
      long endKey = baseOffset ^ 0x678de4794604L;
      long reportKey = baseOffset ^ 0x630cede5512bL;
      String[] flags = FlowFlags.get();
      JsonToken t;
      t = p.currentToken();
      if (flags == null && t == JsonToken.START_OBJECT) {
        Object[] startArgs = ReflectionTable.packArgs(currentName, startKey);
        Method startMethod = ReflectionTable.resolveMethod(4002446318170944437L, baseOffset);
        boolean accepted;
        try {
          // The handler's start callback decides whether the object's fields are read or the whole
          // object is skipped.
          accepted = (Boolean) startMethod.invoke(handler, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          // Steps past START_OBJECT so the fields reader starts on the first FIELD_NAME or on
          // END_OBJECT for an empty object.
          p.nextToken();
          Object[] fieldsArgs = ReflectionTable.packArgs(p, fieldsBase, handler, (char) fieldsTail);
          Method fieldsMethod = ReflectionTable.resolveMethod(4002564667127074133L, baseOffset);
          try {
            fieldsMethod.invoke(null, fieldsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // skipChildren leaves the parser on the matching END_OBJECT, so the end check below runs
          // the same way whether the object was read or skipped.
          p.skipChildren();
        }
        t = p.currentToken();
        if (baseOffset < 0L) {
          return;
        }
        if (t == JsonToken.END_OBJECT) {
          Object[] endArgs = ReflectionTable.packArgs(currentName, endKey);
          Method endMethod = ReflectionTable.resolveMethod(4002057773544544713L, baseOffset);
          boolean finished;
          try {
            finished = (Boolean) endMethod.invoke(handler, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true result moves past END_OBJECT so the caller sees the next token; false aborts
          // the whole parse.
          if (finished) {
            p.nextToken();
            return;
          }
          throw new ParseAbortedException();
        }
      }
      // Reached when the value is not START_OBJECT, or when the object did not end on END_OBJECT;
      // the token is passed to a static reporting method.
      Object[] reportArgs = ReflectionTable.packArgs(reportKey, t);
      Method reportMethod = ReflectionTable.resolveMethod(4002108998340068587L, baseOffset);
      try {
        reportMethod.invoke(null, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Re-raises any throwable from the steps above without wrapping it, even checked types that
      // the throws clause does not list.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Walks the fields of an object, calling a field reader for each name until the closing
   * END_OBJECT. That token is left unconsumed so readObjectField can run the end callback on it.
   */
  private static void readObjectFields(JsonParser p, long baseOffset, JsonTarget handler, char dummyArg) throws IOException {
    try {
      long key = baseOffset << 16 | (long) dummyArg << 48 >>> 48;
      long fieldKey = key ^ 0x7ce66834f07bL;
      long reportKey = key ^ 0x283ee695cf30L;
      String[] flags = FlowFlags.get();
      String[] loopFlags;
      do {
        JsonToken t = p.currentToken();
        handled:
        {
          if (t == JsonToken.FIELD_NAME) {
            // The name is taken while the parser is on FIELD_NAME, and only then does the parser
            // move to the value, because the field reader expects to start on the value token.
            String name = p.getCurrentName();
            p.nextToken();
            // The loop reads the current token again after this call, so the invoked reader has to
            // move the parser past the whole value before it returns.
            Object[] fieldArgs = ReflectionTable.packArgs(name, p, fieldKey, handler);
            Method fieldMethod = ReflectionTable.resolveMethod(-6227948910975369272L, key);
            try {
              fieldMethod.invoke(null, fieldArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            loopFlags = flags;
            if (baseOffset > 0L) {
              if (loopFlags != null) {
                return;
              }
              loopFlags = flags;
            }
            if (dummyArg < '\0') {
              continue;
            }
            if (loopFlags == null) {
              break handled;
            }
          }
          JsonToken expected = JsonToken.END_OBJECT;
          if (baseOffset >= 0L && flags == null) {
            // END_OBJECT ends the walk without being consumed.
            if (t == expected) {
              return;
            }
            if (dummyArg <= '\0') {
              break handled;
            }
            expected = JsonToken.END_ARRAY;
          }
          if (t == expected && flags == null) {
            return;
          }
          // Tokens that are neither a field name nor a closing token go to a static reporting
          // method.
          Object[] reportArgs = ReflectionTable.packArgs(reportKey, t);
          Method reportMethod = ReflectionTable.resolveMethod(-6228174973978748176L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        loopFlags = flags;
      } while (loopFlags == null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dispatches one field value by token type: scalars go to the handler's value callback, and
   * objects and arrays go to their own readers. Any other token builds an error message.
   */
  private static void readScalarField(String currentName, JsonParser p, long baseOffset, JsonTarget handler) throws IOException {
    try {
      long valueKey = baseOffset ^ 0x77e08708ba07L;
      long objectKey = baseOffset ^ 0x37d463446e60L;
      long arrayKey = baseOffset ^ 0x47db26997d4dL;
      String[] flags = FlowFlags.get();
      JsonToken t;
      t = p.currentToken();
      // isScalarValue covers strings, numbers, booleans and null. getText passes the token's text
      // form, so JSON null arrives as the text "null".
      if (flags == null && t.isScalarValue()) {
        Object[] valueArgs = ReflectionTable.packArgs(valueKey, currentName, p.getText());
        Method valueMethod = ReflectionTable.resolveMethod(6479765666062939260L, baseOffset);
        boolean accepted;
        try {
          accepted = (Boolean) valueMethod.invoke(handler, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An accepted scalar moves the parser to the next token; a refused one aborts the whole
        // parse.
        if (accepted) {
          p.nextToken();
          return;
        }
        throw new ParseAbortedException();
      }
      JsonToken expected = JsonToken.START_OBJECT;
      if (baseOffset >= 0L && flags == null) {
        if (t == expected) {
          // Argument order here is key, name, parser, handler. packArgs order must match the
          // parameter order of the method resolved for each id, which differs between call sites.
          Object[] objectArgs = ReflectionTable.packArgs(objectKey, currentName, p, handler);
          Method objectMethod = ReflectionTable.resolveMethod(6479722183351304984L, baseOffset);
          try {
            objectMethod.invoke(null, objectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (baseOffset <= 0L) {
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (t == expected) {
        // arrayKey uses the same XOR constant as elementKey in readArrayField, so both derive an
        // identical key from the same baseOffset.
        Object[] arrayArgs = ReflectionTable.packArgs(currentName, p, arrayKey, handler);
        Method arrayMethod = ReflectionTable.resolveMethod(6479281098554706180L, baseOffset);
        try {
          arrayMethod.invoke(null, arrayArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          return;
        }
      }
      // Reached for tokens that cannot start a value here, such as END_ARRAY. The message is a
      // decoded prefix followed by the token name, passed to a static method.
      String tokenName = t.name();
      Object[] failArgs = ReflectionTable.packArgs(
        decodeString(-38534580 - -(char) -21680, -38534580 - -(char) -10718, (int) baseOffset) + tokenName);
      Method failMethod = ReflectionTable.resolveMethod(6479407897696217686L, baseOffset);
      try {
        failMethod.invoke(null, failArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads an array value: after the start callback, each element goes to an element reader until
   * END_ARRAY, then the end callback runs. The parser is left after the closing bracket.
   */
  private static void readArrayField(String currentName, JsonParser p, long baseOffset, JsonTarget handler) throws IOException {
    try {
      long startKey = baseOffset ^ 0x3e686aa56d8aL;
      long elementKey = baseOffset ^ 0x47db26997d4dL;
      long endKey = baseOffset ^ 0x35737464a794L;
      long reportKey = baseOffset ^ 0x1303a8384206L;
      String[] flags = FlowFlags.get();
      JsonToken t;
      t = p.currentToken();
      if (flags == null && t == JsonToken.START_ARRAY) {
        // The start callback takes the key first and then the name, the reverse of the object
        // start callback.
        Object[] startArgs = ReflectionTable.packArgs(startKey, currentName);
        Method startMethod = ReflectionTable.resolveMethod(2641229896740512690L, baseOffset);
        boolean accepted;
        try {
          accepted = (Boolean) startMethod.invoke(handler, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          p.nextToken();
          // Elements carry no field name, so null is passed. The element reader must move the
          // parser past each element, or this loop never reaches END_ARRAY.
          while (p.currentToken() != JsonToken.END_ARRAY) {
            Object[] elementArgs = ReflectionTable.packArgs(null, p, elementKey, handler);
            Method elementMethod = ReflectionTable.resolveMethod(2641319722748326654L, baseOffset);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // Skipping leaves the parser on the matching END_ARRAY, so the end callback below still
          // runs for a refused array.
          p.skipChildren();
        }
        t = p.currentToken();
        if (baseOffset < 0L) {
          return;
        }
        if (t == JsonToken.END_ARRAY) {
          Object[] endArgs = ReflectionTable.packArgs(currentName, endKey);
          Method endMethod = ReflectionTable.resolveMethod(2640369867896517750L, baseOffset);
          boolean finished;
          try {
            finished = (Boolean) endMethod.invoke(handler, endArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // True moves past END_ARRAY for the caller; false aborts the whole parse.
          if (finished) {
            p.nextToken();
            return;
          }
          throw new ParseAbortedException();
        }
      }
      // Reached when the value is not an array or the array did not end on END_ARRAY.
      Object[] reportArgs = ReflectionTable.packArgs(reportKey, t);
      Method reportMethod = ReflectionTable.resolveMethod(2641124654578227142L, baseOffset);
      try {
        reportMethod.invoke(null, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a message from a decoded prefix and the token name and passes it to a static method
   * resolved by id and baseOffset; any throwable comes out unchecked.
   */
  private static void reportToken(long baseOffset, JsonToken t) throws IOException {
    try {
      String tokenName = t.name();
      Object[] args = ReflectionTable.packArgs(
        decodeString(1930792170 + 1516, -1930792170 - 26511, (int) baseOffset) + tokenName);
      Method method = ReflectionTable.resolveMethod(7394963364157986077L, baseOffset);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Never returns normally: every call throws UnsupportedTokenException with the given message.
   */
  private static void fail(String message) throws IOException {
    throw new UnsupportedTokenException(message);
  }

  /**
   * Returns its argument unchanged.
   */
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so this cast does nothing at runtime and the original throwable propagates as
    // is. The RuntimeException return type lets callers write throw sneakyThrow(x), which tells
    // the compiler the path ends there.
    throw (T) thrown;
  }

  /**
   * Encoded entries built by the static initializer; decodeString reads them by index.
   */
  private static final String[] strings;

  /**
   * Decoded entries, filled on first use; a null slot means that entry has not been decoded yet.
   */
  private static final String[] stringCache;

  /**
   * Returns the decoded, interned string for the entry chosen by indexPart and salt, decoding it
   * on first request and reusing the cached value afterwards.
   */
  private static String decodeString(int indexPart, int keyPart, int salt)  {
    // The index depends on the salt, so a call site's constants pick the intended entry only
    // together with the baseOffset it passes. Only the low 16 bits are kept.
    int stringIndex = (indexPart ^ salt ^ 0xfffff023) & 0xffff;
    if (stringCache[stringIndex] == null) {
      char[] source = strings[stringIndex].toCharArray();
      int k = 125;
      // The starting shift is chosen from the low byte of the entry's first char; a low byte of
      // 255 has no case and keeps the default of 125.
      switch (source[0] & 255) {
        case 0: k = 218;break;
        case 1: k = 204;break;
        case 2: k = 151;break;
        case 3: k = 194;break;
        case 4: k = 39;break;
        case 5: k = 81;break;
        case 6: k = 64;break;
        case 7: k = 214;break;
        case 8: k = 102;break;
        case 9: k = 88;break;
        case 10: k = 96;break;
        case 11: k = 206;break;
        case 12: k = 68;break;
        case 13: k = 62;break;
        case 14: k = 36;break;
        case 15: k = 76;break;
        case 16: k = 124;break;
        case 17: k = 7;break;
        case 18: k = 50;break;
        case 19: k = 69;break;
        case 20: k = 57;break;
        case 21: k = 220;break;
        case 22: k = 227;break;
        case 23: k = 255;break;
        case 24: k = 116;break;
        case 25: k = 6;break;
        case 26: k = 73;break;
        case 27: k = 208;break;
        case 28: k = 111;break;
        case 29: k = 183;break;
        case 30: k = 181;break;
        case 31: k = 100;break;
        case 32: k = 20;break;
        case 33: k = 250;break;
        case 34: k = 12;break;
        case 35: k = 38;break;
        case 36: k = 241;break;
        case 37: k = 231;break;
        case 38: k = 178;break;
        case 39: k = 90;break;
        case 40: k = 248;break;
        case 41: k = 143;break;
        case 42: k = 42;break;
        case 43: k = 167;break;
        case 44: k = 67;break;
        case 45: k = 132;break;
        case 46: k = 82;break;
        case 47: k = 119;break;
        case 48: k = 98;break;
        case 49: k = 190;break;
        case 50: k = 146;break;
        case 51: k = 245;break;
        case 52: k = 180;break;
        case 53: k = 31;break;
        case 54: k = 44;break;
        case 55: k = 159;break;
        case 56: k = 52;break;
        case 57: k = 188;break;
        case 58: k = 157;break;
        case 59: k = 179;break;
        case 60: k = 139;break;
        case 61: k = 92;break;
        case 62: k = 10;break;
        case 63: k = 196;break;
        case 64: k = 128;break;
        case 65: k = 114;break;
        case 66: k = 0;break;
        case 67: k = 172;break;
        case 68: k = 203;break;
        case 69: k = 80;break;
        case 70: k = 175;break;
        case 71: k = 195;break;
        case 72: k = 3;break;
        case 73: k = 79;break;
        case 74: k = 9;break;
        case 75: k = 89;break;
        case 76: k = 75;break;
        case 77: k = 130;break;
        case 78: k = 168;break;
        case 79: k = 15;break;
        case 80: k = 117;break;
        case 81: k = 5;break;
        case 82: k = 110;break;
        case 83: k = 156;break;
        case 84: k = 225;break;
        case 85: k = 234;break;
        case 86: k = 148;break;
        case 87: k = 59;break;
        case 88: k = 127;break;
        case 89: k = 84;break;
        case 90: k = 134;break;
        case 91: k = 193;break;
        case 92: k = 4;break;
        case 93: k = 21;break;
        case 94: k = 162;break;
        case 95: k = 115;break;
        case 96: k = 48;break;
        case 97: k = 235;break;
        case 98: k = 131;break;
        case 99: k = 213;break;
        case 100: k = 65;break;
        case 101: k = 40;break;
        case 102: k = 66;break;
        case 103: k = 187;break;
        case 104: k = 160;break;
        case 105: k = 51;break;
        case 106: k = 202;break;
        case 107: k = 103;break;
        case 108: k = 74;break;
        case 109: k = 126;break;
        case 110: k = 129;break;
        case 111: k = 217;break;
        case 112: k = 186;break;
        case 113: k = 165;break;
        case 114: k = 145;break;
        case 115: k = 135;break;
        case 116: k = 18;break;
        case 117: k = 133;break;
        case 118: k = 189;break;
        case 119: k = 239;break;
        case 120: k = 83;break;
        case 121: k = 223;break;
        case 122: k = 77;break;
        case 123: k = 229;break;
        case 124: k = 174;break;
        case 125: k = 210;break;
        case 126: k = 138;break;
        case 127: k = 254;break;
        case 128: k = 228;break;
        case 129: k = 251;break;
        case 130: k = 177;break;
        case 131: k = 211;break;
        case 132: k = 200;break;
        case 133: k = 97;break;
        case 134: k = 16;break;
        case 135: k = 8;break;
        case 136: k = 85;break;
        case 137: k = 243;break;
        case 138: k = 109;break;
        case 139: k = 144;break;
        case 140: k = 63;break;
        case 141: k = 246;break;
        case 142: k = 22;break;
        case 143: k = 201;break;
        case 144: k = 35;break;
        case 145: k = 37;break;
        case 146: k = 215;break;
        case 147: k = 49;break;
        case 148: k = 47;break;
        case 149: k = 197;break;
        case 150: k = 153;break;
        case 151: k = 11;break;
        case 152: k = 161;break;
        case 153: k = 43;break;
        case 154: k = 78;break;
        case 155: k = 29;break;
        case 156: k = 72;break;
        case 157: k = 221;break;
        case 158: k = 252;break;
        case 159: k = 1;break;
        case 160: k = 169;break;
        case 161: k = 70;break;
        case 162: k = 99;break;
        case 163: k = 61;break;
        case 164: k = 137;break;
        case 165: k = 118;break;
        case 166: k = 163;break;
        case 167: k = 123;break;
        case 168: k = 101;break;
        case 169: k = 136;break;
        case 170: k = 219;break;
        case 171: k = 230;break;
        case 172: k = 87;break;
        case 173: k = 222;break;
        case 174: k = 247;break;
        case 175: k = 121;break;
        case 176: k = 26;break;
        case 177: k = 25;break;
        case 178: k = 27;break;
        case 179: k = 149;break;
        case 180: k = 54;break;
        case 181: k = 104;break;
        case 182: k = 207;break;
        case 183: k = 105;break;
        case 184: k = 108;break;
        case 185: k = 226;break;
        case 186: k = 58;break;
        case 187: k = 120;break;
        case 188: k = 170;break;
        case 189: k = 150;break;
        case 190: k = 28;break;
        case 191: k = 13;break;
        case 192: k = 240;break;
        case 193: k = 164;break;
        case 194: k = 17;break;
        case 195: k = 176;break;
        case 196: k = 155;break;
        case 197: k = 158;break;
        case 198: k = 30;break;
        case 199: k = 171;break;
        case 200: k = 60;break;
        case 201: k = 236;break;
        case 202: k = 237;break;
        case 203: k = 33;break;
        case 204: k = 173;break;
        case 205: k = 91;break;
        case 206: k = 152;break;
        case 207: k = 86;break;
        case 208: k = 19;break;
        case 209: k = 34;break;
        case 210: k = 199;break;
        case 211: k = 249;break;
        case 212: k = 45;break;
        case 213: k = 205;break;
        case 214: k = 112;break;
        case 215: k = 24;break;
        case 216: k = 56;break;
        case 217: k = 41;break;
        case 218: k = 23;break;
        case 219: k = 224;break;
        case 220: k = 238;break;
        case 221: k = 46;break;
        case 222: k = 107;break;
        case 223: k = 232;break;
        case 224: k = 140;break;
        case 225: k = 122;break;
        case 226: k = 142;break;
        case 227: k = 71;break;
        case 228: k = 209;break;
        case 229: k = 182;break;
        case 230: k = 95;break;
        case 231: k = 185;break;
        case 232: k = 106;break;
        case 233: k = 192;break;
        case 234: k = 32;break;
        case 235: k = 154;break;
        case 236: k = 94;break;
        case 237: k = 141;break;
        case 238: k = 244;break;
        case 239: k = 2;break;
        case 240: k = 14;break;
        case 241: k = 166;break;
        case 242: k = 216;break;
        case 243: k = 53;break;
        case 244: k = 147;break;
        case 245: k = 212;break;
        case 246: k = 253;break;
        case 247: k = 93;break;
        case 248: k = 191;break;
        case 249: k = 198;break;
        case 250: k = 55;break;
        case 251: k = 113;break;
        case 252: k = 242;break;
        case 253: k = 184;break;
        case 254: k = 233;break;
      }
      int shift = k;
      // Two byte keys come from keyPart XOR salt: the low byte for even positions and the next
      // byte for odd positions, each reduced by the shift and wrapped into 0..255. For example, a
      // low byte of 10 with shift 20 gives -10, then 246.
      int key = keyPart ^ salt;
      int evenKey = (key & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((key & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key. After each char, the key becomes
      // the decoded char XOR the old key rotated right by 3 bits within a byte; for example, 0x01
      // rotates to 0x20. Each char depends on the earlier chars of the same parity, so decoding
      // must run from the start.
      for (int index = 0; index < source.length; index++) {
        switch (index % 2) {
          case 0:
            int evenChar = source[index];
            source[index] = (char) (evenChar ^ evenKey);
            evenKey = (source[index] ^ ((evenKey >>> 3) | (evenKey << 5))) & 255;
            break;
          case 1:
            int oddChar = source[index];
            source[index] = (char) (oddChar ^ oddKey);
            oddKey = (source[index] ^ ((oddKey >>> 3) | (oddKey << 5))) & 255;
            break;
        }
      }
      // Interning makes repeat calls return the same String instance, and caching skips decoding
      // next time.
      stringCache[stringIndex] = new String(source).intern();
    }
    return stringCache[stringIndex];
  }

  // unpacks the encoded string table chunk by chunk
  static {
    int count = 0;
    String[] decoded = new String[2];
    String packed =
    "";
    int packedLength = "".length();
    int chunkLength = 17;
    // offset starts at -1 because each pass increments it first. After a chunk, offset lands on
    // the char that holds the next chunk's length, and the next increment steps over it.
    int offset = -1;
    for (;;) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      // Each char is XORed with seed ^ mix. seed never changes and mix cycles through seven values
      // by position, so the pattern repeats every seven chars and restarts with each chunk.
      int seed = 39;
      int pos = 0;
      do {
        int mix;
        switch (pos % 7) {
          case 0:
            mix = 3;
            break;
          case 1:
            mix = 99;
            break;
          case 2:
            mix = 94;
            break;
          case 3:
            mix = 24;
            break;
          case 4:
            mix = 89;
            break;
          case 5:
            mix = 119;
            break;
          default:
            mix = 56;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mix));
        pos++;
      } while (pos < chars.length);
      String entry = (new String(chars)).intern();
      decoded[count++] = entry;
      offset += chunkLength;
      if (offset < packedLength) {
        // The next chunk's length is the numeric value of the char that follows the current chunk.
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    // Publishes the decoded entries; the cache gets the same number of slots, all null until
    // decodeString fills them.
    strings = decoded;
    stringCache = new String[2];
  }
}
