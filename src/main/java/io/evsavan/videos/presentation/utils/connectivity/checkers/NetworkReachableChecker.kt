/*
 * Contract for reporting whether the network can currently be reached.
 */
package io.evsavan.videos.presentation.utils.connectivity.checkers

internal interface NetworkReachableChecker {
    fun isReachable(): Boolean
}
