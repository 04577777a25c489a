/*
 * A closed set of four button states; only Idle carries data, its enabled flag.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

sealed class PTTButtonState {
    data class Idle(val enabled: Boolean): PTTButtonState()
    data object Recording: PTTButtonState()
    data object Playing: PTTButtonState()
    data object Sending: PTTButtonState()
}
