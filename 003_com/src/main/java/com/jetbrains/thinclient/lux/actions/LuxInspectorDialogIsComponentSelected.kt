/*
 * Reports whether the inspector dialog has a selected component, and re-checks and notifies each
 * listener whenever that selection changes.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

internal class LuxInspectorDialogIsComponentSelected(private val dialog: LuxInspectorDialog) : ComponentPredicate() {
    override fun addListener(listener: (Boolean) -> Unit) {
        dialog.selectedComponent.afterChange { listener(invoke()) }
    }

    override fun invoke(): Boolean {
        return dialog.selectedComponent.get() != null
    }
}
