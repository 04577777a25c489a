/*
 * Holds a profile reply; email and locale default to null when absent.
 */
package io.evsavan.zalravio.application.data.network.model.response

data class ProfileResponse(
    val email: String? = null,
    val locale: String? = null
)
