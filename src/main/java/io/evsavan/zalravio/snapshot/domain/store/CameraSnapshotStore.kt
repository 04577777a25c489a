/*
 * Defines snapshot state kept per camera id, readable as a stream or as a current value and
 * changed only through a transform function.
 */
package io.evsavan.zalravio.snapshot.domain.store

import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotState
import kotlinx.coroutines.flow.StateFlow

interface CameraSnapshotStore {
    fun observe(cameraId: String): StateFlow<CameraSnapshotState>

    fun get(cameraId: String): CameraSnapshotState

    fun update(
        cameraId: String,
        transform: (CameraSnapshotState) -> CameraSnapshotState
    )
}
