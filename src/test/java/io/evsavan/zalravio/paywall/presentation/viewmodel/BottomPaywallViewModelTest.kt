/*
 * Checks that BottomPaywallViewModel.onScreenShown passes the referrer to the purchase controller
 * and sends a plans_shown analytics event with that referrer as a parameter. Both dependencies
 * append to one calls list, so the single assertion also fixes the order: setReferrer first, then
 * the event.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.AnalyticsEvent
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomPaywallViewModelTest {

    @Test
    fun aShownPaywallTellsTheControllerAndAnalyticsWhereItWasOpenedFrom() {
        val calls = mutableListOf<Any?>()
        // Every controller call returns a state flow holding null; only setReferrer is logged.
        val controller = fake<IPurchaseController> { name, args ->
            if (name == "setReferrer") calls += args!![0]
            MutableStateFlow(null)
        }
        // Each analytics call is reduced to its event code and parameters. A first argument that
        // is not an AnalyticsEvent would throw here.
        val analytics = fake<IAnalyticsSender> { _, args -> calls += (args!![0] as AnalyticsEvent).let { it.eventCode to it.params }; null }

        BottomPaywallViewModel(controller, analytics, fake<ISharedPrefWrapper> { _, _ -> null }).onScreenShown(PaywallReferrer.Hd)

        assertEquals(listOf(PaywallReferrer.Hd, "plans_shown" to mapOf("referer" to "hd")), calls)
    }
}
