/*
 * Turns an AuthRequest into a map of form-typed request bodies keyed by snake_case field names.
 */
package io.evsavan.zalravio.application.data.models

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun AuthRequest.convert(): Map<String, RequestBody> {
    val paramsMap: Map<String, String> = buildMap {
        put("grant_type", grantType)

        // Null and empty values are both dropped, so a refresh request yields only grant_type and
        // refresh_token.
        if (username.isNullOrEmpty().not()) {
            put("username", username)
        }
        if (password.isNullOrEmpty().not()) {
            put("password", password)
        }
        if (deviceId.isNullOrEmpty().not()) {
            put("device_id", deviceId)
        }
        if (deviceToken.isNullOrEmpty().not()) {
            put("device_token", deviceToken)
        }
        if (refreshToken.isNullOrEmpty().not()) {
            put("refresh_token", refreshToken)
        }
    }

    // Each string value becomes a body with the multipart form media type.
    return paramsMap.mapValues { (_, value) ->
        value.toRequestBody(MultipartBody.FORM)
    }
}
