/*
 * Declares the camera snapshot contract: a per-camera state stream, a disk prefetch and a
 * conditional request, the last two suspending so callers run them from coroutines.
 */
package io.evsavan.zalravio.snapshot.domain.repository

import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotRequest
import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotState
import kotlinx.coroutines.flow.StateFlow

interface CameraSnapshotRepository {
    fun snapshotStateFlow(cameraId: String): StateFlow<CameraSnapshotState>

    suspend fun prefetchFromDisk(cameraId: String)

    suspend fun requestIfNeeded(
        request: CameraSnapshotRequest
    )
}
