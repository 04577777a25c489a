/*
 * Holds a feedback message and the sender's email address.
 */
package io.evsavan.videos.data.api.feedback

data class Report(
    val message: String,
    val email: String
)
