/*
 * @Data adds accessors and equality; with no final field, the only constructor takes no arguments.
 */
package io.evsavan.videos.data.api.devices.model;

import lombok.Data;

/**
 * Body for registering this device by phone number; the server answers with an OTP token.
 */
@Data
public class DeviceRegistrationRequest {
    private String deviceId;
    private String deviceName;
    private String phoneNumber;
}
