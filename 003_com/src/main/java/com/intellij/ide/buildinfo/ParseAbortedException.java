package com.intellij.ide.buildinfo;

import java.io.IOException;

/** Stops reading a JSON document when its target refuses a value. */
final class ParseAbortedException extends IOException {
}
