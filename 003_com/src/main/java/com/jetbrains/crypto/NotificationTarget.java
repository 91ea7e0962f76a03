package com.jetbrains.crypto;

/** A licence-server answer and whether it came with request parameters. */
public final class NotificationTarget<T> {
  private final T response;
  private final boolean withParameters;

  public NotificationTarget(T response, boolean withParameters) {
    this.response = response;
    this.withParameters = withParameters;
  }
}
