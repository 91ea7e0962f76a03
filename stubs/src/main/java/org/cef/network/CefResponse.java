// Stand-in for the host platform (JCEF): the response a resource handler fills in.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefResponse {
  private int status;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();

  private org.cef.handler.CefLoadHandler.ErrorCode error = org.cef.handler.CefLoadHandler.ErrorCode.ERR_NONE;
  private String statusText;
  public org.cef.handler.CefLoadHandler.ErrorCode getError() { return error; }
  public void setError(org.cef.handler.CefLoadHandler.ErrorCode error) { this.error = error; }
  public String getStatusText() { return statusText; }
  public void setStatusText(String statusText) { this.statusText = statusText; }
  public void setHeaderMap(Map<String, String> headerMap) { headers.clear(); headers.putAll(headerMap); }
  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getMimeType() { return mimeType; }
  public void setMimeType(String mimeType) { this.mimeType = mimeType; }
  public String getHeaderByName(String name) { return headers.get(name); }
  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
}
