package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.buildinfo.FailureInfo;
import com.intellij.remote.dispatch.EnablementCheck;

/** Where a licence answer is kept between runs (the key parameters are the obfuscator's). */
public interface AssetLoader {
  boolean fileExists(long keyHigh, char keyLow);

  boolean deleteFile(long keyHigh, char keyLow);

  void writeResponse(long keyHigh, char keyLow, EnablementCheck infoResponse) throws FailureInfo;

  EnablementCheck loadResult(long keyHigh, char keyLow);

  BuildInfo loadDescriptor(long key);
}
