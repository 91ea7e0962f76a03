// Stand-in for the host platform (generated rd model): patches of document and command changes sent to a client.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)

abstract class RdPatchItem
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()
/** A document's text as the client first gets it. */
data class RdInitialTextItem(val documentId: String, val text: String) : RdPatchItem()
/** A caret position of an editor. */
data class RdCaretItem(val controlId: TextControlId, val offset: Int) : RdPatchItem()

data class RdPatch(val description: String, val items: List<RdPatchItem>)

abstract class RdPatchCmdDescriptor
data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchUndoableActionUpdate(val type: String, val affectedFiles: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) : RdPatchCmdDescriptor()

abstract class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val id: String) : RdCmdGroupId()
data class RdIntGroupId(val id: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val controlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
