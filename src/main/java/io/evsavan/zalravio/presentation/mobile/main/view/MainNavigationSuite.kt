/*
 * Draws the main navigation with Material 3 NavigationSuite, building one item per MainTab entry
 * and reporting taps through a callback. The caller owns the selected tab, so nothing here changes
 * the selection by itself.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuite
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainTab
import io.evsavan.zalravio.ui.component.FText

/**
 * Bottom bar or rail (as navBarType says) with one item per MainTab; the AI agent item carries the
 * unread count as a badge when it is above zero.
 */
@Composable
fun MainNavigationSuite(
    navBarType: NavigationSuiteType,
    selectedTab: MainTab,
    navBarAlpha: Float,
    unreadCount: Int,
    onTabSelected: (MainTab) -> Unit,
) {
    // The alpha applies to the whole suite, so a value of 0 hides it visually while it still takes
    // up its place in the layout.
    NavigationSuite(
        modifier = Modifier.alpha(navBarAlpha),
        layoutType = navBarType,
    ) {
        // Items follow the declaration order of the MainTab entries, and only the tab equal to
        // selectedTab is marked as selected.
        MainTab.entries.forEach { tab ->
            item(
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                icon = { Icon(painterResource(tab.iconRes), contentDescription = null) },
                label = { FText(stringResource(tab.labelRes)) },
                badge = if (tab == MainTab.AiAgent && unreadCount > 0) {
                    { Badge { FText(unreadCount.toString()) } }
                } else {
                    null
                },
            )
        }
    }
}
