/*
 * Moves input focus to the overlay through its focus requester.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.ui.focus.FocusRequester

internal fun requestOverlayFocus(overlayFocusRequester: FocusRequester) {
    overlayFocusRequester.requestFocus()
}
