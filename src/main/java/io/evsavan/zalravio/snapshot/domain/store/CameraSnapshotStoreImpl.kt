/*
 * Keeps one MutableStateFlow per camera id in a concurrent map, created lazily by whichever of
 * observe, get or update first names that id. All three share the same flow, so any update reaches
 * observers. Concurrent updates are ordered by a compare-and-set loop instead of a lock.
 */
package io.evsavan.zalravio.snapshot.domain.store

import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotState
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CameraSnapshotStoreImpl @Inject constructor() : CameraSnapshotStore {

    private val stateByCameraId = ConcurrentHashMap<String, MutableStateFlow<CameraSnapshotState>>()

    override fun observe(cameraId: String): StateFlow<CameraSnapshotState> =
        getOrCreateState(cameraId).asStateFlow()

    override fun get(cameraId: String): CameraSnapshotState =
        getOrCreateState(cameraId).value

    override fun update(
        cameraId: String,
        transform: (CameraSnapshotState) -> CameraSnapshotState
    ) {
        val state = getOrCreateState(cameraId)

        // Retry until the transformed value is stored without a concurrent change in between.
        while (true) {
            val current = state.value
            // Under contention the transform can run several times, so it should be a pure
            // function of the state it receives.
            val updated = transform(current)

            if (state.compareAndSet(current, updated)) return
        }
    }

    /**
     * Because computeIfAbsent is atomic, racing first calls for one id still share one flow, and
     * the map never drops entries.
     */
    private fun getOrCreateState(cameraId: String): MutableStateFlow<CameraSnapshotState> =
        stateByCameraId.computeIfAbsent(cameraId) {
            MutableStateFlow(CameraSnapshotState())
        }
}
