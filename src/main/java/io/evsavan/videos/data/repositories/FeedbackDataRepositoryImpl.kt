/*
 * Keeps a draft feedback report, message and email, in Preferences under two fixed keys.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.feedback.Report
import io.evsavan.videos.domain.repositories.FeedbackDataRepository

class FeedbackDataRepositoryImpl(
    private val preferences: Preferences
) : FeedbackDataRepository {

    override fun getSavedReport(): Report {
        // Missing keys read as empty strings.
        val message = preferences.getString(MESSAGE_KEY, "")
        val email = preferences.getString(EMAIL_KEY, "")
        return Report(message, email)
    }

    override fun pushReport(report: Report) {
        preferences.saveString(MESSAGE_KEY, report.message)
        preferences.saveString(EMAIL_KEY, report.email)
    }

    override fun clearReport() {
        // Only the message is blanked; the email survives, so a later getSavedReport returns an
        // empty message with the last pushed email.
        preferences.saveString(MESSAGE_KEY, "")
    }

    companion object {
        const val MESSAGE_KEY = "feedback_message"
        const val EMAIL_KEY = "feedback_email"
    }
}
