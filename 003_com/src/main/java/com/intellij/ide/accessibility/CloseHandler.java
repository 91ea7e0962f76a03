package com.intellij.ide.accessibility;

/** Closes a session's dialogs when the IDE exits; {@code execute} is the older (deprecated) name of {@code close}, each implementer overrides one. */
public interface CloseHandler {
  default void close(ChannelHandler handler, long key) {
    execute(handler, key);
  }

  @Deprecated
  default void execute(ChannelHandler handler, long key) {
    close(handler, key);
  }
}
