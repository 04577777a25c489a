/*
 * Read-only result of the auth server's token response. Jackson writes the private fields directly
 * by their JsonProperty names and skips any other key, and callers only read them through the
 * getters.
 */
package io.evsavan.videos.data.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Tokens the auth server answers with; sub is the customer's id (the token's subject).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenSet {
    /**
     * Wire names are in snake case; a key missing from the response leaves its field null.
     */
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("analytics_id")
    private String analyticsId;
    @JsonProperty("sub")
    private String sub;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public String getSub() {
        return sub;
    }
}
