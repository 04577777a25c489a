/*
 * Holds one refresh token string, passed to the constructor or left null by the no-argument
 * constructor.
 */
package io.evsavan.videos.data.account.model;

public class RefreshTokenRequest {
    private String refreshToken;

    public RefreshTokenRequest() {
    }

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
