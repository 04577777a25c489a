/*
 * Lets callers pass a TabLayout listener that reacts to, say, only reselection, without stubbing
 * the other two callbacks.
 */
package io.evsavan.videos.presentation.ui.wigets.listeners

import com.google.android.material.tabs.TabLayout

/**
 * Empty bodies for the tab callbacks, so a subclass overrides only the ones it needs.
 */
abstract class SimpleOnTabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
