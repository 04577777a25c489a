/*
 * Feeds each value of the view model's full-height fraction flow into a
 * CompactModeFractionUpdater. Because of collectLatest, a new fraction cancels any update still
 * running.
 */
package io.evsavan.zalravio.timeline.presentation.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CompactModeStateCollector(
    private val fragment: TimelineFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.fullHeightFractionStateFlow.collectLatest(CompactModeFractionUpdater(fragment))
    }
}
