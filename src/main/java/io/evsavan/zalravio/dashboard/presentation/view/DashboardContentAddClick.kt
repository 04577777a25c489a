/*
 * Routes the add action by a shared tap counter.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class DashboardContentAddClick(
    private val tempAddZalravioCamClick: () -> Unit,
    private val onAddClick: () -> Unit,
    private val tempClickCounter: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // With a count of 5 or more, tempAddZalravioCamClick runs. With a count of 4 or less,
        // including 4 itself, onAddClick runs.
        if (tempClickCounter.value > 4) tempAddZalravioCamClick() else onAddClick()
    }
}
