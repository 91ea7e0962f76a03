// Stands in for the host platform: a licensing asset record.
package com.intellij.licensing.model;

public class Asset {
}
