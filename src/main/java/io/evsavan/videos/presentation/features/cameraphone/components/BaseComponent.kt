/*
 * Base for components that track an Active or Inactive state, tell registered callbacks about each
 * change, and log posted errors under the subclass name. Subclasses call notifyActive or
 * notifyInactive on the main thread. The state is stored first, then every callback gets the
 * matching call, even when the state did not change. Coroutines started in componentScope run on
 * the main dispatcher, and its supervisor job keeps one child's failure from cancelling the
 * others.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

import androidx.camera.core.impl.utils.Threads

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

@Suppress("PropertyName")
abstract class BaseComponent {

    internal val componentScope =
        ComponentCoroutineScopeImpl(Dispatchers.Main + SupervisorJob())

    private var componentState: ComponentState = ComponentState.Inactive

    /**
     * A hash set, so adding an equal callback twice keeps only one entry.
     */
    private val stateChangeCallbacks = hashSetOf<ComponentStateChangeCallback>()

    fun addStateChangeCallback(callback: ComponentStateChangeCallback) {
        stateChangeCallbacks.add(callback)
    }

    fun removeStateChangeCallback(callback: ComponentStateChangeCallback) {
        stateChangeCallbacks.remove(callback)
    }

    fun clearStateChangeCallback() {
        stateChangeCallbacks.clear()
    }

    open fun release() {}

    fun isActive(): Boolean = componentState is ComponentState.Active

    /**
     * Common errors go to onComponentError and Fatal ones to onComponentFatalError; both only log
     * the cause.
     */
    fun postComponentError(error: ComponentError) {
        val method =
            if (error is ComponentError.Common)
                ::onComponentError
            else
                ::onComponentFatalError

        method.invoke(error)
    }

    protected fun onComponentError(error: ComponentError) {
        Timber.tag(this.javaClass.simpleName).e(error.cause, "Component error")
    }

    protected fun notifyActive() {
        Threads.checkMainThread()
        componentState = ComponentState.Active
        notifyState()
    }

    protected fun notifyInactive() {
        Threads.checkMainThread()
        componentState = ComponentState.Inactive
        notifyState()
    }

    /**
     * Only the two plain states reach the callbacks; the Error state notifies nobody.
     */
    private fun notifyState() {
        when (componentState) {
            ComponentState.Active -> stateChangeCallbacks.forEach { it.onComponentActive() }
            ComponentState.Inactive -> stateChangeCallbacks.forEach { it.onComponentInactive() }
            else -> {}
        }
    }

    protected fun onComponentFatalError(error: ComponentError) {
        Timber.tag(this.javaClass.simpleName).e(error.cause, "Component unrecoverable error")
    }

    class ComponentCoroutineScopeImpl(
        override val coroutineContext: CoroutineContext
    ) : CoroutineScope
}
