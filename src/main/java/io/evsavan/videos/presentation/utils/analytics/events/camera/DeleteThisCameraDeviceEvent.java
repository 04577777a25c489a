/*
 * Event built from its parent for the given Type, plus a this_device parameter set to yes.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

public class DeleteThisCameraDeviceEvent extends DeleteCameraDeviceEvent  {
    public DeleteThisCameraDeviceEvent(Type eventName) {
        super(eventName);
        addParameter("this_device", "yes");
    }
}
