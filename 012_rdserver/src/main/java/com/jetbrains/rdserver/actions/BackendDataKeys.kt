package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

/** Data keys of an action update a client asked for. */
object BackendDataKeys {
  val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")
  val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}

/** Adds data for an action a client runs on the host, from what the client sent. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}
