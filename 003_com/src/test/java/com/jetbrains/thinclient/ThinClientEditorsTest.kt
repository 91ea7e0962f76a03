/*
 * Tests the editor binding policy and the breadcrumbs request of the client's editors.
 */
package com.jetbrains.thinclient

import com.intellij.ide.rpc.BIND_TO_BACKEND_KEY
import com.intellij.openapi.editor.DocumentImpl
import com.intellij.openapi.editor.EditorImpl
import com.intellij.util.ThreeState
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL_KEY
import com.jetbrains.thinclient.editors.ThinClientFileTypeEditorBindingPolicy
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollectorComputeCrumbs
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientEditorsTest {
  @Test
  fun `backend editors bind, others are left undecided`() {
    // A plain editor without the backend key must get UNSURE; setting the key to true must turn
    // the answer into YES.
    val editor = EditorImpl(DocumentImpl("x"))
    assertEquals(ThreeState.UNSURE, ThinClientFileTypeEditorBindingPolicy().shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND_KEY, true)
    assertEquals(ThreeState.YES, ThinClientFileTypeEditorBindingPolicy().shouldBind(editor))
  }

  @Test
  fun `crumbs are requested at the caret offset`() = runBlocking {
    val editor = EditorImpl(DocumentImpl("fun main() {}"))
    val model = TextControlModel()
    // The request is read back from the text-control model attached to the editor, so the model
    // must be attached before the call.
    editor.putUserData(TEXT_CONTROL_MODEL_KEY, model)
    // The trailing call runs the computation; the session must then hold offset 7 with 0 as its
    // second value.
    ThinClientBreadcrumbsCollectorComputeCrumbs(editor, 7)()
    assertEquals(CrumbSession(7, 0), model.crumbsSession.value)
  }
}
