package com.jetbrains.crypto;

import java.util.function.Supplier;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Makes the XML document builders that the converter's pool hands out. */
final class ParserPool implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }
}
