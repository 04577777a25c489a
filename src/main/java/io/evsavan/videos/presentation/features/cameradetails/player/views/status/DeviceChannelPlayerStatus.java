/*
 * Display states shared by the status badge and the live player controls.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.status;

public enum DeviceChannelPlayerStatus {
    IDLE,
    PAUSED,
    PREPARING,
    STREAMING,
    FAILED,
    CONNECTION
}
