package io.evsavan.videos.domain.repositories

import io.evsavan.videos.data.api.feedback.Report

/**
 * Holds at most one pending feedback report; getSavedReport gives empty fields when none is held.
 */
interface FeedbackDataRepository {

    fun pushReport(report: Report)

    fun getSavedReport(): Report

    fun clearReport()
}
