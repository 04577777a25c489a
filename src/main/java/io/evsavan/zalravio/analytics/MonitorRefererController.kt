/*
 * Holds a single flag. onPairOpened sets it, onDashboardOpened clears it, and fromPair reads it.
 * It starts out false.
 */
package io.evsavan.zalravio.analytics

import javax.inject.Inject

class MonitorRefererController @Inject constructor() : IMonitorRefererController {

    private var fromPair: Boolean = false

    override fun onPairOpened() {
        fromPair = true
    }

    override fun onDashboardOpened() {
        fromPair = false
    }

    override fun fromPair(): Boolean {
        return fromPair
    }
}
