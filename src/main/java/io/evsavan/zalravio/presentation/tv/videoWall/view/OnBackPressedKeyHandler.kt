package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.ui.input.key.KeyEvent
import android.view.KeyEvent as NativeKeyEvent

/**
 * Handles [NativeKeyEvent.KEYCODE_BACK] events and invokes [onClick] when enabled.
 * The handler treats only key-down events as back presses.
 */
internal class OnBackPressedKeyHandler(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : (KeyEvent) -> Boolean {

    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // Only key-down counts, so the matching key-up is not consumed here and the callback fires
        // once per press, except that a held key's repeated down events call it again.
        return if (enabled && nativeEvent.action == NativeKeyEvent.ACTION_DOWN && nativeEvent.keyCode == NativeKeyEvent.KEYCODE_BACK) {
            onClick()
            true
        } else {
            // Returning false leaves the event unconsumed, so other handlers still receive it.
            false
        }
    }
}
