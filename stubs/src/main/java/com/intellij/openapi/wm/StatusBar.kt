// Stand-in for the host platform: a frame's status bar.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface StatusBar {
  val project: Project?
}
