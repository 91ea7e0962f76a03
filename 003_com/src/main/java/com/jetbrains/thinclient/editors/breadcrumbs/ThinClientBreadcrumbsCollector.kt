package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.project.Project

internal class ThinClientBreadcrumbsCollector {
  /** A crumb the backend sent for an editor of [project]. */
  class RdCrumb(val project: Project, val text: String)
}
