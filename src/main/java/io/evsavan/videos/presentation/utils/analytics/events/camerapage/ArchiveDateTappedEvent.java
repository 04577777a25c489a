/*
 * Camera-page event named archive_date_tapped that carries only the four yes/no camera flags set
 * by BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class ArchiveDateTappedEvent extends BaseCameraPageEvent {

    public ArchiveDateTappedEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("archive_date_tapped");
    }

}
