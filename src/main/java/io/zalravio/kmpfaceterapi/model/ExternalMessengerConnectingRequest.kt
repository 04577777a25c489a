/*
 * Kotlinx-serializable connection request whose three fields are all optional, defaulting to null
 * when missing from input.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class ExternalMessengerConnectingRequest(
    val token: String? = null,
    val chatId: String? = null,
    val userName: String? = null
)
