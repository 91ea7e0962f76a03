package com.jetbrains.ls.responses;

/** Why the licence server refused a trial (the first commit names no reason). */
public enum TrialRejectedReason {
}
