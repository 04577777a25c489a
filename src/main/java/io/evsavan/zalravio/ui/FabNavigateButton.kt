/*
 * Draws a speed-dial button: tapping the main button toggles a local expanded flag, and while it
 * is set every option shows as a label and a small button stacked above the main one. Each option
 * carries its own Navigator, so a pick pushes its screen onto that navigator.
 */
package io.evsavan.zalravio.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.ui.component.FText
import kotlinx.collections.immutable.ImmutableList

/**
 * An option of the floating action button's menu: pushes navigateTo onto navigator.
 */
data class FabNavigateButton(
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
    val navigateTo: Screen,
    val navigator: Navigator,
)

/**
 * Main button that opens and closes its options above it; choosing an option closes the menu and
 * navigates.
 */
@Composable
fun FFloatingActionButton(
    mainButtonIcon: Icons,
    options: ImmutableList<FabNavigateButton>,
    modifier: Modifier = Modifier,
) {
    /**
     * Starts collapsed; remember keeps the flag across recompositions but not across configuration
     * changes.
     */
    var expanded by remember { mutableStateOf(false) }
    /**
     * End alignment lines the option buttons up with the main button on the right edge, with 16 dp
     * between rows.
     */
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.End
    ) {
        if (expanded) {
            options.forEach { option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FText(text = stringResource(option.titleId))
                    HSpacer(8.dp)
                    // Collapses the menu before pushing, so it is closed whatever the navigator
                    // does.
                    SmallFloatingActionButton(
                        onClick = {
                            expanded = false
                            option.navigator.push(option.navigateTo)
                        }
                    ) {
                        // The icon is decorative here; the label beside it carries the meaning for
                        // accessibility.
                        Icon(painter = painterResource(option.iconId), contentDescription = null)
                    }
                }
            }
        }
        // Resolves to another FFloatingActionButton overload taking onClick and content, not to
        // this function; each tap flips expanded.
        FFloatingActionButton(onClick = { expanded = !expanded }) {
            when (mainButtonIcon) {
                is Icons.Icon -> Icon(
                    painter = painterResource(mainButtonIcon.resId),
                    contentDescription = null
                )
            }
        }
    }
}
