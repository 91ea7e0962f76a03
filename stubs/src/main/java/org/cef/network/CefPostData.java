// Stand-in for the host platform (JCEF): the body of a request, as byte elements.
package org.cef.network;

import java.util.ArrayList;
import java.util.List;

public class CefPostData {
  private final List<byte[]> elements = new ArrayList<>();
  public void addElement(byte[] bytes) { elements.add(bytes); }
  public List<byte[]> getElements() { return elements; }
}
