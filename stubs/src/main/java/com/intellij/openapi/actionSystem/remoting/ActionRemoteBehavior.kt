// Stand-in for the host platform: where an action runs in a remote setup.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

/** An action that shares its id with others of its kind. */
interface ActionWithMergeId {
  val mergeId: String
}
