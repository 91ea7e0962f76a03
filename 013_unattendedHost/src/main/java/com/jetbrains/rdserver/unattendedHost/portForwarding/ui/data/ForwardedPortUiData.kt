/*
 * Keeps the reactive, editable state for one row of a port-forwarding table, bound to one
 * ForwardedPort, and turns that state into the row's UI controls. Each time a new port replaces an
 * existing one, reset() copies its target port, name and description into properties; the name and
 * description are also written back into the port. asLineInTable builds the controls. Status
 * changes then swap the local-port cell between a link, an editable text box and an error label.
 * Validators check port strings against the valid range and against existing forwards. The
 * companion object unmasks stored string constants on demand.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates.validationError
import com.jetbrains.ide.model.uiautomation.ValidationStates.validationPassed
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Subclasses supply the direction-specific parts: prefixes, which property holds the target or
 * counterpart port, and which control fills each port column. This class holds the shared wiring.
 * Everything it subscribes to without an explicit parameter is bound to the constructor lifetime.
 */
abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {
    /**
     * May start as null. Replacing a non-null port re-runs reset() through the init block, and
     * every change also refreshes the local-port cell once a row has been built.
     */
    val forwardedPortProperty = Property(forwardedPort)

    /**
     * Its status drives the row: each status write triggers reset() and updatePortStatus through
     * the subscription made in createLocalPortWithUrl. Its icon is what the table's status column
     * shows.
     */
    val statusProperty = PortForwardingStatusProperty()

    /**
     * Text behind the remote-port text box. It is validated by getRemotePortTextBoxValidator, and
     * its value is appended to the direct-port link target.
     */
    internal val remotePortValueProperty = Property("")
    /**
     * Text behind the local-port text box shown while Pending. In an exposed row it is overwritten
     * with the exposed URL, so it may hold a URL rather than a number.
     */
    @Nls
    internal val localPortValueProperty = Property("")
    val nameProperty: IProperty<String> = Property("")
    val isReadOnlyProperty: IProperty<Boolean> = Property(false)
    val descriptionProperty: IProperty<String> = Property("")

    /**
     * Flows into the status icon's tooltip in asLineInTable. It is rewritten on every status
     * update and when the row becomes read-only.
     */
    val tooltipProperty = Property<String?>("")
    /**
     * Shared by the remote-port and local-port text boxes. Each writes true whenever its
     * validation state is anything other than validationPassed, so the most recent result from
     * either box decides the value.
     */
    private val myHasError: IOptProperty<Boolean> = OptProperty(false)

    /**
     * Read-only view of the error flag for code outside this class. Only this class can change the
     * value.
     */
    val hasError: IOptPropertyView<Boolean>
        get() = myHasError

    init {
        // adviseWithPrev has no previous value on the first notification, so the initial port does
        // not trigger reset() here. Only replacing an already present port does; replacing it with
        // null reaches reset(), which then returns at once.
        forwardedPortProperty.adviseWithPrev(lifetime) { oldValue, newValue ->
            if (oldValue.asNullable != null) {
                reset()
            }
        }
    }

    abstract val name: @Nls String
    abstract val targetPortPrefix: @Nls String
    abstract val counterpartPortPrefix: @Nls String

    /**
     * Subclasses map these onto remotePortValueProperty or localPortValueProperty. reset() writes
     * the port's target number into the target property, and an Assigned socket state writes the
     * assigned port into the counterpart property.
     */
    abstract val targetPortValueProperty: IProperty<String>
    abstract val counterpartPortValueProperty: IProperty<String>
    abstract val isReadOnly: Boolean

    /**
     * Both getters receive the same local-port grid and remote-port text box, so a subclass
     * chooses which of the two controls appears under the target column and which under the
     * counterpart column.
     */
    abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

    abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

    abstract val portToForwardOrNull: Int?

    abstract val preferedServerSocketPortNumberOrNull: Int?

    abstract fun onReset(forwardedPort: ForwardedPort)

    /**
     * Does nothing while no port is set. The steps run in a fixed order: target port, name,
     * description, then the subclass hook onReset, so the hook sees properties already filled from
     * the port.
     */
    fun reset() {
        val forwardedPort = forwardedPortProperty.value ?: return

        updateTargetPortValueProperty(forwardedPort)
        updateNameProperty(forwardedPort)
        updateDescriptionProperty(forwardedPort)
        onReset(forwardedPort)
    }

    /**
     * Every control is created, and the subscriptions in createLocalPortWithUrl are registered,
     * before the null check on columns. A null column set therefore still wires the row and only
     * returns no controls.
     */
    fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
        val status = icon(lifetime, statusProperty.icon).apply {
            tooltipProperty.flowInto(lifetime, tooltip)
        }

        val name = textBox(nameProperty, lifetime)

        // Only the target prefix has its first character title-cased. For example, "LOCAL PORT"
        // becomes "Local port", while the counterpart prefix is left fully lower-case.
        val targetPortPrefixLabel =
            richText(
                targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
                .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        val counterpartPortPrefixLabel =
            richText(counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
                .withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
        val arrow = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))

        // The name text box is handed to createLocalPortWithUrl so a read-only row can disable it
        // together with the port controls.
        val remotePortValueTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
        val localPortWithUrl: BeGrid = createLocalPortWithUrl(lifetime, remotePortValueTextBox, name)
        val targetPortElement = getTargetPortControl(localPortWithUrl, remotePortValueTextBox)
        val counterpartPortElement = getCounterpartPortControl(localPortWithUrl, remotePortValueTextBox)

        if (columns == null) {
            return emptyList()
        }

        // The result follows the iteration order of the given set, one control per column. For
        // example, {NAME, STATUS} gives [name text box, status icon]. A column can appear only
        // once because the input is a set.
        return columns.map {
            when (it) {
                PortForwardingBackendControlCenterColumns.STATUS -> status
                PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefixLabel
                PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortElement
                PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrow
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefixLabel
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortElement
                PortForwardingBackendControlCenterColumns.NAME -> name
            }
        }
    }

    /**
     * Converts a server socket state into a row status. Assigned(port = 8080) writes "8080" into
     * the counterpart property and yields Success. FailedToAssign yields an Error that carries its
     * reason, and NotAssigned yields Pending.
     */
    fun updateStateDependentData(newState: ServerSocketPortState) {
        val status = when (newState) {
            is ServerSocketPortState.Assigned -> {
                counterpartPortValueProperty.value = newState.port.toString()
                PortForwardingStatus.Success
            }
            is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
            is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
        }
        // Writing the status fires the subscription made in createLocalPortWithUrl, which re-runs
        // reset() and rebuilds the local-port cell.
        statusProperty.status.value = status
    }

    private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
        targetPortValueProperty.value = "${forwardedPort.targetPortNumber}"
    }

    /**
     * Each call registers another subscription that lives for the whole row lifetime. From then
     * on, every edit in the name box is written into this particular port's presentation, even
     * after the port has been replaced.
     */
    private fun updateNameProperty(forwardedPort: ForwardedPort) {
        nameProperty.value = forwardedPort.presentation.name.orEmpty()
        nameProperty.advise(lifetime) {
            forwardedPort.presentation.name = it
        }
    }

    /**
     * Mirrors the name wiring: it seeds the description from the presentation, with null shown as
     * empty text, and writes later edits back into that port.
     */
    private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
        descriptionProperty.value = forwardedPort.presentation.description.orEmpty()
        descriptionProperty.advise(lifetime) {
            forwardedPort.presentation.description = it
        }
    }

    /**
     * Keeps the target property equal to the source while the source holds a valid port number.
     * Otherwise the target is cleared: "abc" or a number outside validPortsRange both produce "".
     */
    protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
        sourcePortProperty.advise(lifetime) { newValue ->
            val port = newValue.toIntOrNull()
            portToUpdateProperty.set(if (port != null && isPortNumberValid(port)) newValue else "")
        }
    }
    
    /**
     * Returns the parsed port only if it is an integer within validPortsRange. Otherwise it
     * returns null. The debug log lines are built lazily, so message construction costs nothing
     * when debug logging is off.
     */
    protected fun getValidPortNumberOrNull(portString: String): Int? {
        val port = portString.toIntOrNull()
        logger.debug { "${decryptString(210367350 + 51222, -210367350 - 42679, 22337914475466L.toInt())}$port" }
        if (port == null) {
            logger.debug { "${decryptString(210367350 + 51221, 210367350 + 64906, 22337914475466L.toInt())}$portString" }
            return null
        }
        // The intermediate result is kept in a variable so it can be logged alongside the input
        // string before the decision is made.
        val portNumberValid = isPortNumberValid(port)
        logger.debug {
            "${decryptString(210367350 + 51220, -210367350 - 41824, 22337914475466L.toInt())}$portString" +
            "${decryptString(210367350 + 51219, -210367350 - 46609, 22337914475466L.toInt())}$portNumberValid"
        }
        if (!portNumberValid) {
            return null
        }
        logger.debug { "${decryptString(210367350 + 51218, -210498420 + 63194, 22337914475466L.toInt())}$port" }
        return port
    }

    /**
     * The link differs by configuration. A per-client reversed port opens its URL through the
     * frontend protocol using the local port. Any other port gets a direct link whose target is
     * built from the remote port.
     */
    private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String): BeLink =
        if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
            createReversePortLocalUrlLink(lifetime, localPortValue)
        }
        else {
            createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
        }

    /**
     * The link is labelled with the local port value, but its target is a stored prefix followed
     * by the remote port value.
     */
    private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink =
        link(
            localPortValue,
            lifetime,
            decryptString(-2001569970 + 32163, -2001569970 + 12487, 42165695503532L.toInt()) + remotePortValue
        )

    /**
     * Clicking fires openUrlInBrowser on the controller session's protocol rather than following a
     * link target. The session is looked up at click time, not when the link is built.
     */
    private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink =
        link(
            localPortValue,
            lifetime = lifetime,
            action = {
                val protocol = application.controllerSession.protocol
                protocol.portForwardingModel.openUrlInBrowser.fire(
                    decryptString(138278850 - 15287, 138278850 - 26632, 115689100809309L.toInt()) + localPortValue)
            }
        )

    /**
     * The validator comes from the overridable getRemotePortTextBoxValidator, so subclasses can
     * change the rules without touching this wiring.
     */
    private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox = textBox(portProperty, lifetime).withValidationRule(
        lifetime,
        getRemotePortTextBoxValidator()
    ).apply {
        validationResult.advise(lifetime) {
            myHasError.set(it.state != validationPassed)
        }
    }

    /**
     * Returns an initially empty grid whose single element is replaced by later updates: a link,
     * an editable local-port box, an error label, or the exposed URL. The three subscriptions
     * below keep it in sync with the status, the forwarded port and the read-only flag.
     */
    protected fun createLocalPortWithUrl(lifetime: Lifetime, remotePortValueTextBox: BeTextBox, nameTextBox: BeTextBox): BeGrid {
        val localPortWithUrlGrid = horizontalGrid { }
        // Each status change first re-syncs the properties from the current port, then rebuilds
        // the cell, so the link or text box reflects fresh values.
        statusProperty.status.advise(lifetime) { newStatus ->
            reset()
            updatePortStatus(newStatus, remotePortValueTextBox, localPortWithUrlGrid)
        }

        // An exposed port overrides the status-based layout. Any other port, including null, is
        // rendered from the current status.
        forwardedPortProperty.advise(lifetime) { forwardedPort ->
            if (forwardedPort != null && forwardedPort.configuration.isExposedPort) {
                updateRowAsExposed(forwardedPort.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, localPortWithUrlGrid)
            }
            else {
                updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
            }
        }

        // whenTrue runs only while the flag is true. Read-only mode replaces the cell with a link
        // when a port exists and disables the remote box, the grid and the name box. Nothing here
        // re-enables them if the flag turns false.
        isReadOnlyProperty.whenTrue(lifetime) {
            updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
        }
        return localPortWithUrlGrid
    }

    /**
     * An empty string fails here because it does not parse. For a parsed number outside
     * validPortsRange, the error message receives both the number and the range text.
     */
    protected fun validatePortString(portString: String): ValidationCheckResult {
        val port = portString.toIntOrNull() ?: return ValidationCheckResult(
            SplitBackendBundle.message(decryptString(1037419050 + 62156, 1037550120 - 54626, 102034500557999L.toInt())),
            states = validationError
        )

        if (!isPortNumberValid(port)) {
            return ValidationCheckResult(
                PlatformSplitBundle.message(decryptString(1037419050 + 62157, -1037550120 + 52590, 102034500557999L.toInt()), port, PortForwardingConfiguration.validPortsRange.toString()),
                states = validationError
            )
        }
        return ValidationCheckResult(states = validationPassed)
    }

    /**
     * A blank local port, including whitespace only, passes. Any other text must be a valid port
     * number that no frontend forward already uses.
     */
    open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = {
        if (it.isBlank()) {
            ValidationCheckResult(states = validationPassed)
        }
        else {
            val validationCheckResult = validatePortString(it)
            if (validationCheckResult.states == validationPassed) {
                val port = it.toIntOrNull()
                if (port == null) {
                    ValidationCheckResult(
                        SplitBackendBundle.message(decryptString(-1675336740 + 15932, -1675336740 + 16345, 122919344343668L.toInt())),
                        states = validationError)
                }
                else if (isFrontendPortAlreadyForwarded(port)) {
                    ValidationCheckResult(
                        SplitBackendBundle.message(decryptString(-1675336740 + 15935, 1675336740 - 13112, 122919344343668L.toInt())),
                        states = validationError)
                }
                else {
                    ValidationCheckResult(states = validationPassed)
                }
            }
            else {
                validationCheckResult
            }
        }
    }

    /**
     * Unlike the local-port validator, an empty remote port fails, because validatePortString
     * rejects any unparsable text. A number that parses is then checked against backend ports
     * already forwarded.
     */
    open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = {
        val validationCheckResult = validatePortString(it)
        if (validationCheckResult.states != validationPassed) {
            validationCheckResult
        }
        else {
            // toInt() cannot throw here, since the previous check already proved the text parses.
            if (isBackendPortAlreadyForwarded(it.toInt())) {
                ValidationCheckResult(
                    SplitBackendBundle.message(decryptString(1806931020 - 31459, 1806931020 - 10343, 79420728324359L.toInt())),
                    states = validationError)
            }
            else {
                ValidationCheckResult(states = validationPassed)
            }
        }
    }

    /**
     * Looks up the forwarding manager of the application's current controller session on every
     * call. The port counts as taken if the backend filter returns any match among its ports.
     */
    private fun isBackendPortAlreadyForwarded(port: Int) =
        ForwardedPortsFilter.filterBackendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, port).isNotEmpty()

    private fun isFrontendPortAlreadyForwarded(port: Int) =
        ForwardedPortsFilter.filterFrontendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, port).isNotEmpty()

    /**
     * Rebuilds the local-port cell, the status icon and the tooltip for one status. The error icon
     * and error tooltip are the starting defaults, so a Success with no port still shows them.
     */
    private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {
        var newIcon = AllIcons.General.BalloonError
        var newTooltipText = errorTooltipMessage
        val forwardedPort = forwardedPortProperty.value
        val localPortValue = localPortValueProperty.value
        val remotePortValue = remotePortValueProperty.value
        when (status) {
            is PortForwardingStatus.Success -> {
                // Once forwarding succeeds, the remote port can no longer be edited. This box is
                // not re-enabled here when the status later becomes Pending.
                remotePortValueTextBox.enabled.value = false
                forwardedPort?.let {
                    localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue))
                    // The port's own presentation icon and tooltip take priority, and the generic
                    // forwarded icon and message are used only when those are null.
                    newIcon = forwardedPort.presentation.icon ?: forwardedIcon
                    newTooltipText = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
                }
                tooltipProperty.value = newTooltipText
                statusProperty.icon.value = newIcon
            }
            is PortForwardingStatus.Pending -> {
                newIcon = status.defaultIcon
                newTooltipText = status.getMessage(forwardedPort)
                // While Pending, the cell becomes an editable local-port box with its own
                // validation. That box also feeds the shared error flag, so hasError now follows
                // the latest result from either port box.
                localPortWithUrlGrid.setElement(getLocalPortTextBoxValidator().let { validator ->
                    textBox(localPortValueProperty, lifetime).withValidationRule(lifetime, validator).apply {
                        this.validationResult.advise(lifetime) {
                            myHasError.set(it.state != validationPassed)
                        }
                    }
                })
                tooltipProperty.value = newTooltipText
                statusProperty.icon.value = newIcon
            }
            is PortForwardingStatus.Error -> {
                newIcon = errorIcon
                newTooltipText = errorTooltipMessage
                // The label and the tooltip both show the generic error message. The reason
                // carried by the Error status is not used here.
                localPortWithUrlGrid.setElement(label(errorTooltipMessage))
                tooltipProperty.value = newTooltipText
                statusProperty.icon.value = newIcon
            }
        }
    }

    /**
     * Changes only the tooltip, the link and the enabled state. The status icon is left as it was.
     */
    private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
        tooltipProperty.value = readOnlyTooltipText

        val forwardedPort = forwardedPortProperty.value
        forwardedPort?.let {
            localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value))
        }
        remotePortValueTextBox.enabled.value = false
        localPortWithUrlGrid.enabled.value = false
        nameTextBox.enabled.value = false
    }

    /**
     * The exposed URL serves as the local-port value, the link label and the link target. The
     * remote box and the grid are disabled, and the status icon and tooltip are left unchanged.
     */
    private fun updateRowAsExposed(portConfiguration: PortConfiguration.UrlExposure, remotePortValueTextBox: BeTextBox, localPortUrlGrid: BeGrid) {
        localPortValueProperty.value = portConfiguration.exposedUrl
        localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))
        remotePortValueTextBox.enabled.value = false
        localPortUrlGrid.enabled.value = false
    }

    /**
     * Both string tables have a matching cache of the same size, 40 slots and 3 slots, and
     * decodeString fills each cache slot the first time its index is requested.
     */
    companion object {
        // String constants are kept masked in length-prefixed chunks and unmasked lazily on first use.
        private val encodedStrings: Array<String?> =
            loadEncodedStrings(40, listOf(Triple("", 8, 81), Triple("", 12, 116)), ::stringChunkMask)
        private val decodedStrings = arrayOfNulls<String>(40)
        /**
         * A separate table with its own chunk mask and substitution function, read only through
         * decryptCompanionString.
         */
        private val encodedCompanionStrings: Array<String?> =
            loadEncodedStrings(3, listOf(Triple("", 59, 13)), ::companionStringChunkMask)
        private val decodedCompanionStrings = arrayOfNulls<String>(3)

        private val logger = Logger.getInstance(Companion::class.java)
        /**
         * The same icon as the starting default in updatePortStatus, so the Error branch and the
         * no-port Success case look the same.
         */
        private val errorIcon: Icon = AllIcons.General.BalloonError
        private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

        @get:Nls
        private val errorTooltipMessage: String
            get() = SplitBackendBundle.message(decryptCompanionString(971752980 + 21105, -971752980 - 15324, 21020541744431L.toInt()))
        /**
         * Each access of these tooltip properties calls the bundle again. Only the decoded key is
         * cached, by decodeString.
         */
        @get:Nls
        private val forwardedStateTooltipMessage: String
            get() = SplitBackendBundle.message(decryptCompanionString(-441836970 + 39054, -441836970 + 31069, 139199448276815L.toInt()))

        @get:Nls
        private val readOnlyTooltipText: String
            get() = SplitBackendBundle.message(decryptCompanionString(-901630530 - 51468, -901630530 - 52584, 91846973915418L.toInt()))

        /**
         * Shared rule for all port checks in this class: a port is valid exactly when it is a
         * member of PortForwardingConfiguration.validPortsRange.
         */
        private fun isPortNumberValid(port: Int): Boolean =
            port in PortForwardingConfiguration.validPortsRange

        /**
         * Splits each segment's blob into consecutive chunks and unmasks each chunk into one
         * interned string, storing them in order. The count carries over between segments, so the
         * second segment's strings follow the first's. The size must cover the total number of
         * chunks.
         */
        private fun loadEncodedStrings(size: Int, segments: List<Triple<String, Int, Int>>, chunkMask: (Int) -> Int): Array<String?> {
            val strings = arrayOfNulls<String>(size)
            var count = 0
            for ((blob, firstChunkLength, segmentKey) in segments) {
                // Only the first chunk's length is given by the segment. Each later chunk is
                // preceded by one character whose code is its length. For example, with a first
                // length of 3, characters 0 to 2 form string 0, character 3 holds length L, and
                // characters 4 to 3+L form string 1.
                var chunkLength = firstChunkLength
                var offset = 0
                while (true) {
                    val chars = blob.substring(offset, offset + chunkLength).toCharArray()
                    var position = 0
                    do {
                        // The mask depends on the chunk-local position modulo 7, so it repeats
                        // every seven characters and restarts at each chunk. Because XOR is its
                        // own inverse, applying the same mask again would restore the stored
                        // characters.
                        chars[position] = (chars[position].code xor (segmentKey xor chunkMask(position % 7))).toChar()
                        position++
                    } while (position < chars.size)
                    strings[count++] = String(chars).intern()
                    offset += chunkLength
                    if (offset >= blob.length) {
                        break
                    }
                    // The length character itself is skipped by the increment below, so the next
                    // chunk starts right after it.
                    chunkLength = blob[offset].code
                    offset++
                }
            }
            return strings
        }

        /**
         * Both arguments are combined with the seed by XOR. The index is then reduced to 16 bits
         * before it selects a slot, and the key is passed on whole.
         */
        private fun decryptString(indexBits: Int, keyBits: Int, seed: Int): String =
            decodeString(encodedStrings, decodedStrings, (indexBits xor seed xor 0xffffa84d.toInt()) and 0xffff, keyBits xor seed, ::stringSubstitution)

        /**
         * Same derivation as decryptString, but with a different index constant, the companion
         * tables and the companion substitution.
         */
        private fun decryptCompanionString(indexBits: Int, keyBits: Int, seed: Int): String =
            decodeString(encodedCompanionStrings, decodedCompanionStrings, (indexBits xor seed xor 0x6daa) and 0xffff, keyBits xor seed, ::companionStringSubstitution)

        /**
         * Decodes a slot once and serves the interned result from the cache after that. The slot
         * in the encoded table must be filled, or the !! throws.
         */
        private fun decodeString(encoded: Array<String?>, decoded: Array<String?>, index: Int, key: Int, substitution: (Int) -> Int): String {
            if (decoded[index] == null) {
                val chars = encoded[index]!!.toCharArray()
                // The low byte of the first stored character selects a shift that is subtracted
                // from both key bytes. The first character is afterwards decoded like every other
                // even position.
                val shift = substitution(chars[0].code and 0xff)
                // The subtraction wraps into 0 to 255. For example, a key byte of 16 with a shift
                // of 20 gives -4, which becomes 252.
                var evenKey = (key and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((key and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use two independent running keys taken from the low and
                // high bytes of the key.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // The running key is rotated right by three bits within a byte, then XORed
                        // with the character just decoded. For example, 1 rotates to 32, so each
                        // key depends on all the earlier output at its parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    }
                    else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Interning means repeated requests for one index return the same String instance.
                decoded[index] = String(chars).intern()
            }
            return decoded[index]!!
        }

        /**
         * Called only with position % 7, so the argument is always 0 to 6, and the else branch
         * covers position 6.
         */
        private fun stringChunkMask(position: Int): Int = when (position) {
            0 -> 15; 1 -> 29; 2 -> 79; 3 -> 97; 4 -> 22; 5 -> 99
            else -> 21
        }

        private fun companionStringChunkMask(position: Int): Int = when (position) {
            0 -> 115; 1 -> 126; 2 -> 17; 3 -> 76; 4 -> 88; 5 -> 61
            else -> 114
        }

        /**
         * The input is masked to one byte before this call, so the else branch serves only the
         * value 255.
         */
        private fun stringSubstitution(value: Int): Int = when (value) {
            0 -> 193; 1 -> 118; 2 -> 30; 3 -> 154; 4 -> 31; 5 -> 19; 6 -> 247; 7 -> 67
            8 -> 126; 9 -> 79; 10 -> 48; 11 -> 8; 12 -> 133; 13 -> 35; 14 -> 232; 15 -> 227
            16 -> 178; 17 -> 109; 18 -> 209; 19 -> 131; 20 -> 96; 21 -> 218; 22 -> 216; 23 -> 239
            24 -> 54; 25 -> 91; 26 -> 173; 27 -> 129; 28 -> 226; 29 -> 123; 30 -> 168; 31 -> 41
            32 -> 201; 33 -> 34; 34 -> 57; 35 -> 190; 36 -> 115; 37 -> 17; 38 -> 221; 39 -> 89
            40 -> 37; 41 -> 151; 42 -> 43; 43 -> 181; 44 -> 73; 45 -> 175; 46 -> 138; 47 -> 66
            48 -> 104; 49 -> 33; 50 -> 189; 51 -> 28; 52 -> 208; 53 -> 143; 54 -> 244; 55 -> 237
            56 -> 186; 57 -> 78; 58 -> 3; 59 -> 249; 60 -> 132; 61 -> 142; 62 -> 251; 63 -> 229
            64 -> 217; 65 -> 32; 66 -> 213; 67 -> 195; 68 -> 114; 69 -> 144; 70 -> 245; 71 -> 180
            72 -> 102; 73 -> 11; 74 -> 87; 75 -> 246; 76 -> 76; 77 -> 224; 78 -> 203; 79 -> 200
            80 -> 98; 81 -> 124; 82 -> 242; 83 -> 15; 84 -> 107; 85 -> 7; 86 -> 64; 87 -> 171
            88 -> 86; 89 -> 46; 90 -> 40; 91 -> 253; 92 -> 243; 93 -> 14; 94 -> 184; 95 -> 97
            96 -> 56; 97 -> 85; 98 -> 24; 99 -> 248; 100 -> 23; 101 -> 210; 102 -> 93; 103 -> 212
            104 -> 159; 105 -> 235; 106 -> 231; 107 -> 140; 108 -> 60; 109 -> 176; 110 -> 4; 111 -> 234
            112 -> 117; 113 -> 187; 114 -> 223; 115 -> 196; 116 -> 51; 117 -> 49; 118 -> 163; 119 -> 72
            120 -> 6; 121 -> 172; 122 -> 65; 123 -> 38; 124 -> 94; 125 -> 83; 126 -> 255; 127 -> 204
            128 -> 141; 129 -> 47; 130 -> 106; 131 -> 122; 132 -> 112; 133 -> 12; 134 -> 0; 135 -> 42
            136 -> 80; 137 -> 61; 138 -> 39; 139 -> 179; 140 -> 241; 141 -> 166; 142 -> 252; 143 -> 233
            144 -> 191; 145 -> 45; 146 -> 228; 147 -> 63; 148 -> 59; 149 -> 20; 150 -> 147; 151 -> 69
            152 -> 52; 153 -> 198; 154 -> 238; 155 -> 92; 156 -> 121; 157 -> 16; 158 -> 156; 159 -> 58
            160 -> 75; 161 -> 254; 162 -> 170; 163 -> 90; 164 -> 1; 165 -> 26; 166 -> 5; 167 -> 169
            168 -> 101; 169 -> 84; 170 -> 214; 171 -> 250; 172 -> 13; 173 -> 25; 174 -> 162; 175 -> 125
            176 -> 135; 177 -> 150; 178 -> 130; 179 -> 183; 180 -> 110; 181 -> 161; 182 -> 182; 183 -> 194
            184 -> 53; 185 -> 116; 186 -> 192; 187 -> 230; 188 -> 222; 189 -> 139; 190 -> 134; 191 -> 236
            192 -> 215; 193 -> 164; 194 -> 27; 195 -> 74; 196 -> 21; 197 -> 219; 198 -> 185; 199 -> 29
            200 -> 145; 201 -> 55; 202 -> 105; 203 -> 128; 204 -> 167; 205 -> 103; 206 -> 68; 207 -> 148
            208 -> 50; 209 -> 205; 210 -> 71; 211 -> 177; 212 -> 206; 213 -> 111; 214 -> 81; 215 -> 158
            216 -> 207; 217 -> 240; 218 -> 100; 219 -> 211; 220 -> 146; 221 -> 70; 222 -> 77; 223 -> 127
            224 -> 202; 225 -> 197; 226 -> 88; 227 -> 9; 228 -> 44; 229 -> 152; 230 -> 95; 231 -> 153
            232 -> 199; 233 -> 188; 234 -> 22; 235 -> 120; 236 -> 220; 237 -> 82; 238 -> 225; 239 -> 157
            240 -> 99; 241 -> 62; 242 -> 18; 243 -> 36; 244 -> 119; 245 -> 137; 246 -> 108; 247 -> 10
            248 -> 165; 249 -> 113; 250 -> 174; 251 -> 155; 252 -> 136; 253 -> 149; 254 -> 160
            else -> 2
        }

        /**
         * Same shape as stringSubstitution: a byte-to-byte table where the else branch handles
         * 255, used only for the companion string table.
         */
        private fun companionStringSubstitution(value: Int): Int = when (value) {
            0 -> 16; 1 -> 162; 2 -> 31; 3 -> 88; 4 -> 86; 5 -> 137; 6 -> 92; 7 -> 238
            8 -> 231; 9 -> 91; 10 -> 239; 11 -> 36; 12 -> 152; 13 -> 59; 14 -> 160; 15 -> 27
            16 -> 248; 17 -> 43; 18 -> 114; 19 -> 65; 20 -> 120; 21 -> 180; 22 -> 101; 23 -> 62
            24 -> 121; 25 -> 154; 26 -> 112; 27 -> 149; 28 -> 221; 29 -> 19; 30 -> 63; 31 -> 81
            32 -> 253; 33 -> 42; 34 -> 53; 35 -> 60; 36 -> 131; 37 -> 10; 38 -> 135; 39 -> 72
            40 -> 23; 41 -> 14; 42 -> 185; 43 -> 211; 44 -> 17; 45 -> 202; 46 -> 64; 47 -> 30
            48 -> 129; 49 -> 198; 50 -> 158; 51 -> 229; 52 -> 52; 53 -> 133; 54 -> 191; 55 -> 249
            56 -> 74; 57 -> 250; 58 -> 29; 59 -> 150; 60 -> 169; 61 -> 181; 62 -> 0; 63 -> 71
            64 -> 228; 65 -> 206; 66 -> 28; 67 -> 108; 68 -> 89; 69 -> 39; 70 -> 22; 71 -> 142
            72 -> 183; 73 -> 148; 74 -> 4; 75 -> 153; 76 -> 67; 77 -> 176; 78 -> 151; 79 -> 220
            80 -> 79; 81 -> 236; 82 -> 132; 83 -> 145; 84 -> 104; 85 -> 106; 86 -> 245; 87 -> 37
            88 -> 170; 89 -> 241; 90 -> 222; 91 -> 76; 92 -> 223; 93 -> 205; 94 -> 47; 95 -> 244
            96 -> 165; 97 -> 163; 98 -> 227; 99 -> 80; 100 -> 175; 101 -> 240; 102 -> 255; 103 -> 85
            104 -> 83; 105 -> 246; 106 -> 218; 107 -> 103; 108 -> 40; 109 -> 118; 110 -> 203; 111 -> 214
            112 -> 9; 113 -> 197; 114 -> 117; 115 -> 155; 116 -> 55; 117 -> 75; 118 -> 204; 119 -> 136
            120 -> 24; 121 -> 215; 122 -> 99; 123 -> 164; 124 -> 210; 125 -> 141; 126 -> 199; 127 -> 186
            128 -> 127; 129 -> 161; 130 -> 57; 131 -> 178; 132 -> 217; 133 -> 8; 134 -> 225; 135 -> 194
            136 -> 119; 137 -> 96; 138 -> 247; 139 -> 134; 140 -> 172; 141 -> 69; 142 -> 94; 143 -> 126
            144 -> 115; 145 -> 213; 146 -> 128; 147 -> 70; 148 -> 1; 149 -> 25; 150 -> 192; 151 -> 188
            152 -> 58; 153 -> 11; 154 -> 97; 155 -> 20; 156 -> 207; 157 -> 190; 158 -> 233; 159 -> 66
            160 -> 182; 161 -> 48; 162 -> 110; 163 -> 237; 164 -> 90; 165 -> 147; 166 -> 171; 167 -> 49
            168 -> 232; 169 -> 251; 170 -> 41; 171 -> 7; 172 -> 78; 173 -> 193; 174 -> 21; 175 -> 113
            176 -> 173; 177 -> 143; 178 -> 26; 179 -> 216; 180 -> 34; 181 -> 93; 182 -> 5; 183 -> 226
            184 -> 166; 185 -> 3; 186 -> 252; 187 -> 123; 188 -> 13; 189 -> 243; 190 -> 157; 191 -> 156
            192 -> 212; 193 -> 15; 194 -> 219; 195 -> 177; 196 -> 38; 197 -> 130; 198 -> 122; 199 -> 167
            200 -> 18; 201 -> 230; 202 -> 235; 203 -> 6; 204 -> 51; 205 -> 61; 206 -> 187; 207 -> 98
            208 -> 35; 209 -> 12; 210 -> 105; 211 -> 111; 212 -> 196; 213 -> 2; 214 -> 44; 215 -> 56
            216 -> 54; 217 -> 138; 218 -> 50; 219 -> 73; 220 -> 32; 221 -> 201; 222 -> 174; 223 -> 195
            224 -> 179; 225 -> 100; 226 -> 242; 227 -> 33; 228 -> 46; 229 -> 107; 230 -> 189; 231 -> 184
            232 -> 234; 233 -> 254; 234 -> 224; 235 -> 124; 236 -> 109; 237 -> 144; 238 -> 87; 239 -> 77
            240 -> 68; 241 -> 208; 242 -> 209; 243 -> 45; 244 -> 102; 245 -> 146; 246 -> 168; 247 -> 125
            248 -> 139; 249 -> 159; 250 -> 84; 251 -> 140; 252 -> 200; 253 -> 116; 254 -> 82
            else -> 95
        }
    }
}
