/*
 * Counts taps in the shared counter that the add click reads. Five calls switch the add action to
 * its alternate callback.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class DashboardContentIncrementClick(
    private val tempClickCounter: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        tempClickCounter.value++
    }
}
