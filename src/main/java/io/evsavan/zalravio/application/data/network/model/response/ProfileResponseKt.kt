/*
 * Copies both nullable profile fields unchanged into the domain Profile model.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.application.domain.model.Profile

fun ProfileResponse.toDomain() = Profile(
    email = email,
    locale = locale
)
