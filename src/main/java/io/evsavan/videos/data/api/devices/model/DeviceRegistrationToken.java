/*
 * Pairs a token string with an integer timeout. Lombok generates the empty and all-field
 * constructors, and the getters and setters are written by hand.
 */
package io.evsavan.videos.data.api.devices.model;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class DeviceRegistrationToken {
    private String token;
    /**
     * The code does not fix a unit for this value.
     */
    private int otpTimeout;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOtpTimeout() {
        return otpTimeout;
    }

    public void setOtpTimeout(int otpTimeout) {
        this.otpTimeout = otpTimeout;
    }
}
