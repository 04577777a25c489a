/*
 * Builds the bearer-style Authorization value shared by both interceptors.
 */
@file:JvmName("TokenAuthenticatorKt")

package io.evsavan.zalravio.application.data.network.interceptor

fun getAuthorizationHeader(token: String) = "Bearer $token"
