/*
 * Coordinates a tabbed layout with a separate detail pane by driving one Voyager navigator per tab
 * plus one detail navigator. Navigators arrive later through registerTabNavigator and
 * attachDetailNavigator, so requests made earlier are buffered: tab stacks wait in pendingStacks
 * until initialScreensFor takes them, and detail screens wait in pendingDetails until attach
 * replays them. Back handling goes in order: the detail pane first, then the selected tab's stack,
 * then a return to Dashboard.
 */
package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

@Stable
class MainNavController(
    initialTab: MainTab,
    private val defaultRoot: (MainTab) -> Screen,
) {
    var selectedTab by mutableStateOf(initialTab)
        private set

    internal var detailNavigator by mutableStateOf<Navigator?>(null)
        private set

    /**
     * Snapshot state map, so getters such as activeTabCanPop read inside composition see
     * registrations made later.
     */
    private val tabNavigators = mutableStateMapOf<MainTab, Navigator>()
    /**
     * Plain map; each entry is removed by the first initialScreensFor call for its tab.
     */
    private val pendingStacks = mutableMapOf<MainTab, List<Screen>>()
    private var pendingDetails: List<Screen>? = null

    /**
     * Details are always closed before switching; a null stack keeps the tab's current history,
     * and a stack for an unregistered tab is held until its navigator is built.
     */
    fun selectTab(tab: MainTab, stack: List<Screen>? = null) {
        closeDetails()
        if (stack != null) {
            val navigator = tabNavigators[tab]
            if (navigator != null) {
                navigator.replaceAll(stack)
            } else {
                pendingStacks[tab] = stack
            }
        }
        applySelectedTab(tab)
    }

    private fun applySelectedTab(tab: MainTab) {
        selectedTab = tab
    }

    /**
     * Example: selectTab(Settings, [a, b]) before Settings registers gives [a, b] here once; a
     * second call gives [defaultRoot(Settings)].
     */
    internal fun initialScreensFor(tab: MainTab): List<Screen> =
        pendingStacks.remove(tab) ?: listOf(defaultRoot(tab))

    internal fun registerTabNavigator(tab: MainTab, navigator: Navigator) {
        tabNavigators[tab] = navigator
    }

    internal fun attachDetailNavigator(navigator: Navigator) {
        detailNavigator = navigator
        // Buffered screens are cleared before replay, so they are applied only once.
        pendingDetails?.let { screens ->
            pendingDetails = null
            replaceDetails(navigator, screens)
        }
    }

    /**
     * The tab switch happens even when the screens are only buffered; a later buffered call
     * replaces the earlier list instead of adding to it.
     */
    fun openDetail(screens: List<Screen>, tab: MainTab? = null) {
        tab?.let { applySelectedTab(it) }
        val navigator = detailNavigator
        if (navigator == null) {
            pendingDetails = screens
            return
        }
        replaceDetails(navigator, screens)
    }

    fun openDetail(screen: Screen, tab: MainTab? = null) {
        openDetail(listOf(screen), tab)
    }

    fun pushDetail(screen: Screen) {
        val navigator = detailNavigator
        if (navigator == null) {
            // Example: openDetail(a) then pushDetail(b) before attach buffers [a, b], which
            // becomes [EmptyDetailScreen, a, b] on attach.
            pendingDetails = pendingDetails.orEmpty() + screen
            return
        }
        navigator.push(screen)
    }

    fun closeDetails() {
        pendingDetails = null
        detailNavigator?.popUntilRoot()
    }

    /**
     * Returns true when the press was consumed; false only with Dashboard selected, no open
     * details and nothing to pop in its stack.
     */
    fun onBackPressed(): Boolean {
        val detail = detailNavigator
        if (detail != null && detail.lastItem !is EmptyDetailScreen) {
            if (!detail.pop()) detail.popUntilRoot()
            return true
        }

        val tabNavigator = tabNavigators[selectedTab]
        if (tabNavigator?.canPop == true) {
            tabNavigator.pop()
            return true
        }

        if (selectedTab != MainTab.Dashboard) {
            selectTab(MainTab.Dashboard)
            return true
        }

        return false
    }

    val hasDetails: Boolean
        get() = detailNavigator?.let { it.lastItem !is EmptyDetailScreen } ?: (pendingDetails != null)

    val activeTabCanPop: Boolean
        get() = tabNavigators[selectedTab]?.canPop == true

    // The empty screen stays at the root, so popping to root closes the details pane.
    private fun replaceDetails(navigator: Navigator, screens: List<Screen>) {
        navigator.replaceAll(listOf(EmptyDetailScreen) + screens)
    }
}

/**
 * Defaults to null, so readers must handle a missing controller.
 */
val LocalMainNavController = staticCompositionLocalOf<MainNavController?> { null }
