/*
 * Holds a decoded reply; every field defaults to null when absent.
 */
package io.evsavan.zalravio.cameraControls.data

import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode

data class MqttResponse(
    val status: String? = null,
    val errorCode: ErrorCode? = null,
    val errorMessage: String? = null
)
