package io.evsavan.zalravio.analytics.events

abstract class AnalyticsEvent {
    /**
     * Идентификатор события
     */
    abstract val eventCode: String

    /**
     * Возможные аргументы для события, опциональны.
     */
    val params = mutableMapOf<String, String>()

    /**
     * Флаг события, которое отправляется только один раз
     */
    open val isSingleSend: Boolean = false

    /**
     * Returns this so calls can be chained, and a repeated title overwrites the earlier value
     * instead of adding a second entry.
     */
    fun addParam(title: String, value: String): AnalyticsEvent {
        params[title] = value
        return this
    }
}
