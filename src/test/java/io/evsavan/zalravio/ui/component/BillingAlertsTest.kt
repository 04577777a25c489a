/*
 * Renders two billing alert composables under Robolectric and checks their text. The host-activity
 * rule has order 0, so the activity is registered before the compose rule, order 1, launches it.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import io.evsavan.zalravio.ui.composeHostActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingAlertsTest {
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun paymentSoonKeepsTheDeadlineOnOneLine() {
        compose.setContent {
            ZalravioTheme { DashboardBillingAlertBox("unused", ModernBillingState.PaymentRequiredSoon(Date()), deadlineDateText = "5 May 2026") }
        }
        // The expected text joins the date parts with no-break spaces, which keeps the deadline on
        // one line.
        compose.onNodeWithText("Pay by 5\u00A0May\u00A02026").assertExists()
    }

    @Test
    fun cameraTrialExpiringCountsWholeDays() {
        // The extra hour leaves room for time passing before the alert computes its count, so the
        // deadline is still more than three whole days away.
        val inThreeDays = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3) + TimeUnit.HOURS.toMillis(1))
        compose.setContent {
            ZalravioTheme { MonitorAlertBox(CameraModernBillingState.PaymentSoonAndTrialIsExpired(inThreeDays)) }
        }
        compose.onNodeWithText("Subscription expires in 3 days").assertExists()
    }
}
