/*
 * Keeps the latest update status for each camera in one shared map and gives out a read-only view
 * for each camera. setStatus swaps in a copy of the map that holds the new entry, and each cached
 * view maps that map to its camera's entry, which stays null until a status is set.
 */
package io.evsavan.zalravio.cameraUpdate.data.source

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CameraUpdateStatusDataSourceImpl @Inject constructor(): CameraUpdateStatusDataSource {

    /**
     * Replaced as a whole on every write, never mutated in place, so the StateFlow sees a new
     * value and emits it.
     */
    private val statuses = MutableStateFlow<Map<String, CameraUpdateStatus>>(emptyMap())

    private val scope = CoroutineScope(Dispatchers.IO)

    private val cameraStatusFlows = ConcurrentHashMap<String, StateFlow<CameraUpdateStatus?>>()

    override fun getCameraUpdateStatus(cameraId: String): StateFlow<CameraUpdateStatus?> {
        // One StateFlow per camera is built in a shared scope and cached, so repeated
        // calls for one camera reuse a single collector.
        return cameraStatusFlows.computeIfAbsent(cameraId) {
            // Collection starts with the first subscriber and then runs on in the IO scope; a
            // camera with no entry maps to null.
            statuses
                .map { status -> status[cameraId] }
                .stateIn(
                    scope = scope,
                    started = SharingStarted.Lazily,
                    initialValue = null
                )
        }
    }

    override fun setStatus(cameraId: String, status: CameraUpdateStatus) {
        // update retries the lambda if another write landed first, so concurrent writes for
        // different cameras are not lost.
        statuses.update { currentMap ->
            buildMap {
                putAll(currentMap)
                put(cameraId, status)
            }
        }
    }
}
