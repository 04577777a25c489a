/*
 * Lists the one-shot navigation and dialog events the start screen reacts to; only ShowRetryScreen
 * carries data, an optional failure exception.
 */
package io.evsavan.zalravio.start.presentation.view

sealed class StartScreenEvent {
    data object NavToLogin : StartScreenEvent()
    data object NavToMain : StartScreenEvent()
    data object ShowWebViewOnboarding : StartScreenEvent()
    data class ShowRetryScreen(val exception: Exception?) : StartScreenEvent()
    data object ShowRegistrationFeatureAnnouncement : StartScreenEvent()
}
