/*
 * Moves input focus to the player through its focus requester.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.ui.focus.FocusRequester

internal fun requestPlayerFocus(playerFocusRequester: FocusRequester) {
    playerFocusRequester.requestFocus()
}
