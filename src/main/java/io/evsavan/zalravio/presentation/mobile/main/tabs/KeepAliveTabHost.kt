/*
 * Keeps every tab that has been selected or preloaded composed at the same time, stacking them as
 * layers in one Box and showing only the selected one. Each retained tab gets its own saveable
 * state slot keyed by its name, a lifecycle owner fed by both the parent lifecycle and its own
 * visibility, and a back dispatcher owner that is the real one only while visible. Hidden layers
 * are still measured but never placed, and their semantics are cleared.
 */
package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

/**
 * Hosts the main tabs in parallel layers instead of swapping one out for another:
 * every selected or preloaded tab keeps its composable mounted and state-retained while inactive.
 */
@Composable
fun KeepAliveTabHost(
    selectedTab: MainTab,
    modifier: Modifier = Modifier,
    activeTabVisible: Boolean = true,
    preloadedTabs: ImmutableSet<MainTab> = persistentSetOf(),
    tabContent: @Composable (MainTab) -> Unit,
) {
    // Preserve saveable state independently for each tab.
    val stateHolder = rememberSaveableStateHolder()
    // Plain remember, so this list is rebuilt after recreation; the saveable state in stateHolder
    // is kept separately by tab name.
    val retainedTabs = remember { mutableStateListOf<MainTab>() }

    // A tab joins on first selection and is never removed. For example, selecting A then B gives
    // [A, B], and returning to A keeps both.
    if (!retainedTabs.contains(selectedTab)) {
        retainedTabs.add(selectedTab)
    }
    preloadedTabs.forEach { preloadedTab ->
        if (!retainedTabs.contains(preloadedTab)) {
            retainedTabs.add(preloadedTab)
        }
    }

    Box(modifier = modifier) {
        retainedTabs.forEach { tab ->
            key(tab) {
                val isSelected = tab == selectedTab
                // When activeTabVisible is false, even the selected tab is unplaced, gets the
                // inert dispatcher and is reported inactive.
                val isVisible = isSelected && activeTabVisible

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .keepAlive(isVisible)
                        .then(if (isVisible) Modifier else Modifier.clearAndSetSemantics { }),
                ) {
                    // Read before the provider below overrides it, so this is the outer, real
                    // owner.
                    val rootBackDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
                    val inertBackDispatcherOwner = rememberInertBackDispatcherOwner()
                    val tabLifecycleOwner = rememberTabLifecycleOwner(isVisible)
                    // Only the visible layer gets the real back dispatcher; hidden layers get an inert one.
                    val backDispatcherOwner =
                        if (isVisible && rootBackDispatcherOwner != null) rootBackDispatcherOwner
                        else inertBackDispatcherOwner

                    CompositionLocalProvider(
                        LocalLifecycleOwner provides tabLifecycleOwner,
                        LocalOnBackPressedDispatcherOwner provides backDispatcherOwner,
                    ) {
                        // Tab names must be unique, otherwise two tabs would share one saved state
                        // slot.
                        stateHolder.SaveableStateProvider(key = tab.name) {
                            tabContent(tab)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun rememberInertBackDispatcherOwner(): OnBackPressedDispatcherOwner {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Rebuilt when the parent owner changes. Its fresh dispatcher is not linked to the activity,
    // so callbacks registered by hidden tabs get no system back presses.
    return remember(lifecycleOwner) {
        object : OnBackPressedDispatcherOwner {
            override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle
            override val onBackPressedDispatcher = OnBackPressedDispatcher()
        }
    }
}

@Composable
private fun rememberTabLifecycleOwner(active: Boolean): LifecycleOwner {
    val parentLifecycleOwner = LocalLifecycleOwner.current
    val parentLifecycle = parentLifecycleOwner.lifecycle
    val tabLifecycleOwner = remember { TabLifecycleOwner() }

    // Adding the observer replays events up to the parent's current state, so the tab owner is
    // synced immediately and on every later parent event.
    DisposableEffect(tabLifecycleOwner, parentLifecycle) {
        val parentObserver = LifecycleEventObserver { _, _ ->
            tabLifecycleOwner.setHostState(parentLifecycle.currentState)
        }
        parentLifecycle.addObserver(parentObserver)

        onDispose {
            parentLifecycle.removeObserver(parentObserver)
            // Runs when the tab layer leaves composition or the parent lifecycle changes.
            tabLifecycleOwner.markDestroyed()
        }
    }
    // Runs after each committed composition, so the active flag follows isVisible.
    SideEffect { tabLifecycleOwner.setActive(active) }
    return tabLifecycleOwner
}

/**
 * The reported size is always the measured size, so hidden layers still count toward the Box's
 * size. Unplaced content is neither drawn nor touchable.
 */
private fun Modifier.keepAlive(active: Boolean): Modifier = layout { measurable, constraints ->
    // Measure every retained tab, but place only the active layer.
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        if (active) placeable.place(0, 0)
    }
}
