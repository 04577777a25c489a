package io.evsavan.zalravio.ui.component

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingAlertsTest {
    /** The app's manifest does not declare the empty activity the compose rule starts. */
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun paymentSoonKeepsTheDeadlineOnOneLine() {
        compose.setContent {
            ZalravioTheme { DashboardBillingAlertBox("unused", ModernBillingState.PaymentRequiredSoon(Date()), deadlineDateText = "5 May 2026") }
        }
        compose.onNodeWithText("Pay by 5\u00A0May\u00A02026").assertExists()
    }

    @Test
    fun cameraTrialExpiringCountsWholeDays() {
        val inThreeDays = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3) + TimeUnit.HOURS.toMillis(1))
        compose.setContent {
            ZalravioTheme { MonitorAlertBox(CameraModernBillingState.PaymentSoonAndTrialIsExpired(inThreeDays)) }
        }
        compose.onNodeWithText("Subscription expires in 3 days").assertExists()
    }
}
