/*
 * A project-view pane for a thin client: its id, weight, title, icon, popup actions and
 * drag-and-drop switch all come from binding.model, and its rows come from a ThinClientTreeModel
 * that an AsyncTreeModel wraps for the Swing tree. createComponent builds the tree once, installs
 * its mouse, keyboard, popup, search and drag-and-drop handlers, and publishes the tree through
 * treeProperty, which dispose clears again. Refreshing and selecting walk the async model with
 * tree visitors. Selection falls back to selectInTarget by file when no node id is found.
 * Clipboard providers and the selected nodes and files reach actions through uiDataSnapshot. A
 * companion object decodes and caches the strings used for the tree name, the popup place and a
 * registry key.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * myTreeModel is the single source of nodes, and every refresh and select below goes through it or
 * through its async wrapper.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project),
    AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    private val myTreeModel = ThinClientTreeModel(binding)
    /**
     * The async wrapper gets this pane as its parent disposable, so it is disposed together with
     * the pane.
     */
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    private var myPanel: JComponent? = null
    /**
     * model exposes the same instance as myTreeModel, so outside callers refresh the very tree the
     * pane shows.
     */
    val model: ThinClientTreeModel = myTreeModel
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)
    /**
     * Holds the tree after createComponent has built it, and null before that and after dispose,
     * so subscribers can react to the tree appearing and going away.
     */
    val treeProperty = Property<JTree?>(null)

    override fun getId(): String {
        return binding.model.id
    }

    override fun getWeight(): Int {
        return binding.model.weight
    }

    override fun getTitle(): String {
        return binding.model.name
    }

    override fun getIcon(): Icon {
        // The model's icon wins; the platform's project tool window icon is used only when the
        // model sends none.
        val icon = binding.model.icon?.let { fromModel(it) }
        return icon ?: AllIcons.Toolwindows.ToolWindowProject
    }

    /**
     * Each supports* method returns false, so the base pane offers none of these view options for
     * this pane.
     */
    override fun supportsManualOrder(): Boolean {
        return false
    }

    override fun supportsAbbreviatePackageNames(): Boolean {
        return false
    }

    override fun supportsCompactDirectories(): Boolean {
        return false
    }

    override fun supportsFlattenModules(): Boolean {
        return false
    }

    override fun supportsHideEmptyMiddlePackages(): Boolean {
        return false
    }

    override fun supportsShowExcludedFiles(): Boolean {
        return false
    }

    override fun supportsShowLibraryContents(): Boolean {
        return false
    }

    override fun supportsShowModules(): Boolean {
        return false
    }

    override fun supportsFoldersAlwaysOnTop(): Boolean {
        return false
    }

    override fun supportsSortByType(): Boolean {
        return false
    }

    override fun supportsSortByTime(): Boolean {
        return false
    }

    override fun createComponent(): JComponent {
        // The tree and all its listeners are built only on the first call; later calls reuse it,
        // so no handler is installed twice.
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            // The tree name is the pane id followed by a decoded suffix.
            myTree.name = getId() + decodeString(1530494630, 1530464674, 1530477124)
            myTree.isRootVisible = false
            // The root is hidden but root handles stay on, so the top-level nodes can still be
            // expanded.
            myTree.setShowsRootHandles(true)
            TreeUtil.installActions(tree)
            ToolTipManager.sharedInstance().registerComponent(tree)
            val projectTree = myTree
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    // a double click on a leaf opens it like Edit Source
                    val path = projectTree.getPathForLocation(event.x, event.y) ?: return false
                    // For a folder the listener returns false and does nothing, leaving the double
                    // click to the tree.
                    if (!projectTree.model.isLeaf(path.lastPathComponent)) return false
                    val action = ActionManager.getInstance().getAction(IdeActions.ACTION_EDIT_SOURCE) ?: return false
                    ActionUtil.invokeAction(action, projectTree, ActionPlaces.PROJECT_VIEW_POPUP, event, null)
                    return true
                }
            }.installOn(myTree)
            initTreeHandlers()
            enableDnD()
            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
            // Published only after every handler is installed, so subscribers get a fully set-up
            // tree.
            treeProperty.set(myTree)

            (this.tree as JTree).addMouseListener(object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    // a right click selects the row under the cursor before the popup shows
                    if (!SwingUtilities.isRightMouseButton(e)) return
                    val clickedTree = e.component as? JTree ?: return
                    val path = clickedTree.getClosestPathForLocation(e.x, e.y) ?: return
                    // A row that is already selected is left alone, so a multi-selection survives
                    // the right click and the popup acts on all of it.
                    if (!clickedTree.isPathSelected(path)) clickedTree.selectionPath = path
                }
            })
            (this.tree as JTree).addTreeSelectionListener(RestoreSelectionListener())

            // The popup shows the model's action group; the place string passed with it is
            // decoded.
            PopupHandler.installPopupMenu(
                tree,
                binding.model.popupActionGroup,
                decodeString(1530494625, 1530476575, 1530477124)
            )
        }
        if (myPanel == null) {
            // The scroll pane is created once; later calls only refresh the UI of the existing
            // pane and its children.
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            SwingUtilities.updateComponentTreeUI(myPanel)
        }
        return myPanel!!
    }

    override fun dispose() {
        // The property is cleared before the base disposal, so listeners drop the tree before it
        // is torn down.
        treeProperty.set(null)
        super.dispose()
    }

    private fun initTreeHandlers() {
        // Escape is enabled only while the cut marker holds entries; it empties the marker and
        // reloads the tree from the root.
        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        object : DumbAwareAction() {
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                // Enter opens the selection like Edit Source
                val action = ActionManager.getInstance().getAction(IdeActions.ACTION_EDIT_SOURCE) ?: return
                // The key event's own data context and place are passed on, so Edit Source acts on
                // the current tree selection.
                ActionUtil.invokeAction(action, e.dataContext, e.place, e.inputEvent, null)
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        // One shared object serves as the delete, copy, cut and paste provider.
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

        val selectedNodes = getSelectedNodes()
        val selectedVirtualFiles = getSelectedVirtualFiles()
        // The single-value keys are set only for exactly one selection; with two nodes selected,
        // SELECTED_ITEM is null while SELECTED_ITEMS holds both.
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
        sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
        // An empty selection sets the array key to null rather than to an empty array.
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }
    }

    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
        return selectInTarget
    }

    // expanded paths are always saved and restored
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        return updateFromRoot()
    }

    fun updateFromRoot(): ActionCallback {
        // Before createComponent has built the tree there is nothing to reload, so the call is
        // rejected.
        if (myTree == null) return ActionCallback.REJECTED
        // Expanded paths are saved before the model is invalidated and restored after it, so the
        // reload keeps the user's open folders.
        saveExpandedPaths()
        myTreeModel.invalidate()
        restoreExpandedPaths()
        return ActionCallback.DONE
    }

    fun updatePresentationsFromRoot() {
        if (myTree == null) return
        myTreeModel.runOrInvokeLater {
            val paths = mutableListOf<TreePath>()
            // The visitor collects every path and continues, and false stops it from loading
            // children, so only nodes already loaded are refreshed, with structure passed as
            // false.
            myAsyncTreeModel
                .accept(
                    {
                        paths.add(it)
                        TreeVisitor.Action.CONTINUE
                    },
                    false
                )
                .onSuccess { myTreeModel.refresh(paths, false) }
        }
    }

    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            // Only the path the visitor ends on is refreshed; a null result refreshes nothing.
            myAsyncTreeModel.accept(visitor, allowLoading)
                .onSuccess { if (it != null) myTreeModel.refresh(listOf(it), structure) }
        }
    }

    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * A node with an id is selected by that id; any other element gets a cancelled promise, which
     * sends control straight to the file fallback. Without a file, the callback is rejected.
     */
    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val callback = ActionCallback()
        val projViewNode = element as? ThinClientProjectViewNode
        val promise = if (projViewNode != null && projViewNode.id != null) {
            select(projViewNode.id!!, requestFocus)
        } else {
            Promises.cancelledPromise<TreePath>()
        }
        promise.onSuccess { callback.setDone() }.onError {
            if (file != null) {
                selectInTarget.selectIn(myProject, file, requestFocus)
                    .onSuccess { callback.setDone() }
                    .onError { callback.setRejected() }
            } else {
                callback.setRejected()
            }
        }
        return callback
    }

    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        // The visitor is built over binding.model to find the node with this id.
        return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
    }

    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        // promiseMakeVisible expands the ancestors first; a null path leaves the selection and
        // focus unchanged, and the returned promise still resolves.
        val promise = TreeUtil.promiseMakeVisible(tree, visitor)
        return promise.onSuccess { path ->
            if (path == null) return@onSuccess
            TreeUtil.selectPath(tree, path)
            if (requestFocus) tree.requestFocus()
        }
    }

    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
        // Takes the base pane's selection, filtered to AbstractTreeNode.
        return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }

    private fun getSelectedVirtualFiles(): Array<VirtualFile> {
        val array = getSelectedNodes()
        // Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are skipped,
        // so the array can be shorter than the selection.
        return array
            .mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }
            .toTypedArray()
    }

    override fun enableDnD() {
        // Drag-and-drop stays off in a headless environment or when the model disables it, and it
        // also needs a registry flag.
        if (application.isHeadlessEnvironment || !binding.model.dndEnabled) return
        val enabledDnD = Registry.`is`(decodeString(-688963244, -688970133, -688978501))
        if (enabledDnD) {
            val target = ThinClientDnDTarget(this)
            val source = ThinClientDnDSource(this)
            // Source and target are registered on the same tree, so drags start and end inside
            // this pane.
            DnDManager.getInstance().registerSource(source, myTree)
            DnDManager.getInstance().registerTarget(target, myTree)
        }
    }

    companion object {
        // key offsets, picked by the low byte of the first encoded char
        private val DECODE_OFFSETS = intArrayOf(
            222, 92, 235, 31, 32, 179, 126, 67, 189, 55, 234, 215, 236, 81, 48, 255,
            142, 193, 218, 210, 139, 119, 15, 11, 19, 54, 180, 2, 201, 195, 229, 227,
            108, 95, 63, 37, 135, 24, 171, 203, 82, 8, 226, 217, 107, 45, 46, 112,
            205, 249, 188, 169, 163, 56, 165, 202, 5, 216, 183, 242, 199, 69, 116, 151,
            25, 57, 167, 250, 155, 146, 192, 213, 113, 228, 117, 237, 88, 152, 73, 211,
            65, 101, 47, 30, 20, 12, 23, 78, 145, 17, 200, 1, 130, 64, 172, 162,
            94, 184, 3, 159, 143, 38, 198, 91, 147, 178, 70, 33, 76, 214, 232, 166,
            209, 132, 68, 124, 187, 51, 219, 66, 133, 105, 206, 4, 158, 118, 246, 212,
            34, 144, 245, 220, 204, 109, 230, 239, 53, 251, 185, 238, 181, 243, 128, 86,
            35, 77, 231, 7, 97, 157, 100, 0, 248, 125, 75, 96, 225, 127, 160, 208,
            253, 164, 190, 74, 27, 87, 16, 186, 137, 136, 114, 85, 141, 62, 93, 59,
            175, 98, 18, 90, 177, 44, 14, 52, 156, 207, 134, 191, 39, 110, 123, 42,
            83, 40, 150, 182, 233, 168, 223, 120, 72, 197, 194, 50, 106, 21, 79, 254,
            111, 131, 224, 29, 148, 149, 196, 161, 104, 244, 60, 173, 103, 80, 71, 247,
            115, 9, 174, 102, 176, 99, 170, 49, 89, 140, 41, 10, 122, 240, 84, 129,
            241, 26, 43, 121, 22, 36, 154, 13, 58, 6, 153, 221, 28, 61, 138, 252
        )

        /**
         * Both arrays have 23 slots. encodedStrings is filled once in init, and decodedStrings
         * caches each slot's result and stays null until that slot is first decoded.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(23)
            val count = unpackStrings("", 7, 77, strings, 0)
            // The second batch is stored directly after the first, from the count the first call
            // returned.
            unpackStrings("", 4, 25, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(23)
        }

        // splits a blob of length-prefixed chunks, unmasks each chunk and stores it from start on
        private fun unpackStrings(blob: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var chunkLength = firstLength
            var position = -1
            while (true) {
                // position starts at -1, so the first chunk begins at 0. With firstLength 7 it
                // covers chars 0 to 6, position moves to 7, the char there gives the next length,
                // and the next increment skips it.
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask cycles through seven values, each XORed with seed, so index 7
                    // reuses the mask of index 0.
                    val mask = when (index % 7) {
                        0 -> 66
                        1 -> 80
                        2 -> 92
                        3 -> 22
                        4 -> 18
                        5 -> 119
                        else -> 98
                    }
                    chars[index] = (chars[index].code xor (seed xor mask)).toChar()
                    index++
                } while (index < chars.size)
                target[count++] = String(chars).intern()
                position += chunkLength
                // The loop ends once position reaches the end of the blob and returns the next
                // free slot.
                if (position >= blob.length) return count
                chunkLength = blob[position].code
            }
        }

        // decodes an entry once and caches it
        private fun decodeString(selector: Int, keyBits: Int, mix: Int): String {
            // The slot is the low 16 bits of the three arguments XORed with a constant, and it
            // must land inside 0 to 22.
            val slot = (selector xor mix xor 0x44e1) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the first encoded char picks an offset from the table.
            val offset = DECODE_OFFSETS[chars[0].code and 0xff]
            val mixed = keyBits xor mix
            // The even-position key is the low byte of keyBits xor mix minus the offset, and the
            // odd-position key is the second byte minus it, each wrapped into 0 to 255. For
            // example, a byte of 10 with offset 30 gives -20 and then 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                // Two independent keys alternate, one for even positions and one for odd ones.
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the char just decoded. For example, key 0x01 rotates to 0x20, so every key
                    // depends on the earlier decoded chars of the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Cached, so each slot is decoded at most once; later calls return it at the check
            // above.
            decodedStrings[slot] = decoded
            return decoded
        }
    }
}
