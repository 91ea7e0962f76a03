// Stand-in for the host platform (generated rd model): quick documentation sessions served by the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class TextControlId(val documentId: String, val editorId: Int)

data class SessionRequest(val editorId: TextControlId, val offset: Int)

class QuickDocElementInfo(val descriptionHtml: String?)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo>()
}

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession>()
}

val Solution.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
