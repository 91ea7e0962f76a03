/*
 * Connects a local AWT window to a remote panel model so the panel can be shown and driven from a
 * client session. Changes the model reports (position, size, visibility, input events, graphics
 * configuration, repaint requests) are subscribed to during construction and applied to the
 * window. The send methods and setVisible write window state back into the model. A single
 * reentrancy flag is shared by both directions, so a guarded call made while another guarded
 * section is running returns early and does not echo the change back. Painting only works after
 * bindTo attaches a graphics adapter from a host connection; the binding lasts until unbind, the
 * connection's lifetime or the adapter's own lifetime ends. Log message text is built from an
 * encoded string table in the companion, which is decoded lazily and cached per slot.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import sun.awt.AWTAccessor

/**
 * `this` escapes during construction, because it is passed to LuxHostService.register and captured
 * by the model callbacks and lifetime handlers set up in init. Overridable members such as
 * receiveSize or runWithKeyEventCatching can therefore be reached before a subclass has finished
 * initialising.
 */
@Suppress("LeakingThis")
abstract class LuxComponentAdapter(outerLifetime: Lifetime, protected val model: LxPanel, val window: Window) {
    /**
     * State shared by every adapter in the process: the local component id counter and the encoded
     * string table with its cache of decoded values.
     */
    companion object {
        /**
         * Incremented by addLocalComponent. Because it is shared by all instances, ids handed out
         * by different adapters do not repeat within one process run.
         */
        private var localComponentCounter = 0

        /**
         * Filled once in the companion init with 51 encoded entries. decryptedStrings holds the
         * decoded form of each slot, and a slot stays null until decryptString first asks for it.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings = arrayOfNulls<String>(51)

        init {
            val strings = arrayOfNulls<String>(51)
            // Each packed block stores its entries one after another, every entry after the first prefixed by its length
            val count = unpackStrings("", 13, 100, strings, 0)
            // The second block continues at the index where the first block stopped, and uses its
            // own first-entry length and mask.
            unpackStrings("", 15, 50, strings, count)
            encryptedStrings = strings
        }

        /**
         * Splits one packed string into several entries. The first entry is firstLength chars
         * long. Every later entry starts with a char whose code gives its length, followed by that
         * many chars. Each char is XORed with `mask xor` a per-position value. Returns the next
         * unused index in target, so callers can chain blocks. Example: with firstLength 13, chars
         * 0..12 form the first entry; if the char at 13 has code 5, chars 14..18 form the second
         * entry.
         */
        private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, startIndex: Int): Int {
            var index = startIndex
            var position = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The per-position value repeats every 7 chars and restarts at index 0 for
                    // each entry, because i counts within the current entry only.
                    val charMask = when (i % 7) {
                        0 -> 15
                        1 -> 113
                        2 -> 79
                        3 -> 102
                        4 -> 113
                        5 -> 3
                        else -> 67
                    }
                    // Worked case: mask 100 at i = 0 gives 100 xor 15 = 107, so that char's code
                    // is XORed with 107.
                    chars[i] = (chars[i].code xor (mask xor charMask)).toChar()
                }
                // Interned, so equal decoded entries share one String instance.
                target[index++] = String(chars).intern()
                position += length
                // The loop stops once position reaches the end. The last entry therefore has no
                // length char after it.
                if (position >= packed.length) return index
                // The length char is read from the packed text as it is, without the XOR applied
                // to the entry chars.
                length = packed[position].code
                position++
            }
        }

        /**
         * Returns the decoded string for one table slot and caches it. The slot is the low 16 bits
         * of slotKey xor seed xor 0x1b84, and it must fall within 0..50 or the array access
         * throws. Only the first call for a slot does any decoding, so later calls for that slot
         * ignore charKey. The two rolling keys are derived from charKey xor seed and an offset
         * that depends on the first encoded char.
         */
        private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
            val slot = (slotKey xor seed xor 0x1b84) and 0xffff
            if (decryptedStrings[slot] == null) {
                // The `!!` relies on the companion init having filled every slot that callers can
                // reach.
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The offset is chosen by the low 8 bits of the first encoded char, through a
                // fixed lookup in which every value from 0 to 255 selects an entry.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 78
                    1 -> 36
                    2 -> 143
                    3 -> 120
                    4 -> 0
                    5 -> 243
                    6 -> 136
                    7 -> 160
                    8 -> 66
                    9 -> 219
                    10 -> 43
                    11 -> 105
                    12 -> 166
                    13 -> 8
                    14 -> 148
                    15 -> 194
                    16 -> 228
                    17 -> 113
                    18 -> 89
                    19 -> 234
                    20 -> 114
                    21 -> 236
                    22 -> 33
                    23 -> 128
                    24 -> 116
                    25 -> 154
                    26 -> 81
                    27 -> 214
                    28 -> 48
                    29 -> 213
                    30 -> 5
                    31 -> 28
                    32 -> 88
                    33 -> 149
                    34 -> 91
                    35 -> 134
                    36 -> 24
                    37 -> 111
                    38 -> 224
                    39 -> 190
                    40 -> 61
                    41 -> 138
                    42 -> 218
                    43 -> 22
                    44 -> 182
                    45 -> 68
                    46 -> 193
                    47 -> 137
                    48 -> 85
                    49 -> 40
                    50 -> 127
                    51 -> 131
                    52 -> 202
                    53 -> 119
                    54 -> 42
                    55 -> 18
                    56 -> 17
                    57 -> 23
                    58 -> 63
                    59 -> 65
                    60 -> 180
                    61 -> 121
                    62 -> 69
                    63 -> 179
                    64 -> 168
                    65 -> 201
                    66 -> 87
                    67 -> 231
                    68 -> 21
                    69 -> 191
                    70 -> 109
                    71 -> 32
                    72 -> 70
                    73 -> 177
                    74 -> 74
                    75 -> 135
                    76 -> 34
                    77 -> 2
                    78 -> 206
                    79 -> 163
                    80 -> 98
                    81 -> 37
                    82 -> 185
                    83 -> 178
                    84 -> 35
                    85 -> 203
                    86 -> 6
                    87 -> 220
                    88 -> 235
                    89 -> 75
                    90 -> 167
                    91 -> 197
                    92 -> 240
                    93 -> 146
                    94 -> 49
                    95 -> 51
                    96 -> 25
                    97 -> 200
                    98 -> 246
                    99 -> 31
                    100 -> 233
                    101 -> 126
                    102 -> 204
                    103 -> 72
                    104 -> 208
                    105 -> 60
                    106 -> 133
                    107 -> 159
                    108 -> 79
                    109 -> 251
                    110 -> 44
                    111 -> 152
                    112 -> 199
                    113 -> 13
                    114 -> 250
                    115 -> 76
                    116 -> 255
                    117 -> 4
                    118 -> 253
                    119 -> 212
                    120 -> 157
                    121 -> 55
                    122 -> 102
                    123 -> 94
                    124 -> 29
                    125 -> 215
                    126 -> 244
                    127 -> 232
                    128 -> 132
                    129 -> 241
                    130 -> 56
                    131 -> 99
                    132 -> 254
                    133 -> 211
                    134 -> 165
                    135 -> 14
                    136 -> 124
                    137 -> 7
                    138 -> 54
                    139 -> 142
                    140 -> 1
                    141 -> 162
                    142 -> 130
                    143 -> 205
                    144 -> 245
                    145 -> 82
                    146 -> 90
                    147 -> 156
                    148 -> 227
                    149 -> 151
                    150 -> 237
                    151 -> 188
                    152 -> 100
                    153 -> 15
                    154 -> 247
                    155 -> 153
                    156 -> 187
                    157 -> 9
                    158 -> 209
                    159 -> 184
                    160 -> 106
                    161 -> 145
                    162 -> 155
                    163 -> 47
                    164 -> 62
                    165 -> 50
                    166 -> 164
                    167 -> 118
                    168 -> 96
                    169 -> 59
                    170 -> 52
                    171 -> 77
                    172 -> 112
                    173 -> 117
                    174 -> 150
                    175 -> 86
                    176 -> 123
                    177 -> 140
                    178 -> 103
                    179 -> 229
                    180 -> 170
                    181 -> 39
                    182 -> 169
                    183 -> 183
                    184 -> 242
                    185 -> 93
                    186 -> 57
                    187 -> 230
                    188 -> 26
                    189 -> 12
                    190 -> 41
                    191 -> 161
                    192 -> 223
                    193 -> 249
                    194 -> 192
                    195 -> 248
                    196 -> 16
                    197 -> 141
                    198 -> 20
                    199 -> 67
                    200 -> 221
                    201 -> 147
                    202 -> 207
                    203 -> 176
                    204 -> 139
                    205 -> 3
                    206 -> 216
                    207 -> 122
                    208 -> 71
                    209 -> 10
                    210 -> 30
                    211 -> 58
                    212 -> 171
                    213 -> 80
                    214 -> 108
                    215 -> 104
                    216 -> 45
                    217 -> 198
                    218 -> 158
                    219 -> 53
                    220 -> 19
                    221 -> 217
                    222 -> 83
                    223 -> 252
                    224 -> 225
                    225 -> 92
                    226 -> 27
                    227 -> 84
                    228 -> 226
                    229 -> 11
                    230 -> 175
                    231 -> 195
                    232 -> 238
                    233 -> 222
                    234 -> 115
                    235 -> 129
                    236 -> 38
                    237 -> 181
                    238 -> 73
                    239 -> 186
                    240 -> 172
                    241 -> 173
                    242 -> 107
                    243 -> 144
                    244 -> 210
                    245 -> 174
                    246 -> 239
                    247 -> 97
                    248 -> 196
                    249 -> 95
                    250 -> 101
                    251 -> 189
                    252 -> 46
                    253 -> 110
                    254 -> 125
                    else -> 64
                }
                val mixed = charKey xor seed
                // The even-position key is the low byte minus the offset, wrapped into 0..255.
                // Example: low byte 10 and offset 78 give -68, which becomes 188.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                // The odd-position key uses bits 8..15 of the mixed value, minus the same offset
                // and wrapped the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each char, its key is rotated right by 3 within 8 bits and XORed
                        // with the char just decoded. Each char therefore depends on every earlier
                        // char of the same parity. Example: key 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored in the cache, so later calls for this slot return without decoding again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

    protected val logger: Logger = logger<LuxComponentAdapter>()
    /**
     * A second logger whose category is a decoded prefix followed by this class name. When its
     * trace level is on, several methods log a fresh Throwable, which records the call stack that
     * led to them.
     */
    protected val paranoidLogger: Logger = Logger.getInstance(
        decryptString(581557590 + 31172, -581557590 - 12616, 74509674237082L.toInt()) + LuxComponentAdapter::class.java.name)

    /**
     * Set by notifyLayoutStarts and cleared by notifyLayoutFinish. While it is set, repaint does
     * nothing and runOrQueueAfterLayout queues its work. It is a flag, not a counter, so the first
     * finish ends nested starts as well.
     */
    private var isInLayout = false
    /**
     * Work deferred until the end of a layout. It is run in insertion order, then cleared, by
     * notifyLayoutFinish.
     */
    private val afterLayoutActions = arrayListOf<() -> Unit>()

    /**
     * Shared guard for the receive, send and setVisible paths. Each guarded section sets it inside
     * try and clears it in finally, so an exception or an early return cannot leave it set.
     */
    @JvmField
    internal var reenterLock = false

    /**
     * Ends when the outer lifetime ends or when dispose runs. Every model subscription, the
     * binding lifetime and the focus listener hang off it.
     */
    val lifetime = outerLifetime.createNested()
    /**
     * Non-null only while a binding exists. The binding's termination action clears it again.
     */
    private var bindingLifetime: LifetimeDefinition? = null
    val disposable: Disposable = lifetime.createNestedDisposable()
    /**
     * The id this adapter is registered under with the host service for its lifetime. toString
     * includes it.
     */
    val luxId = LuxHostService.getInstance().register(lifetime, this)

    /**
     * Size checks and preferred sizes use the content pane for RootPaneContainer windows, and the
     * window itself for any other window.
     */
    protected val contentPane: Container
        get() = (window as? RootPaneContainer)?.contentPane ?: window

    /**
     * A non-null value is what isBound tests. bindTo sets it and the binding lifetime's
     * termination nulls it.
     */
    private var graphicsAdapter: LuxGraphicsAdapter? = null
    /**
     * The most recent dispatched press. It is handed to the converter for Dragged events only.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    val isBound: Boolean
        get() = graphicsAdapter != null

    val session: ClientAppSession?
        get() = graphicsAdapter?.connection?.session

    init {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(581557590 + 31170, -581557590 - 16974, 74509674237082L.toInt()) + this)
        }

        // Records the stack that created this adapter when paranoid tracing is on.
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // However the lifetime ends, dispose runs, which also restores focus if it was inside this
        // window.
        lifetime.onTermination {
            dispose()
        }

        // Positions coming from the model are converted to AWT points and applied through
        // receivePosition.
        model.position.advise(lifetime) {
            if (logger.isTraceEnabled) logger.trace(
                decryptString(726914220 - (-6659).toChar().code, 726783150 + (-20549).toChar().code, 107203110565127L.toInt()) + it +
                decryptString(726914220 - (-6631).toChar().code, -726914220 - -(-5366).toChar().code, 107203110565127L.toInt()) + model.location)
            receivePosition(it.fromLxInt())
        }

        // Sizes coming from the model go through receiveSize, which ignores non-positive
        // dimensions.
        model.size.advise(lifetime) {
            if (logger.isTraceEnabled) logger.trace(
                decryptString(1738381410 - 19932, 1738381410 - 9301, 66015385702700L.toInt()) + it +
                decryptString(1738381410 - 19882, -1738381410 - -19159, 66015385702700L.toInt()) + model.location)
            receiveSize(it.width, it.height)
        }

        // Each incoming input event is handled by receiveEvent, which needs an active session.
        model.events.advise(lifetime) {
            if (logger.isTraceEnabled) logger.trace(
                decryptString(-1562616540 - -1147, 1562616540 + 21088, 17775307029044L.toInt()) + it +
                decryptString(-1562616540 - -1148, 1562616540 - 2415, 17775307029044L.toInt()) + model.location)
            receiveEvent(it)
        }

        // Visibility changes from the model are applied through receiveVisibilityChange.
        model.visible.advise(lifetime) {
            if (logger.isTraceEnabled) logger.trace(
                decryptString(1643224590 + (-10298).toChar().code, 1643224590 + (-28205).toChar().code, 112143239376480L.toInt()) + it +
                decryptString(1643224590 + (-10266).toChar().code, -1643224590 + -(-11079).toChar().code, 112143239376480L.toInt()) + model.location)
            receiveVisibilityChange(it)
        }

        // setGraphicsConfiguration ignores the value unless the adapter is bound and the value is
        // a LuxGraphicsConfiguration.
        model.graphicsConfiguration.advise(lifetime) {
            setGraphicsConfiguration(it.fromModel() as GraphicsConfiguration)
        }

        // Lets the model side request a repaint; the request's argument is not used.
        model.requestRepaint.set { _ ->
            if (logger.isTraceEnabled) logger.trace(
                decryptString(1656855870 - (-28348).toChar().code, 1656855870 - (-27696).toChar().code, 131822793068623L.toInt()))
            repaint()
        }

        // Starts the cursor updates that follow focus changes, for as long as the adapter lifetime
        // is alive.
        trackInputLocation()
    }

    /**
     * Applies a visibility value from the model. Holding the lock makes any guarded method reached
     * while the window changes skip its work. In particular, setVisible then does not write the
     * value back into model.visible.
     */
    private fun receiveVisibilityChange(v: Boolean) {
        if (reenterLock) return
        reenterLock = true
        try {
            window.isVisible = v

            // Only bound adapters repaint, because painting needs the graphics adapter.
            if (v && isBound) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Runs the dispatch. Returning true tells receiveEvent that a key event was not handled and
     * must be reported back. The base version always returns false, so only an override can make
     * unprocessedKeyEvents fire.
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        action()
        return false
    }


    /**
     * Converts a model event into an AWT event and dispatches it to the window on behalf of the
     * bound client.
     */
    private fun receiveEvent(event: LxEvent) {
        val session = session

        // Without a session the adapter is not bound, so the event is dropped and an error is
        // logged.
        if (session == null) {
            logger.error(
                decryptString(-1490790180 - 25855, 1490790180 + (-11246).toChar().code, 57770114279505L.toInt()) + event +
                decryptString(-1490790180 - 25856, -1490790180 + -(-28991).toChar().code, 57770114279505L.toInt()) + this)
            return
        }

        val result = runWithKeyEventCatching {
            // Dispatches under the session's client id, so code that handles the event sees that
            // client as the current one.
            val dispatchedEvent = ClientId.withClientId(session.clientId) {
                UnattendedHostEventHelper.convertAndDispatchLxEvent(
                    session, event, window, when {
                        // Only Dragged mouse events receive the last press; every other event gets
                        // null.
                        event is LxMouseEvent && event.type == LxMouseEventType.Dragged -> lastMousePressedEvent
                        else -> null
                    })
            }

            // The dispatched event can be null. Only presses are remembered, for later drag
            // events.
            if (dispatchedEvent?.id == MouseEvent.MOUSE_PRESSED) {
                lastMousePressedEvent = dispatchedEvent as MouseEvent
            }
        }

        // Only key events are reported back as unprocessed, and only when the catching wrapper
        // returned true.
        if (!result) return
        if (event is LxKeyEvent) model.unprocessedKeyEvents.fire(event)
    }


    /**
     * Moves the window to a position from the model. The check for an unchanged position only
     * applies while the window is showing, so a hidden window always gets its location assigned.
     * The moved event and repaint are sent only while it is showing.
     */
    private fun receivePosition(p: Point) {
        if (window.isShowing && (window.location == p)) return
        if (reenterLock) return
        reenterLock = true
        try {
            window.location = p
            if ((window.isShowing)) {
                // Dispatches the move through the IDE event queue, so move listeners see it right
                // away as part of this call.
                val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
                IdeEventQueue.getInstance().dispatchEvent(event)
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Applies a size from the model to both the content pane and the window, then validates and
     * repaints. Example: receiving 0 by 300 is ignored, and receiving the content pane's current
     * size does nothing.
     */
    protected open fun receiveSize(width: Int, height: Int) {
        val dimension = Dimension(width, height)

        if (width <= 0) return
        if (height <= 0) return

        // The comparison uses the content pane size, not the window size, matching what
        // sendSizeToClientIfNeeded reports.
        if (contentPane.size == dimension) return

        if (reenterLock) return
        reenterLock = true
        try {
            contentPane.preferredSize = dimension

            window.preferredSize = dimension
            window.size = dimension
            window.validate()
            window.repaint()
        } finally {
            reenterLock = false
        }
    }

    /**
     * Writes the window's current location into model.position whenever the window is showing and
     * no guarded section is active. It does not compare against the model's current value. Holding
     * the lock keeps the model's position callback from moving the window again while it runs.
     */
    fun sendPositionToClientIfNeeded() {
        if (reenterLock) return
        reenterLock = true
        try {
            // This return inside try still runs the finally block, which clears the lock.
            if (!window.isShowing) return

            val point = window.location.toLx()
            if (logger.isTraceEnabled) logger.trace(
                decryptString(1608622110 + 31586, 1608622110 + 26767, 69399690215439L.toInt()) + model.position.valueOrNull +
                decryptString(1608622110 + 31593, -1608622110 + -(-9795).toChar().code, 69399690215439L.toInt()) + point +
                decryptString(1608622110 + 31592, -1608622110 + -(-15444).toChar().code, 69399690215439L.toInt()) + model.location)
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            model.position.set(point)
        } finally {
            reenterLock = false
        }
    }

    /**
     * Reports the window's size to the model as a preferred size. initialSize, when given, takes
     * the place of the content pane size. The method does nothing when model.size already has the
     * same width and height.
     */
    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        if (reenterLock) return
        reenterLock = true
        try {
            val modelSize = model.size.valueOrNull
            val windowSize = initialSize ?: contentPane.size

            if (modelSize != null && modelSize.width == windowSize.width && modelSize.height == windowSize.height) return

            // Revalidates a showing window before its size is reported.
            if (window.isShowing) window.revalidate()

            if (logger.isTraceEnabled) logger.trace(
                decryptString(-974636520 + -(-30760).toChar().code, 974636520 + (-20285).toChar().code, 76874644957642L.toInt()) + model.preferredSize.valueOrNull +
                decryptString(-974636520 + -(-30761).toChar().code, 974636520 + 28196, 76874644957642L.toInt()) + windowSize.toLx() +
                decryptString(-974636520 + -(-30790).toChar().code, 974636520 + (-31573).toChar().code, 76874644957642L.toInt()) + model.location)
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            // The value is written into preferredSize, while the skip check above reads
            // model.size.
            model.preferredSize.set(windowSize.toLx())
        } finally {
            reenterLock = false
        }
    }


    /**
     * Attaches this adapter to a host connection, so painting and event handling can work. A
     * second bind while already bound only logs a warning.
     */
    fun bindTo(connection: LuxHostConnection) {
        if (logger.isTraceEnabled) logger.trace(
            decryptString(-1402186860 - -(-12965).toChar().code, 1402055790 + (-3033).toChar().code, 20434052266873L.toInt()) + this +
            decryptString(-1402186860 - -(-12966).toChar().code, 1402186860 - (-12406).toChar().code, 20434052266873L.toInt()) + connection)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        if (isBound) {
            logger.warn(decryptString(-1402186860 - -(-12971).toChar().code, -1402186860 - -(-15236).toChar().code, 20434052266873L.toInt()))
            return
        }

        // A showing window pushes its position and full window size to the model before the
        // graphics adapter exists.
        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        // The binding ends as soon as either the adapter lifetime or the connection lifetime ends.
        val bindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
        // The first block runs now if the binding lifetime is alive. The second runs when the
        // binding ends, for any reason, and returns the adapter to the unbound state.
        bindingLifetime.bracketIfAlive({
            graphicsAdapter = connection.bindAdapter(bindingLifetime, this, model)
            LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindingLifetime, this)
        }, {
            graphicsAdapter?.dispose()
            graphicsAdapter = null
            this.bindingLifetime = null
        })
        this.bindingLifetime = bindingLifetime

        // Picks a graphics configuration from the window's bounds now that
        // setGraphicsConfiguration has an adapter to update.
        guessInitialGraphicsConfiguration()

        // Sends a first full frame now that a graphics adapter is attached.
        repaint()
    }

    /**
     * Ends the current binding. Terminating the binding lifetime runs the close block set up in
     * bindTo, which disposes the graphics adapter and nulls both fields.
     */
    fun unbind() {
        if (logger.isTraceEnabled) logger.trace(decryptString(291892890 + 18514, 291892890 + 8463, 87901092588925L.toInt()) + this)

        if (!isBound) {
            logger.warn(decryptString(291892890 + 18517, 291892890 + 22362, 87901092588925L.toInt()))
            return
        }
        // Calling it while unbound only logs a warning.
        bindingLifetime?.terminate()
    }

    // region GraphicsInterface
    fun getImageProxy(): Image = graphicsAdapter?.backBuffer ?: createMockBuffer()
    /**
     * Falls back to a 1x1 image when unbound, so callers always receive an Image.
     */
    fun getGraphicsConfiguration() = window.graphicsConfiguration
    fun getColorModel(): ColorModel = window.graphicsConfiguration.colorModel
    /**
     * When unbound, callers get graphics for a throwaway 1x1 image, so their drawing has no
     * effect.
     */
    fun getGraphics(): Graphics2D = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()
    /**
     * Returns null when unbound.
     */
    fun getFontMetrics(font: Font) = graphicsAdapter?.getFontMetrics(font)
    /**
     * These setters do nothing while the adapter is unbound.
     */
    fun setForeground(c: Color) {
        graphicsAdapter?.setColor(c)
    }
    fun setBackground(c: Color) {
        graphicsAdapter?.setBackground(c)
    }
    fun setFont(f: Font) {
        graphicsAdapter?.setFont(f)
    }
    // endregion

    fun dispose() {
        // Ends the adapter lifetime, which stops every subscription and any binding, then moves
        // focus out of this window if it was there.
        if (logger.isTraceEnabled) logger.trace(
            decryptString(-880528260 - -(-5720).toChar().code, -880397190 + -(-5085).toChar().code, 83656492516794L.toInt()) + this)
        lifetime.terminate()
        restoreFocus()
    }

    /**
     * Only acts when the window itself, or a component whose path to the root passes through the
     * window, owns focus. Otherwise focus belongs to something else and is left alone.
     */
    private fun restoreFocus() {
        val globalInstance = IdeFocusManager.getGlobalInstance()
        val windowOrAnyItemIsAFocusOwner = (window.isFocusOwner) ||
                globalInstance.focusOwner?.pathToRoot()?.any { it == window } == true
        if (!windowOrAnyItemIsAFocusOwner) return
        globalInstance.requestDefaultFocus(false)
    }

    /**
     * Uses the window bounds, with the location from locationOnScreen (the window's own location),
     * to find a matching configuration from the IDE graphics environment.
     */
    private fun guessInitialGraphicsConfiguration() {
        val rectangle = window.bounds
        rectangle.location = locationOnScreen
        val environment = IdeGraphicsEnvironment.getInstance()
        val configuration = environment.findGraphicsConfigurationFor(rectangle)
        setGraphicsConfiguration(configuration)
    }

    /**
     * Applies a new graphics configuration to the window and to the graphics adapter, then
     * repaints. It is skipped when unbound, when gc is null or not a LuxGraphicsConfiguration, or
     * when gc equals the current configuration. Every path returns false.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        val graphicsAdapter = graphicsAdapter ?: return false
        if (gc == null) return false
        if (gc !is LuxGraphicsConfiguration) return false
        if (gc == window.graphicsConfiguration) return false

        if (logger.isTraceEnabled) logger.trace(
            decryptString(-41680260 - -29855, -41680260 - -28193, 111484424449155L.toInt()) + this +
            decryptString(-41680260 - -29854, -41680260 - -13916, 111484424449155L.toInt()) + gc)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // AWTAccessor sets the window's configuration directly through the AWT component accessor.
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        graphicsAdapter.setGraphicsConfiguration(gc)
        if (window.isVisible) window.repaint()
        repaint()
        return false
    }

    /**
     * Shows or hides the window and mirrors the new state into model.visible. Showing an unbound
     * adapter first asks the host service to bind it. An unset model value counts as false when
     * deciding whether anything changed.
     */
    fun setVisible(v: Boolean) {
        if (v && !isBound) LuxHostService.getInstance().bindIfPossible(this)
        if (window.isVisible == v && model.visible.valueOrDefault(false) == v) return

        if (logger.isTraceEnabled) logger.trace(
            decryptString(-1814402010 - -19858, -1814402010 - -(-29719).toChar().code, 105761755275810L.toInt()) + model.visible.valueOrNull +
            decryptString(-1814402010 - -19843, 1814402010 - 21494, 105761755275810L.toInt()) + v +
            decryptString(-1814402010 - -19856, 1814402010 - 21087, 105761755275810L.toInt()) + model.location)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        window.isVisible = v
        // When called from inside a guarded section, such as receiveVisibilityChange, the window
        // still changes but the model is not written, so the change is not echoed back.
        if (!reenterLock) {
            reenterLock = true
            try {
                model.visible.set(v)
            } finally {
                reenterLock = false
            }
        }

        if (v) repaint()
    }

    /**
     * Returns true without delivering anything when the child already owns focus. Otherwise focus
     * is handed over through the IDE focus peer using this window.
     */
    fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
        val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
        if (focusOwner == lightweightChild) return true
        return IdeKeyboardFocusManagerPeer.deliverFocus(focusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
    }

    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Paints the whole window into fresh adapter graphics and flushes them. It does nothing during
     * layout, or while unbound.
     */
    fun repaint() {
        if (isInLayout) return
        if (!isBound) return

        val g = graphicsAdapter?.createGraphics()
        paint(g)

        graphicsAdapter?.flush()
    }

    /**
     * Sends the cursor of the component under the mouse to the model, or the default cursor when
     * there is no such component or it has no cursor.
     */
    fun updateCursor() {
        val component = IdeMouseInfoPeer.componentUnderCursor
        val awtCursor = component?.cursor ?: Cursor.getDefaultCursor()
        model.cursor.set(awtCursor.toLx())
    }

    fun paint(g: Graphics?) {
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    /**
     * Returns the window's location, which guessInitialGraphicsConfiguration uses as the screen
     * position.
     */
    val locationOnScreen
        get() = window.location

    /**
     * Reports the window's current size.
     */
    val minimumSize
        get() = window.size

    fun notifyLayoutStarts() {
        isInLayout = true
    }

    /**
     * Clears the layout flag before running the queued actions, so an action that calls
     * runOrQueueAfterLayout runs at once instead of adding to the list being iterated.
     */
    fun notifyLayoutFinish() {
        isInLayout = false

        for (action in afterLayoutActions) {
            action()
        }
        afterLayoutActions.clear()
        // Only a visible window is repainted after layout.
        if (!window.isVisible) return
        window.repaint()
    }

    /**
     * Runs the work now, or after the current layout when one is in progress.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (isInLayout) {
            afterLayoutActions.add(runnable)
            return
        }

        runnable()
    }

    /**
     * Gives a local component model a new process-wide id and adds it to the model's local
     * components under that id, tied to the given lifetime.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        val componentId = LxLocalComponentId(localComponentCounter++)
        model.localComponents.addUnique(lifetime, componentId, localComponentModel)
        if (logger.isTraceEnabled) {
            logger.trace(
                decryptString(468050970 + (-25304).toChar().code, -468050970 + -(-20922).toChar().code, 13495255341794L.toInt()) +
                localComponentModel::class.java.name +
                decryptString(468050970 + (-25303).toChar().code, -468050970 + -(-7996).toChar().code, 13495255341794L.toInt()) +
                componentId +
                decryptString(468050970 + (-25247).toChar().code, 468050970 + (-5473).toChar().code, 13495255341794L.toInt()) +
                this
            )
        }
        return componentId
    }

    /**
     * Updates the model cursor whenever focus lands on a component inside the window. A null
     * report, meaning focus left the window or tracking stopped, is ignored.
     */
    private fun trackInputLocation() {
        trackFocusedComponentInWindow(window, lifetime, Consumer<Component?> { focusedComponent ->
            if (focusedComponent != null) updateCursor()
        })
    }

    /**
     * Listens to every property change of the keyboard focus manager while the lifetime is alive.
     * When the lifetime ends, the listener is removed and one final null is reported.
     */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        val focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        // Reports the focus owner while it lies inside the window, null otherwise
        val kfmListener = object : PropertyChangeListener {
            override fun propertyChange(evt: PropertyChangeEvent) {
                val focusOwner = focusManager.focusOwner
                listener.accept(if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, window)) focusOwner else null)
            }
        }
        lifetime.bracketIfAlive({ focusManager.addPropertyChangeListener(kfmListener) },
                                {
                                    focusManager.removePropertyChangeListener(kfmListener)
                                    listener.accept(null)
                                })
    }

    /**
     * Returns 0 when unbound.
     */
    fun drawOperationsCollected() = graphicsAdapter?.drawOperationsCollected() ?: 0

    /**
     * Returns null, and does nothing, when unbound.
     */
    fun clearDrawOperations() = graphicsAdapter?.clear()

    /**
     * A 1x1 BufferedImage.TYPE_INT_RGB image that is compatible with the window's configuration.
     */
    private fun createMockBuffer(): BufferedImage = ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, 1)

    /**
     * Combines the class name, a bound or unbound marker, the luxId and the window's class name.
     */
    override fun toString(): String {
        val s = when {
            isBound -> decryptString(1128119490 - (-26471).toChar().code, 1128119490 - (-31530).toChar().code, 62333988454282L.toInt())
            else -> decryptString(1128119490 - (-26468).toChar().code, 1128119490 - 25715, 62333988454282L.toInt())
        }

        return (this::class.java.simpleName +
                "" +
                s +
                decryptString(1128119490 - (-26469).toChar().code, 1128119490 - 18841, 62333988454282L.toInt()) +
                luxId +
                decryptString(1128119490 - (-26466).toChar().code, 1128119490 - (-19221).toChar().code, 62333988454282L.toInt()) +
                window::class.java.simpleName +
                "")
    }
}
