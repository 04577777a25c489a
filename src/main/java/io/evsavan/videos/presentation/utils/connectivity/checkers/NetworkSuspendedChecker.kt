/*
 * Contract for reporting whether a network is currently in a suspended state.
 */
package io.evsavan.videos.presentation.utils.connectivity.checkers

internal interface NetworkSuspendedChecker {
    fun isSuspended(): Boolean
}
