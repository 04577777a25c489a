/*
 * Notifies a listener that playback of a given Camera started or paused.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks;

import io.evsavan.videos.data.api.cameras.model.Camera;

public interface ZalravioPlayerStateCallbacks {
    void onPlay(final Camera camera);
    void onPause(final Camera camera);
}
