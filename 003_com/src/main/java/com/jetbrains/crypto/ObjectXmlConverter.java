/*
 * Converts between XML text and bean-style value objects, with nearly every step dispatched
 * through method and field handles looked up by CodeWithMeReflection, each call keyed by a long
 * that the caller derives from its own key by XOR. Parsing leases a DocumentBuilder from a pooled
 * object, parses the text, releases the lease in a finally block, then passes the root element and
 * namespace to a reader handle. Reading and writing both walk a class's property list: reading
 * sets values through setters, and writing reads them through getters after an Updater filter.
 * Message and tag strings come from a table decoded once in the static initializer and decrypted
 * lazily into a cache.
 */
package com.jetbrains.crypto;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Simple XML serializer/deserializer for value objects using bean-style properties.
 * Supports String, primitives, enums, java.util.Date, and Collections.
 */
public class ObjectXmlConverter {

  /**
   * Holder around a ParserPool, created once at the end of the static initializer with the key
   * computed there.
   */
  private static final LazyValue<DocumentBuilder> documentBuilderHolder;
  /**
   * Maps each listed class's simple name to the class. Keys must stay distinct because
   * Collectors.toMap throws IllegalStateException on a duplicate key, which would fail class
   * initialization. For example, "long" and "Long" are different keys, so a primitive and its
   * wrapper can both be listed.
   */
  private static final Map<String, Class<?>> simpleTypesByName;
  /**
   * Decoded string table filled by the static initializer; decrypt indexes into it and keys a
   * second pass on each entry's first character.
   */
  private static final String[] encryptedStrings;
  /**
   * Per-index cache for decrypt: a null slot means not yet decrypted, and a filled slot is
   * returned as is on later calls.
   */
  private static final String[] decryptedStrings;

  static {
    // Key combined from two constants and handed to the LazyValue below; it is not used anywhere
    // else.
    long poolKey = 0x5907a9847041L ^ 0x3a22ac66a9c1L;
    // decode the string table; it is stored in two blocks of length-prefixed chunks
    String[] strings = new String[13];
    // Next free slot in the 13-entry table; the two blocks together must yield at most 13 chunks
    // or the store below overflows the array.
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk only. Each later chunk's length is read from the character that
    // directly follows the previous chunk.
    char chunkLength = '\u001a';
    // Starts at -1 so that the pre-increment at the top of the loop lands on index 0 for the first
    // chunk.
    int position = -1;
    // Per-block XOR key; the second block switches it, so chunks from different blocks are decoded
    // with different masks.
    int chunkKey = 29;
    boolean lastBlock = false;
    while (true) {
      position++;
      // After the pre-increment, position points at the first character of the current chunk, just
      // past its length character.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Mask cycles with period 7 over the chunk's characters. For example, character index 9
        // uses case 9 % 7 = 2, which gives mask 119 combined with the block key.
        switch (index % 7) {
          case 0: mask = 106; break;
          case 1: mask = 127; break;
          case 2: mask = 119; break;
          case 3: mask = 58; break;
          case 4: mask = 68; break;
          case 5: mask = 109; break;
          default: mask = 46; break;
        }
        // XOR with the same value is its own inverse, so this one step both encodes and decodes a
        // character.
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves position to the length character of the next chunk. If that index is still inside
      // the block, the length is read and the loop continues, and the next pre-increment skips
      // over that length character.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The first block is finished here. Its end reloads the state for the second block, and the
      // end of the second block stops the loop.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '4';
      position = -1;
      chunkKey = 11;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[13];
    // Created after both string arrays are assigned, so anything built during this call finds the
    // tables already filled.
    documentBuilderHolder = new LazyValue<>(1, poolKey, new ParserPool());
    // Sixteen classes: String, Date, and the seven numeric and boolean primitives paired with
    // their wrappers, all keyed by simple name.
    simpleTypesByName = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class,
        Integer.class, short.class, Short.class, float.class, Float.class,
        double.class, Double.class, byte.class, Byte.class, boolean.class,
        Boolean.class, Date.class})
      .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Joins a key that was split in two: the high part is shifted left 16 bits and the char supplies
   * the low 16. For example, key 0x1234 with keyPart 0xABCD gives 0x1234ABCD. Callers split with k
   * >>> 16 and (char) (k & 0xffff), and this join restores all 64 bits exactly.
   */
  public static Object invokeStatic(long key, String xml, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      // Arguments for a static handle: the XML text, a decrypted string chosen by the joined key,
      // and a further derived key. The handle's result is returned unchanged.
      Object[] args = CodeWithMeReflection.args(xml, decrypt(-2111537700 - -19431, 2111537700 - 25968, (int) fullKey),
        fullKey ^ 0x593191ca03a1L);
      Method method = CodeWithMeReflection.method(9161741198592532188L, fullKey);
      try {
        return method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so that callers see the exception the target threw rather
        // than InvocationTargetException. The same unwrap follows every handle call below.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Rethrows any throwable, checked or not, without declaring it. The `throw` keyword only
      // satisfies the compiler, because sneakyThrow never returns.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Each derived key is the input key XOR a fixed constant, so a wrong input key gives wrong keys
   * for every handle in the sequence.
   */
  public static Object parseXml(String xml, String namespace, long key) {
    try {
      long leaseKey = key ^ 0x1a82e7026499L;
      long builderKey = key ^ 0x3b78c33ff897L;
      long builderKeyHigh = builderKey >>> 16;
      int builderKeyLow = (int) (builderKey << 48 >>> 48);
      long releaseKey = key ^ 0x4d6ead46b8a0L;
      long elementKey = key ^ 0x22c7e8543eb2L;
      try {
        // Reads a static field through a handle. The object it returns is the target of the lease
        // call below.
        Object parserPool = CodeWithMeReflection.field(8972355062332227031L, key).get(null);
        Object[] leaseArgs = CodeWithMeReflection.args(leaseKey);
        Method leaseMethod = CodeWithMeReflection.method(8972536343161769195L, key);
        PooledValue lease;
        try {
          // The lease returned by the pool must be released. That is why the release sits in the
          // finally block, which is entered only after the lease call has succeeded.
          lease = (PooledValue) leaseMethod.invoke(parserPool, leaseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Initialised so that it is definitely assigned across the try. If parsing throws, the
        // exception leaves the method after the finally block, so the root lookup never sees null.
        Document document = null;
        try {
          // Builder key passed split into its high bits and low 16 bits, the same shape that
          // invokeStatic and isSimpleType join back together.
          Object[] builderArgs = CodeWithMeReflection.args(builderKeyHigh, (char) builderKeyLow);
          Method builderMethod = CodeWithMeReflection.method(8972495992782391017L, key);
          Object documentBuilder;
          try {
            documentBuilder = builderMethod.invoke(lease, builderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The text is read through a StringReader, so no charset decoding takes place. Malformed
          // XML throws SAXException, which the outer catch wraps.
          document = ((DocumentBuilder) documentBuilder).parse(new InputSource(new StringReader(xml)));
        }
        finally {
          // Runs whether or not parsing succeeded, so the builder is returned to the pool even on
          // a parse failure. A failure inside the release replaces any parse exception.
          Object[] releaseArgs = CodeWithMeReflection.args(releaseKey);
          Method releaseMethod = CodeWithMeReflection.method(8972697157221617158L, key);
          try {
            releaseMethod.invoke(lease, releaseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Element root = document.getDocumentElement();
        // Only the document's root element goes onward, together with the caller's namespace,
        // under a key derived from the input key.
        Object[] rootArgs = CodeWithMeReflection.args(elementKey, root, namespace);
        Method rootMethod = CodeWithMeReflection.method(8975577807337485930L, key);
        try {
          return rootMethod.invoke(null, rootArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        // Catches Exceptions, including one that was unwrapped above, and wraps them in
        // RuntimeException. Errors and other throwables skip this block and reach sneakyThrow
        // unchanged.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Turns one element into a value. The element name selects a class. Simple classes are parsed
   * from the element's text. Other classes are instantiated, and their properties are filled from
   * the direct child elements whose names match.
   */
  private static Object readElement(long key, Element root, String namespace)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0x6eabfb559ca2L;
      long simpleTypeKeyHigh = simpleTypeKey >>> 16;
      int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
      long textKey = key ^ 0xab70417e5a6L;
      long parseKey = key ^ 0x259c201e765fL;
      long propertiesKey = key ^ 0x45d0a3e41acdL;
      long aliasKey = key ^ 0x29b13b35c913L;
      long collectionKey = key ^ 0x791fe4a30ddbL;
      // XOR with zero leaves the key unchanged, so child elements are read under the same key as
      // this element.
      long childKey = key ^ 0L;
      long propertyTypeKey = key ^ 0x5988100ed76eL;
      long setterKey = key ^ 0x396e3ee0f849L;
      String type = root.getNodeName();
      // A static map read through a handle is checked first. Only names missing from it are
      // resolved, through a handle that takes the namespace, and then loaded with Class.forName.
      Map<?, ?> classesByName = (Map<?, ?>) CodeWithMeReflection.field(4772243007345759611L, key).get(null);
      Class<?> c;
      if (classesByName.containsKey(type)) {
        classesByName = (Map<?, ?>) CodeWithMeReflection.field(4772243007345759611L, key).get(null);
        c = (Class<?>) classesByName.get(type);
      }
      else {
        Object[] nameArgs = CodeWithMeReflection.args(type, namespace);
        Method nameMethod = CodeWithMeReflection.method(4772189575931568886L, key);
        String className;
        try {
          className = (String) nameMethod.invoke(null, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Fails with ClassNotFoundException if the resolved name does not denote a loadable class.
        c = Class.forName(className);
      }

      // The class decides the branch: a true result parses the element's text directly instead of
      // building an object.
      Object[] simpleArgs = CodeWithMeReflection.args(simpleTypeKeyHigh, (char) simpleTypeKeyLow, c);
      Method simpleMethod = CodeWithMeReflection.method(4772341274846824374L, key);
      boolean simpleType;
      try {
        simpleType = (Boolean) simpleMethod.invoke(null, simpleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (simpleType) {
        // The whole text content of the element, including any descendants' text, goes through a
        // text handle before it is parsed against the class.
        Object[] textArgs = CodeWithMeReflection.args(root.getTextContent(), textKey);
        Method textMethod = CodeWithMeReflection.method(4772282037801632603L, key);
        Object text;
        try {
          text = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = CodeWithMeReflection.args(text, c, parseKey);
        Method parseMethod = CodeWithMeReflection.method(4772509853028437357L, key);
        try {
          return parseMethod.invoke(null, parseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Requires an accessible no-argument constructor. Any property that has no matching child
      // keeps the value that constructor gives it.
      Object result = c.newInstance();

      Object[] propertiesArgs = CodeWithMeReflection.args(c, propertiesKey);
      Method propertiesMethod = CodeWithMeReflection.method(4965983519914479856L, key);
      List<?> list;
      try {
        list = (List<?>) propertiesMethod.invoke(null, propertiesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For each property, the direct children are scanned linearly and the first child whose node
      // name equals the property's alias wins. Later children with the same name are ignored for a
      // single-valued property.
      for (Object item : list) {
        PropertyInfo p = (PropertyInfo) item;
        Node node = null;
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
          String childName = child.getNodeName();
          Object[] aliasArgs = CodeWithMeReflection.args(aliasKey);
          Method aliasMethod = CodeWithMeReflection.method(4966144799994352984L, key);
          String alias;
          try {
            alias = (String) aliasMethod.invoke(p, aliasArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (childName.equals(alias)) {
            node = child;
            break;
          }
        }
        // A property with no matching child is skipped, which mirrors the writer leaving out null
        // values.
        if (node == null) {
          continue;
        }

        Object[] collectionArgs = CodeWithMeReflection.args(collectionKey, p);
        Method collectionMethod = CodeWithMeReflection.method(4772457252426396984L, key);
        boolean multiValue;
        try {
          multiValue = (Boolean) collectionMethod.invoke(null, collectionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object value;
        // The handle's result picks the multi-valued branch. Every element child of the matched
        // node is read under the same key, and text or comment nodes are skipped by the instanceof
        // test. The resulting ArrayList is then passed to the setter.
        if (multiValue) {
          // multiple values
          List<Object> values = new ArrayList<>();
          for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
              Object[] childArgs = CodeWithMeReflection.args(childKey, (Element) child, namespace);
              Method childMethod = CodeWithMeReflection.method(4773123676728903896L, key);
              Object childValue;
              try {
                childValue = childMethod.invoke(null, childArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              values.add(childValue);
            }
          }
          value = values;
        }
        else {
          // Single-valued property: its declared type, not the class of the child element, decides
          // whether the text is parsed directly.
          Object[] typeArgs = CodeWithMeReflection.args(propertyTypeKey);
          Method typeMethod = CodeWithMeReflection.method(4772688338695465088L, key);
          Object propertyType;
          try {
            propertyType = typeMethod.invoke(p, typeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] simplePropertyArgs = CodeWithMeReflection.args(simpleTypeKeyHigh, (char) simpleTypeKeyLow, propertyType);
          Method simplePropertyMethod = CodeWithMeReflection.method(4772341274846824374L, key);
          boolean simpleProperty;
          try {
            simpleProperty = (Boolean) simplePropertyMethod.invoke(null, simplePropertyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (simpleProperty) {
            Object[] textArgs = CodeWithMeReflection.args(node.getTextContent(), textKey);
            Method textMethod = CodeWithMeReflection.method(4772282037801632603L, key);
            String text;
            try {
              text = (String) textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] propertyTypeArgs = CodeWithMeReflection.args(propertyTypeKey);
            Method propertyTypeMethod = CodeWithMeReflection.method(4772688338695465088L, key);
            Object propertyClass;
            try {
              propertyClass = propertyTypeMethod.invoke(p, propertyTypeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] parseArgs = CodeWithMeReflection.args(text, propertyClass, parseKey);
            Method parseMethod = CodeWithMeReflection.method(4772509853028437357L, key);
            try {
              value = parseMethod.invoke(null, parseArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            // A nested object must be the first child node of the property element. That node is
            // cast to Element, so a text node in first position fails the cast.
            if (node.getChildNodes().item(0) == null) {
              // Message built from a decrypted string followed by the node's string form.
              throw new RuntimeException(decrypt(-71695290 - -(char) -3957, 71695290 - (char) -3700, (int) key) + node);
            }
            Object[] childArgs = CodeWithMeReflection.args(childKey, (Element) node.getChildNodes().item(0), namespace);
            Method childMethod = CodeWithMeReflection.method(4773123676728903896L, key);
            try {
              value = childMethod.invoke(null, childArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }

        // store the value on the result object
        Object[] setterArgs = CodeWithMeReflection.args(setterKey);
        // A setter object is obtained from the property. A further handle is invoked on that
        // setter with the target object and a one-element argument array holding the value.
        Method setterMethod = CodeWithMeReflection.method(4772607252300025598L, key);
        Object setter;
        try {
          setter = setterMethod.invoke(p, setterArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] assignArgs = CodeWithMeReflection.args(result, new Object[]{value});
        Method assignMethod = CodeWithMeReflection.method(4905097204366629615L, key);
        try {
          assignMethod.invoke(setter, assignArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Returned only after every property in the list has been visited.
      return result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards the value, a derived key and a static field read through a handle to a
   * string-producing handle.
   */
  public static String formatValue(long key, Object value) {
    try {
      Object[] args = CodeWithMeReflection.args(key ^ 0x1d0bd2db0800L, value,
        CodeWithMeReflection.field(-4270750588533085080L, key).get(null));
      Method method = CodeWithMeReflection.method(-4270561120436074983L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards the value, a derived key and the updater to a handle. The same argument shape is used
   * for nested values inside writeObject.
   */
  public static String describeValue(long key, Object value, Updater updater) {
    try {
      Object[] args = CodeWithMeReflection.args(value, key ^ 0x669b6cda715L, updater);
      Method method = CodeWithMeReflection.method(-3696192795245512638L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds text for a value: type markup around either the escaped text of a simple value or one
   * entry per stored property, with nested values and collection elements produced through a child
   * handle.
   */
  private static String writeObject(Object value, long key, Updater updater) {
    try {
      long simpleTypeKey = key ^ 0x49ee5abab53bL;
      long simpleTypeKeyHigh = simpleTypeKey >>> 16;
      int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
      long textKey = key ^ 0x12a78473f62fL;
      long escapeKey = key ^ 0x1026508a67adL;
      long propertiesKey = key ^ 0x6295020b3354L;
      long getterKey = key ^ 0x18e219d1fc6bL;
      long aliasKey = key ^ 0xef49adae08aL;
      long collectionKey = key ^ 0x5e5a454c2442L;
      long childKey = key ^ 0L;
      long propertyTypeKey = key ^ 0x7ecdb1e1fef7L;
      try {
        StringBuilder writer = new StringBuilder();
        // Uses the runtime class, so a null value fails here with NullPointerException.
        Class<?> c = value.getClass();
        // The type name written to the output comes from a handle applied to the fully qualified
        // class name, not from the name itself.
        Object[] typeNameArgs = CodeWithMeReflection.args(c.getName());
        Method typeNameMethod = CodeWithMeReflection.method(7755496044096257184L, key);
        String type;
        try {
          type = (String) typeNameMethod.invoke(null, typeNameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        writer.append("").append(type).append("");

        Object[] simpleArgs = CodeWithMeReflection.args(simpleTypeKeyHigh, (char) simpleTypeKeyLow, value.getClass());
        Method simpleMethod = CodeWithMeReflection.method(7756294081608756783L, key);
        boolean simpleType;
        try {
          simpleType = (Boolean) simpleMethod.invoke(null, simpleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Simple values are turned into text by a handle, then passed through an escaping handle
        // before they are appended.
        if (simpleType) {
          Object[] textArgs = CodeWithMeReflection.args(value, textKey);
          Method textMethod = CodeWithMeReflection.method(7755741589330546285L, key);
          Object text;
          try {
            text = textMethod.invoke(null, textArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] escapeArgs = CodeWithMeReflection.args(text, escapeKey);
          Method escapeMethod = CodeWithMeReflection.method(7755666033468691735L, key);
          String escaped;
          try {
            escaped = (String) escapeMethod.invoke(null, escapeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          writer.append(escaped);
        }
        else {
          Object[] propertiesArgs = CodeWithMeReflection.args(c, propertiesKey);
          Method propertiesMethod = CodeWithMeReflection.method(7886806762737465705L, key);
          List<?> list;
          try {
            list = (List<?>) propertiesMethod.invoke(null, propertiesArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          for (Object item : list) {
            PropertyInfo p = (PropertyInfo) item;
            // The updater decides per property whether the property is written at all; rejected
            // properties produce no output.
            Object[] filterArgs = CodeWithMeReflection.args(p);
            Method filterMethod = CodeWithMeReflection.method(7755277023396660883L, key);
            boolean needStore;
            try {
              needStore = (Boolean) filterMethod.invoke(updater, filterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!needStore) continue;

            Object[] getterArgs = CodeWithMeReflection.args(getterKey);
            Method getterMethod = CodeWithMeReflection.method(7886397248865647791L, key);
            Object getter;
            try {
              getter = getterMethod.invoke(p, getterArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The getter object is invoked through a handle with the value as target and an empty
            // argument array.
            Object[] valueArgs = CodeWithMeReflection.args(value, new Object[0]);
            Method valueMethod = CodeWithMeReflection.method(7893473891839374198L, key);
            Object propertyValue;
            try {
              propertyValue = valueMethod.invoke(getter, valueArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Null values and Class values are left out entirely. For example, a property that
            // returns the object's class produces no entry, and a null property is left at its
            // default when read back.
            if (propertyValue == null || propertyValue instanceof Class) {
              continue;
            }

            writer.append("");
            Object[] aliasArgs = CodeWithMeReflection.args(aliasKey);
            Method aliasMethod = CodeWithMeReflection.method(7886485915562818753L, key);
            String alias;
            try {
              alias = (String) aliasMethod.invoke(p, aliasArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            writer.append(alias).append("");

            // The same handle shape as in readElement picks collection handling from the property.
            Object[] collectionArgs = CodeWithMeReflection.args(collectionKey, p);
            Method collectionMethod = CodeWithMeReflection.method(7755774497431723169L, key);
            boolean collectionType;
            try {
              collectionType = (Boolean) collectionMethod.invoke(null, collectionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (collectionType) {
              // Each element of the collection is written through the child handle, under the
              // unchanged key and with the same updater, and the results are appended in iteration
              // order.
              for (Object v : (Collection<?>) propertyValue) {
                Object[] childArgs = CodeWithMeReflection.args(v, childKey, updater);
                Method childMethod = CodeWithMeReflection.method(7755614542503468887L, key);
                String child;
                try {
                  child = (String) childMethod.invoke(null, childArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                writer.append(child);
              }
            }
            else {
              Object[] propertyTypeArgs = CodeWithMeReflection.args(propertyTypeKey);
              Method propertyTypeMethod = CodeWithMeReflection.method(7756000671299043609L, key);
              Object propertyType;
              try {
                propertyType = propertyTypeMethod.invoke(p, propertyTypeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] simplePropertyArgs = CodeWithMeReflection.args(simpleTypeKeyHigh, (char) simpleTypeKeyLow, propertyType);
              Method simplePropertyMethod = CodeWithMeReflection.method(7756294081608756783L, key);
              boolean simpleProperty;
              try {
                simpleProperty = (Boolean) simplePropertyMethod.invoke(null, simplePropertyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Simple property types follow the same text-then-escape path as a simple top-level
              // value. Any other type is written through the child handle.
              if (simpleProperty) {
                Object[] textArgs = CodeWithMeReflection.args(propertyValue, textKey);
                Method textMethod = CodeWithMeReflection.method(7755741589330546285L, key);
                Object text;
                try {
                  text = textMethod.invoke(null, textArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] escapeArgs = CodeWithMeReflection.args(text, escapeKey);
                Method escapeMethod = CodeWithMeReflection.method(7755666033468691735L, key);
                String escaped;
                try {
                  escaped = (String) escapeMethod.invoke(null, escapeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                writer.append(escaped);
              }
              else {
                Object[] childArgs = CodeWithMeReflection.args(propertyValue, childKey, updater);
                Method childMethod = CodeWithMeReflection.method(7755614542503468887L, key);
                String child;
                try {
                  child = (String) childMethod.invoke(null, childArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                writer.append(child);
              }
            }
            // The closing entry is a decrypted prefix followed by the alias, which is read again
            // through the same handle as the opening.
            StringBuilder closing = writer.append(decrypt(1515562410 + 14241, -1515562410 - -1294, (int) key));
            Object[] closingAliasArgs = CodeWithMeReflection.args(aliasKey);
            Method closingAliasMethod = CodeWithMeReflection.method(7886485915562818753L, key);
            String closingAlias;
            try {
              closingAlias = (String) closingAliasMethod.invoke(p, closingAliasArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            closing.append(closingAlias).append("");
          }
        }
        // The type closing uses a decrypted prefix and the same type name as the opening, so the
        // two always match.
        writer.append(decrypt(1515562410 + 14240, 1515562410 - 8242, (int) key)).append(type).append("");
        return writer.toString();
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the property's type through a handle and tests it against Collection. For example, List,
   * Set and ArrayList give true, while Map and arrays such as String[] give false.
   */
  private static boolean isCollectionType(long key, PropertyInfo p) {
    try {
      long typeKey = key ^ 0x2097f4addab5L;
      Class<?> collectionClass = Collection.class;
      Object[] args = CodeWithMeReflection.args(typeKey);
      Method method = CodeWithMeReflection.method(5755749712392398171L, key);
      Class<?> propertyClass;
      try {
        propertyClass = (Class<?>) method.invoke(p, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return collectionClass.isAssignableFrom(propertyClass);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String afterLastSeparator(String fqn) {
    return fqn.substring(fqn.lastIndexOf("") + 1);
  }

  private static String prefixWith(String input, String prefix) {
    return prefix + "" + input;
  }

  /**
   * Enums count as simple before any map lookup. Otherwise the class must be one of the map's
   * values, and that match uses Class equality, so a subclass of a listed class is not simple
   * unless it is listed itself.
   */
  private static boolean isSimpleType(long key, char keyPart, Class valueClass) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      boolean result = valueClass.isEnum();
      if (result) {
        return true;
      }
      result = ((Map<?, ?>) CodeWithMeReflection.field(-2407166231603181095L, fullKey).get(null))
        .containsValue(valueClass);
      if (result) return true;
      return false;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dates use the shared format from DateFormats; everything else uses toString. For an enum that
   * is its constant name, which is what Enum.valueOf needs when the text is read back, unless
   * toString is overridden.
   */
  private static String toText(@NotNull Object value, long key) {
    if (value instanceof Date) {
      return DateFormats.getFormat().format(value);
    }
    else {
      return value.toString();
    }
  }

  /**
   * Matches the class against a fixed chain and returns at the first hit. For example, "42" with
   * int.class returns Integer 42, and "12.5" with int.class throws NumberFormatException. An enum
   * needs the exact constant name or valueOf throws IllegalArgumentException.
   */
  public static Object parseValue(String string, Class valueClass, long key) {
    boolean condition = String.class.equals(valueClass);
    if (condition) {
      return string;
    }
    condition = valueClass.isEnum();
    if (condition) {
      return Enum.valueOf(valueClass, string);
    }
    condition = long.class.equals(valueClass);
    if (condition) {
      return Long.parseLong(string);
    }
    condition = Long.class.equals(valueClass);
    if (condition) {
      return Long.parseLong(string);
    }
    condition = int.class.equals(valueClass);
    if (condition) {
      return Integer.parseInt(string);
    }
    condition = Integer.class.equals(valueClass);
    if (condition) {
      return Integer.parseInt(string);
    }
    condition = short.class.equals(valueClass);
    if (condition) {
      return Short.parseShort(string);
    }
    condition = Short.class.equals(valueClass);
    if (condition) {
      return Short.parseShort(string);
    }
    condition = float.class.equals(valueClass);
    if (condition) {
      return Float.parseFloat(string);
    }
    condition = Float.class.equals(valueClass);
    if (condition) {
      return Float.parseFloat(string);
    }
    condition = double.class.equals(valueClass);
    if (condition) {
      return Double.parseDouble(string);
    }
    condition = Double.class.equals(valueClass);
    if (condition) {
      return Double.parseDouble(string);
    }
    condition = byte.class.equals(valueClass);
    if (condition) {
      return Byte.parseByte(string);
    }
    condition = Byte.class.equals(valueClass);
    if (condition) {
      return Byte.parseByte(string);
    }
    condition = boolean.class.equals(valueClass);
    // Boolean.parseBoolean never throws: only "true", in any letter case, gives true, and every
    // other text, including null, gives false.
    if (condition) {
      return Boolean.parseBoolean(string);
    }
    condition = Boolean.class.equals(valueClass);
    if (condition) {
      return Boolean.parseBoolean(string);
    }
    condition = Date.class.equals(valueClass);
    if (condition) {
      try {
        return DateFormats.getFormat().parse(string);
      }
      catch (ParseException e) {
      }
      // A text that is not a valid date has its ParseException dropped and is reported as a
      // RuntimeException that includes the text.
      throw new RuntimeException(decrypt(-609999780 - -24111, -609999780 - -(char) -13871, (int) key) + string + "");
    }
    String name = valueClass.getName();
    // Any class outside the chain, such as a List or a bean type, fails here with its name and the
    // text.
    throw new RuntimeException(decrypt(-609999780 - -24110, 609999780 - (char) -30250, (int) key)
      + name + decrypt(-609999780 - -24109, 609999780 - 32151, (int) key) + string);
  }

  private static String resolveName(String type, long key) {
    try {
      long nameKey = key ^ 0x3eb336c17479L;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      // A null type returns null before any field or method lookup.
      if (type == null) return null;
      // A static field's object becomes the target of the handle, which receives the derived key
      // split into its high part and low 16 bits.
      Object target = CodeWithMeReflection.field(868386165328523071L, key).get(null);
      Object[] args = CodeWithMeReflection.args(nameKeyHigh, (char) nameKeyLow, type);
      Method method = CodeWithMeReflection.method(868617112828776468L, key);
      try {
        return (String) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String resolveAlias(String typeName, long key) {
    try {
      long aliasKey = key ^ 0x244a316a2237L;
      // A null name returns null without any reflective lookup; otherwise a handle is invoked on
      // an object read from a static field.
      if (typeName == null) return null;
      Object target = CodeWithMeReflection.field(-6368339148084378451L, key).get(null);
      Object[] args = CodeWithMeReflection.args(typeName, aliasKey);
      Method method = CodeWithMeReflection.method(-6368180187693309744L, key);
      try {
        return (String) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String findCodeString(long key, String codeString) {
    try {
      long extractKey = key ^ 0x32e5e725da0fL;
      long extractKeyHigh = extractKey >>> 16;
      int extractKeyLow = (int) (extractKey << 48 >>> 48);
      // The first attempt uses a decrypted tag. Only when that extraction yields null does the
      // method fall back to a tag taken from a field name.
      Object[] args = CodeWithMeReflection.args(extractKeyHigh, codeString,
        decrypt(-466478130 + -(char) -5886, 466478130 + (char) -20881, (int) key), (char) extractKeyLow);
      Method method = CodeWithMeReflection.method(-8924429632106834856L, key);
      String value;
      try {
        value = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (value != null) {
        return value;
      }
      // otherwise look for the single String field of AbstractResponse; more than one gives no result
      String tag = null;
      // getDeclaredFields returns fields in no particular order. That does not change the result
      // here, because more than one match returns null anyway.
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      for (Field field : fields) {
        Class<?> stringClass = String.class;
        Object[] typeArgs = CodeWithMeReflection.emptyArgs();
        Method typeMethod = CodeWithMeReflection.method(-8954243065344932129L, key);
        Class<?> fieldType;
        try {
          fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A field is kept only when the type handle's result equals String.class exactly.
        if (!stringClass.equals(fieldType)) {
          continue;
        }
        // A second matching field makes the fallback ambiguous, so null is returned at once.
        if (tag != null) {
          return null;
        }
        Object[] nameArgs = CodeWithMeReflection.emptyArgs();
        Method nameMethod = CodeWithMeReflection.method(-8924317859565071540L, key);
        try {
          tag = (String) nameMethod.invoke(field, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (tag == null) {
        return null;
      }
      // The field's name, read through a handle, becomes the tag for the same extraction handle
      // used in the first attempt.
      Object[] tagArgs = CodeWithMeReflection.args(extractKeyHigh, codeString, tag, (char) extractKeyLow);
      Method tagMethod = CodeWithMeReflection.method(-8924429632106834856L, key);
      try {
        return (String) tagMethod.invoke(null, tagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finds the first declared field whose type handle result equals ResponseCode.class, extracts
   * text for that field's tag from typeName, and converts the extracted name through a static
   * handle. Later matching fields are never consulted.
   */
  public static ResponseCode findResponseCode(long key, String typeName) {
    long extractKey = key ^ 0x636aebe2c00cL;
    long extractKeyHigh = extractKey >>> 16;
    int extractKeyLow = (int) (extractKey << 48 >>> 48);
    // Every throwable inside, including a failed conversion, yields null, so a malformed input
    // looks the same as an absent code.
    try {
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      for (Field field : fields) {
        Class<?> responseCodeClass = ResponseCode.class;
        Object[] typeArgs = CodeWithMeReflection.emptyArgs();
        Method typeMethod = CodeWithMeReflection.method(-7368044224901849892L, key);
        Class<?> fieldType;
        try {
          fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!responseCodeClass.equals(fieldType)) {
          continue;
        }
        Object[] tagArgs = CodeWithMeReflection.emptyArgs();
        Method tagMethod = CodeWithMeReflection.method(-7051188136739337905L, key);
        Object tag;
        try {
          tag = tagMethod.invoke(field, tagArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] extractArgs = CodeWithMeReflection.args(extractKeyHigh, typeName, tag, (char) extractKeyLow);
        Method extractMethod = CodeWithMeReflection.method(-7051125155501027749L, key);
        String name;
        try {
          name = (String) extractMethod.invoke(null, extractArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A missing tag gives null straight away and does not try any other field.
        if (name == null) {
          return null;
        }
        Object[] codeArgs = CodeWithMeReflection.args(name);
        Method codeMethod = CodeWithMeReflection.method(-7051037252792341022L, key);
        try {
          return (ResponseCode) codeMethod.invoke(null, codeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    }
    catch (Throwable t) {
      return null;
    }
  }

  /**
   * Each call builds a fresh builder with comments and element-content whitespace ignored. Five
   * features named by decrypted strings are then set, and XInclude and entity expansion are turned
   * off.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance uses the platform's built-in implementation rather than looking up a
    // factory through system properties.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    dbf.setIgnoringComments(true);
    dbf.setIgnoringElementContentWhitespace(true);
    final DocumentBuilder parser;
    try {
      dbf.setFeature(decrypt(-569761290 - -(char) -10461, -569761290 - -28366, (int) key), true);
      dbf.setFeature(decrypt(-569761290 - -(char) -10462, 569761290 - (char) -24410, (int) key), false);
      dbf.setFeature(decrypt(-569761290 - -(char) -10459, 569761290 - 25732, (int) key), false);
      dbf.setFeature(decrypt(-569761290 - -(char) -10460, -569761290 - -31087, (int) key), true);
      dbf.setFeature(decrypt(-569761290 - -(char) -10457, 569761290 - 29535, (int) key), false);
      dbf.setXIncludeAware(false);
      dbf.setExpandEntityReferences(false);
      // An unsupported feature makes setFeature throw ParserConfigurationException, which is
      // rethrown as IllegalStateException.
      parser = dbf.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
    return parser;
  }

  /**
   * Joins the split key, builds an open marker around the tag, and searches for a close marker
   * starting just after the open one. Only the first occurrence is considered. With nested markers
   * of the same name, the innermost close ends the match.
   */
  private static String extractBetween(long key, String text, String tag, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      String openTag = "" + tag + "";
      int start = text.indexOf(openTag);
      if (start >= 0) {
        int end = text.indexOf(decrypt(51641580 + (char) -5157, 51641580 + (char) -19447, (int) fullKey) + tag + "",
          start + openTag.length());
        // With the open marker at index 5 and 3 characters long, the close search starts at 8. A
        // close found at 12 returns characters 8 to 11.
        if (end > start) {
          return text.substring(start + openTag.length(), end);
        }
      }
      // Returns null when the open marker or the close marker is missing.
      return null;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decrypts table entry (id ^ key ^ constant) & 0xffff, caching it on first use. That index must
   * fall in 0 to 12, or the table lookup throws ArrayIndexOutOfBoundsException.
   */
  private static String decrypt(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffb2fe) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first character picks one value from a 256-entry permutation
      // table.
      switch (chars[0] & 0xff) {
        case 0: shift = 117; break;
        case 1: shift = 132; break;
        case 2: shift = 166; break;
        case 3: shift = 61; break;
        case 4: shift = 31; break;
        case 5: shift = 141; break;
        case 6: shift = 69; break;
        case 7: shift = 136; break;
        case 8: shift = 39; break;
        case 9: shift = 75; break;
        case 10: shift = 32; break;
        case 11: shift = 14; break;
        case 12: shift = 244; break;
        case 13: shift = 254; break;
        case 14: shift = 190; break;
        case 15: shift = 194; break;
        case 16: shift = 100; break;
        case 17: shift = 27; break;
        case 18: shift = 142; break;
        case 19: shift = 93; break;
        case 20: shift = 203; break;
        case 21: shift = 49; break;
        case 22: shift = 148; break;
        case 23: shift = 74; break;
        case 24: shift = 78; break;
        case 25: shift = 248; break;
        case 26: shift = 99; break;
        case 27: shift = 168; break;
        case 28: shift = 22; break;
        case 29: shift = 191; break;
        case 30: shift = 35; break;
        case 31: shift = 159; break;
        case 32: shift = 153; break;
        case 33: shift = 109; break;
        case 34: shift = 225; break;
        case 35: shift = 8; break;
        case 36: shift = 80; break;
        case 37: shift = 52; break;
        case 38: shift = 169; break;
        case 39: shift = 200; break;
        case 40: shift = 66; break;
        case 41: shift = 147; break;
        case 42: shift = 211; break;
        case 43: shift = 97; break;
        case 44: shift = 12; break;
        case 45: shift = 210; break;
        case 46: shift = 157; break;
        case 47: shift = 24; break;
        case 48: shift = 165; break;
        case 49: shift = 208; break;
        case 50: shift = 249; break;
        case 51: shift = 237; break;
        case 52: shift = 26; break;
        case 53: shift = 41; break;
        case 54: shift = 227; break;
        case 55: shift = 110; break;
        case 56: shift = 213; break;
        case 57: shift = 13; break;
        case 58: shift = 171; break;
        case 59: shift = 68; break;
        case 60: shift = 96; break;
        case 61: shift = 116; break;
        case 62: shift = 47; break;
        case 63: shift = 59; break;
        case 64: shift = 155; break;
        case 65: shift = 36; break;
        case 66: shift = 233; break;
        case 67: shift = 251; break;
        case 68: shift = 4; break;
        case 69: shift = 60; break;
        case 70: shift = 145; break;
        case 71: shift = 17; break;
        case 72: shift = 112; break;
        case 73: shift = 79; break;
        case 74: shift = 133; break;
        case 75: shift = 62; break;
        case 76: shift = 174; break;
        case 77: shift = 122; break;
        case 78: shift = 175; break;
        case 79: shift = 201; break;
        case 80: shift = 108; break;
        case 81: shift = 193; break;
        case 82: shift = 18; break;
        case 83: shift = 255; break;
        case 84: shift = 170; break;
        case 85: shift = 151; break;
        case 86: shift = 34; break;
        case 87: shift = 186; break;
        case 88: shift = 53; break;
        case 89: shift = 29; break;
        case 90: shift = 140; break;
        case 91: shift = 221; break;
        case 92: shift = 54; break;
        case 93: shift = 103; break;
        case 94: shift = 6; break;
        case 95: shift = 2; break;
        case 96: shift = 105; break;
        case 97: shift = 212; break;
        case 98: shift = 206; break;
        case 99: shift = 57; break;
        case 100: shift = 48; break;
        case 101: shift = 0; break;
        case 102: shift = 37; break;
        case 103: shift = 226; break;
        case 104: shift = 149; break;
        case 105: shift = 50; break;
        case 106: shift = 55; break;
        case 107: shift = 42; break;
        case 108: shift = 28; break;
        case 109: shift = 123; break;
        case 110: shift = 242; break;
        case 111: shift = 84; break;
        case 112: shift = 197; break;
        case 113: shift = 144; break;
        case 114: shift = 183; break;
        case 115: shift = 40; break;
        case 116: shift = 23; break;
        case 117: shift = 231; break;
        case 118: shift = 128; break;
        case 119: shift = 188; break;
        case 120: shift = 70; break;
        case 121: shift = 111; break;
        case 122: shift = 220; break;
        case 123: shift = 1; break;
        case 124: shift = 82; break;
        case 125: shift = 115; break;
        case 126: shift = 9; break;
        case 127: shift = 87; break;
        case 128: shift = 232; break;
        case 129: shift = 161; break;
        case 130: shift = 10; break;
        case 131: shift = 150; break;
        case 132: shift = 95; break;
        case 133: shift = 98; break;
        case 134: shift = 172; break;
        case 135: shift = 207; break;
        case 136: shift = 195; break;
        case 137: shift = 92; break;
        case 138: shift = 173; break;
        case 139: shift = 143; break;
        case 140: shift = 125; break;
        case 141: shift = 162; break;
        case 142: shift = 101; break;
        case 143: shift = 5; break;
        case 144: shift = 215; break;
        case 145: shift = 20; break;
        case 146: shift = 228; break;
        case 147: shift = 222; break;
        case 148: shift = 114; break;
        case 149: shift = 156; break;
        case 150: shift = 102; break;
        case 151: shift = 11; break;
        case 152: shift = 134; break;
        case 153: shift = 81; break;
        case 154: shift = 160; break;
        case 155: shift = 56; break;
        case 156: shift = 219; break;
        case 157: shift = 25; break;
        case 158: shift = 15; break;
        case 159: shift = 176; break;
        case 160: shift = 230; break;
        case 161: shift = 146; break;
        case 162: shift = 45; break;
        case 163: shift = 218; break;
        case 164: shift = 38; break;
        case 165: shift = 152; break;
        case 166: shift = 202; break;
        case 167: shift = 214; break;
        case 168: shift = 106; break;
        case 169: shift = 158; break;
        case 170: shift = 199; break;
        case 171: shift = 182; break;
        case 172: shift = 205; break;
        case 173: shift = 3; break;
        case 174: shift = 185; break;
        case 175: shift = 178; break;
        case 176: shift = 127; break;
        case 177: shift = 245; break;
        case 178: shift = 7; break;
        case 179: shift = 135; break;
        case 180: shift = 83; break;
        case 181: shift = 189; break;
        case 182: shift = 113; break;
        case 183: shift = 240; break;
        case 184: shift = 119; break;
        case 185: shift = 131; break;
        case 186: shift = 139; break;
        case 187: shift = 76; break;
        case 188: shift = 235; break;
        case 189: shift = 184; break;
        case 190: shift = 65; break;
        case 191: shift = 43; break;
        case 192: shift = 51; break;
        case 193: shift = 90; break;
        case 194: shift = 64; break;
        case 195: shift = 71; break;
        case 196: shift = 164; break;
        case 197: shift = 130; break;
        case 198: shift = 21; break;
        case 199: shift = 124; break;
        case 200: shift = 33; break;
        case 201: shift = 73; break;
        case 202: shift = 177; break;
        case 203: shift = 94; break;
        case 204: shift = 250; break;
        case 205: shift = 179; break;
        case 206: shift = 192; break;
        case 207: shift = 241; break;
        case 208: shift = 104; break;
        case 209: shift = 58; break;
        case 210: shift = 16; break;
        case 211: shift = 204; break;
        case 212: shift = 138; break;
        case 213: shift = 196; break;
        case 214: shift = 88; break;
        case 215: shift = 217; break;
        case 216: shift = 181; break;
        case 217: shift = 180; break;
        case 218: shift = 223; break;
        case 219: shift = 243; break;
        case 220: shift = 107; break;
        case 221: shift = 198; break;
        case 222: shift = 209; break;
        case 223: shift = 224; break;
        case 224: shift = 91; break;
        case 225: shift = 30; break;
        case 226: shift = 63; break;
        case 227: shift = 239; break;
        case 228: shift = 118; break;
        case 229: shift = 67; break;
        case 230: shift = 252; break;
        case 231: shift = 229; break;
        case 232: shift = 89; break;
        case 233: shift = 154; break;
        case 234: shift = 247; break;
        case 235: shift = 187; break;
        case 236: shift = 86; break;
        case 237: shift = 85; break;
        case 238: shift = 129; break;
        case 239: shift = 19; break;
        case 240: shift = 167; break;
        case 241: shift = 120; break;
        case 242: shift = 44; break;
        case 243: shift = 72; break;
        case 244: shift = 163; break;
        case 245: shift = 238; break;
        case 246: shift = 246; break;
        case 247: shift = 46; break;
        case 248: shift = 126; break;
        case 249: shift = 137; break;
        case 250: shift = 216; break;
        case 251: shift = 253; break;
        case 252: shift = 236; break;
        case 253: shift = 121; break;
        case 254: shift = 77; break;
        default: shift = 234; break;
      }
      // Even and odd positions get separate 8-bit keys, taken from the low byte and the second
      // byte of seed ^ key, each minus the shift and wrapped into 0 to 255. For example, a low
      // byte of 16 with shift 32 gives -16, which wraps to 240.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index2 = 0; index2 < chars.length; index2++) {
        char current = chars[index2];
        if (index2 % 2 == 0) {
          chars[index2] = (char) (current ^ evenKey);
          // Rotates the key right by 3 within 8 bits, then XORs in the decoded character's low
          // byte. For example, 240 rotates to 30. Because each key depends on earlier decoded
          // characters, one wrong character corrupts every later character of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index2]) & 0xff;
        }
        else {
          chars[index2] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index2]) & 0xff;
        }
      }
      // Cached and interned, so later requests for the same index skip the work and return the
      // same instance.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * T is inferred as an unchecked type at each call, and the cast is erased at runtime. The
   * original throwable is therefore thrown unchanged without a throws clause, and the method never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
