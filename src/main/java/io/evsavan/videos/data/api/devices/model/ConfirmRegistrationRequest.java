/*
 * Holds a numeric code and a device token, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package io.evsavan.videos.data.api.devices.model;

import lombok.Data;

@Data
public class ConfirmRegistrationRequest {
    private int code;
    private String deviceToken;
}
