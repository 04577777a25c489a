/*
 * Renders a screen with a cloud icon, a centered title, a rounded card holding three heading and
 * body pairs, and a wide button that starts billing. The only data it carries is cameraId, which
 * is passed on unchanged when the button is tapped. Content must be composed where
 * LocalBottomSheetNavigator provides a navigator, because the lookup throws otherwise. The button
 * pushes a BillingStartScreen onto that same navigator.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * cameraId is used only to build the billing option, as the single element of a list.
 */
class TryCloudStorageScreen(private val cameraId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        // Only the three body texts are read through this context with getString; the headings and
        // the button label use stringResource.
        val context = LocalContext.current
        // currentOrThrow throws when no bottom sheet navigator is provided above this composable,
        // so this screen only works inside one; the button pushes onto this navigator.
        val navigator = LocalBottomSheetNavigator.currentOrThrow
        // The horizontal 16dp padding is applied first, and the system bar insets are added inside
        // it, so content clears the status and navigation bars as well as the side margins.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The background comes before the padding in the chain, so the surface-colored circle
            // fills the whole 104dp while the icon is drawn in the inset area; the null
            // contentDescription makes the icon decorative for accessibility.
            Icon(
                modifier = Modifier
                    .size(104.dp)
                    .background(ZalravioTheme.colorScheme.surface, CircleShape)
                    // Centers a 66dp icon inside the 104dp circle
                    .padding((104.dp - 66.dp) / 2),

                painter = painterResource(R.drawable.ic_cloud_filled),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.primary
            )
            VSpacer()
            FText(
                text = stringResource(R.string.try_cloud_storage_title),
                style = ZalravioTheme.typography.headlineMedium,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            VSpacer(32.dp)
            // Padding comes after the background here, so the surface color and the 16dp rounded
            // corners also cover the 16dp inner margin around the text.
            Box(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp)
            ) {
                // Each pair uses an 8dp gap between heading and body, and a default VSpacer
                // separates the pairs; the last VSpacer leaves space below the third body inside
                // the card.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FText(
                        text = stringResource(R.string.try_cloud_storage_subtitle1),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(8.dp)
                    FText(
                        text = context.getString(R.string.try_cloud_storage_body1),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = stringResource(R.string.try_cloud_storage_subtitle2),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(8.dp)
                    FText(
                        text = context.getString(R.string.try_cloud_storage_body2),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = stringResource(R.string.try_cloud_storage_subtitle3),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(8.dp)
                    FText(
                        text = context.getString(R.string.try_cloud_storage_body3),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                }
            }
            VSpacer()
            FButtonWide(
                text = stringResource(R.string.try_cloud_storage_button)
            ) {
                // Push keeps this screen on the stack beneath billing. The camera is wrapped in a
                // one-element list, for example "cam1" becomes ["cam1"], and passed as a
                // FromPlanSelector option.
                navigator.push(
                    BillingStartScreen(BillingStartScreen.Option.FromPlanSelector(listOf(cameraId)))
                )
            }
            // Adds space below the button, inside the system bar insets.
            VSpacer()
        }
    }
}
