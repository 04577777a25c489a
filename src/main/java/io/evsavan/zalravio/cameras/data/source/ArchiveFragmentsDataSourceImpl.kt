/*
 * Keeps per-camera, per-day archive fragment load states in memory and publishes each camera's
 * loaded fragments as one date-ordered list. updateArchiveFragmentsCache normalizes the date to
 * the start of its day, stores the state in that camera's day map and then rebuilds the camera's
 * entry in a shared state flow. getArchiveFragmentsFlow filters that flow by camera id.
 * getCacheState and isCacheAvailable read the same day map, and clear and clearAll reset both the
 * map and the flow.
 */
package io.evsavan.zalravio.cameras.data.source

import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import java.util.Date
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

class ArchiveFragmentsDataSourceImpl @Inject constructor() : ArchiveFragmentsDataSource {
    /**
     * The outer key is the camera id and the inner key is the start of a day, so each camera holds
     * one state per day.
     */
    private val cache = mutableMapOf<String, MutableMap<Date, ArchiveFragmentsCacheState>>()
    private val fragmentsStateFlow = MutableStateFlow<ImmutableMap<String, ImmutableList<ArchiveFragmentModel>>>(persistentMapOf())

    /**
     * mapNotNull skips emissions where the camera has no entry yet, so collectors see nothing
     * until a day has loaded or clear was called for it.
     */
    override fun getArchiveFragmentsFlow(cameraId: String): Flow<ImmutableList<ArchiveFragmentModel>> =
        fragmentsStateFlow.mapNotNull { fragmentsStates ->
            fragmentsStates[cameraId]
        }


    override fun updateArchiveFragmentsCache(
        cameraId: String,
        date: Date,
        state: ArchiveFragmentsCacheState
    ) {
        fun updateFlow(cameraId: String, cache: MutableMap<Date, ArchiveFragmentsCacheState>) {
            // Only publish once at least one day has loaded fragments
            if (cache.values.none { it is ArchiveFragmentsCacheState.Available }) return

            // The whole map is copied and reassigned rather than mutated, so the flow gets a new
            // value.
            fragmentsStateFlow.value = fragmentsStateFlow.value
                .toMutableMap()
                .apply {
                    put(
                        key = cameraId,
                        value = cache.toSortedMap().mapNotNull { (_, state) ->
                            (state as? ArchiveFragmentsCacheState.Available)?.fragments
                        }.flatten().toImmutableList()
                    )
                }.toImmutableMap()
        }

        fun updateCacheValue(cameraId: String, date: Date, state: ArchiveFragmentsCacheState) {
            // A new camera starts with an empty day map, which is stored back after the switch.
            val cache = this.cache[cameraId] ?: mutableMapOf()
            when (state) {
                is ArchiveFragmentsCacheState.Available -> cache[date.getStartOfDay()] = state
                ArchiveFragmentsCacheState.Failed, ArchiveFragmentsCacheState.Loading -> {
                    // Loading or Failed never replaces an Available day, so a failed reload keeps
                    // fragments already shown. Available always overwrites.
                    if (cache[date.getStartOfDay()] !is ArchiveFragmentsCacheState.Available) {
                        cache[date.getStartOfDay()] = state
                    }
                }

                // Unknown changes nothing, but the flow is still republished if any day is
                // Available.
                ArchiveFragmentsCacheState.Unknown -> Unit
            }
            this.cache[cameraId] = cache
            updateFlow(cameraId, cache)
        }

        updateCacheValue(cameraId, date, state)
    }

    override fun getCacheState(cameraId: String, date: Date): ArchiveFragmentsCacheState {
        // A missing camera or day yields Unknown. Any time within a day hits the same key because
        // the date is normalized as on write.
        return cache[cameraId]?.get(date.getStartOfDay()) ?: ArchiveFragmentsCacheState.Unknown

    }

    override fun isCacheAvailable(cameraId: String, date: Date): Boolean {
        return getCacheState(cameraId, date) is ArchiveFragmentsCacheState.Available
    }

    override fun clear(cameraId: String) {
       cache.remove(cameraId)
        // The key is kept with an empty list so that camera's collectors receive an empty list.
        fragmentsStateFlow.value = fragmentsStateFlow.value.toMutableMap().apply {
            put(cameraId, persistentListOf())
        }.toImmutableMap()
    }

    override fun clearAll() {
        cache.clear()
        // Removing every key means mapNotNull filters all cameras, so existing collectors keep
        // their last list.
        fragmentsStateFlow.value = persistentMapOf()
    }
}
