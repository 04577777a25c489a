/*
 * Collects this camera's subscription flow into SubscriptionCollector, which keeps the
 * subscription-required flag current.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.subscriptionJob() {
    subscriptionDataSource.getSubscriptionFlow(cameraId).collect(SubscriptionCollector(this))
}
