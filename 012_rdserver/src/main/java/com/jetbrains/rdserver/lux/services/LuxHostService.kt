/*
 * Moves Swing components out of their parent into separate host windows and keeps a registry of
 * the adapters that represent those windows. luxifyComponent swaps the component for a placeholder
 * panel and builds a host dialog or window around it. It then binds the new window's adapter to
 * the controller connection if one exists; attachConnection later retries every registered
 * adapter. When the caller's lifetime ends, the host window is disposed and the component goes
 * back to its old parent. Trace message texts and client-property keys come from packed strings
 * that decryptString decodes lazily and caches in the companion.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.idea.AppMode
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.application
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.Component
import java.awt.Container
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.RootPaneContainer
import javax.swing.SwingConstants
import javax.swing.SwingUtilities

/**
 * Application-level service, reached through getInstance; its serviceLifetime bounds the
 * message-bus subscriptions and the coroutine scope used here.
 */
@Service
class LuxHostService : LifetimedService() {

    private val logger = Logger.getInstance(LuxHostService::class.java)
    /**
     * Separate logger category whose name is a decoded prefix plus the class name; when its trace
     * level is on, call sites log a bare Throwable so the caller's stack is recorded.
     */
    private val paranoidLogger = Logger.getInstance(
        decryptString(-562945650 - -32033, 562945650 - 32123, 53648999409283L.toInt()) + LuxHostService::class.java.name
    )

    /**
     * Set only by postponeWelcomeFrameShowing and never cleared in this class, so every later
     * showWelcomeFrameIfPostponed call asks WelcomeFrame again.
     */
    private var welcomeFramePostponed = false

    /**
     * Source of adapter ids; register hands out the current value and then increments, so the
     * first id is 0.
     */
    private var componentCounter = 0

    val lifetime: Lifetime get() = serviceLifetime

    /**
     * Runs only on a remote-dev host; invokeLater with ModalityState.any() lets the editor refresh
     * run even while a modal dialog is open.
     */
    init {
        if (AppMode.isRemoteDevHost()) {
            FontLayoutService.setInstanceInternal(LuxFontLayoutService(FontLayoutService.getInstance()))
            val editorFactory = EditorFactory.getInstance()
            application.invokeLater(
                { editorFactory.refreshAllEditors() },
                ModalityState.any()
            )
        }
    }

    /**
     * Filled by register and read by id lookups, the main/modal window queries, binding retries
     * and UI refreshes.
     */
    private val adapters = hashMapOf<Int, LuxComponentAdapter>()
    /**
     * Keyed by the adapter's window, which may be null; a lookup with null returns whatever
     * adapter was registered with a null window.
     */
    private val windowToAdapter = hashMapOf<Window?, LuxComponentAdapter>()

    private val imageCache = LuxImageCache.Backend()
    fun getImageCache(): LuxImageCache.Backend = imageCache

    /**
     * Weak set, so marking a window as ignored does not keep it from being garbage collected.
     */
    private val ignoredWindows = ContainerUtil.createWeakSet<Window>()

    /**
     * Declared after imageCache, because property initializers and init blocks run in textual
     * order and the cache must exist before onItemsRemoved is registered.
     */
    init {
        val seed = 53648999409283L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(-562945650 - -32028, 562945650 - (-22180).toChar().code, seed))

        // Refresh the luxified windows whenever UI settings or the look and feel change.
        ApplicationManager.getApplication().messageBus.subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener {
            updateUIForLuxComponents()
        })

        ApplicationManager.getApplication().messageBus.subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener {
            updateUIForLuxComponents()
        })

        // Removal callbacks may come from any thread; onImageItemsRemoved moves the work onto the
        // EDT.
        imageCache.onItemsRemoved(::onImageItemsRemoved)
    }

    fun postponeWelcomeFrameShowing() {
        val seed = 56452272486745L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(777638310 + 12247, -777638310 - 23321, seed))
        welcomeFramePostponed = true
    }

    fun showWelcomeFrameIfPostponed() {
        if (!welcomeFramePostponed) return

        val seed = 20569493624536L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(-895208100 + -(-31139).toChar().code, -895208100 - 23006, seed))
        WelcomeFrame.showIfNoProjectOpened()
    }

    /**
     * Only a controller connection is accepted; any other kind is logged as an error and ignored.
     * The retry loop calls bindIfPossible, which looks up the controller through
     * getControllerInstance itself rather than using this argument, so binding succeeds only if
     * that lookup already returns it.
     */
    internal fun attachConnection(connection: LuxHostConnection) {
        val seed = 66048659546409L.toInt()
        if (!connection.isControllerConnection) {
            logger.error(decryptString(-652466460 - 3548, -652466460 - -216, seed))
            return
        }

        showWelcomeFrameIfPostponed()

        if (logger.isTraceEnabled) logger.trace(decryptString(-652466460 - 3547, -652466460 - 5688, seed) + connection)

        for (adapter in adapters.values) {
            bindIfPossible(adapter)
        }
    }

    /**
     * Reapplies the current look and feel to the window of every live adapter under the
     * controller's client id; it does nothing while no controller connection exists.
     */
    private fun updateUIForLuxComponents() {
        val seed = 75073763707155L.toInt()
        val luxConnection = LuxHostConnection.getControllerInstance()
        if (luxConnection == null) {
            if (logger.isTraceEnabled) logger.trace(decryptString(-2030405370 - -(-2005).toChar().code, 2030405370 - (-3295).toChar().code, seed))
            return
        }

        if (logger.isTraceEnabled) logger.trace(decryptString(-2030405370 - -(-2008).toChar().code, -2030405370 - -(-22302).toChar().code, seed))
        ClientId.withExplicitClientId(luxConnection.session.clientId) {
            // toList takes a snapshot, so adapters registered or removed during
            // updateComponentTreeUI cannot cause a ConcurrentModificationException.
            adapters.values.toList().forEach {
                if (it.lifetime.isAlive) {
                    IJSwingUtilities.updateComponentTreeUI(it.window)
                }
            }
        }
    }

    /**
     * Project frames (IdeFrameImpl) and windows passed to doNotLuxifyWindow are never bound;
     * everything else is.
     */
    private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
        val window = adapter.window
        if (window is IdeFrameImpl) {
            return false
        }

        if (ignoredWindows.contains(window)) return false

        return true
    }

    /**
     * Affects only later bindIfPossible calls; an adapter that is already bound stays bound.
     */
    fun doNotLuxifyWindow(window: Window) {
        val seed = 61009923556934L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(86899410 - 15449, 86899410 - 27158, seed) + window)
        ignoredWindows.add(window)
    }

    fun luxifyComponent(
        lifetime: Lifetime,
        component: Component,
        fosterParent: Component? = null,
        explicitOwner: Window? = null,
        trackVisibility: Boolean = false,
        useDialogHost: Boolean = true,
        layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend,
    ): LuxPanelAdapter {
        val seed = 55288517707382L.toInt()
        // A dead lifetime is only reported; the method goes on and still builds a window.
        if (lifetime.isNotAlive) {
            logger.error(decryptString(596237430 + (-7721).toChar().code, 596237430 + (-5803).toChar().code, seed))
        }
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(596237430 + (-7722).toChar().code, 596237430 + (-23567).toChar().code, seed) + component)
        }
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        val realParent = component.parent
        // A parentless component has nothing to swap out, so luxTransplant stays null and no
        // visibility tracking is possible below.
        val luxTransplant = if (realParent != null) substituteComponent(lifetime, component) else null

        MnemonicHelper.init(component)

        // find an existing window if there is any
        val maybeParentWindow = if (realParent != null) SwingUtilities.windowForComponent(realParent) else null
        // The component must not already sit inside a host window, so host windows are never
        // nested.
        logger.assertTrue(
            maybeParentWindow !is LuxWindowWithAdapter,
            decryptString(596237430 + (-7731).toChar().code, -596237430 + -(-15901).toChar().code, seed)
        )

        // Owner precedence: explicit owner, then the window that holds the old parent, then the
        // innermost modal Dialog, else null.
        val finalOwner = explicitOwner
            ?: maybeParentWindow
            ?: LaterInvocator.getCurrentModalEntities()
                .filterIsInstance<Dialog>()
                .lastOrNull()

        val newWindow: Window = if (useDialogHost) {
            // A dialog owner must be a Frame or a Dialog. For example, if finalOwner is a plain
            // Window, dialogOwner becomes null and the first visible frame is used instead.
            val dialogOwner: Window? = finalOwner as? Frame ?: finalOwner as? Dialog
            LuxHostPanelDialog(lifetime, dialogOwner ?: fallbackParentWindow(), component, realParent, layoutSource)
        } else {
            // The fallback frame may be null when no frame is visible, and the window is then
            // created without an owner.
            LuxHostPanelWindow(lifetime, finalOwner ?: fallbackParentWindow(), component, realParent, layoutSource)
        }

        if (logger.isTraceEnabled) {
            logger.trace(
                decryptString(596237430 + (-7733).toChar().code, -596237430 + -(-21623).toChar().code, seed) + newWindow +
                    decryptString(596237430 + (-7734).toChar().code, 596368500 - (-1568).toChar().code, seed) + explicitOwner +
                    decryptString(596237430 + (-7727).toChar().code, -596237430 + -(-15719).toChar().code, seed) + newWindow.parent
            )
        }

        // The cast relies on both host classes implementing LuxWindowWithAdapter; binding only
        // after construction means the adapter already exists.
        bindIfPossible((newWindow as LuxWindowWithAdapter).adapter)

        // An explicit fosterParent takes precedence over the component's old parent.
        UIUtil.setFosterParent(newWindow, fosterParent ?: realParent)
        // remove guest ui component when host window is disposed
        lifetime.onTerminationIfAlive {
            // Runs only if the lifetime is still alive here; if it has already ended, the window
            // is not disposed by this code.
            removeHostWindow(newWindow, realParent, component)
        }

        // Visibility tracking needs the placeholder: whenever it becomes shown or hidden, the
        // host's content pane follows.
        if (trackVisibility && luxTransplant != null) {
            val prop = luxTransplant.showingProperty()
            prop.advise(lifetime) { updateHostVisibility(newWindow, component, it) }
        }

        return (newWindow as LuxWindowWithAdapter).adapter
    }

    /**
     * Returns null when WindowManagerEx finds no visible frame; callers then pass a null owner.
     */
    private fun fallbackParentWindow(): JFrame? {
        val frame = WindowManagerEx.getInstanceEx().findVisibleFrame()
        return frame
    }

    // Puts a placeholder into the component's parent for as long as the lifetime is alive.
    private fun substituteComponent(lifetime: Lifetime, component: Component): Component {
        // This panel stands in for the component in realParent until the lifetime ends.
        val placeholder = generatePlaceholder(component)
        val realParent = component.parent

        // The first block runs now only if the lifetime is alive; the second runs when it
        // terminates and undoes the swap.
        lifetime.bracketIfAlive({
            val seed = 118010403065154L.toInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(-1881640920 - -1304, -1881640920 - -1541, seed) + component)

            (component as? JComponent)?.putClientProperty(decryptString(-1881640920 - -1335, -1881640920 - 10140, seed), true)
            // The same decoded key is set on the moved component and on the placeholder, and both
            // are cleared with null on restore.
            placeholder.putClientProperty(decryptString(-1881640920 - -1334, -1881640920 - 12379, seed), true)

            realParent.remove(component)
            realParent.add(placeholder)
        }, {
            // Undo ui injection in the host on disposal of host's component.

            ClientId.withExplicitClientId(ClientId.localId) {
                val seed = 87643273248993L.toInt()
                if (logger.isTraceEnabled) logger.trace(decryptString(-170653140 - -(-20782).toChar().code, 170653140 - (-24681).toChar().code, seed) + component)
                // The component is detached from the host window first, because a Swing component
                // can have only one parent.
                component.parent?.remove(component)
                // The component is put back only if the placeholder is still in realParent; if the
                // placeholder was moved elsewhere, the component stays detached.
                if (placeholder.parent == realParent) {
                    realParent.remove(placeholder)
                    realParent.add(component)
                }
                (component as? JComponent)?.putClientProperty(decryptString(-170653140 - -(-20783).toChar().code, -170653140 - -(-6078).toChar().code, seed), null)
                placeholder.putClientProperty(decryptString(-170653140 - -(-20783).toChar().code, -170653140 - -(-6078).toChar().code, seed), null)
            }
        })

        return placeholder
    }

    /**
     * Copies the component's bounds and background, so the placeholder fills the same area in the
     * old parent until the next layout pass.
     */
    private fun generatePlaceholder(component: Component): JComponent {
        val seed = 32383860376746L.toInt()
        val message = SplitBackendBundle.message(decryptString(193066110 - 30692, -193066110 - -(-4631).toChar().code, seed))
        val placeholder = JBLabel(message).apply {
            horizontalAlignment = SwingConstants.CENTER
        }
        return JBUI.Panels.simplePanel(placeholder).apply {
            bounds = component.bounds
            background = component.background
        }
    }

    /**
     * Both maps are keyed under the given lifetime via addUnique; the returned id is what
     * getAdapter accepts.
     */
    fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
        val id = componentCounter++
        adapters.addUnique(lifetime, id, adapter)
        windowToAdapter.addUnique(lifetime, adapter.window, adapter)

        return id
    }

    /**
     * Does nothing for excluded windows; without a controller, the adapter stays unbound until
     * attachConnection retries it.
     */
    fun bindIfPossible(adapter: LuxComponentAdapter) {
        if (!shouldBindAdapter(adapter)) return

        val seed = 42459996771792L.toInt()
        val controller = LuxHostConnection.getControllerInstance()
        if (controller == null) {
            if (logger.isTraceEnabled) logger.trace(decryptString(49937670 - 20263, 49937670 - 24214, seed) + adapter + decryptString(49937670 - 20264, -49937670 - -1497, seed))
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            return
        }

        adapter.bindTo(controller)
    }

    fun getAdapterByWindow(window: Window?, ): LuxComponentAdapter? = windowToAdapter[window]

    /**
     * Order matters: any IdeFrame becomes LxIdeFrameRef and any other Frame becomes
     * LxNonLuxWindowRef even if it has an adapter. The adapter is consulted only for non-Frame
     * windows; for example, a registered host dialog yields LxLuxWindowRef with its luxId, and an
     * unregistered dialog yields LxNonLuxWindowRef.
     */
    fun wrapWindowToLxRef(window: Window?): LxWindowRef? {
        val adapter = windowToAdapter[window]
        return when {
            window == null -> null
            window is IdeFrame -> LxIdeFrameRef()
            window is Frame -> LxNonLuxWindowRef()
            adapter != null -> LxLuxWindowRef(adapter.luxId)
            else -> LxNonLuxWindowRef()
        }
    }

    fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

    /**
     * With several matching frame adapters, HashMap iteration order decides which one is returned.
     */
    fun getMainWindow(): LuxFrameAdapter? {
        return adapters.values.filterIsInstance<LuxFrameAdapter>().firstOrNull { it.window is IdeFrameImpl }
    }

    /**
     * Returns a modal dialog adapter picked in HashMap order, so it is not necessarily the topmost
     * modal dialog when several are open.
     */
    fun getCurrentModalWindow(): LuxDialogAdapter? {
        return adapters.values.filterIsInstance<LuxDialogAdapter>().firstOrNull { it.isModal }
    }

    private fun onImageItemsRemoved(items: List<LuxImageId>) {
        // ModalityState.any() lets this run even while a modal dialog is showing.
        lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            removeItemsFromCache(items)
        }
    }

    /**
     * The foster link is cleared before dispose. A component that had no parent of its own is
     * removed from the host only if it is still inside it; one that had a parent is restored by
     * substituteComponent.
     */
    private fun removeHostWindow(hostWindow: Window, realParent: Container?, component: Component) {
        val seed = 56733255082542L.toInt()
        if (logger.isTraceEnabled) logger.trace(decryptString(-1032045180 - 25434, 1032045180 + 27399, seed) + hostWindow + decryptString(-1032045180 - 25435, 1032045180 + (-18436).toChar().code, seed) + component)
        UIUtil.setFosterParent(hostWindow, null)
        hostWindow.dispose()

        if (realParent == null && SwingUtilities.isDescendingFrom(component, hostWindow)) {
            component.parent.remove(component)
        }
    }

    /**
     * Hides or shows only the content pane, not the window itself; hostWindow must be a
     * RootPaneContainer or the cast throws.
     */
    private fun updateHostVisibility(hostWindow: Window, component: Component, visible: Boolean) {
        val seed = 43490721494168L.toInt()
        if (logger.isTraceEnabled) {
            val visibilityPart = if (!visible) decryptString(117307650 + (-27748).toChar().code, 117307650 + (-14596).toChar().code, seed) else ""
            logger.trace(
                decryptString(117307650 + (-27753).toChar().code, 117307650 + (-268).toChar().code, seed) + component +
                    decryptString(117307650 + (-27754).toChar().code, 117307650 + (-5399).toChar().code, seed) + visibilityPart +
                    decryptString(117307650 + (-27751).toChar().code, 117307650 + (-8930).toChar().code, seed)
            )
        }

        (hostWindow as RootPaneContainer).contentPane.isVisible = visible
    }

    companion object {
        // Key offsets for decryptString, selected by the first character of a stored string.
        private val KEY_OFFSETS = intArrayOf(
            151, 167, 49, 169, 82, 171, 238, 162, 134, 186,
            95, 206, 91, 8, 228, 225, 125, 100, 121, 223,
            247, 227, 130, 132, 45, 232, 120, 150, 213, 217,
            23, 201, 160, 241, 107, 234, 193, 230, 178, 42,
            203, 85, 141, 61, 240, 51, 30, 183, 24, 147,
            252, 233, 56, 113, 126, 99, 159, 88, 152, 110,
            142, 195, 32, 47, 184, 1, 188, 104, 118, 69,
            204, 135, 105, 255, 222, 6, 245, 189, 145, 231,
            116, 12, 127, 154, 16, 236, 72, 79, 229, 76,
            50, 181, 148, 39, 33, 144, 205, 20, 31, 115,
            155, 57, 211, 243, 64, 84, 90, 248, 75, 38,
            18, 165, 140, 59, 136, 3, 43, 29, 235, 109,
            207, 137, 112, 93, 138, 254, 41, 2, 36, 86,
            166, 40, 108, 78, 237, 25, 73, 123, 170, 198,
            179, 131, 94, 212, 103, 71, 187, 83, 10, 177,
            197, 161, 102, 239, 117, 21, 191, 246, 22, 164,
            65, 182, 67, 97, 172, 66, 153, 89, 52, 192,
            48, 19, 156, 180, 27, 253, 129, 196, 54, 4,
            106, 251, 244, 9, 208, 158, 194, 199, 173, 13,
            175, 60, 216, 242, 221, 53, 133, 46, 44, 220,
            5, 28, 215, 35, 119, 63, 17, 149, 98, 92,
            37, 114, 146, 209, 143, 87, 15, 218, 174, 70,
            34, 163, 157, 214, 14, 176, 168, 80, 249, 96,
            210, 224, 11, 55, 139, 122, 190, 7, 202, 0,
            77, 124, 62, 101, 81, 250, 74, 200, 226, 219,
            128, 58, 185, 26, 111, 68
        )

        /**
         * Built once when the companion is initialized, after KEY_OFFSETS because initializers run
         * in declaration order; entries keep the second layer of encoding until decryptString
         * removes it.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        /**
         * Cache with the same 51 slots as the unpacked table; an index of 51 or more throws
         * ArrayIndexOutOfBoundsException.
         */
        private val decryptedStrings = arrayOfNulls<String>(51)

        @JvmStatic fun getInstance(): LuxHostService {
            return service()
        }

        // Reads the length-prefixed strings of each packed segment and removes their first XOR layer.
        private fun unpackStrings(): Array<String?> {
            val masks = intArrayOf(21, 84, 38, 118, 81, 104, 28)
            val strings = arrayOfNulls<String>(51)
            var count = 0
            // Each segment supplies its data, the length of its first string and its own XOR key;
            // the entries are written one after another across all segments.
            for ((data, firstLength, key) in listOf(Triple("", 16, 86), Triple("", 30, 124))) {
                var position = 0
                var length = firstLength
                while (true) {
                    val chars = data.substring(position, position + length).toCharArray()
                    for (j in chars.indices) {
                        // A character's key depends on its position within its own string. For
                        // example, with segment key 86, position 0 uses 86 xor 21 = 67, and
                        // position 7 wraps back to mask 21.
                        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += length
                    if (position >= data.length) break
                    // After the first string, each string is preceded by one character whose code
                    // gives its length; the loop stops once the position reaches the end of the
                    // data.
                    length = data[position].code
                    position++
                }
            }
            return strings
        }

        // Decodes and caches the stored string selected by id and seed.
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The index is the low 16 bits of id xor seed xor a fixed constant; each call site
            // pairs an id with its seed so that this lands on one table entry.
            val index = (id xor seed xor 0xfffff82d.toInt()) and 0xffff
            // A cache hit returns the interned string without decoding it again.
            decryptedStrings[index]?.let { return it }

            val chars = encryptedStrings[index]!!.toCharArray()
            // The first stored character's low byte picks the offset that is subtracted from both
            // starting keys.
            val offset = KEY_OFFSETS[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed minus the offset, wrapped into 0..255. For example,
            // with mixed 0x1234 and offset 0x50, 0x34 − 0x50 = −28 becomes 228.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            // Same rule on the second byte: 0x12 − 0x50 = −62 becomes 194 in the example above.
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // Even and odd positions have separate running keys. After each character, the
                    // key is rotated right by 3 within 8 bits and XORed with the decoded
                    // character. For example, 0x01 becomes 0x20 before that XOR, so each later key
                    // depends on the text decoded so far.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interning and caching mean repeated calls return the same String instance.
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }
}
