/*
 * Timeline selection modes are none, download with info text and a limit-exceeded flag, or delete,
 * and isOn is true for every mode except None.
 */
package io.evsavan.zalravio.monitor.presentation.model

interface TimelineSelectionMode {
    data object None : TimelineSelectionMode

    data class Download(
        val infoText: String = "",
        val limitExceeded: Boolean = false
    ) : TimelineSelectionMode

    data object Delete : TimelineSelectionMode

    fun isOn(): Boolean = this !is None
}
