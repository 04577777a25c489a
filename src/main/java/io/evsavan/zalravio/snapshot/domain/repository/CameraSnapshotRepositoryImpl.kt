/*
 * Loads camera snapshots and keeps per-camera snapshot state in a store that callers observe as a
 * flow. A request first seeds the store from the disk cache, at most once per camera. Then, under
 * a per-camera mutex, it decides whether to skip, marks the camera as loading, and tries MQTT from
 * the device before falling back to a backend preview download. A fetched snapshot goes into the
 * store at once and is written to disk on a separate IO scope without waiting. A failure becomes
 * an error in the state, and a finally step clears any leftover loading flag.
 */
package io.evsavan.zalravio.snapshot.domain.repository

import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.snapshot.data.cache.CameraSnapshotDiskCache
import io.evsavan.zalravio.snapshot.data.network.ApiSnapshotDownload
import io.evsavan.zalravio.snapshot.data.network.CameraSnapshotApiDownloader
import io.evsavan.zalravio.snapshot.domain.model.CachedSnapshot
import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotRequest
import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotState
import io.evsavan.zalravio.snapshot.domain.model.SnapshotFreshness
import io.evsavan.zalravio.snapshot.domain.model.SnapshotSource
import io.evsavan.zalravio.snapshot.domain.store.CameraSnapshotStore
import io.evsavan.zalravio.snapshot.domain.util.SnapshotLogHelper
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Scoped as a singleton so that the mutex map, the hydration set and the disk-write scope are
 * shared by every caller in the injector's component.
 */
@Singleton
internal class CameraSnapshotRepositoryImpl @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    private val snapshotStore: CameraSnapshotStore,
    private val diskCache: CameraSnapshotDiskCache,
    private val apiDownloader: CameraSnapshotApiDownloader,
) : CameraSnapshotRepository {

    // One mutex per camera so requests for the same camera run one at a time.
    private val requestMutexByCameraId = ConcurrentHashMap<String, Mutex>()
    /**
     * Holds the cameras whose disk hydration has been attempted. It is a concurrent key set
     * because requests for different cameras run in parallel. An id stays here even when the disk
     * had nothing, so a missing cache entry is never read again.
     */
    private val hydratedCameraIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * The SupervisorJob keeps one failed disk write from cancelling the others. The scope is never
     * cancelled, so writes outlive the request coroutine that started them, even when that
     * coroutine is cancelled.
     */
    private val diskWriteScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun snapshotStateFlow(cameraId: String): StateFlow<CameraSnapshotState> = snapshotStore.observe(cameraId)

    /**
     * Reads only the disk copy and makes no network call. Because it marks the camera as hydrated,
     * a later requestIfNeeded for the same camera will not read the disk again.
     */
    override suspend fun prefetchFromDisk(cameraId: String) {
        hydrateFromDisk(cameraId = cameraId, cameraName = null, requestId = PREFETCH_REQUEST_ID)
    }

    override suspend fun requestIfNeeded(request: CameraSnapshotRequest) {
        // This 8-character id only ties together the log lines of one call. It is not guaranteed
        // to be unique.
        val requestId = UUID.randomUUID().toString().take(8)
        // Hydration runs outside the mutex, so a cached image can appear while this request still
        // waits behind another request for the same camera.
        hydrateFromDisk(request.cameraId, request.cameraName, requestId)
        // computeIfAbsent makes concurrent first callers share one Mutex. Mutexes are never
        // removed, so there is one for each camera id ever requested.
        val mutex = requestMutexByCameraId.computeIfAbsent(request.cameraId) { Mutex() }
        logRequestQueued(request, requestId)
        mutex.withLock {
            // The state is read inside the lock so that the skip decision sees whatever an earlier
            // request for this camera stored.
            val currentState = snapshotStore.get(request.cameraId)
            logRequestStart(request, requestId, currentState)
            // Returning here releases the lock but never enters the try, so finalizeRequest does
            // not run and no request_end line is logged.
            if (shouldSkipRequest(request, currentState, requestId)) return
            markLoading(request, requestId)

            try {
                var resolved = false
                val resolution = resolveSnapshotContent(request, requestId)
                resolved =
                    when (resolution) {
                        SnapshotResolution.Success -> true
                        SnapshotResolution.Unavailable -> false
                    }

                // Unavailable means that neither MQTT nor the backend produced bytes. The snapshot
                // already in the store is kept, and an error is added beside it.
                if (!resolved) {
                    handleUnavailableSnapshot(request, requestId)
                }
            } catch (cancellation: CancellationException) {
                SnapshotLogHelper.debug(
                    LOG_SCOPE,
                    "request_cancelled",
                    requestId,
                    "cameraId" to request.cameraId,
                    "name" to request.cameraName,
                )
                throw cancellation
            } catch (throwable: Throwable) {
                SnapshotLogHelper.error(
                    LOG_SCOPE,
                    "request_error",
                    throwable.message,
                    requestId,
                    "cameraId" to request.cameraId,
                    "name" to request.cameraName,
                )
                snapshotStore.update(request.cameraId) { it.copy(isLoading = false, error = throwable) }
            } finally {
                // Runs after success, failure and cancellation alike, so isLoading cannot stay
                // true once a request has passed markLoading.
                finalizeRequest(request, requestId)
            }
        }
    }

    private suspend fun hydrateFromDisk(
        cameraId: String,
        cameraName: String?,
        requestId: String?,
    ) {
        // add returns false when the id is already present, so only the first caller reads the
        // disk. The id is recorded before the read, so a read that throws is not retried.
        if (!hydratedCameraIds.add(cameraId)) return
        val currentState = snapshotStore.get(cameraId)
        if (currentState.snapshot != null) return
        val cached = diskCache.read(cameraId) ?: return
        // The update checks again because a network snapshot may have been stored between get and
        // read. The disk copy never replaces a snapshot that is already present.
        snapshotStore.update(cameraId) { state ->
            if (state.snapshot != null) state else state.copy(snapshot = cached)
        }
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "hydrate_from_disk",
            requestId,
            "cameraId" to cameraId,
            "name" to cameraName,
            "createdAt" to cached.createdAt,
            "source" to cached.source,
        )
    }

    private fun logRequestStart(
        request: CameraSnapshotRequest,
        requestId: String?,
        currentState: CameraSnapshotState,
    ) {
        // Null when there is no snapshot, otherwise the milliseconds since that snapshot was
        // created.
        val ageMillis = currentState.snapshot?.let { System.currentTimeMillis() - it.createdAt }
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "request_start",
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
            "force" to request.forceRefresh,
            "embedded" to request.isEmbedded,
            "online" to request.isOnline,
            "loading" to currentState.isLoading,
            "hasSnapshot" to (currentState.snapshot != null),
            "age" to ageMillis,
        )
    }

    private fun logRequestQueued(
        request: CameraSnapshotRequest,
        requestId: String?,
    ) {
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "request_queued",
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
            "force" to request.forceRefresh,
            "embedded" to request.isEmbedded,
            "online" to request.isOnline,
        )
    }

    private fun shouldSkipRequest(
        request: CameraSnapshotRequest,
        currentState: CameraSnapshotState,
        requestId: String?,
    ): Boolean =
        when {
            // Checks run in order. A request that is not forced is skipped while a load is
            // flagged, or while the current snapshot is fresh. forceRefresh bypasses both checks.
            !request.forceRefresh && currentState.isLoading -> {
                SnapshotLogHelper.debug(
                    LOG_SCOPE,
                    "request_skip_loading",
                    requestId,
                    "cameraId" to request.cameraId,
                    "name" to request.cameraName,
                )
                true
            }
            !request.forceRefresh && isStateFresh(currentState) -> {
                SnapshotLogHelper.debug(
                    LOG_SCOPE,
                    "age_fresh_skip",
                    requestId,
                    "cameraId" to request.cameraId,
                    "name" to request.cameraName,
                )
                true
            }
            else -> {
                // Logging the age only makes sense when a snapshot exists. Without one, the
                // request simply proceeds.
                if (currentState.snapshot != null) {
                    logStaleOrOld(currentState, requestId, request)
                }
                false
            }
        }

    private fun logStaleOrOld(
        state: CameraSnapshotState,
        requestId: String?,
        request: CameraSnapshotRequest,
    ) {
        state.snapshot?.let { snapshot ->
            val ageMillis = System.currentTimeMillis() - snapshot.createdAt
            // An age at or above OLD_TTL_MS is logged as age_old, and any smaller age as
            // age_stale.
            val reason = if (ageMillis >= SnapshotFreshness.OLD_TTL_MS) "age_old" else "age_stale"
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                reason,
                requestId,
                "cameraId" to request.cameraId,
                "name" to request.cameraName,
                "age" to ageMillis,
            )
        }
    }

    private fun markLoading(
        request: CameraSnapshotRequest,
        requestId: String?,
    ) {
        // Clears the previous error but keeps the existing snapshot, so the old image stays
        // visible while loading.
        snapshotStore.update(request.cameraId) { state ->
            state.copy(isLoading = true, error = null)
        }
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "loading_true",
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
        )
    }

    /**
     * The backend is tried only when MQTT returns Unavailable, which includes the case where MQTT
     * is not eligible at all.
     */
    private suspend fun resolveSnapshotContent(
        request: CameraSnapshotRequest,
        requestId: String?,
    ): SnapshotResolution =
        when(val mqttResult = requestMqttSnapshot(request, requestId)) {
            SnapshotResolution.Unavailable -> requestBackendSnapshot(request, requestId)
            SnapshotResolution.Success -> mqttResult
        }

    private suspend fun requestMqttSnapshot(
        request: CameraSnapshotRequest,
        requestId: String?,
    ): SnapshotResolution {
        // MQTT is eligible only for an embedded, online camera with a non-blank deviceId.
        if (!shouldUseMqtt(request)) return SnapshotResolution.Unavailable
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "source_mqtt_try",
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
        )
        val result = monitorMqttRepository.requestSnapshot(
            request.deviceId.orEmpty(),
            request.cameraName,
        )
        val bytes = result.getOrNull()
        // A successful result with null or empty bytes is treated the same as a failed result.
        return if (result.isSuccess && bytes != null && bytes.isNotEmpty()) {
            // An MQTT answer comes from the live device, so its snapshot is always recorded as
            // taken online.
            persistSnapshot(request.cameraId, bytes, SnapshotSource.Mqtt, wasOnline = true)
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                "source_mqtt_success",
                requestId,
                "cameraId" to request.cameraId,
                "name" to request.cameraName,
                "bytes" to bytes.size,
                "wasOnline" to true,
            )
            SnapshotResolution.Success
        } else {
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                "source_mqtt_failed",
                requestId,
                "cameraId" to request.cameraId,
                "name" to request.cameraName,
                "reason" to result.exceptionOrNull()?.message,
            )
            return SnapshotResolution.Unavailable
        }
    }

    private suspend fun requestBackendSnapshot(
        request: CameraSnapshotRequest,
        requestId: String?,
    ): SnapshotResolution {
        // A null or blank URL returns Unavailable without any download.
        val backendPreviewUrl = request.backendPreviewUrl?.takeIf { it.isNotBlank() }
            ?: return SnapshotResolution.Unavailable

        val apiResult = apiDownloader.download(backendPreviewUrl)
        val payload = apiResult.getOrNull()
        val bytes = payload?.bytes
        if (payload == null || bytes == null || bytes.isEmpty()) {
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                "source_backend_failed",
                requestId,
                "cameraId" to request.cameraId,
                "name" to request.cameraName,
                "reason" to apiResult.exceptionOrNull()?.message,
            )
            return SnapshotResolution.Unavailable
        }

        // A backend image older than the cached one is discarded, yet the request still counts as
        // Success, so no error is set. At most it can mark the cached snapshot as offline.
        if (!shouldPersistBackendSnapshot(request.cameraId, payload, request, requestId)) {
            markCachedSnapshotStaleIfBackendReportsOffline(request, payload, requestId)
            return SnapshotResolution.Success
        }

        // Whether the camera was online is derived from the payload's age, not from
        // request.isOnline.
        val wasOnline = resolveBackendWasOnline(payload)

        persistSnapshot(request.cameraId, bytes, SnapshotSource.Backend, wasOnline = wasOnline)
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "source_backend_success",
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
            "bytes" to bytes.size,
            "wasOnline" to wasOnline,
            "lastModifiedMillis" to payload.lastModifiedMillis,
        )
        return SnapshotResolution.Success
    }

    private fun shouldPersistBackendSnapshot(
        cameraId: String,
        payload: ApiSnapshotDownload,
        request: CameraSnapshotRequest,
        requestId: String?,
    ): Boolean {
        // With no cached snapshot, the download is always kept. A missing lastModified counts as
        // now. For example, cached createdAt 1000 and lastModified 900 gives 1000 > 900, so the
        // download is skipped. Equal timestamps are kept.
        val cachedSnapshot = snapshotStore.get(cameraId).snapshot ?: return true
        val incomingTimestamp = payload.lastModifiedMillis ?: System.currentTimeMillis()
        val skipOlderSnapshot = cachedSnapshot.createdAt > incomingTimestamp
        if (skipOlderSnapshot) {
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                "source_backend_skip_older",
                requestId,
                "cameraId" to request.cameraId,
                "name" to request.cameraName,
                "cachedCreatedAt" to cachedSnapshot.createdAt,
                "incomingTimestamp" to incomingTimestamp,
                "incomingLastModifiedMillis" to payload.lastModifiedMillis,
            )
            return false
        }
        return true
    }

    private fun markCachedSnapshotStaleIfBackendReportsOffline(
        request: CameraSnapshotRequest,
        payload: ApiSnapshotDownload,
        requestId: String?,
    ) {
        // Acts only when the backend image is old. It then changes only a cached snapshot still
        // flagged wasOnline, and writes that changed copy to disk.
        if (!resolveBackendWasOnline(payload)) {
            // Captured from inside the update lambda so that the log line and disk write happen
            // only when the lambda actually changed the snapshot.
            var updatedSnapshot: CachedSnapshot? = null
            snapshotStore.update(request.cameraId) { previous ->
                val previousSnapshot = previous.snapshot
                if (previousSnapshot != null && previousSnapshot.wasOnline) {
                    val stale = previousSnapshot.copy(wasOnline = false)
                    updatedSnapshot = stale
                    previous.copy(snapshot = stale)
                } else {
                    previous
                }
            }
            updatedSnapshot?.let { stale ->
                SnapshotLogHelper.debug(
                    LOG_SCOPE,
                    "source_backend_mark_stale",
                    requestId,
                    "cameraId" to request.cameraId,
                    "name" to request.cameraName,
                    "cachedCreatedAt" to stale.createdAt,
                    "incomingLastModifiedMillis" to payload.lastModifiedMillis,
                )
                diskWriteScope.launch {
                    diskCache.write(request.cameraId, stale)
                }
            }
        }
    }

    /**
     * A payload without lastModified is timed as now, so it is never old and counts as online.
     */
    private fun resolveBackendWasOnline(payload: ApiSnapshotDownload): Boolean {
        val timestamp = payload.lastModifiedMillis ?: System.currentTimeMillis()
        return !SnapshotFreshness.isOld(timestamp)
    }

    private fun handleUnavailableSnapshot(
        request: CameraSnapshotRequest,
        requestId: String?,
    ) {
        // Keeps any existing snapshot and sets a fixed IllegalStateException as the error.
        snapshotStore.update(request.cameraId) { state ->
            state.copy(
                isLoading = false,
                error = IllegalStateException("Snapshot is unavailable"),
            )
        }
        SnapshotLogHelper.error(
            LOG_SCOPE,
            "unavailable",
            null,
            requestId,
            "cameraId" to request.cameraId,
            "name" to request.cameraName,
        )
    }

    private fun finalizeRequest(
        request: CameraSnapshotRequest,
        requestId: String?,
    ) {
        val cameraId = request.cameraId
        // persistSnapshot already clears isLoading. The skip-older path, the unavailable path's
        // leftovers and cancellation are what this reset handles.
        if (snapshotStore.get(cameraId).isLoading) {
            snapshotStore.update(cameraId) { state ->
                state.copy(isLoading = false)
            }
            SnapshotLogHelper.debug(
                LOG_SCOPE,
                "loading_reset",
                requestId,
                "cameraId" to cameraId,
                "name" to request.cameraName,
            )
        }
        val finalState = snapshotStore.get(cameraId)
        SnapshotLogHelper.debug(
            LOG_SCOPE,
            "request_end",
            requestId,
            "cameraId" to cameraId,
            "name" to request.cameraName,
            "source" to finalState.snapshot?.source,
            "hasContent" to (finalState.snapshot != null),
        )
    }

    private fun persistSnapshot(
        cameraId: String,
        bytes: ByteArray,
        source: SnapshotSource,
        wasOnline: Boolean,
    ) {
        // createdAt is the fetch time, not the backend's lastModified. A backend image therefore
        // counts as new for freshness checks from the moment it is downloaded.
        val snapshot = CachedSnapshot(
            bytes = bytes,
            source = source,
            createdAt = System.currentTimeMillis(),
            wasOnline = wasOnline,
        )
        snapshotStore.update(cameraId) { state ->
            state.copy(
                snapshot = snapshot,
                isLoading = false,
                error = null,
            )
        }
        // The write is fire-and-forget: the store shows the snapshot before the disk write
        // finishes, and a failed write does not affect the request.
        diskWriteScope.launch {
            diskCache.write(cameraId, snapshot)
        }
    }

    private fun shouldUseMqtt(request: CameraSnapshotRequest): Boolean =
        request.isEmbedded && request.isOnline && !request.deviceId.isNullOrBlank()

    /**
     * With no snapshot the state is never fresh, so the request goes ahead.
     */
    private fun isStateFresh(state: CameraSnapshotState): Boolean {
        val snapshot = state.snapshot ?: return false
        return SnapshotFreshness.isFresh(snapshot.createdAt)
    }

    /**
     * The only two outcomes of a fetch attempt. Exceptions bypass this type and are handled in
     * requestIfNeeded.
     */
    private sealed interface SnapshotResolution {
        data object Success : SnapshotResolution
        data object Unavailable : SnapshotResolution
    }

    private companion object {
        /**
         * Scope tag passed with every log line from this class.
         */
        const val LOG_SCOPE = "repo"
        /**
         * Stands in for a request id in logs for hydration started by prefetchFromDisk.
         */
        const val PREFETCH_REQUEST_ID = "prefetch"
    }
}
