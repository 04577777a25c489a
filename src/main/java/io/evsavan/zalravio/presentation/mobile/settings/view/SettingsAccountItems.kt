/*
 * Adds the account section rows to a settings column: an account settings entry and a payments and
 * billing entry, separated by a divider. Both rows are drawn through the screen's ListItem, and
 * each pushes a new destination onto the Voyager navigator when tapped.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.presentation.mobile.accountSettings.AccountSettingsScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingScreen
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import io.evsavan.zalravio.presentation.mobile.R

@Composable
internal fun ColumnScope.SettingsAccountItems(
    screen: SettingsScreen,
    navigator: Navigator,
    profileState: State<Profile?>
) {
    // profileState.value is read during composition, so this row recomposes when the profile
    // changes. While the profile is null, the row shows no supporting email.
    screen.ListItem(
        title = stringResource(R.string.settings_account_settings_button),
        icon = painterResource(R.drawable.ic_menu_account_settings_32),
        supportingText = profileState.value?.email,
        onClick = { navigator.push(AccountSettingsScreen()) },
    )

    FDivider(color = ZalravioTheme.colorScheme.surfaceContainerHigh)

    screen.ListItem(
        title = stringResource(R.string.settings_payments_and_billing_button),
        icon = painterResource(R.drawable.ic_menu_billing_32),
        onClick = { navigator.push(PaymentsAndBillingScreen()) },
    )
}
