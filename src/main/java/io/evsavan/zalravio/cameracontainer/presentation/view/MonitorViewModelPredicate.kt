/*
 * Wraps a Kotlin state check as a java.util.function.Predicate, so test returns exactly what the
 * wrapped function returns.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.function.Predicate

internal class MonitorViewModelPredicate(
    private val f: (MonitorViewModel.State) -> Boolean
) : Predicate<MonitorViewModel.State> {
    override fun test(t: MonitorViewModel.State): Boolean {
        return f(t)
    }
}
