package com.jetbrains.ls.responses;

/** Base of the floating-licence (ticket) responses. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
