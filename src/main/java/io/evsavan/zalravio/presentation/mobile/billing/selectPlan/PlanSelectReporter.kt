/*
 * A suspending callback that reports one analytics event, with a fixed name and no parameters, on
 * each call.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import io.evsavan.zalravio.analytics.IAnalyticsSender
import kotlinx.coroutines.CoroutineScope

// Отправляет событие аналитики выбора тарифа
private class PlanSelectReporter(
    private val analyticsSender: IAnalyticsSender,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        analyticsSender.reportEvent(
            "plan_select",
        )
    }
}
