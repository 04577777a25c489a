package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.date.daysBetween
import io.evsavan.zalravio.application.utils.date.formatDateForLocale
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.CameraSettingsModernBillingState
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import java.util.Locale

@Composable
fun AboutCameraListItem(
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()

        Icon(
            painter = painterResource(R.drawable.ic_about_24),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant,
        )

        HSpacer()

        // The weight lets the text column take the space left over, so the badge and arrow stay at
        // the right edge and long titles are cut off with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            FText(
                text = stringResource(R.string.camera_settings_about_camera_title),
                fillMaxWidth = true,
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // With no subtitle the row shows only the title, still inside the fixed 72dp height
            // and centred vertically.
            if (subtitle != null) {
                FText(
                    text = subtitle,
                    fillMaxWidth = true,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // The badge always shows the number 1. It only marks that something is pending and does
        // not carry a count.
        if (showBadge) {
            HSpacer()

            Box(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.error,
                        shape = CircleShape
                    )
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                FText(
                    text = "1",
                    style = ZalravioTheme.typography.titleSmall,
                    color = ZalravioTheme.colorScheme.onError
                )
            }
        }

        HSpacer()

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ZalravioTheme.colorScheme.onSurfaceLow,
        )

        HSpacer()
    }
}

/**
 * A null onClick is passed through to the list item unchanged.
 */
@Composable
fun SubscriptionListItem(
    billingState: CameraSettingsModernBillingState,
    subscriptionName: String,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val colorScheme = ZalravioTheme.colorScheme
    // The first configured locale is the one dates are formatted for, so the renewal and expiry
    // dates follow the device's primary language setting.
    val defaultLocale = context.resources.configuration.locales[0]

    // Every billing state maps to one subtitle line. The subscription name appears only in the
    // paid-plan texts, never in the trial texts.
    val subtitle = when (billingState) {
        is CameraSettingsModernBillingState.NoSubscription -> {
            stringResource(R.string.subscription_camera_settings_no_subscription_subtitle)
        }

        is CameraSettingsModernBillingState.Normal -> {
            stringResource(
                R.string.subscription_camera_settings_subscription_renews_on,
                subscriptionName,
                formatDateForLocale(
                    date = billingState.nearestPaymentDate,
                    locale = defaultLocale
                )
            )
        }

        is CameraSettingsModernBillingState.PaymentSoonAndNotEnoughFundsOrPaymentMethod -> {
            formatDateExpiresIn(
                date = billingState.nearestPaymentDate,
                subscriptionName = subscriptionName,
                locale = defaultLocale
            )
        }

        is CameraSettingsModernBillingState.SubscriptionExpired -> {
            stringResource(
                R.string.subscription_camera_settings_subscription_expired_on,
                subscriptionName,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }

        is CameraSettingsModernBillingState.TrialExpired -> {
            stringResource(
                R.string.subscription_camera_settings_trial_expired_on,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }

        is CameraSettingsModernBillingState.TrialExpiresIn -> {
            stringResource(
                R.string.subscription_camera_settings_trial_expires_on,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }
    }

    // Normal is the only state shown in the secondary colour, and NoSubscription is shown muted.
    // Every other state, whether a trial, an expiry or a payment problem, is shown in the error
    // colour.
    val statusColor = if (billingState is CameraSettingsModernBillingState.Normal) {
        colorScheme.secondary
    } else if (billingState is CameraSettingsModernBillingState.NoSubscription) {
        colorScheme.onSurfaceLow
    } else {
        colorScheme.error
    }

    SettingsCard {
        TwoLineListItem(
            title = stringResource(R.string.subscription_camera_settings_tariff_plan_title),
            subtitle = subtitle,
            statusTextColor = statusColor,
            titleIcon = painterResource(R.drawable.ic_cloud_outlined),
            titleIconTint = colorScheme.onSurfaceVariant,
            actionIcon = painterResource(R.drawable.ic_arrow_right),
            actionIconTint = colorScheme.onSurfaceLow,
            onClick = onClick
        )
    }
}

/**
 * This must be called from a composable because it reads string resources. It reads the current
 * time on every recomposition, so the text can change when the day rolls over.
 */
@Composable
private fun formatDateExpiresIn(
    date: Date,
    subscriptionName: String,
    locale: Locale
): String {
    // Whole days from now until the payment date; the caller uses only this count and the
    // formatted date, so the time of day does not matter here.
    val daysUntil = daysBetween(Date(), date).toInt()

    // A count of 0 picks the "expires tomorrow" text; any other count, including a negative one
    // for a date already past, falls through to the dated "expires on" text.
    return if (daysUntil == 0) {
        stringResource(
            R.string.subscription_camera_settings_subscription_expires_tomorrow,
            subscriptionName
        )
    } else {
        stringResource(
            R.string.subscription_camera_settings_subscription_expires_on,
            subscriptionName,
            formatDateForLocale(date, locale),
        )
    }
}
