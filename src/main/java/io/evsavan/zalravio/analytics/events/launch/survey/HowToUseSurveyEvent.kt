/*
 * Event "how_to_use_survey_done" where each answers entry becomes a parameter named by its key, so
 * an empty map adds no parameters.
 */
package io.evsavan.zalravio.analytics.events.launch.survey

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class HowToUseSurveyEvent(answers: Map<String, String>) : AnalyticsEvent() {
    init {
        answers.forEach {
            addParam(it.key, it.value)
        }
    }

    override val eventCode: String get() {
        return "how_to_use_survey_done"
    }
}
