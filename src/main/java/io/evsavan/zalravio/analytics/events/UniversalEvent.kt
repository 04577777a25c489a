/*
 * Event whose code is the name the caller passes; a null params map leaves it with no parameters.
 */
package io.evsavan.zalravio.analytics.events

/**
 * Использовать только для понятных событий
 */
class UniversalEvent(
    private val eventName: String,
    params: Map<String, String>? = null
) : AnalyticsEvent() {

    init {
        params?.forEach { (key, value) -> addParam(key, value) }
    }

    override val eventCode: String
        get() = eventName
}
