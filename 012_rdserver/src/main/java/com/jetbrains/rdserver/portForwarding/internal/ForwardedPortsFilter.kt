/*
 * Narrows lists of forwarded ports by direction and by port number, using the configuration
 * predicates to tell global, per-client direct and per-client reversed entries apart. Public
 * functions dispatch on PortDirectionType to private extension filters, each of which builds a
 * fresh list in input order. The filters read the shared
 * PortForwardingManagerImpl.actionTimestamps. When it is non-null, the dispatching functions
 * return their input unchanged, and the inner filters stop after at most one match. Backend and
 * frontend lookups concatenate one direct and one reversed result, with direct matches first.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {

    private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

    /**
     * When actionTimestamps is set, the receiver list itself is returned rather than a filtered
     * copy. Otherwise the call goes to the filter for the given direction, which reads
     * actionTimestamps again on its own.
     */
    fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
        val actionsFactory = PortForwardingManagerImpl.actionTimestamps

        return if (actionsFactory != null)
            this
        else when (direction) {
            PortDirectionType.DIRECT -> filterDirectForwardedPorts()
            PortDirectionType.REVERSED -> filterReverseForwardedPorts()
        }
    }

    /**
     * Keeps global entries and per-client direct entries in input order; an entry passing both
     * predicates is added only once. Example: [global A, direct B, reversed C] gives [A, B]
     * without timestamps, or just [A] with them.
     */
    fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        // Building inside apply lets return@apply leave the loop early while the list collected so
        // far is still returned.
        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterDirectForwardedPorts) {
                // With timestamps present only global ports are taken, and the loop ends after the first one
                if (isGlobalForwardedPort(entry.configuration) ||
                    (!allowOnlyOnePort && isPerClientDirectForwardedPort(entry.configuration))) {
                    add(entry)

                    if (allowOnlyOnePort)
                        return@apply
                }
            }
        }
    }

    /**
     * Only per-client reversed entries qualify here; global entries are not included, unlike in
     * the direct filter.
     */
    fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterReverseForwardedPorts) {
                val isReversed = isPerClientReversedForwardedPort(entry.configuration)

                // With timestamps present nothing is collected
                if (allowOnlyOnePort)
                    return@apply

                if (isReversed)
                    add(entry)
            }
        }
    }

    /**
     * Compares each entry's targetPortNumber with the argument for both directions; if nothing
     * matches, the result is an empty list.
     */
    fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
        if (PortForwardingManagerImpl.actionTimestamps != null)
            return ports

        return when (portDirectionType) {
            PortDirectionType.DIRECT -> ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
            PortDirectionType.REVERSED -> ports.filterReversePortsByTargetPortNumber(targetPortNumber)
        }
    }

    /**
     * Same dispatch as the target-number lookup, but each entry's counterpartPortNumber is
     * compared instead.
     */
    fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
        if (PortForwardingManagerImpl.actionTimestamps != null)
            return ports

        return when (portDirectionType) {
            PortDirectionType.DIRECT -> ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
            PortDirectionType.REVERSED -> ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
        }
    }

    /**
     * For backend-side lookups, the number is matched against the target of direct entries and the
     * counterpart of reversed entries. Example: direct D with target 8080 and reversed R with
     * counterpart 8080 give [D, R] for 8080. There is no early timestamp check, so with timestamps
     * set the result holds at most one global and one reversed entry, whatever the number.
     */
    fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
        return ports.filterDirectPortsByTargetPortNumber(portNumber) +
                ports.filterReversePortsByCounterpartPortNumber(portNumber)
    }

    /**
     * Mirror of the backend lookup: direct entries are matched by counterpart and reversed entries
     * by target.
     */
    fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
        return ports.filterDirectPortsByCounterpartPortNumber(portNumber) +
                ports.filterReversePortsByTargetPortNumber(portNumber)
    }

    /**
     * With timestamps set, the port number is ignored and only the first global entry is returned.
     * Without them, every global or per-client direct entry whose targetPortNumber equals the
     * argument is kept.
     */
    private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterDirectPortsByTargetPortNumber) {
                val isGlobal = isGlobalForwardedPort(entry.configuration)
                val matches = if (allowOnlyOnePort)
                    isGlobal
                else
                    (isGlobal && entry.targetPortNumber == targetPortNumber) ||
                            (isPerClientDirectForwardedPort(entry.configuration) && entry.targetPortNumber == targetPortNumber)

                if (matches) {
                    add(entry)

                    if (allowOnlyOnePort)
                        return@apply
                }
            }
        }
    }

    /**
     * Same rules as the target-number direct filter, applied to counterpartPortNumber.
     */
    private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterDirectPortsByCounterpartPortNumber) {
                val isGlobal = isGlobalForwardedPort(entry.configuration)
                val matches = if (allowOnlyOnePort)
                    isGlobal
                else
                    (isGlobal && entry.counterpartPortNumber == counterpartPortNumber) ||
                            (isPerClientDirectForwardedPort(entry.configuration) && entry.counterpartPortNumber == counterpartPortNumber)

                if (matches) {
                    add(entry)

                    if (allowOnlyOnePort)
                        return@apply
                }
            }
        }
    }

    /**
     * Only per-client reversed entries qualify. With timestamps set, the first of them is returned
     * whatever its targetPortNumber.
     */
    private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterReversePortsByTargetPortNumber) {
                if (isPerClientReversedForwardedPort(entry.configuration) &&
                    (allowOnlyOnePort || entry.targetPortNumber == targetPortNumber)) {
                    add(entry)

                    if (allowOnlyOnePort)
                        return@apply
                }
            }
        }
    }

    /**
     * Same rules as the reversed target filter, compared on counterpartPortNumber.
     */
    private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
        val allowOnlyOnePort = PortForwardingManagerImpl.actionTimestamps != null

        return mutableListOf<ForwardedPort>().apply {
            for (entry in this@filterReversePortsByCounterpartPortNumber) {
                if (isPerClientReversedForwardedPort(entry.configuration) &&
                    (allowOnlyOnePort || entry.counterpartPortNumber == counterpartPortNumber)) {
                    add(entry)

                    if (allowOnlyOnePort)
                        return@apply
                }
            }
        }
    }
}
