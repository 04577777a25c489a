/*
 * Tracks whether the current flow started from pairing or from the dashboard.
 */
package io.evsavan.zalravio.analytics

interface IMonitorRefererController {
    fun onPairOpened()
    fun onDashboardOpened()
    fun fromPair(): Boolean
}
