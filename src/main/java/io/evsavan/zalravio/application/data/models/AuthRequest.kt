/*
 * Holds the fields of an authentication token request, and its factories set the grant type plus
 * only the fields that grant needs, leaving the rest null.
 */
package io.evsavan.zalravio.application.data.models

data class AuthRequest(
    val grantType: String,
    val username: String? = null,
    val password: String? = null,
    val deviceId: String? = null,
    val deviceToken: String? = null,
    val refreshToken: String? = null
) {
    companion object {
        fun createDefaultRefresh(refreshToken: String) =
            AuthRequest(grantType = "refresh_token", refreshToken = refreshToken)

        /**
         * Any argument may be null here, and the password is always left null.
         */
        fun createDefaultDevice(username: String?, deviceId: String?, deviceToken: String?) =
            AuthRequest(
                grantType = "device_token",
                username = username,
                deviceId = deviceId,
                deviceToken = deviceToken,
                refreshToken = null
            )
    }
}
