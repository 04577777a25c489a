/*
 * Request body holding a single device token, set through the one-argument constructor or the
 * setter after the empty constructor.
 */
package io.evsavan.videos.data.api.devicepairs.model;

public class ConfirmDevicePairRequest {
    private String DeviceToken;

    public ConfirmDevicePairRequest() {
    }

    public ConfirmDevicePairRequest(String DeviceToken) {
        this.DeviceToken = DeviceToken;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.DeviceToken = deviceToken;
    }
}
