// Stand-in for the host platform: the panel holding backend controls.
package com.jetbrains.rd.ui.bindable.views.utils

open class BeControlsAccessibleJPanel : javax.swing.JPanel()
