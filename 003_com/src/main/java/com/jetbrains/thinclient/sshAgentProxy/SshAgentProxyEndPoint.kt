/*
 * Bridges SSH agent requests that arrive from the remote side over the rd protocol to a local SSH
 * agent, once the user has granted access. When an app session starts, appSessionInitialized
 * installs handlers for identity listing and signing on the session's model and mirrors the
 * forwarding setting into the model's enabled flag. Each request passes through
 * configureConnectionWithUserNotification, which either reuses saved parameters or shows an auth
 * dialog on the UI thread. createConnectionFromParams then picks either an isolated agent holding
 * one key file or the agent supplied by SshConnectionService. Errors while connecting, listing or
 * signing become empty or failure results plus a notification, and log and message texts come from
 * a companion table decoded on demand.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.context.ContextProvider
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

/**
 * Session listener whose single instance holds the coroutine scope handed to the auth dialog and a
 * lazily built isolated agent that is shared by all sessions and requests.
 */
@Suppress("AssignedValueIsNeverRead")
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener
{
    // Built only on the first request that forwards a specified key, then reused; the directory
    // lambda defers locating the agent binaries until the connector asks for them.
    private val isolatedAgentConnector : IsolatedSshAgentConnector by lazy()
    {
        val ideaAskPass = IsolatedSshAgentConnector.createIdeaAskPassSupport();
        IsolatedSshAgentConnector.createConnector(ideaAskPass, { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() });
    }

    // Runs once per client app session; everything registered here is bound to that session's
    // lifetime.
    override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)
    {
        // Protocol callbacks registered below run on this background scheduler, so the blocking
        // invokeAndWait in the dialog path does not stall the protocol thread.
        val scheduler = lifetime.createBackgroundScheduler(this.javaClass.name)
        val sshAgentProxyModel = session.protocol.sshAgentProxyModel

        // Handlers are installed before enabled is set, so the remote side cannot see forwarding
        // enabled while no handler is present.
        initCallbacks(sshAgentProxyModel, scheduler)
        val forwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
        sshAgentProxyModel.enabled.set(forwardingEnabled)

        // The connection is tied to a nested disposable of the lifetime, so the settings
        // subscription ends when the session ends.
        val bus = application.messageBus.connect(lifetime.createNestedDisposable())

        bus.subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener
        {
            override fun enabledChanged(enabled: Boolean)
            {
                sshAgentProxyModel.enabled.set(enabled)
            }
        })
    }

    private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler)
    {
        // Identity request handler: a refused or failed connection answers with an empty list, so
        // the task always completes with a value.
        sshAgentProxyModel.requestIdentities.set(null, scheduler) { _, req ->
            val stringKey = 61669196505636L.toInt()
            LOG.trace { decryptString(2056084010, -2056085632, stringKey) }

            val userOperationComment = decryptString(2056084009, -2056076630, stringKey)
            // A null connection means forwarding is off, the dialog was cancelled, or the
            // connection could not be built; those paths have already logged or notified.
            return@set when (val connection = configureConnectionWithUserNotification(userOperationComment, req.requesterProcess))
            {
                null -> RdTask.fromResult(listOf())
                else -> try
                {
                    RdTask.fromResult(connection.requestIdentities(req))
                }
                catch (e: Throwable)
                {
                    // The exception message goes into the user notification, with a decoded
                    // fallback text when the message is null.
                    notify(PlatformFrontendSplitBundle.message(decryptString(2056084008, 2056066952, stringKey),
                        e.message ?: decryptString(2056084005, 2056079704, stringKey)), NotificationType.WARNING)
                    LOG.warn(decryptString(2056083991, -2056078706, stringKey), e);
                    RdTask.fromResult(listOf())
                }
            }
        }
        // Sign request handler: same flow as identities, but failures answer with
        // FailureSignRequestResult instead of an empty list.
        sshAgentProxyModel.signRequest.set(null, scheduler) { _, req ->
            val stringKey = 41551824764621L.toInt()
            LOG.trace { decryptString(-1983822083, -1983834295, stringKey) + req; }

            val userOperationComment = decryptString(-1983822086, 1983813100, stringKey)
            return@set when (val connection = configureConnectionWithUserNotification(userOperationComment, req.requesterProcess))
            {
                null -> RdTask.fromResult(FailureSignRequestResult())
                else -> try
                {
                    // apply logs after a successful sign and passes the sign result on unchanged
                    // to be wrapped in the task.
                    connection.sign(req).apply {
                        LOG.trace { decryptString(-1983822085, 1983839860, stringKey) }
                    }.let { RdTask.fromResult(it) }
                }
                catch (e: Throwable)
                {
                    notify(PlatformFrontendSplitBundle.message(decryptString(-1983822088, 1983818967, stringKey),
                        e.message ?: decryptString(-1983822132, -1983818319, stringKey)), NotificationType.WARNING)
                    LOG.warn(decryptString(-1983822087, -1983821809, stringKey), e);
                    RdTask.fromResult(FailureSignRequestResult())
                }
            }
        }
    }

    // Returns null when forwarding is disabled, when the dialog is not confirmed, or when the
    // connection cannot be created; otherwise it yields a connection built from either saved
    // parameters or the dialog's choice.
    private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo?): SshAgentConnection?
    {
        val stringKey = 45045089614967L.toInt()
        val settings = SshAgentForwardingSettings.getInstance()

        // Checked on every request, so switching forwarding off in settings takes effect
        // immediately even though the model flag updates separately.
        if (!settings.forwardingEnabled)
        {
            LOG.trace { decryptString(-527383453, -527376691, stringKey) }
            return null
        }
        var result = false;

        val nonModalContext = ContextProvider.instance.current();
        // A missing owner is only traced; the dialog is still shown below.
        if (nonModalContext.owner() == null)
        {
            LOG.trace { decryptString(-527383444, -527387546, stringKey) }
        }

        // Falls back to a fresh AuthDialogState when nothing was saved; this same object is given
        // to the dialog and later written back to settings.
        var currentAuthState: AuthDialogState = settings.lastDialogAuthState ?: AuthDialogState();
        val lastSessionParams = settings.connectionParams
        
        var params: ConnectionParams;

        // Saved parameters skip the dialog entirely, provided they pass
        // isConnectionParametersValid; for example a saved key file that has since been deleted
        // forces the dialog again.
        if (lastSessionParams != null && isConnectionParametersValid(lastSessionParams))
        {
            LOG.trace { decryptString(-527383443, -527381071, stringKey) + lastSessionParams }
            params = lastSessionParams;
            result = true;
        }
        else 
        {
            LOG.trace { decryptString(-527383442, 527381817, stringKey) }
            // invokeAndWait runs the modal dialog on the UI thread and blocks this background
            // thread until it closes; result is the captured flag carried back out.
            application.invokeAndWait()
            {
                val dialog = SshAuthRequestDialog(coroutineScope, currentAuthState, requesterProcess!!);
                val dialogResult = dialog.show();
                result = dialogResult == DialogWrapper.OK_EXIT_CODE;
                if (result) 
                {
                    // State is updated only on OK, so a cancelled dialog leaves currentAuthState
                    // as it was.
                    dialog.applyChangesToState()
                }
            }
            if (result == false) 
            {
                LOG.debug { "$operationComment${decryptString(-527383441, 527385306, stringKey)}" }
                return null;
            }

            // Stored even for one-off access, so the next dialog opens with the user's last
            // choices.
            settings.lastDialogAuthState = currentAuthState

            
            when (currentAuthState.accessType) {
                // Only this branch saves the parameters as session parameters; AllowForThisRequest
                // uses them for the current call only.
                ProvideAccessType.AllowForSession -> {
                    settings.currentSessionParams = currentAuthState.connectionParams
                }

                ProvideAccessType.AllowForThisRequest -> {
                    LOG.trace { decryptString(-527383448, -527369599, stringKey) }
                }
            }
            params = currentAuthState.connectionParams;
            
        }
        return createConnectionFromParams(params)
    }

    // Chooses the agent by forwarding type: SpecifiedKey loads one key file into the isolated
    // agent, and any other type goes to getSshAgentConnection; exceptions are logged, shown as a
    // notification and turned into null.
    private fun createConnectionFromParams(connectionParams: ConnectionParams) : SshAgentConnection?
    {
        val stringKey = 6799565050362L.toInt()
        if (connectionParams.forwardingType == ForwardingType.SpecifiedKey)
        {
            try
            {
                val isolatedAgentConnector = this.isolatedAgentConnector;
                // Clearing first makes the isolated agent hold only the key from these parameters,
                // even though the connector is shared between requests.
                isolatedAgentConnector.clearKeys();
                isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath));
                return SshAgentConnectionOverProxy(AgentProxy(isolatedAgentConnector));
            }
            catch (e : Throwable)
            {
                LOG.warn(decryptString(631810553, -631817045, stringKey), e);
                notify(PlatformFrontendSplitBundle.message(decryptString(631810552, 631803241, stringKey),
                    e.message ?: decryptString(631810555, 631814790, stringKey)), NotificationType.INFORMATION);
                return null;
            }
        }
        
        try
        {
            val connectionOverProxy = getSshAgentConnection();
            // The elvis form returns the connection, or null when no agent connector was
            // available.
            return connectionOverProxy ?: return null;
        }
        catch (e : Throwable) 
        {
            LOG.warn(decryptString(631810532, -631819474, stringKey), e);
            notify(PlatformFrontendSplitBundle.message(decryptString(631810535, -631832439, stringKey),
                e.message ?: decryptString(631810534, 631823387, stringKey)), NotificationType.INFORMATION);
            return null;
        }
    }

    // Shows a balloon under the notification group id decoded from the table; notify(null)
    // attaches it to no project.
    private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType)
    {
        val stringKey = 100569943644481L.toInt()
        val notification =
            Notification(decryptString(-1010540223, -1010560514, stringKey),
                PlatformFrontendSplitBundle.message(decryptString(-1010540218, 1010539513, stringKey)), message, notificationType)
        notification.notify(null)
    }

    // Only SpecifiedKey parameters are checked, and any other forwarding type is accepted as is;
    // the key path must be non-blank and exist on disk.
    private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
        val stringKey = 91351157939328L.toInt()
        LOG.trace { decryptString(1498539142, 1498531871, stringKey) + connectionParams }
        if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
            // nullize(true) turns a blank filePath into null, so an entry of only spaces falls
            // back to autodetectedKeyPath.
            val keyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
            if (keyPath.isNullOrBlank()) {
                LOG.trace { decryptString(1498539141, 1498540225, stringKey) + connectionParams }
                return false;
            }
            val path = Path.of(keyPath)
            if (path.notExists()) {
                LOG.trace { decryptString(1498539147, -1498526930, stringKey) + keyPath }
                return false
            }
        }
        LOG.trace { decryptString(1498539146, 1498542012, stringKey) }
        return true
    }

    // Asks SshConnectionService for an agent connector pair: the first element feeds the
    // AgentProxy, the second is only logged; when none is available the user is notified and null
    // is returned.
    private fun getSshAgentConnection() : SshAgentConnection?
    {
        val stringKey = 71168279884165L.toInt()
        val sshService = SshConnectionService.getInstance()

        val agentProxyConnector = sshService.agentProxyConnectorFactory.get()
        if (agentProxyConnector != null)
        {
            LOG.trace { decryptString(671795607, -671778904, stringKey) + agentProxyConnector.second }
            return SshAgentConnectionOverProxy(AgentProxy(agentProxyConnector.first))
        }

        LOG.debug { decryptString(671795604, -671777015, stringKey) }
        notify(PlatformFrontendSplitBundle.message(decryptString(671795605, 671782617, stringKey)), NotificationType.INFORMATION);
        return null
    }

    companion object
    {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>
        private val notificationGroupId: String
        private val unknownError: String
        private val LOG: Logger

        // Order matters: the encrypted table and the cache array must exist before the
        // decryptString calls below, and LOG is assigned last, so nothing decoded here may log.
        init
        {
            val stringKey = 130343990363839L.toInt()
            encryptedStrings = loadEncryptedStrings()
            // Cache size matches the table size of 43; a slot is filled the first time its entry
            // is decoded.
            decryptedStrings = arrayOfNulls(43)
            notificationGroupId = decryptString(322895493, -322890856, stringKey)
            unknownError = decryptString(322895494, -322873644, stringKey)
            LOG = logger<SshAgentProxyEndPoint>()
        }

        // Unpacks the encrypted string table from its two length-prefixed blobs.
        private fun loadEncryptedStrings(): Array<String?>
        {
            val table = arrayOfNulls<String>(43)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // Each chunk is XOR-decoded with blobKey and a per-index mask; the first chunk has a
            // fixed length, and each later chunk's length is the char code that follows the
            // previous chunk.
            var chunkLength = 14
            var position = -1
            var blobKey = 71
            var onSecondBlob = false
            while (true)
            {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do
                {
                    chars[index] = (chars[index].code xor (blobKey xor chunkMask(index))).toChar()
                    index++
                } while (index < chars.size)
                table[count++] = String(chars).intern()
                position += chunkLength
                // Any remaining characters start another chunk; when a blob is used up, the loop
                // switches once to the second blob with a different blobKey, and the table is
                // returned after that one ends.
                if (position < blobLength)
                {
                    chunkLength = blob[position].code
                    continue
                }
                if (onSecondBlob)
                {
                    return table
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 14
                position = -1
                blobKey = 101
                onSecondBlob = true
            }
        }

        // Mask repeats every seven characters, so for example index 8 uses the same mask as index
        // 1.
        private fun chunkMask(index: Int): Int = when (index % 7)
        {
            0 -> 56; 1 -> 54; 2 -> 46; 3 -> 106; 4 -> 60; 5 -> 106
            else -> 52
        }

        // Decrypts and caches the table entry selected by the given arguments.
        private fun decryptString(selector: Int, seed: Int, stringKey: Int): String
        {
            // Selector, per-method key and a constant are XORed and cut to 16 bits; only results
            // below 43 index the arrays, so each call site's pair of selector and key must land on
            // a valid slot.
            val slot = (selector xor stringKey xor 0x7813) and 0xffff
            if (decryptedStrings[slot] == null)
            {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first encoded char, masked to a byte, passes through the substitute table to
                // give an offset that is subtracted from both starting keys.
                val offset = substitute(chars[0].code and 0xff)
                val mixed = seed xor stringKey
                // Low byte of seed XOR key seeds the even positions and the next byte seeds the
                // odd ones; for example mixed 0x1234 with offset 0x40 gives 0x34-0x40 = -12,
                // wrapped to 244, and 0x12-0x40 = -46, wrapped to 210.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0)
                {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0)
                {
                    oddKey += 256
                }
                for (index in chars.indices)
                {
                    if (index % 2 == 0)
                    {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // Each key rotates right by three bits within a byte and mixes in the
                        // character just decoded, so every later character depends on all earlier
                        // ones at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    }
                    else
                    {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and cached so each slot is decoded once and later calls return the same
                // String.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }

        // Byte substitution covering inputs 0 to 254 explicitly; because callers mask to 0xff, the
        // else branch is reached only for 255.
        private fun substitute(value: Int): Int = when (value)
        {
            0 -> 61; 1 -> 165; 2 -> 250; 3 -> 84; 4 -> 232; 5 -> 66; 6 -> 14; 7 -> 99
            8 -> 243; 9 -> 11; 10 -> 63; 11 -> 244; 12 -> 20; 13 -> 230; 14 -> 138; 15 -> 127
            16 -> 37; 17 -> 229; 18 -> 180; 19 -> 192; 20 -> 227; 21 -> 246; 22 -> 228; 23 -> 139
            24 -> 116; 25 -> 177; 26 -> 118; 27 -> 104; 28 -> 255; 29 -> 31; 30 -> 111; 31 -> 106
            32 -> 55; 33 -> 5; 34 -> 158; 35 -> 152; 36 -> 197; 37 -> 57; 38 -> 190; 39 -> 119
            40 -> 23; 41 -> 237; 42 -> 71; 43 -> 40; 44 -> 196; 45 -> 103; 46 -> 95; 47 -> 22
            48 -> 38; 49 -> 90; 50 -> 7; 51 -> 15; 52 -> 186; 53 -> 222; 54 -> 240; 55 -> 233
            56 -> 137; 57 -> 220; 58 -> 19; 59 -> 248; 60 -> 153; 61 -> 239; 62 -> 17; 63 -> 130
            64 -> 242; 65 -> 205; 66 -> 96; 67 -> 133; 68 -> 41; 69 -> 67; 70 -> 198; 71 -> 235
            72 -> 49; 73 -> 164; 74 -> 155; 75 -> 162; 76 -> 147; 77 -> 33; 78 -> 224; 79 -> 156
            80 -> 249; 81 -> 110; 82 -> 85; 83 -> 168; 84 -> 146; 85 -> 226; 86 -> 79; 87 -> 36
            88 -> 105; 89 -> 209; 90 -> 46; 91 -> 218; 92 -> 245; 93 -> 69; 94 -> 159; 95 -> 43
            96 -> 134; 97 -> 189; 98 -> 21; 99 -> 83; 100 -> 144; 101 -> 98; 102 -> 87; 103 -> 135
            104 -> 44; 105 -> 126; 106 -> 78; 107 -> 12; 108 -> 170; 109 -> 161; 110 -> 3; 111 -> 211
            112 -> 185; 113 -> 2; 114 -> 143; 115 -> 215; 116 -> 82; 117 -> 176; 118 -> 129; 119 -> 241
            120 -> 6; 121 -> 219; 122 -> 121; 123 -> 32; 124 -> 157; 125 -> 132; 126 -> 183; 127 -> 238
            128 -> 204; 129 -> 94; 130 -> 123; 131 -> 145; 132 -> 59; 133 -> 171; 134 -> 154; 135 -> 10
            136 -> 128; 137 -> 254; 138 -> 178; 139 -> 108; 140 -> 60; 141 -> 13; 142 -> 163; 143 -> 182
            144 -> 252; 145 -> 216; 146 -> 213; 147 -> 200; 148 -> 77; 149 -> 179; 150 -> 175; 151 -> 72
            152 -> 184; 153 -> 191; 154 -> 91; 155 -> 70; 156 -> 150; 157 -> 45; 158 -> 53; 159 -> 29
            160 -> 42; 161 -> 86; 162 -> 109; 163 -> 125; 164 -> 9; 165 -> 68; 166 -> 202; 167 -> 64
            168 -> 253; 169 -> 117; 170 -> 149; 171 -> 251; 172 -> 74; 173 -> 201; 174 -> 100; 175 -> 114
            176 -> 148; 177 -> 47; 178 -> 25; 179 -> 225; 180 -> 194; 181 -> 193; 182 -> 102; 183 -> 113
            184 -> 136; 185 -> 172; 186 -> 181; 187 -> 210; 188 -> 236; 189 -> 39; 190 -> 52; 191 -> 51
            192 -> 73; 193 -> 120; 194 -> 97; 195 -> 166; 196 -> 160; 197 -> 81; 198 -> 35; 199 -> 8
            200 -> 76; 201 -> 115; 202 -> 188; 203 -> 93; 204 -> 214; 205 -> 56; 206 -> 26; 207 -> 28
            208 -> 89; 209 -> 212; 210 -> 101; 211 -> 231; 212 -> 50; 213 -> 199; 214 -> 112; 215 -> 223
            216 -> 174; 217 -> 18; 218 -> 88; 219 -> 141; 220 -> 80; 221 -> 173; 222 -> 16; 223 -> 107
            224 -> 142; 225 -> 0; 226 -> 187; 227 -> 4; 228 -> 217; 229 -> 124; 230 -> 169; 231 -> 206
            232 -> 34; 233 -> 208; 234 -> 62; 235 -> 75; 236 -> 122; 237 -> 92; 238 -> 203; 239 -> 30
            240 -> 207; 241 -> 58; 242 -> 195; 243 -> 234; 244 -> 65; 245 -> 1; 246 -> 54; 247 -> 48
            248 -> 167; 249 -> 131; 250 -> 24; 251 -> 27; 252 -> 151; 253 -> 221; 254 -> 247
            else -> 140
        }
    }
}
