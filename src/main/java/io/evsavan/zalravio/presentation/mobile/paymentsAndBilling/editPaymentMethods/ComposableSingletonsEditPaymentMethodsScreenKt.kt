package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Holds one delete-icon lambda in a single shared object, so the same instance is reused on every
 * composition. It is tinted with onSurfaceVariant and described to accessibility as "remove pay".
 */
internal object `ComposableSingletons$EditPaymentMethodsScreenKt` {
    internal val `lambda$_1050431946`: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "remove pay",
            tint = ZalravioTheme.colorScheme.onSurfaceVariant,
        )
    }
}
