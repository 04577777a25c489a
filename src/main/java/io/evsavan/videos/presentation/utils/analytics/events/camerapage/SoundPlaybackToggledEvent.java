/*
 * Camera-page event named sound_playback_toggled that carries only the four yes/no camera flags
 * from BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class SoundPlaybackToggledEvent extends BaseCameraPageEvent {

    public SoundPlaybackToggledEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("sound_playback_toggled");
    }

}
