/*
 * Lists the bottom-navigation tabs, each pairing a string resource label with a drawable icon.
 * Declaration order fixes the ordinal order, and Dashboard is the tab that MainNavController's
 * back handling falls back to.
 */
package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.evsavan.zalravio.presentation.mobile.R

enum class MainTab(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
) {
    Dashboard(
        labelRes = R.string.bottom_nav_dashboard_label,
        iconRes = R.drawable.ic_cameras_24,
    ),
    EventFeed(
        labelRes = R.string.bottom_nav_event_feed_label,
        iconRes = R.drawable.ic_history_24,
    ),
    AiAgent(
        labelRes = R.string.bottom_nav_ai_agent_label,
        iconRes = R.drawable.ic_ai_agent_tab,
    ),
    Settings(
        labelRes = R.string.bottom_nav_settings_label,
        iconRes = R.drawable.ic_settings_24,
    );
}
