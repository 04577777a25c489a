/*
 * Request body holding the device's push token. The no-argument constructor and the setter allow
 * creating it empty and filling it later.
 */
package io.evsavan.videos.data.api.pushnotification.model;

public class FCMToken {

    private String token;

    public FCMToken(String token) {
        this.token = token;
    }

    public FCMToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
