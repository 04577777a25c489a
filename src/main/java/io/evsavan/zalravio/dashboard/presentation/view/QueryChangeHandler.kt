/*
 * Handles search text edits. It first stores the new text in the query state, then asks the view
 * model to query cameras with that text.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.presentation.viewmodel.CamerasSearchViewModel

internal class QueryChangeHandler(
    private val viewModel: CamerasSearchViewModel,
    private val queryState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        queryState.value = it
        viewModel.queryCameras(it)
    }
}
