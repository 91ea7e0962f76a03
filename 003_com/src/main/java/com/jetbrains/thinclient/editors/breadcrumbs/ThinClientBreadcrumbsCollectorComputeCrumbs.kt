/*
 * Callable that opens a breadcrumbs session at a fixed editor offset by setting the text control
 * model's crumbsSession.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel

internal class ThinClientBreadcrumbsCollectorComputeCrumbs(private val editor: Editor,
                                                           private val offset: Int) {
    suspend operator fun invoke() {
        // Nothing happens when the model or session is null; the second argument is always 0.
        editor.textControlModel?.crumbsSession?.set(CrumbSession(offset, 0))
    }
}
