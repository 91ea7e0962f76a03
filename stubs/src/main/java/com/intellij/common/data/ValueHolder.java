// Stands in for the host platform: a value held for a panel (opaque to the callers here).
package com.intellij.common.data;

public interface ValueHolder {
}
