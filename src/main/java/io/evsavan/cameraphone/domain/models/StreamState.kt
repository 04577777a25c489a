/*
 * Models stream lifecycle states as singleton objects, so a when over StreamState can be
 * exhaustive without an else branch.
 */
package io.evsavan.cameraphone.domain.models

sealed interface StreamState {
    data object NotInitialized : StreamState
    data object Initializing : StreamState
    data object Initialized : StreamState
    data object Connecting : StreamState
    data object Streaming : StreamState
    data object Finishing : StreamState
    data object NotStreaming : StreamState
}
