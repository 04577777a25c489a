/*
 * Sends a single feedback report synchronously; it may throw IOException, and contactEmail may be
 * null.
 */
package io.evsavan.zalravio.application.domain.repository

import java.io.IOException

interface FeedbackRepository {
  @Throws(IOException::class)
  fun sendFeedback(id: String, customerId: String, deviceId: String, description: String, contactEmail: String?)
}
