/*
 * Holds a user's profile; email and locale are both optional and default to null.
 */
package io.evsavan.zalravio.application.domain.model

data class Profile(
  val email: String? = null,
  val locale: String? = null,
)
