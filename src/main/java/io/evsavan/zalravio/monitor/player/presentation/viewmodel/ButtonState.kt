/*
 * A toggle's two values, each with a variant shown while a change is pending.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

enum class ButtonState {
    CHECKED,
    CHECKED_IN_A_PROGRESS,
    UNCHECKED,
    UNCHECKED_IN_A_PROGRESS
}
