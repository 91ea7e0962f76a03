// Stand-in for the host platform: the backend text-control model an editor is bound to.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

val TEXT_CONTROL_MODEL_KEY: Key<TextControlModel> = Key.create("textControlModel")

val Editor.textControlModel: TextControlModel? get() = getUserData(TEXT_CONTROL_MODEL_KEY)
