/*
 * Five stateless camera phone states; because the type is sealed, when-expressions over them can
 * be checked for exhaustiveness.
 */
package io.evsavan.cameraphone.domain.models

sealed interface CameraphoneState {
    data object Connecting : CameraphoneState
    data object Initialized : CameraphoneState
    data object NotRegistered : CameraphoneState
    data object NotStreaming : CameraphoneState
    data object Streaming : CameraphoneState
}
