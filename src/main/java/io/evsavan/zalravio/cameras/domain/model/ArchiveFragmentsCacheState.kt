/*
 * Describes where a cached archive fragment load stands, as four cases callers can match on
 * exhaustively.
 */
package io.evsavan.zalravio.cameras.domain.model

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.collections.immutable.ImmutableList

sealed interface ArchiveFragmentsCacheState {
    data object Unknown : ArchiveFragmentsCacheState
    data object Loading : ArchiveFragmentsCacheState
    data object Failed : ArchiveFragmentsCacheState

    data class Available(
        val fragments: ImmutableList<ArchiveFragmentModel>,
    ) : ArchiveFragmentsCacheState

    val isAwaiting: Boolean
        get() = this is Loading || this is Unknown

    /**
     * True only for Available with a non-empty list; every other state, including Failed, gives
     * false.
     */
    fun containsFragments(): Boolean =
        !(this as? Available)?.fragments.isNullOrEmpty()
}
