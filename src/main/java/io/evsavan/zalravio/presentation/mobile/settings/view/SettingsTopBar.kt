/*
 * Shows a medium top app bar titled with the settings string on the surfaceContainer colour, but
 * only for phone portrait windows. Any other window type composes nothing.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import io.evsavan.zalravio.presentation.mobile.R

@Composable
internal fun SettingsTopBar(windowType: WindowType) {
    when (windowType) {
        is WindowType.PhonePortrait -> FMediumTopAppBar(
            title = stringResource(R.string.settings_title),
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        )
        else -> Unit
    }
}
