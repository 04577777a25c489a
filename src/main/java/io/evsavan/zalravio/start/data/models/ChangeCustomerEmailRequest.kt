/*
 * Pairs an email with an otp value, and both are required.
 */
package io.evsavan.zalravio.start.data.models

data class ChangeCustomerEmailRequest(
    val email: String,
    val otp: String
)
