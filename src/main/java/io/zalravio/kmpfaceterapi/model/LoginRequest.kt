/*
 * Carries only an email, null by default, so JSON without that key still decodes.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest (
    val email: String? = null
)
