/*
 * Builds a Swing list model of the non-blank strings drawn by the frontend panel during one forced
 * host repaint. On construction it registers a renderer listener under a new lifetime, asks the
 * host to repaint, and ends that lifetime in the repaint callback. Each text draw command's
 * trimmed text is appended, so the list keeps drawing order and may hold duplicates.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener

import javax.swing.AbstractListModel

internal class LuxInspectorDialogCreateTextList(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
    private val allText = mutableListOf<String>()

    init {
        val listener = object : LuxRendererListener {
            override fun afterDrawOperationAppliedOnBuffer(lxDrawOperation: LxDrawOperation) {
                val textCommand = lxDrawOperation.command as? LxDrawTextCommand ?: return
                val text = textCommand.text.trim()

                if (text.isEmpty()) {
                    return
                }

                allText.add(text)
                // Announces only the one new row at the last index, so the third string collected
                // fires the interval 2..2.
                fireIntervalAdded(this, allText.size - 1, allText.size - 1)
            }
        }
        val definition = LifetimeDefinition()

        // Collect text drawn during one forced repaint, then stop listening
        holder.panel.addRendererListener(definition, listener)
        holder.panel.forceHostToRepaint { definition.terminate() }
    }

    override fun getSize(): Int {
        return allText.size
    }

    override fun getElementAt(index: Int): String {
        return allText[index]
    }

}
