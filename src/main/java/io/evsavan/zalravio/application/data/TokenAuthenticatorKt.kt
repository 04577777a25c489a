/*
 * Formats a token as a Bearer header value, for example "Bearer abc".
 */
@file:JvmName("TokenAuthenticatorKt")

package io.evsavan.zalravio.application.data

fun getAuthorization(token: String): String {
    return String.format("Bearer %s", token)
}
