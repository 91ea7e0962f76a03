// Stand-in for the host platform: insets given in unscaled pixels and held scaled.
package com.intellij.util.ui

import java.awt.Insets

class JBInsets(top: Int, left: Int, bottom: Int, right: Int) :
  Insets(JBUI.scale(top), JBUI.scale(left), JBUI.scale(bottom), JBUI.scale(right))
