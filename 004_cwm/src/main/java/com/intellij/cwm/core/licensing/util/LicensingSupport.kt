package com.intellij.cwm.core.licensing.util

/** Holder of the licensing helpers that the licence checker reaches by hidden ids. */
class LicensingSupport
