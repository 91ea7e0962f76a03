// Stand-in for the host platform (JCEF): tells the browser a request may go on or is cancelled.
package org.cef.callback;

public interface CefCallback {
  void Continue();
  void cancel();
}
