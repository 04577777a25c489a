package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Holds composable lambdas as single shared instances, so each recomposition reuses the same
 * object and does not allocate a fresh lambda.
 */
internal object `ComposableSingletons$PaymentsAndBillingScreenKt` {
    // Edit icon tinted with the theme's onSurface colour
    val `lambda$1038987511`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_edit), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurface)
    }
}
