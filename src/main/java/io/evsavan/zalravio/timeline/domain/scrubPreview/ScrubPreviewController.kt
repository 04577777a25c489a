package io.evsavan.zalravio.timeline.domain.scrubPreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.cameras.domain.useCase.archivePreview.RefreshScrubPreviewUseCase
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewCache
import io.evsavan.zalravio.timeline.domain.PreviewTileMath
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class ScrubPreviewController @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val refreshScrubPreviewUseCase: RefreshScrubPreviewUseCase,
    private val scrubPreviewCache: ScrubPreviewCache
) {

    private companion object {
        const val RECHECK_INTERVAL_MS = 300L
        const val MAX_CONCURRENT_FETCHES = 5
        const val THROTTLE_MS = 1000L
        const val THROTTLE_POLL_INTERVAL_MS = 50L
        const val FALLBACK_TIMEOUT_MS = 200L
    }

    /**
     * Wall-clock time of the last accepted fetch trigger, used by [awaitThrottleTurn]
     * to keep dispatches at most one per [THROTTLE_MS].
     */
    private var lastFetchTriggerAtMs: Long = 0L

    // Active fetch jobs keyed by tile group date, in insertion order (oldest first).
    private val activeFetchJobs: LinkedHashMap<Long, Job> = linkedMapOf()
    private val activeFetchLock = Any()

    private val _activeFetchCount = MutableStateFlow(0)

    /** Number of preview fetch requests currently in flight. */
    val activeFetchCount: StateFlow<Int> = _activeFetchCount.asStateFlow()

    fun observe(
        cameraId: String,
        timelineTime: Flow<Long>,
        isScrolling: Flow<Boolean>,
        scope: kotlinx.coroutines.CoroutineScope
    ): Flow<ScrubPreviewFrameInfo> {
        val interval = TileInterval.TEN_SEC
        val intervalMs = interval.millisecondsDuration
        return combine(timelineTime, isScrolling) { timestamp, scrolling ->
            if (scrolling && timestamp >= 1L && timestamp < Long.MAX_VALUE) {
                // Rounds down to the start of the 10s tile, so 123456 ms becomes 120000 ms. Every
                // position inside one tile yields the same key, and distinctUntilChanged then
                // drops repeats.
                timestamp - (timestamp % intervalMs)
            } else {
                // A null still changes the value, so transformLatest cancels the previous tile's
                // watch loop when scrolling stops.
                null
            }
        }
            .distinctUntilChanged()
            .transformLatest { timestamp ->
                if (timestamp == null) return@transformLatest

                // Triggers a fetch only when the user's target 10s tile isn't cached.
                maybeTriggerFetch(scope, cameraId, timestamp)

                // Emit whatever frame is already available (cached 10s tile or 1-min fallback).
                emitCurrent(cameraId, timestamp)

                // Watch only the specific 10s tile the user is about to look at. When it lands, swap to it.
                // Also poll periodically to catch fallback changes (1-min arriving silently).
                // transformLatest cancels when timestamp changes, so no stale updates.
                val exactKey = PreviewCacheKey(timestamp, interval, cameraId)
                // Either the exact 10s tile arriving or the periodic tick re-emits the current
                // frame. The loop ends only when transformLatest cancels it.
                merge(
                    scrubPreviewCache.updates
                        .filter { it == exactKey }
                        .map { },
                    periodicRecheck()
                ).collect {
                    this@transformLatest.emitCurrent(cameraId, timestamp)
                }
            }
    }

    private fun periodicRecheck() = flow<Unit> {
        // The first emission is delayed because emitCurrent has just run for this timestamp.
        delay(RECHECK_INTERVAL_MS)
        while (true) {
            emit(Unit)
            delay(RECHECK_INTERVAL_MS)
        }
    }

    private suspend fun FlowCollector<ScrubPreviewFrameInfo>.emitCurrent(
        cameraId: String,
        timestamp: Long
    ) {
        val exactInterval = TileInterval.TEN_SEC
        val exactKey = PreviewCacheKey(timestamp, exactInterval, cameraId)
        val tileGroupIndex = PreviewTileMath
            .computeTileGroupIndex(Date(timestamp), exactInterval)
            .tileGroupIndex

        val cachedFrame = scrubPreviewCache.get(exactKey)
        if (cachedFrame != null) {
            val bytes = cachedFrame.jpegBytes
            if (bytes != null) {
                val bitmap = decodeJpeg(bytes)
                if (bitmap != null) {
                    emit(
                        ScrubPreviewFrameInfo(
                            bitmap = bitmap,
                            timestamp = timestamp,
                            source = ScrubPreviewSource.TEN_SEC_CACHE,
                            tileGroupIndex = tileGroupIndex,
                            offsetSeconds = cachedFrame.offsetSeconds
                        )
                    )
                }
            }
            // Returns even when the bytes are null or fail to decode. When a 10s entry exists, the
            // 1-min fallback is never consulted.
            return
        }

        // Check Glide's cache for a 1-min tile.
        val edgeBitmap = loadMinuteFallback(cameraId, timestamp)
        if (edgeBitmap != null) {
            emit(
                ScrubPreviewFrameInfo(
                    bitmap = edgeBitmap,
                    timestamp = timestamp,
                    source = ScrubPreviewSource.ONE_MIN_FALLBACK,
                    tileGroupIndex = tileGroupIndex,
                    offsetSeconds = null
                )
            )
        }
    }

    /**
     * Triggers a per-tile fetch when [timestamp]'s target 10s tile isn't already cached.
     * Keeps at most [MAX_CONCURRENT_FETCHES] fetch jobs active; dispatch is throttled by [awaitThrottleTurn].
     */
    private fun maybeTriggerFetch(
        scope: kotlinx.coroutines.CoroutineScope,
        cameraId: String,
        timestamp: Long
    ) {
        val exactKey = PreviewCacheKey(timestamp, TileInterval.TEN_SEC, cameraId)
        // A cached tile needs no fetch. This check runs before the lock so cache hits avoid
        // contention.
        if (scrubPreviewCache.get(exactKey) != null) return

        // Deduplication and the job map use the tile group's date rather than the timestamp.
        // Timestamps in the same group therefore share one fetch.
        val groupKey = PreviewTileMath.computeTileGroupIndex(Date(timestamp), TileInterval.TEN_SEC)
            .tileGroupDate.time

        val toCancel = mutableListOf<Job>()

        synchronized(activeFetchLock) {
            // Dedup: if this tile's request is already active, skip.
            if (activeFetchJobs.containsKey(groupKey)) return

            // Sliding window: cancel oldest jobs when at capacity.
            while (activeFetchJobs.size >= MAX_CONCURRENT_FETCHES) {
                // Evicts from the front, meaning the oldest insertion, until one slot is free for
                // the new job.
                val oldest = activeFetchJobs.keys.firstOrNull() ?: break
                activeFetchJobs.remove(oldest)?.let { toCancel.add(it) }
            }

            val job = scope.launch {
                try {
                    awaitThrottleTurn(groupKey)
                    refreshScrubPreviewUseCase.invoke(cameraId, Date(timestamp))
                } finally {
                    // This runs on completion, failure and cancellation alike. An evicted job's
                    // key has already been removed, so this remove is a no-op for it.
                    synchronized(activeFetchLock) {
                        activeFetchJobs.remove(groupKey)
                    }
                    _activeFetchCount.value = synchronized(activeFetchLock) {
                        activeFetchJobs.size
                    }
                }
            }
            // The job is registered while the lock is still held. Its finally block needs the same
            // lock, so the removal can never run before this insert.
            activeFetchJobs[groupKey] = job
            _activeFetchCount.value = activeFetchJobs.size
        }

        // Cancel evicted jobs outside the lock.
        toCancel.forEach { it.cancel() }
    }

    /**
     * Suspends until it's safe to actually call the fetch use case.
     *
     * Two cases:
     * (a) This group is the most-recent active job: we own the throttle slot. Compute the
     *     wall-clock gap since the last accepted trigger. If we're inside the window, sleep
     *     for the remaining time. Otherwise, stamp `lastFetchTriggerAtMs = now` and dispatch.
     * (b) This group is not the latest: poll again after a short delay.
     *
     * On cancellation, throws from delay so the calling job's `finally` can run
     * the queue cleanup.
     */
    private suspend fun awaitThrottleTurn(groupKey: Long) {
        while (true) {
            val isMostRecent = synchronized(activeFetchLock) {
                // The last key is the newest trigger. Older queued jobs keep polling every
                // THROTTLE_POLL_INTERVAL_MS and only dispatch once they become the newest, or they
                // are cancelled by eviction.
                activeFetchJobs.keys.lastOrNull() == groupKey
            }
            val now = System.currentTimeMillis()
            val sinceLastTrigger = now - lastFetchTriggerAtMs
            val waitMs = when {
                !isMostRecent -> THROTTLE_POLL_INTERVAL_MS
                // If the last trigger was 400 ms ago, this waits 600 ms and then re-checks,
                // because a newer group may have arrived meanwhile.
                sinceLastTrigger < THROTTLE_MS -> THROTTLE_MS - sinceLastTrigger
                else -> 0L
            }
            if (waitMs <= 0L) {
                // Stamp the trigger time and dispatch.
                lastFetchTriggerAtMs = System.currentTimeMillis()
                return
            }
            delay(waitMs)
        }
    }

    private fun decodeJpeg(jpegBytes: ByteArray): Bitmap? {
        return BitmapFactory.Options().run {
            // RGB_565 uses 2 bytes per pixel instead of 4, and JPEG frames have no alpha to lose.
            inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, this)
        }
    }

    /**
     * Cache-only fetch of a 1-min preview tile, with a hard timeout so a cache miss
     * doesn't hold up frame display.
     */
    private suspend fun loadMinuteFallback(cameraId: String, timestamp: Long): Bitmap? {
        // Aligns to the start of the minute, so 125000 ms becomes 120000 ms. This matches the key
        // a 1-min tile is cached under.
        val alignedMs = timestamp - (timestamp % TileInterval.ONE_MIN.millisecondsDuration)
        val key = PreviewCacheKey(alignedMs, TileInterval.ONE_MIN, cameraId)
        // The Glide future's get blocks, so it runs on the IO dispatcher. Waiting is capped at
        // FALLBACK_TIMEOUT_MS.
        return withContext(Dispatchers.IO) {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(key)
                    .onlyRetrieveFromCache(true)
                    .diskCacheStrategy(CustomCacheStrategy)
                    .submit()
                    .get(FALLBACK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not swallowed as a cache miss.
                throw e
            } catch (e: Exception) {
                logE("ScrubPreviewController", "minute fallback miss", e)
                // A miss, a timeout or any load error yields null, and emitCurrent then emits
                // nothing.
                null
            }
        }
    }

}
