/*
 * The requester must already be attached to a composed focus target for this request to take
 * effect.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.ui.focus.FocusRequester

private fun requestInitialFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
