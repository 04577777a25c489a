/*
 * Body for an auth request, built either for a refresh-token grant or for a device-token grant.
 */
package io.evsavan.videos.data.api.auth.model

data class AuthRequest(
    var grantType: String,
    var username: String? = null,
    var password: String? = null,
    var deviceId: String? = null,
    var deviceToken: String? = null,
    var refreshToken: String? = null,
) {
    companion object {
        /**
         * Sets only the grant type and refresh token, leaving the other fields null.
         */
        fun createDefaultRefresh(refreshToken: String) =
            AuthRequest(grantType = "refresh_token", refreshToken = refreshToken)

        /**
         * Sets the username, device id and device token, leaving the password and refresh token
         * null.
         */
        fun createDefaultDevice(username: String?, deviceId: String?, deviceToken: String?) =
            AuthRequest(
                grantType = "device_token",
                username = username,
                deviceId = deviceId,
                deviceToken = deviceToken
            )
    }

}
