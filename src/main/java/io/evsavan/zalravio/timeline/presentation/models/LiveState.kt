/*
 * Lists eight live statuses, split between local camera, remote camera and player states.
 */
package io.evsavan.zalravio.timeline.presentation.models

enum class LiveState {
    LocalCameraRecording,
    LocalCameraOnline,
    LocalCameraConnecting,
    LocalCameraOffline,
    RemoteCameraOffline,
    PlayerConnecting,
    PlayerPlaying,
    PlayerNotPlaying
}
