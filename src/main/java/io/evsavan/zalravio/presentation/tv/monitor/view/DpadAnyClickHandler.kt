/*
 * Turns a Compose key event into a D-pad click: invoke unwraps the native Android event, and onKey
 * decides whether to fire onClick and consume the event. When disabled, every key passes through
 * unconsumed.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.NativeKeyEvent

internal class DpadAnyClickHandler internal constructor(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : Function1<KeyEvent, Boolean> {
    public override fun invoke(event: KeyEvent): Boolean = onKey(event.nativeKeyEvent)

    // Fires onClick on key down of any D-pad direction or center key
    public fun onKey(keyEvent: NativeKeyEvent): Boolean = if (enabled) {
        // Action 0 is the key-down action, so key-up events return false and never fire onClick.
        if (keyEvent.action == 0) {
            when (keyEvent.keyCode) {
                19, 20, 21, 22, 23, 268, 269, 270, 271 -> {
                    onClick()
                    true
                }
                else -> false
            }
        } else false
    } else false
}
