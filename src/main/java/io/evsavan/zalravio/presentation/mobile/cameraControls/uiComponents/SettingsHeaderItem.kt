/*
 * Shows a settings title as secondary text in the variant colour; the title comes bundled in a
 * props value.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/** What a settings header shows: its title text. */
data class SettingsHeaderItemProps(
    val title: String,
)

/**
 * Descriptive text at the top of a settings card.
 */
@Composable
fun SettingsHeaderItem(
    props: SettingsHeaderItemProps,
    modifier: Modifier = Modifier,
) {
    /**
     * The 16.dp padding is added after the caller's modifier, so it always sits inside whatever
     * size or offset the caller sets.
     */
    FText(
        text = props.title,
        modifier = modifier.padding(16.dp),
        style = ZalravioTheme.text.secondaryText,
        color = ZalravioTheme.colorScheme.onSurfaceVariant,
    )
}
