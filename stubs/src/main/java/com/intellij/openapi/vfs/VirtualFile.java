// Stand-in for the host platform: a file of the virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();

  public abstract String getPath();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  /**
   * This throws here, so getUrl fails unless a subclass overrides it, while on the platform every
   * file reports its file system.
   */
  public VirtualFileSystem getFileSystem() { throw new UnsupportedOperationException(); }

  public String getUrl() { return VirtualFileManager.constructUrl(getFileSystem().getProtocol(), getPath()); }

  public String getPresentableUrl() { return getPath(); }

  /**
   * Here a file defaults to read-only, with no parent or children and zero length and time stamp,
   * while the platform declares these abstract.
   */
  public boolean isWritable() { return false; }

  public VirtualFile getParent() { return null; }

  public VirtualFile[] getChildren() { return new VirtualFile[0]; }

  public long getLength() { return 0; }

  public long getModificationStamp() { return 0; }

  public long getTimeStamp() { return 0; }

  public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) { }

  public void rename(Object requestor, String newName) throws IOException { throw new IOException("read-only: " + getPath()); }

  public InputStream getInputStream() throws IOException { throw new IOException("no content: " + getPath()); }

  public byte[] contentsToByteArray() throws IOException {
    try (InputStream in = getInputStream()) { return in.readAllBytes(); }
  }

  public OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException {
    throw new IOException("read-only: " + getPath());
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp, this);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    try (OutputStream out = getOutputStream(requestor, newModificationStamp, newTimeStamp)) { out.write(content); }
  }
}
