/*
 * Carries a feedback submission in which every field is optional and defaults to null.
 */
package io.zalravio.kmpdomain.models.feedback

data class CreateFeedbackRequest(
  val id: String? = null,
  val message: String? = null,
  val email: String? = null,
  val deviceId: String? = null,
  val customerId: String? = null
)
