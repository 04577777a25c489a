/*
 * Sealed events from the view model; the only one makes the activity start MainActivity.
 */
package io.evsavan.zalravio.deeplink.presentation.view

sealed class OpenActivityEvent {
    object OpenSplashEvent: OpenActivityEvent()
}
