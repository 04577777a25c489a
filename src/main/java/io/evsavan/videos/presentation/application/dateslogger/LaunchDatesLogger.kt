package io.evsavan.videos.presentation.application.dateslogger

/**
 * Presentation-слой. Отвечает за логирование в аналитику событий первого запуска
 * приложения, запуска после первого дня и первой недели, а также
 * использования приложения после первого дня и первой недели
 */
interface LaunchDatesLogger {

    fun logFirstTimeLaunchEvent()

    /**
     * hasCameras picks the "used" events when true and the "launch" events when false.
     */
    fun logDaysToAnalytics(hasCameras: Boolean)
}
