/*
 * Keeps a concurrent map from ClientId to LogFactory entries and evicts entries in two periodic
 * coroutine loops: one releases entries whose lastTouched stamp plus the timeout has passed, the
 * other releases entries whose session buffers more bytes than a limit. register ties each entry
 * to its wire lifetime, so it leaves the map when that lifetime ends. touch and stamp refresh the
 * stamp, and clear resets it, which exempts the entry from both checks. Every release goes through
 * releaseEntry, which removes the map entry and then hands the handle to the EDT. A companion
 * state value, shared by all instances, decides whether the constructor starts logging and loops.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.common.settings.ConnectionSettings
import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.session.start.TransportInfo
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * The nullable constructor values override settings: a null interval or expiryMillis falls back to
 * ConnectionSettings, while a null timeout disables time-based expiry, and timeoutOrDefault fails
 * on it.
 */
class WireRegistry(
    internal val lifetime: Lifetime,
    private val enabled: Boolean = true,
    private val expireOnTermination: Boolean = false,
    private val timeout: Duration? = null,
    private val interval: Duration? = null,
    private val expiryMillis: Long? = null,
) {
    companion object {
        /**
         * Lives in the companion, so one value is seen by every WireRegistry in the process; each
         * constructor reads it before deciding to start loops.
         */
        private var flag: String? = null
        /**
         * Both arrays are indexed by the same slot. encodedStrings is filled once by unpack, and
         * decodedStrings caches each decrypt result. Their initializers run before the init block
         * below because companion members initialize in textual order.
         */
        private val encodedStrings = arrayOfNulls<String>(82)
        private val decodedStrings = arrayOfNulls<String>(82)
        private val DATE_FORMATTER: DateTimeFormatter

        init {
            val next = unpack("", 8, 98, 0)
            unpack("", 26, 72, next)
            // Must run after both unpack calls, since decrypt reads encodedStrings; the formatter
            // is then reused by stamp to print a local time.
            DATE_FORMATTER = DateTimeFormatter.ofPattern(decrypt(452060430 - 59001, 451929360 + 46305, 57449030582111L.toInt()))
        }

        @JvmStatic
        fun setState(value: String?) {
            flag = value
        }

        @JvmStatic
        fun getState(): String? = flag

        // Splits a packed blob into length-prefixed chunks and stores them in the string table.
        private fun unpack(packed: String, firstLength: Int, key: Int, start: Int): Int {
            // Chunk layout: the first chunk has length firstLength, and every later chunk is
            // preceded by one char whose code gives its length. pos starts at -1 so the first
            // pos++ lands on index 0, and later increments step over the length char. The return
            // value is the next free slot, which the companion init passes as start to the second
            // call so the two blobs fill consecutive slots.
            var slot = start
            var length = firstLength
            var pos = -1
            while (true) {
                pos++
                val chars = packed.substring(pos, pos + length).toCharArray()
                for (index in chars.indices) {
                    // The mask repeats every seven chars and is combined with key, so the same
                    // char value decodes differently depending on its position in the chunk.
                    val mask = when (index % 7) {
                        0 -> 94
                        1 -> 63
                        2 -> 86
                        3 -> 25
                        4 -> 106
                        5 -> 43
                        else -> 35
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                }
                encodedStrings[slot++] = String(chars).intern()
                pos += length
                // Returning at this point leaves packed[pos] unread, so the last chunk needs no
                // trailing length char.
                if (pos >= packed.length) return slot
                length = packed[pos].code
            }
        }

        // Looks up an entry of the string table and decodes it on first use.
        private fun decrypt(index: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits of the combined value select the slot; two calls that reduce to
            // the same slot share one cached result.
            val slot = (index xor seed xor 0xffff819b.toInt()) and 0xffff
            // The cache makes later calls cost one array read, and interning means every caller
            // gets the same String instance for a slot.
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The shift comes from the first encoded char (low byte), is passed through
            // substitute, and is then subtracted from both starting keys.
            val shift = substitute(chars[0].code and 0xff)
            val mixed = salt xor seed
            // Wraps the key back into 0..255; for example, a low byte of 10 with a shift of 30
            // gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Each key is rotated right by three bits within a byte and mixed with the
                    // char just decoded, so every char depends on all earlier chars with the same
                    // parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[slot] = decoded
            return decoded
        }

        /**
         * A fixed byte-to-byte mapping used only to derive the shift in decrypt; any input outside
         * 0..254 falls to the else branch.
         */
        private fun substitute(value: Int): Int = when (value) {
            0 -> 196; 1 -> 134; 2 -> 5; 3 -> 180; 4 -> 179; 5 -> 95; 6 -> 181; 7 -> 115; 8 -> 135; 9 -> 0
            10 -> 132; 11 -> 227; 12 -> 208; 13 -> 54; 14 -> 104; 15 -> 244; 16 -> 97; 17 -> 191; 18 -> 23; 19 -> 123
            20 -> 52; 21 -> 237; 22 -> 16; 23 -> 69; 24 -> 218; 25 -> 78; 26 -> 137; 27 -> 94; 28 -> 21; 29 -> 2
            30 -> 74; 31 -> 73; 32 -> 3; 33 -> 83; 34 -> 219; 35 -> 255; 36 -> 242; 37 -> 84; 38 -> 81; 39 -> 92
            40 -> 164; 41 -> 202; 42 -> 136; 43 -> 111; 44 -> 144; 45 -> 8; 46 -> 129; 47 -> 124; 48 -> 167; 49 -> 150
            50 -> 216; 51 -> 210; 52 -> 7; 53 -> 29; 54 -> 30; 55 -> 247; 56 -> 205; 57 -> 187; 58 -> 82; 59 -> 253
            60 -> 67; 61 -> 249; 62 -> 222; 63 -> 51; 64 -> 223; 65 -> 197; 66 -> 32; 67 -> 175; 68 -> 88; 69 -> 215
            70 -> 194; 71 -> 185; 72 -> 209; 73 -> 105; 74 -> 90; 75 -> 230; 76 -> 45; 77 -> 248; 78 -> 59; 79 -> 193
            80 -> 28; 81 -> 43; 82 -> 177; 83 -> 245; 84 -> 212; 85 -> 31; 86 -> 121; 87 -> 156; 88 -> 66; 89 -> 231
            90 -> 151; 91 -> 49; 92 -> 166; 93 -> 228; 94 -> 71; 95 -> 118; 96 -> 14; 97 -> 225; 98 -> 153; 99 -> 12
            100 -> 161; 101 -> 239; 102 -> 172; 103 -> 192; 104 -> 183; 105 -> 68; 106 -> 229; 107 -> 119; 108 -> 224; 109 -> 147
            110 -> 34; 111 -> 174; 112 -> 89; 113 -> 160; 114 -> 13; 115 -> 33; 116 -> 58; 117 -> 125; 118 -> 20; 119 -> 117
            120 -> 186; 121 -> 182; 122 -> 36; 123 -> 171; 124 -> 214; 125 -> 235; 126 -> 77; 127 -> 159; 128 -> 93; 129 -> 11
            130 -> 169; 131 -> 211; 132 -> 61; 133 -> 35; 134 -> 1; 135 -> 48; 136 -> 154; 137 -> 17; 138 -> 128; 139 -> 200
            140 -> 173; 141 -> 204; 142 -> 143; 143 -> 40; 144 -> 236; 145 -> 198; 146 -> 163; 147 -> 114; 148 -> 47; 149 -> 86
            150 -> 238; 151 -> 107; 152 -> 189; 153 -> 102; 154 -> 146; 155 -> 141; 156 -> 10; 157 -> 6; 158 -> 162; 159 -> 24
            160 -> 103; 161 -> 178; 162 -> 184; 163 -> 145; 164 -> 199; 165 -> 42; 166 -> 110; 167 -> 148; 168 -> 27; 169 -> 254
            170 -> 226; 171 -> 85; 172 -> 122; 173 -> 201; 174 -> 99; 175 -> 9; 176 -> 41; 177 -> 87; 178 -> 155; 179 -> 76
            180 -> 142; 181 -> 221; 182 -> 251; 183 -> 112; 184 -> 50; 185 -> 15; 186 -> 96; 187 -> 195; 188 -> 55; 189 -> 241
            190 -> 213; 191 -> 56; 192 -> 101; 193 -> 46; 194 -> 133; 195 -> 26; 196 -> 57; 197 -> 113; 198 -> 106; 199 -> 232
            200 -> 75; 201 -> 120; 202 -> 22; 203 -> 91; 204 -> 79; 205 -> 65; 206 -> 246; 207 -> 18; 208 -> 138; 209 -> 217
            210 -> 130; 211 -> 188; 212 -> 139; 213 -> 168; 214 -> 243; 215 -> 252; 216 -> 44; 217 -> 72; 218 -> 158; 219 -> 131
            220 -> 207; 221 -> 39; 222 -> 140; 223 -> 233; 224 -> 152; 225 -> 37; 226 -> 64; 227 -> 19; 228 -> 38; 229 -> 176
            230 -> 60; 231 -> 126; 232 -> 234; 233 -> 240; 234 -> 4; 235 -> 98; 236 -> 109; 237 -> 80; 238 -> 206; 239 -> 190
            240 -> 165; 241 -> 220; 242 -> 157; 243 -> 53; 244 -> 100; 245 -> 149; 246 -> 203; 247 -> 62; 248 -> 70; 249 -> 170
            250 -> 250; 251 -> 116; 252 -> 127; 253 -> 108; 254 -> 63
            else -> 25
        }
    }

    /**
     * Concurrent map, so the polling coroutines on Dispatchers.IO, the EDT release path and
     * callers can read and remove entries at the same time.
     */
    private val entries: ConcurrentHashMap<ClientId, LogFactory> = ConcurrentHashMap()
    init {
        // Only the low 32 bits of the literal survive toInt; that int is the seed every decrypt
        // call in this block uses.
        val seed = 46196397550321L.toInt()
        // Startup logging, the shutdown hook and both loops run only while the shared state is
        // still null.
        if (getState() == null) {
            RegistryLog.logger().debug {
                val timeoutStr = timeout?.let { Formats.formatDuration(it) }
                val intervalStr = interval?.let { Formats.formatDuration(it) }
                decrypt(270659550 + 15245, -270659550 - 29826, seed) + enabled + decrypt(270659550 + 15242, -270659550 - 25263, seed) + expireOnTermination + decrypt(270659550 + 15243, -270659550 - 24960, seed) + timeoutStr + decrypt(270659550 + 15248, -270659550 - 6396, seed) + intervalStr + decrypt(270659550 + 15249, 270659550 + 5483, seed) + expiryMillis
            }
            // Logs once when the registry lifetime terminates.
            lifetime.onTermination { logShutdown() }
        }
        if (getState() == null && expireOnTermination) {
            // Called before launching so a missing timeout fails the constructor at once, not
            // later inside the loop, where runLoop would only log the error.
            timeoutOrDefault()
            lifetime.launch(Dispatchers.IO) { expireLoop(lifetime) }
        }
        if (getState() == null && enabled) {
            // Both loops are bound to the registry lifetime and stop when it terminates.
            lifetime.launch(Dispatchers.IO) { refreshLoop(lifetime) }
        }
        // Once the counter reads zero, the state becomes non-null, so any WireRegistry built
        // afterwards skips the logging and loop setup above.
        if (CallCounter.getCount() == 0) {
            setState("")
        }
    }

    fun size(): Int = entries.size

    /**
     * Logs the lookup at info level on every call.
     */
    fun contains(clientId: ClientId): Boolean {
        val seed = 132578175279583L.toInt()
        val result = entries.containsKey(clientId)
        RegistryLog.logger().info(decrypt(-1124711670 - 58045, -1124842740 + 59744, seed) + clientId.value + decrypt(-1124711670 - 58044, 1124842740 - 64748, seed) + result)
        return result
    }

    /**
     * Throws IllegalStateException when no entry exists; callers that can tolerate absence should
     * use findEntry instead.
     */
    fun getEntry(clientId: ClientId): LogFactory {
        val seed = 89323596090059L.toInt()
        return findEntry(clientId) ?: error(decrypt(-1161280200 + 17956, 1161280200 - 30260, seed) + clientId.value + decrypt(-1161280200 + 17957, -1161280200 + 46722, seed))
    }

    /**
     * Returns null for an unknown id and logs the result. Most other lookups here route through
     * it, so they log too.
     */
    fun findEntry(clientId: ClientId): LogFactory? {
        val seed = 120181169681500L.toInt()
        val result = entries[clientId]
        RegistryLog.logger().info(decrypt(605281260 - 58915, 605150190 + 50724, seed) + clientId.value + decrypt(605281260 - 58916, 605150190 + 48739, seed) + result)
        return result
    }

    /**
     * Returns a new list built from the entries that match at the time of the call, so later
     * changes to the map do not affect it.
     */
    fun filterEntries(filter: (ClientId, LogFactory) -> Boolean): List<LogFactory> {
        return entries.filter { (id, entry) -> filter(id, entry) }.mapNotNull { it.value }
    }

    /**
     * Walks entry, handle, session and transport info, and returns null at the first missing step,
     * logging which step failed.
     */
    fun findHandle(clientId: ClientId): TransportInfo? {
        val seed = 39144610612982L.toInt()
        RegistryLog.logger().info(decrypt(-278654820 - 18720, 278654820 + 21534, seed) + clientId.value)
        val entry = findEntry(clientId)
        if (entry == null) {
            RegistryLog.logger().info(decrypt(-278654820 - 18717, -278654820 - 10228, seed) + clientId.value + decrypt(-278654820 - 18718, -278654820 - 17867, seed))
            return null
        }
        val handle = entry.handle().session().transportInfo()
        if (handle == null) {
            RegistryLog.logger().info(decrypt(-278654820 - 18723, -278654820 - 22662, seed) + entry.handle().session().name)
            return null
        }
        RegistryLog.logger().info(decrypt(-278654820 - 18724, 278654820 + 36507, seed) + clientId.value)
        return handle
    }

    /**
     * creator runs only when no entry exists yet; the new entry then goes through register, which
     * throws if the id is already registered.
     */
    fun getOrCreate(clientId: ClientId, creator: () -> LogFactory): LogFactory {
        val existing = findEntry(clientId)
        if (existing != null) return existing
        val entry = creator()
        register(clientId, entry)
        return entry
    }

    fun getAllEntries(): List<LogFactory> = entries.values.toList()

    /**
     * The logs before and after the bracket record the attempt and its completion;
     * registerInternal runs only inside the bracket.
     */
    fun register(clientId: ClientId, wireEntry: LogFactory) {
        val seed = 6939099462524L.toInt()
        val name = wireEntry.handle().session().displayName()
        RegistryLog.logger().info(decrypt(1567728270 - 10128, 1567728270 - 39605, seed) + name + decrypt(1567728270 - 10129, 1567728270 - 9173, seed) + clientId.value + decrypt(1567728270 - 10130, -1567728270 + 38901, seed))
        val lifetime = wireEntry.handle().wire().lifetime
        // bracketIfAlive runs registerInternal only if the wire lifetime is still alive and runs
        // removeEntryInternal when that lifetime terminates. Entries therefore leave the map with
        // their wire even when no one calls disconnect.
        lifetime.bracketIfAlive({
            registerInternal(clientId, wireEntry) },
            { removeEntryInternal(clientId) }
        )
        RegistryLog.logger().info(decrypt(1567728270 - 10131, -1567728270 + 8933, seed) + name + decrypt(1567728270 - 10132, 1567728270 - 18094, seed) + clientId.value + decrypt(1567728270 - 10133, -1567728270 + 19067, seed))
    }

    /**
     * Uses getEntry, so disconnecting an unknown id throws, unlike removeEntry, which returns
     * quietly.
     */
    fun disconnect(id: ClientId) {
        val seed = 89267344581874L.toInt()
        RegistryLog.logger().info(decrypt(-744346530 + 31000, -744346530 + 36257, seed) + id.value)
        val entry = getEntry(id)
        releaseEntry(entry)
    }

    /**
     * Shared release path for disconnect, removeEntry, expire and checkStale.
     */
    private fun releaseEntry(x: LogFactory) {
        val seed = 77760597817769L.toInt()
        val handle = x.handle()
        // Removes by the session's own ClientId, not by the id the caller looked up. removed is
        // null if the entry was already gone, for example when a loop and a caller release it at
        // the same time.
        val removed = entries.remove(handle.session().clientId())
        RegistryLog.logger().info(decrypt(-214954800 + 60226, 214954800 - 43519, seed) + handle.session().displayName() + decrypt(-214954800 + 60227, 214954800 - 49364, seed) + x.handle().session().clientId().value)
        // handle.release runs on the EDT, and ModalityState.any() lets it run even while a modal
        // dialog is open. It runs on the registry lifetime, not the entry's own.
        lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { handle.release(removed) }
    }

    /**
     * Safe no-op for unknown ids; the existence check is logged before deciding.
     */
    fun removeEntry(clientId: ClientId) {
        val seed = 64564025068864L.toInt()
        RegistryLog.logger().info(decrypt(-2076673080 - 28368, -2076673080 - 2567, seed) + clientId.value)
        val entry = findEntry(clientId)
        val exists = entry != null
        RegistryLog.logger().info(decrypt(-2076673080 - 28401, 2076673080 + 16103, seed) + clientId.value + decrypt(-2076673080 - 28361, -2076673080 - 15537, seed) + exists)
        if (entry == null) return
        releaseEntry(entry)
    }

    /**
     * Unknown ids are logged and ignored; known ones get a fresh stamp through stamp.
     */
    fun touch(id: ClientId) {
        val seed = 28906700968005L.toInt()
        RegistryLog.logger().info(decrypt(-1571136090 + 46165, 1571136090 - 42301, seed) + id.value + decrypt(-1571136090 + 46162, -1571136090 + 53139, seed))
        val x = findEntry(id)
        if (x == null) {
            RegistryLog.logger().info(decrypt(-1571136090 + 46124, 1571136090 - 50240, seed) + id.value + decrypt(-1571136090 + 46163, -1571136090 + 58702, seed))
            return
        }
        stamp(x)
    }

    /**
     * Records "now" as the entry's lastTouched, which isExpired later adds the timeout to.
     */
    fun stamp(x: LogFactory) {
        val key = 23178842448077L
        val seed = key.toInt()
        val args = ReflectionHelper.invocationArgs()
        // The current time comes from a method resolved at run time through ReflectionHelper and
        // called statically with the supplied args; its result is used as epoch milliseconds.
        val method = ReflectionHelper.resolveMethod(-6844090545783619341L, key)
        val now = try {
            method.invoke(null, *args) as Long
        } catch (e: InvocationTargetException) {
            // Unwraps the reflective wrapper so callers see the exception the target method
            // actually threw.
            throw e.targetException
        }
        val name = x.handle().session().displayName()
        // The local time is only for the log line; the raw millis value is what gets stored.
        val localTime = DATE_FORMATTER.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
        RegistryLog.logger().info(decrypt(1096007340 + 25299, 1096007340 + 17261, seed) + name + decrypt(1096007340 + 25296, -1096007340 - 48510, seed) + localTime + decrypt(1096007340 + 25297, -1096007340 - 40656, seed) + now)
        x.setLastTouched(now)
    }

    /**
     * Called by expireAll for every entry; releases the entry only when isExpired reports true.
     */
    private fun expire(x: LogFactory) {
        val seed = 48977640099391L.toInt()
        val title = x.handle().session().displayName()
        RegistryLog.logger().debug { decrypt(-2128052520 + 4272, 2128052520 - 21991, seed) + title + decrypt(-2128052520 + 4273, 2128052520 - 951, seed) }
        if (isExpired(x)) {
            // The timeout is formatted through timeoutOrDefault, which is non-null here because
            // isExpired returns false whenever timeout is null.
            RegistryLog.logger().info(decrypt(-2128052520 + 4274, 2128052520 - 15193, seed) + title + decrypt(-2128052520 + 4284, -2128052520 + 9772, seed) + Formats.formatDuration(timeoutOrDefault()) + decrypt(-2128052520 + 4285, 2128052520 - 17858, seed))
            releaseEntry(x)
        } else {
            RegistryLog.logger().debug { decrypt(-2128052520 + 4274, 2128052520 - 15193, seed) + title + decrypt(-2128052520 + 4275, 2128052520 - 5294, seed) }
        }
    }

    /**
     * Size-based eviction used by refreshAll. Entries whose lastTouched is null (never stamped, or
     * reset by clear) are skipped entirely.
     */
    private fun checkStale(x: LogFactory) {
        val seed = 58581434809778L.toInt()
        val title = x.handle().session().displayName()
        RegistryLog.logger().debug { decrypt(1919126940 - 20885, -1919126940 + 33758, seed) + title + decrypt(1919126940 - 20865, -1919126940 + 22885, seed) }
        if (x.lastTouched() == null) {
            RegistryLog.logger().debug { decrypt(1919126940 - 20885, -1919126940 + 33758, seed) + title + decrypt(1919126940 - 20866, -1919126940 + 31919, seed) }
            return
        }
        val s = x.handle().session().bufferedBytes()
        // Compares the session's buffered byte count with getExpiryMillis(); only a strictly
        // larger count releases the entry, so a count equal to the limit stays.
        if (s > getExpiryMillis()) {
            RegistryLog.logger().info(decrypt(1919126940 - 20885, -1919126940 + 33758, seed) + title + decrypt(1919126940 - 20861, -1919126940 + 10886, seed) + formatSize(s) + decrypt(1919126940 - 20862, 1919126940 - 6268, seed) + formatSize(getExpiryMillis()))
            releaseEntry(x)
        } else {
            RegistryLog.logger().debug { decrypt(1919126940 - 20885, -1919126940 + 33758, seed) + title + decrypt(1919126940 - 20863, -1919126940 + 21995, seed) + formatSize(s) + decrypt(1919126940 - 20864, -1919126940 + 4908, seed) + formatSize(getExpiryMillis()) }
        }
    }

    /**
     * Iterating the ConcurrentHashMap values while expire removes entries is allowed, and the
     * iteration does not throw ConcurrentModificationException.
     */
    fun expireAll() {
        val seed = 90146752138964L.toInt()
        RegistryLog.logger().debug { decrypt(316402980 + 8787, -316402980 - 15645, seed) + entries.size }
        entries.values.forEach { expire(it) }
    }

    /**
     * Same iteration pattern as expireAll, but it applies the buffered-size check instead of the
     * time check.
     */
    private fun refreshAll() {
        val seed = 71747429036111L.toInt()
        RegistryLog.logger().debug { decrypt(-393210 + 61928, -393210 + 39451, seed) + entries.size }
        entries.values.forEach { checkStale(it) }
    }

    /**
     * Unknown ids are ignored; a known entry keeps its map slot and only loses its stamp.
     */
    fun release(clientId: ClientId) {
        val x = findEntry(clientId) ?: return
        clear(x)
    }

    fun clear(wireEntry: LogFactory) {
        val seed = 85087228373145L.toInt()
        RegistryLog.logger().info(decrypt(368699910 + 16166, -368699910 - 12945, seed) + wireEntry.handle().session().displayName() + decrypt(368699910 + 16179, 368699910 + 24284, seed))
        // A null stamp makes isExpired return false and makes checkStale skip the entry, so
        // neither loop evicts it until stamp runs again.
        wireEntry.setLastTouched(null)
    }

    @TestOnly
    fun isEntryAlive(clientId: ClientId): Boolean = isClientExpired(clientId)

    private fun isClientExpired(id: ClientId): Boolean {
        // getEntry throws IllegalStateException for an unknown id.
        return isExpired(getEntry(id))
    }

    /**
     * Returns false when timeout is null or the entry was never stamped. Otherwise the entry has
     * expired once now reaches lastTouched plus the timeout; for example, a stamp of 1000000 with
     * a 30 s timeout gives an expiry time of 1030000.
     */
    private fun isExpired(x: LogFactory): Boolean {
        val key = 3918178519970L
        val seed = key.toInt()
        val name = x.handle().session().displayName()
        RegistryLog.logger().debug { decrypt(-1168357980 - 15245, 1168357980 + 1526, seed) + name + decrypt(-1168357980 - 15263, -1168357980 + 10154, seed) }
        if (timeout == null) {
            RegistryLog.logger().debug { decrypt(-1168357980 - 15245, 1168357980 + 1526, seed) + name + decrypt(-1168357980 - 15264, 1168357980 - 435, seed) }
            return false
        }
        val created =
            x.lastTouched() ?: run {
                RegistryLog.logger().info(decrypt(-1168357980 - 15245, 1168357980 + 1526, seed) + name + decrypt(-1168357980 - 15261, -1168357980 - 6800, seed))
                return false
            }
        // timeout is known to be non-null here, so timeoutOrDefault cannot throw at this point.
        val expiryTime = created + timeoutOrDefault().toMillis()
        val args = ReflectionHelper.invocationArgs()
        val method = ReflectionHelper.resolveMethod(-8472412827724977252L, key)
        val now = try {
            method.invoke(null, *args) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The boundary is inclusive: now equal to expiryTime already counts as expired.
        return if (now >= expiryTime) {
            RegistryLog.logger().info(decrypt(-1168357980 - 15245, 1168357980 + 1526, seed) + name + decrypt(-1168357980 - 15145, 1168357980 + 12135, seed) + x)
            true
        } else {
            // Integer division truncates: with 17500 ms left this gives 17 seconds, and the logged
            // minutes value 17 / 60 is 0.
            val remainingSeconds = (expiryTime - now) / 1000
            RegistryLog.logger().debug { decrypt(-1168357980 - 15245, 1168357980 + 1526, seed) + name + decrypt(-1168357980 - 15262, 1168357980 + 8540, seed) + remainingSeconds + decrypt(-1168357980 - 15147, 1168357980 - 8474, seed) + remainingSeconds / 60 + decrypt(-1168357980 - 15148, 1168357980 - 5738, seed) }
            false
        }
    }

    /**
     * The default delay is evaluated at each call, so it follows the current interval or setting
     * value at that moment.
     */
    internal suspend fun expireLoop(lifetime: Lifetime, delay: Duration = getInterval()) {
        val seed = 56951414719262L.toInt()
        runLoop(lifetime, delay, decrypt(-148371240 - 34322, -148371240 - 30596, seed)) { expireAll() }
    }

    /**
     * Started from the constructor when enabled is true; runs the buffered-size check on each
     * tick.
     */
    internal suspend fun refreshLoop(lifetime: Lifetime, delay: Duration = getInterval()) {
        val seed = 134429699562477L.toInt()
        runLoop(lifetime, delay, decrypt(-1518183810 + 32692, 1518183810 - 38671, seed)) { refreshAll() }
    }

    // Runs the action periodically while both the lifetime and the coroutine are alive; failures are logged and the loop goes on.
    private suspend fun runLoop(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
        val seed = 75810603814290L.toInt()
        RegistryLog.logger().info(decrypt(-136050660 - 15312, 136050660 + 26254, seed) + moniker + decrypt(-136050660 - 15309, -136050660 - 4117, seed) + delay)
        // The action runs before the first delay, so the first pass happens as soon as the
        // coroutine starts. The loop ends when the lifetime terminates or the coroutine is
        // cancelled.
        while (lifetime.isAlive && coroutineContext.isActive) {
            try {
                action()
                delay(delay)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged with its stack trace, and the loop condition is
                // checked again.
                RegistryLog.logger().error(decrypt(-136050660 - 15310, -136050660 - 6873, seed) + moniker + decrypt(-136050660 - 15323, 136050660 + 25930, seed) + e.message, e)
            }
        }
    }

    /**
     * Truncating division: 1572864 bytes gives 1, and 5242880 gives 5.
     */
    private fun toMegabytes(bytes: Long): Long = bytes / 1024 / 1024

    /**
     * Renders a byte count together with its truncated megabyte value for the size log lines.
     */
    private fun formatSize(bytesSize: Long): String {
        val seed = 101132785403985L.toInt()
        val megabytes = toMegabytes(bytesSize)
        return bytesSize.toString() + decrypt(809488320 + 31168, 809488320 + 41415, seed) + megabytes + decrypt(809488320 + 31169, -809488320 - 43329, seed)
    }

    private fun logShutdown() {
        RegistryLog.logger().info(decrypt(1445177820 - 25855, -1445177820 + 10733, 72643631695114L.toInt()))
    }

    /**
     * putIfAbsent keeps the first entry for an id; a second registration throws
     * IllegalStateException naming the existing entry, and the map keeps the first entry.
     */
    private fun registerInternal(id: ClientId, x: LogFactory) {
        val seed = 108866816560574L.toInt()
        val existing = entries.putIfAbsent(id, x)
        if (existing != null) {
            val name = existing.handle().session().displayName()
            error(decrypt(2014414830 + 50298, 2014414830 + 53618, seed) + id.value + decrypt(2014414830 + 50301, -2014414830 - 32296, seed) + name + decrypt(2014414830 + 50300, 2014414830 + 50290, seed))
        }
    }

    /**
     * Runs as the closing half of the bracket in register; removing an id that is already gone has
     * no effect on the map.
     */
    private fun removeEntryInternal(id: ClientId) {
        val seed = 64883686973632L.toInt()
        entries.remove(id)
        RegistryLog.logger().info(decrypt(383904030 + 47161, -383904030 - 43075, seed) + id.value + decrypt(383904030 + 47085, 383904030 + 56782, seed))
    }

    /**
     * Returns the constructor timeout or throws IllegalStateException; it has no fallback value.
     */
    private fun timeoutOrDefault(): Duration {
        return timeout ?: error(decrypt(-1834586790 + 62147, 1834586790 - 60148, 26149595439488L.toInt()))
    }

    internal fun getInterval(): Duration {
        interval?.let { return it }
        // Converts the Kotlin Duration from settings into java.time.Duration; for example, 1.5 s
        // becomes ofSeconds(1, 500000000).
        val d = ConnectionSettings.pollInterval().get()
        return d.toComponents { seconds, nanoseconds -> Duration.ofSeconds(seconds, nanoseconds.toLong()) }
    }

    /**
     * The constructor value wins; otherwise the byte limit is read from
     * ConnectionSettings.sizeLimit() on each call, so setting changes apply on the next check.
     */
    private fun getExpiryMillis(): Long {
        expiryMillis?.let { return it }
        return ConnectionSettings.sizeLimit().get()
    }
}
