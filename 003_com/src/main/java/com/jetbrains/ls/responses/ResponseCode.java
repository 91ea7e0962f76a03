package com.jetbrains.ls.responses;

/** Licence-server response codes; the server's codes are not in the first commit. */
public enum ResponseCode {
}
