package com.jetbrains.ls.responses;

/** Licence-server response codes: only the ones the first commit names. */
public enum ResponseCode {
  OK
}
