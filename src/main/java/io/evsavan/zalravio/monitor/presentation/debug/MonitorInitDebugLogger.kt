package io.evsavan.zalravio.monitor.presentation.debug

import io.evsavan.common.log.logde

/**
 * Debug logger for monitor initialisation.
 *
 * The message lambda is only evaluated while [enabled] is set.
 */
object MonitorInitDebugLogger {
    /**
     * Volatile makes a toggle from one thread visible to loggers on other threads.
     */
    @Volatile
    var enabled: Boolean = false

    /**
     * The lambda is not invoked while disabled, so building the message costs nothing when logging
     * is off.
     */
    fun log(message: () -> String) {
        if (enabled) {
            logde(message())
        }
    }
}
