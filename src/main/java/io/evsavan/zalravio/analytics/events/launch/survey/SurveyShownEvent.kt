/*
 * Parameterless event whose code is "warmup_survey_shown"; it adds no parameters.
 */
package io.evsavan.zalravio.analytics.events.launch.survey

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class SurveyShownEvent : AnalyticsEvent() {
    override val eventCode: String get() {
        return "warmup_survey_shown"
    }
}
