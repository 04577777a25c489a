/*
 * Renders billing alert rows for a dashboard and a camera monitor. Each maps a billing state to an
 * optional headline, a subtitle and a trailing arrow button. Both composables follow the same
 * path: choose strings and colors by state, then build an annotated subtitle, which gets an extra
 * highlighted span in the intro or no-subscription case. They then lay out a clickable Row holding
 * a text Column and a Box that stacks a progress spinner over the arrow. While inProgress is true,
 * the row's click is disabled and the arrow is tinted transparent so the spinner shows in its
 * place. paymentSoonText turns a payment date into relative wording for the camera alert.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.application.utils.date.daysBetween
import io.evsavan.zalravio.application.utils.date.isSameDay
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

import java.util.Date

/**
 * Uses the current date for PaymentRequiredSoon; with deadlineDateText left at its default null,
 * the headline is formatted with an empty date string.
 */
@Preview
@Composable
private fun DashboardBillingAlertBoxPreview() {
    DashboardBillingAlertBox(
        "There are unpaid services",
        ModernBillingState.PaymentRequiredSoon(Date()),
    )
}

/**
 * Dashboard variant; a null state, like any state not listed in the when blocks, falls to the else
 * branches, so the caller's text is used for both the headline and the subtitle.
 */
@Composable
fun DashboardBillingAlertBox(
    text: String,
    state: ModernBillingState?,
    modifier: Modifier = Modifier,
    deadlineDateText: String? = null,
    inProgress: Boolean = false,
    compactMode: Boolean = false,
    onClick: (() -> Unit)? = null,
) {

    // Only read in the Intro branch below; every other state gets the plain subtitle, so the
    // secondary color chosen here is never applied.
    val firstSpanColor = when (state) {
        ModernBillingState.Intro -> ZalravioTheme.colorScheme.onSurface
        else -> ZalravioTheme.colorScheme.secondary
    }

    // The headline line per state; Intro yields null so the Column shows only the subtitle.
    val billingText = when (state) {
        ModernBillingState.HasDebtAndPaymentMethod -> stringResource(R.string.modern_billing_has_debt_and_payment_method)
        is ModernBillingState.HasDebtAndNoPaymentMethod -> stringResource(R.string.modern_billing_service_paused)
        is ModernBillingState.PaymentRequiredSoon -> {
            // A null deadlineDateText becomes an empty string, so the formatted pay-by headline
            // still resolves but without a date.
            val text =
                deadlineDateText?.replace(" ", "\u00A0").orEmpty() // non-breaking spaces keep the date on one line
            stringResource(R.string.modern_billing_pay_by, text)
        }
        ModernBillingState.Intro -> null
        else -> text
    }

    val subtitleText = when (state) {
        ModernBillingState.HasDebtAndPaymentMethod -> stringResource(R.string.modern_billing_has_debt_and_payment_method_subtitle)
        is ModernBillingState.HasDebtAndNoPaymentMethod -> stringResource(R.string.modern_billing_service_paused_subtitle)
        is ModernBillingState.PaymentRequiredSoon -> stringResource(R.string.modern_billing_pay_by_subtitle)
        ModernBillingState.Intro -> stringResource(R.string.modern_billing_intro)
        else -> text
    }


    // This local text shadows the parameter, which has already been consumed by the two when
    // blocks above; from here on text means the styled subtitle.
    val text = if (state == ModernBillingState.Intro) {
        buildAnnotatedString {
            // Intro subtitle is two spans: the intro sentence in onSurface, followed by the
            // product-name string in headline style tinted primary.
            withStyle(SpanStyle(color = firstSpanColor)) {
                append(subtitleText)
            }
            withStyle(ZalravioTheme.text.headline.toSpanStyle().copy(color = ZalravioTheme.colorScheme.primary)) {
                append(stringResource(R.string.modern_billing_intro_zalravio_cloud))
            }
        }
    } else {
        buildAnnotatedString {
            append(subtitleText)
        }
    }

    // Intro rows are tighter (12dp instead of 16dp vertically) and use body text instead of
    // secondaryText for the subtitle.
    val verticalPadding = if (state == ModernBillingState.Intro) 12.dp else 16.dp
    val messageTextStyle = if (state == ModernBillingState.Intro) ZalravioTheme.text.body else ZalravioTheme.text.secondaryText
    // background comes before padding so the padded area is painted, and clickable comes before
    // padding so the touch target and ripple cover the whole row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(ZalravioTheme.colorScheme.surface)
            .clickable(enabled = !inProgress) { onClick?.invoke() }
            .padding(
                start = 16.dp,
                end = 4.dp,
                top = verticalPadding,
                bottom = verticalPadding
            ),
    ) {
        // With weight(1f) the Column takes all leftover width and pushes the arrow to the row's
        // end; in compactMode it keeps its natural width and the arrow follows the text directly.
        val weightModifier = if (compactMode) Modifier else Modifier.weight(1f)
        Column(
            modifier = weightModifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (billingText != null) {
                FText(
                    text = billingText,
                    textStyle = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
            }
            FText(
                text = text,
                style = messageTextStyle,
                color = ZalravioTheme.colorScheme.secondary
            )
        }

        // The spinner and arrow share one centered Box; the arrow stays laid out but transparent
        // while loading, so the row keeps its size when the spinner appears.
        Box(contentAlignment = Alignment.Center) {
            if (inProgress) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = ZalravioTheme.colorScheme.primary, strokeWidth = 2.dp)
            }
            IconButton(onClick = { onClick?.invoke() }) {
                Icon(
                    painterResource(R.drawable.ic_arrow_right_horizontal),
                    contentDescription = null,
                    tint = if (inProgress) Palette.transparent else ZalravioTheme.colorScheme.onSurfaceLow,
                )
            }
        }
    }
}

@Preview
@Composable
private fun MonitorAlertBoxPreview() {
    // Previews the state that shows no headline and the highlighted product-name span.
    MonitorAlertBox(CameraModernBillingState.NoSubscriptionOrTrialIsExpired)
}

/**
 * Camera variant of the same alert. Because its when expressions have no else branch, the five
 * listed cases must cover every CameraModernBillingState value.
 */
@Composable
fun MonitorAlertBox(
    state: CameraModernBillingState?,
    modifier: Modifier = Modifier,
    inProgress: Boolean = false,
    compactMode: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Unlike the dashboard alert, a null state renders nothing at all.
    if (state == null) return
    
    val firstSpanColor = when (state) {
        CameraModernBillingState.NoSubscriptionOrTrialIsExpired -> ZalravioTheme.colorScheme.onSurface
        else -> ZalravioTheme.colorScheme.secondary
    }

    // Only the PaymentSoonAndTrialIsExpired headline is computed from data (its
    // nearestPaymentDate); the no-subscription case has no headline.
    val billingText = when (state) {
        CameraModernBillingState.SubscriptionExpiredAndHasPaymentMethod -> stringResource(R.string.modern_camera_billing_auto_renew_failed)
        CameraModernBillingState.SubscriptionExpiredAndNoPaymentMethod -> stringResource(R.string.modern_camera_billing_subscription_pending_payment)
        is CameraModernBillingState.PaymentSoonAndTrialIsExpired -> paymentSoonText(state.nearestPaymentDate)
        CameraModernBillingState.Trial -> stringResource(R.string.modern_camera_billing_trial_in_progress)
        CameraModernBillingState.NoSubscriptionOrTrialIsExpired -> null
    }

    val subtitleText = when (state) {
        CameraModernBillingState.SubscriptionExpiredAndHasPaymentMethod -> stringResource(R.string.modern_camera_billing_auto_renew_failed_subtitle)
        CameraModernBillingState.SubscriptionExpiredAndNoPaymentMethod -> stringResource(R.string.modern_camera_billing_subscription_pending_payment_subtitle)
        is CameraModernBillingState.PaymentSoonAndTrialIsExpired -> stringResource(R.string.modern_camera_billing_subscription_expires_subtitle)
        CameraModernBillingState.Trial -> stringResource(R.string.modern_camera_billing_trial_in_progress_subtitle)
        CameraModernBillingState.NoSubscriptionOrTrialIsExpired -> stringResource(R.string.modern_camera_billing_unlock_premium)
    }


    // Same two-span styling as the dashboard Intro case, reusing the same product-name string.
    val text = if (state == CameraModernBillingState.NoSubscriptionOrTrialIsExpired) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = firstSpanColor)) {
                append(subtitleText)
            }
            withStyle(ZalravioTheme.text.headline.toSpanStyle().copy(color = ZalravioTheme.colorScheme.primary)) {
                append(stringResource(R.string.modern_billing_intro_zalravio_cloud))
            }
        }
    } else {
        buildAnnotatedString {
            append(subtitleText)
        }
    }

    // The no-subscription case gets the tighter 12dp padding and body text style, mirroring the
    // dashboard Intro.
    val verticalPadding = if (state == CameraModernBillingState.NoSubscriptionOrTrialIsExpired) 12.dp else 16.dp
    val messageTextStyle = if (state == CameraModernBillingState.NoSubscriptionOrTrialIsExpired) ZalravioTheme.text.body else ZalravioTheme.text.secondaryText
    // clippedBackground paints the surface inside a 12dp rounded shape; end padding is 0 here
    // versus 4dp on the dashboard row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clippedBackground(ZalravioTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .clickable(enabled = !inProgress) { onClick?.invoke() }
            .padding(
                start = 16.dp,
                end = 0.dp,
                top = verticalPadding,
                bottom = verticalPadding
            ),
    ) {
        // compactMode uses fillMaxWidth instead of natural width, and both texts below also fill
        // the Column's width.
        val weightModifier = if (compactMode) Modifier.fillMaxWidth() else Modifier.weight(1f)

        Column(
            modifier = weightModifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (billingText != null) {
                FText(
                    text = billingText,
                    textStyle = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            FText(
                text = text,
                style = messageTextStyle,
                color = ZalravioTheme.colorScheme.secondary,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Box(contentAlignment = Alignment.Center) {
            if (inProgress) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = ZalravioTheme.colorScheme.primary, strokeWidth = 2.dp)
            }
            IconButton(onClick = { onClick?.invoke() }) {
                Icon(
                    painterResource(R.drawable.ic_arrow_right_horizontal),
                    modifier = Modifier.size(24.dp),
                    contentDescription = null,
                    tint = if (inProgress) Palette.transparent else ZalravioTheme.colorScheme.onSurfaceLow,
                )
            }
        }
    }
}

/**
 * Builds the camera headline for an upcoming payment from the day count daysBetween reports
 * between now and nearestPaymentDate.
 */
@Composable
private fun paymentSoonText(nearestPaymentDate: Date): String {
    return when (val days = daysBetween(Date(), nearestPaymentDate).toInt()) {
        // A count of 0 is split by isSameDay into "today" or "tomorrow". Any other count goes
        // through the plural resource with days as both quantity and format argument, e.g. 3 gives
        // pluralStringResource(days_plurals, 3, 3) inside the expires string.
        0 -> {
            if (isSameDay(Date(), nearestPaymentDate)) {
                stringResource(R.string.modern_camera_billing_subscription_expires_today)
            } else {
                stringResource(R.string.modern_camera_billing_subscription_expires_tomorrow)
            }
        }
        else -> stringResource(R.string.modern_camera_billing_subscription_expires, pluralStringResource(R.plurals.days_plurals, days, days))
    }
}
