/*
 * Lets a player report events to its owner. ZalravioExoPlayer calls five of these methods, sending
 * position ticks once a second while playing and onNewArchiveFragmentPlay when playback ends.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks;

import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus;

import java.util.Date;

public interface ZalravioPlayerCallbacks {
    void onNewArchiveFragmentPlay();
    void onCurrentPositionTick();
    void onSeekTo();
    void onSeekToDate(Date date);
    void onPlayerStatusChanged(final DeviceChannelPlayerStatus status);
    void onPlayerPlay();
    void onPlayerPause();
}
