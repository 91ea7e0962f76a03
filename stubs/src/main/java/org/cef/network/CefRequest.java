// Stand-in for the host platform (JCEF): a browser request.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefRequest {
  private final String url;
  private final String method;
  private final Map<String, String> headers = new LinkedHashMap<>();
  private final CefPostData postData;

  /**
   * Unlike JCEF, whose requests come from a factory, this stub is built directly and copies the
   * headers.
   */
  public CefRequest(String url, String method, Map<String, String> headers, CefPostData postData) {
    this.url = url;
    this.method = method;
    this.headers.putAll(headers);
    this.postData = postData;
  }

  public String getUrl() { return url; }
  public String getMethod() { return method; }
  public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }
  public CefPostData getPostData() { return postData; }
}
