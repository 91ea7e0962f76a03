package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** A backend project-view pane shown on the client: its model, for the lifetime of the binding. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewPaneModel, val lifetime: Lifetime)
