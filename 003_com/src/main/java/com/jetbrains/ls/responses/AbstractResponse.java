package com.jetbrains.ls.responses;

/** Base of licence-server responses: a response code and a message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}
