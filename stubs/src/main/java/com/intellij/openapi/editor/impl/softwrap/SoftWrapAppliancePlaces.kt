// Stand-in for the host platform: the kinds of editors soft-wrap settings apply to.
package com.intellij.openapi.editor.impl.softwrap

enum class SoftWrapAppliancePlaces { MAIN_EDITOR, CONSOLE, PREVIEW }
