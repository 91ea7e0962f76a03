package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

/** Finds the protocol's root model of a project. */
object ProjectModelLocator {
  fun locate(project: Project): Solution = project.getService(Solution::class.java)!!
}
