/*
 * Customer account operations; the email and profile calls report failure as a Result value, and a
 * successful profile fetch may hold null.
 */
package io.evsavan.zalravio.application.domain.repository

import io.evsavan.zalravio.application.domain.model.Profile

interface CustomersRepository {
  suspend fun setLocale(locale: String)
  suspend fun confirmCustomerEmail(newEmail: String, otp: String): Result<Unit>
  suspend fun requestOtp(newEmail: String): Result<Unit>
  suspend fun fetchProfile(): Result<Profile?>
}
