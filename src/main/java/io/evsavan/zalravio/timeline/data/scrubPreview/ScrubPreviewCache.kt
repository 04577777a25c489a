package io.evsavan.zalravio.timeline.data.scrubPreview

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.util.LruCache
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * LRU cache for scrub-preview frames. Sizes itself to a fraction of the
 * device's app heap budget.
 *
 * The cache is byte-bounded (not count-bounded): each entry is weighed by the
 * size of its JPEG data.
 *
 * Insertions emit on [updates].
 *
 * Memory pressure: registered for [ComponentCallbacks2] to evict everything
 * when the OS signals trim levels `>= TRIM_MEMORY_RUNNING_LOW`.
 */
@Singleton
class ScrubPreviewCache @Inject constructor(
    @ApplicationContext context: Context,
) : ComponentCallbacks2 {

    private val appContext = context.applicationContext

    private val cache: LruCache<PreviewCacheKey, ScrubPreviewFrame>

    private val _updates = MutableSharedFlow<PreviewCacheKey>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Hot stream of cache keys that were just inserted (or whose entry was just
     * replaced).
     */
    val updates: SharedFlow<PreviewCacheKey> = _updates.asSharedFlow()

    init {
        val budgetBytes = computeBudgetBytes(appContext)
        cache = object : LruCache<PreviewCacheKey, ScrubPreviewFrame>(budgetBytes) {
            // LruCache calls this on every put and remove, so the weight must stay the same for as
            // long as the entry is cached.
            override fun sizeOf(key: PreviewCacheKey, value: ScrubPreviewFrame): Int {
                // Entries without data count as a small fixed weight.
                return value.jpegBytes?.size ?: EMPTY_ENTRY_WEIGHT_BYTES
            }
        }
        // Registers this singleton on the application context, so it is never unregistered.
        appContext.registerComponentCallbacks(this)
    }

    fun get(key: PreviewCacheKey): ScrubPreviewFrame? = cache[key]

    fun put(key: PreviewCacheKey, frame: ScrubPreviewFrame) {
        cache.put(key, frame)
        // tryEmit never suspends; with no collectors the key is dropped, and a slow collector
        // loses the oldest of 16 buffered keys.
        _updates.tryEmit(key)
    }

    /** Snapshot for diagnostics / log messages. */
    fun stats(): Stats = Stats(
        itemCount = cache.snapshot().size,
        usedBytes = cache.size(),
        maxBytes = cache.maxSize(),
    )

    fun clearForCamera(cameraId: String) {
        // Keys are collected from a snapshot first so the cache isn't changed while its keys are
        // being walked.
        val keysToRemove = cache.snapshot().keys.filter { it.token == cameraId }
        keysToRemove.forEach { cache.remove(it) }
    }

    fun clear() {
        cache.evictAll()
    }

    override fun onTrimMemory(level: Int) {
        // Lower trim levels keep the cache; from RUNNING_LOW up everything is evicted, not just a
        // part of it.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clear()
        }
    }

    @Deprecated("Deprecated in Java, all call sites still required to override it")
    override fun onLowMemory() {
        clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // no-op: required by the interface but no behaviour depends on it
    }

    data class Stats(
        val itemCount: Int,
        val usedBytes: Int,
        val maxBytes: Int,
    ) {
        /**
         * Floored at zero so the figure never shows a negative free amount.
         */
        val freeBytes: Int get() = (maxBytes - usedBytes).coerceAtLeast(0)
    }

    private companion object {
        // Bounds for the cache budget.
        const val MIN_BUDGET_BYTES: Long = 64L * 1024 * 1024 // 64 MB
        const val MAX_BUDGET_BYTES: Long = 512L * 1024 * 1024 // 512 MB

        // Only a fraction of the app's available heap is used.
        const val MEMORY_BUDGET_DIVISOR: Int = 2

        // Default used if ActivityManager isn't available.
        const val DEFAULT_MEMORY_CLASS_MB: Int = 128

        // Weight used for "no data" entries — small but nonzero.
        const val EMPTY_ENTRY_WEIGHT_BYTES: Int = 64

        fun computeBudgetBytes(context: Context): Int {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val memoryClassMb = activityManager?.memoryClass ?: DEFAULT_MEMORY_CLASS_MB
            // Widened to Long before multiplying so large memory classes can't overflow Int; e.g.
            // 256 MB gives 268435456 / 2 = 134217728 bytes.
            val raw = (memoryClassMb.toLong() * 1024 * 1024) / MEMORY_BUDGET_DIVISOR
            val clamped = raw.coerceIn(MIN_BUDGET_BYTES, MAX_BUDGET_BYTES)
            // Safe narrowing: the clamp keeps the value at or below 512 MB, which fits in an Int.
            return clamped.toInt()
        }
    }
}
