package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveFragmentsCollector(
    private val owner: PlayersViewModel
) : FlowCollector<ImmutableList<ArchiveFragmentModel>> {
    override suspend fun emit(value: ImmutableList<ArchiveFragmentModel>) {
        // Each emitted list replaces the player's fragments; an empty list is passed through too.
        owner.exoPlayerStateManager.updateArchiveFragments(value)
    }
}
