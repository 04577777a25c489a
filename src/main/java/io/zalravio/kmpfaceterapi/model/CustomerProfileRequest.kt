/*
 * Serializable holder of a single optional locale, which is null when not given.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerProfileRequest(
    val locale: String? = null,
)
