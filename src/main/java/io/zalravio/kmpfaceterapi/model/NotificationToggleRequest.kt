/*
 * Request body with a single optional enabled flag, which defaults to null when not set.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationToggleRequest(
    val isEnabled: Boolean? = null
)
