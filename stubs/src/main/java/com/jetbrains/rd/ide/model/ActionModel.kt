// Stand-in for the host platform (generated rd model): actions as the client sees them, and its update requests.
package com.jetbrains.rd.ide.model

data class PresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)
data class ActionRegistrationModel(val id: String, val isGroup: Boolean, val text: String?)
data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)
data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)
class AsyncActionUpdateRequest(val actionId: String, val place: String)
class AsyncActionRearrangeRequest(val groupId: String, val actionIds: List<String>, val place: String)
data class AsyncActionGroupExpandResponse(val children: List<ActionRegistrationModel>, val presentations: List<ActionIdAndPresentationModel>)

data class RdFileEditorId(val id: Int)
class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)

/** A file as the client knows it. */
data class RdFileId(val id: Int)
