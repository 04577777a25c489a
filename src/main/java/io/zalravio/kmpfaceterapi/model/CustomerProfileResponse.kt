/*
 * Customer profile with optional language and email, both null when absent.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerProfileResponse(
    val language: String? = null,
    val email: String? = null
)
