/*
 * Wraps the export action in a no-argument click callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope

/**
 * Every invocation reuses the same captured scope and sheet state.
 */
private fun exportClickHandler(
    viewModel: MonitorViewModel,
    scope: CoroutineScope,
    portraitBSState: SheetState,
) = { contentExportMode(viewModel, scope, portraitBSState) }
