/*
 * Camera-page event named favorites_toggled that carries only the four yes/no camera flags from
 * BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class FavouritesToggledEvent extends BaseCameraPageEvent {

    public FavouritesToggledEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("favorites_toggled");
    }

}
