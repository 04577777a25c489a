/*
 * Gives each tab its own lifecycle derived from the host's lifecycle state and whether the tab is
 * active. Callers feed host changes and activity through the setters, and each change re-syncs the
 * registry unless it has been marked destroyed.
 */
package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlin.comparisons.minOf

internal class TabLifecycleOwner : LifecycleOwner {

    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    /**
     * While this stays INITIALIZED, sync does nothing, so the registry only moves once the host
     * reports a real state.
     */
    private var hostState: Lifecycle.State = Lifecycle.State.INITIALIZED
    private var active = true
    private var destroyed = false

    fun setHostState(state: Lifecycle.State) {
        if (state == hostState) return
        hostState = state
        sync()
    }

    fun setActive(value: Boolean) {
        if (value == active) return
        active = value
        sync()
    }

    fun markDestroyed() {
        if (destroyed) return
        destroyed = true
        // Only a lifecycle that has moved past INITIALIZED is set to DESTROYED.
        if (registry.currentState != Lifecycle.State.INITIALIZED) {
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }

    // Inactive tabs follow the host but never go beyond CREATED.
    private fun sync() {
        if (destroyed || hostState == Lifecycle.State.INITIALIZED) return
        // Example: host RESUMED and inactive gives minOf(RESUMED, CREATED) = CREATED; host STARTED
        // and active gives STARTED.
        registry.currentState = if (active) hostState else minOf(hostState, Lifecycle.State.CREATED)
    }
}
