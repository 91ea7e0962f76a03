// Stand-in for the host platform: a label.
package com.intellij.ui.components

import javax.swing.JLabel

open class JBLabel(text: String) : JLabel(text)
