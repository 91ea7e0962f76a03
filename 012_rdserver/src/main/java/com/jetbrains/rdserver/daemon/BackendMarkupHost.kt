package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Sends a document's or editor's markup to a client; [recoverMarkupState] sends it all again. */
class BackendMarkupContributor(private val sendAll: () -> Unit) {
  fun recoverMarkupState() = sendAll()
}

/** The markup contributors of a client, per document and project, and per editor. */
class BackendMarkupHost {
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupContributor>()

  fun register(document: Document, project: Project, contributor: BackendMarkupContributor) { documentContributors[document to project] = contributor }
  fun register(editor: Editor, contributor: BackendMarkupContributor) { editorContributors[editor] = contributor }

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]
  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}

/** Holds markup updates back while any reason to suppress them lasts. */
class MarkupSuppressor {
  private val reasons = ConcurrentHashMap.newKeySet<String>()

  val isSuppressed: Boolean get() = reasons.isNotEmpty()

  fun suppress(lifetime: Lifetime, reason: String) {
    reasons.add(reason)
    lifetime.onTermination { reasons.remove(reason) }
  }
}

class BackendMarkupSuppressors {
  val globalSuppressor: MarkupSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}
