// Stand-in for the host platform: whether an editor shows a document that lives on the backend.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Set by the host on editors it opens for backend documents. */
val BIND_TO_BACKEND_KEY: Key<Boolean> = Key.create("bindToBackend")

fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND_KEY) == true
