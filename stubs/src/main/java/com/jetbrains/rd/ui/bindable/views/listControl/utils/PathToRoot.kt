// Stand-in for the host platform (rd): a component and its parents up to the root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

fun Component.pathToRoot(): List<Component> = generateSequence(this) { it.parent }.toList()
