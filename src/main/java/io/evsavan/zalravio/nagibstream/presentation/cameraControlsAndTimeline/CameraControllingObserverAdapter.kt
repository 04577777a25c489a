/*
 * Adapts a plain function to LiveData's Observer, passing each value straight through.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class CameraControllingObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equality and hashCode both rest on the wrapped function, so two wrappers of one function
     * count as the same observer.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
