package io.evsavan.videos.domain.repositories

import io.evsavan.videos.data.api.feedback.Report

/**
 * Holds at most one pending feedback report; getSavedReport is null when none is held.
 */
interface FeedbackDataRepository {

    fun pushReport(report: Report)

    fun getSavedReport(): Report?

    fun clearReport()
}
