/*
 * Abstract base for a video player used on the camera details screen: subclasses implement
 * playback, seeking, muting, frame capture and release for a URL bound to a BasePlayerHolder,
 * while this class only stores the callbacks object.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.players;

import android.graphics.Bitmap;

import io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks.ZalravioPlayerCallbacks;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.BasePlayerHolder;

public abstract class UniversalPlayer {
    /**
     * Null until setZalravioPlayerListener runs, so subclasses have to check it before calling
     * back.
     */
    protected ZalravioPlayerCallbacks zalravioPlayerCallbacks;

    public void setZalravioPlayerListener(ZalravioPlayerCallbacks zalravioPlayerCallbacks) {
        this.zalravioPlayerCallbacks = zalravioPlayerCallbacks;
    }

    public abstract long getCurrentPosition();

    public abstract void initialize(String url, BasePlayerHolder playerHolder);

    public abstract void release();

    public abstract void play(boolean playWhenReady);

    public abstract void pause();

    public abstract void mute();

    public abstract void unMute();

    public abstract void seekTo(long it);

    public abstract Bitmap getFrame();
}
