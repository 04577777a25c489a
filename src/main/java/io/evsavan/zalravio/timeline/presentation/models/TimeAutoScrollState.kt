/*
 * Two auto-scroll states: Start, and Stop, which carries a fromPlayer flag defaulting to false.
 */
package io.evsavan.zalravio.timeline.presentation.models

sealed class TimeAutoScrollState {
    object Start : TimeAutoScrollState()
    data class Stop(val fromPlayer: Boolean = false) : TimeAutoScrollState()
}
