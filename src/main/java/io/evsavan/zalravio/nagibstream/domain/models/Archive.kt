/*
 * Keeps a camera's recorded archive in sync with a REST client and builds the URLs used to play,
 * preview, size, download and delete parts of it. Fragments are fetched one day at a time into a
 * map keyed by the day's start. They are republished, sorted by day, through a state flow; the
 * list of days with recordings and the retention day count are published the same way.
 * startArchiveUpdater first fills the cache for the retention window, then polls the current day
 * every 15 seconds and refreshes url, token and days once more than five minutes have passed. All
 * network work runs in one IO scope whose handler only logs failures, and clear cancels that
 * scope.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import android.net.Uri

import androidx.core.net.toUri

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.date.addTimeInterval
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDayUTC
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.floor
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class Archive(
    days: Int,
    private var url: String,
    private var token: String,
    private val cameraId: String,
    private val cameraRestClient: CameraRestClient
) : IArchive {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler records
     * uncaught failures instead of rethrowing them.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    /**
     * Preview paths use the UTC calendar date, matching getStartOfDayUTC in the tile index math,
     * so a local time may fall on a different date here than in the local calendar.
     */
    private val dateFormatter = SimpleDateFormat("yyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Retention length in days, seeded from the constructor and overwritten by updateArchiveState;
     * it sets how many past days loadForCache requests.
     */
    private val _daysStateFlow: MutableStateFlow<Int> = MutableStateFlow(days)
    override val daysStateFlow: StateFlow<Int> = _daysStateFlow.asStateFlow()

    /**
     * Stays empty until getArchiveDays succeeds, and that emptiness is the signal used elsewhere
     * to try fetching it again.
     */
    private val _daysWithArchiveStateFlow: MutableStateFlow<List<Date>> = MutableStateFlow(listOf())
    override val daysWithArchiveStateFlow: StateFlow<List<Date>> = _daysWithArchiveStateFlow.asStateFlow()

    private val _fragmentsStateFlow: MutableStateFlow<List<ArchiveFragmentModel>> =
        MutableStateFlow(listOf())
    override val fragmentsStateFlow: StateFlow<List<ArchiveFragmentModel>> = _fragmentsStateFlow.asStateFlow()

    /**
     * Keyed by a day's start instant, so fetching a day again replaces its entry rather than
     * adding one.
     */
    private val cache: MutableMap<Date, List<ArchiveFragmentModel>> = mutableMapOf()
    /**
     * Taken from the initial url only; it gates just the first fetchArchiveDays and is not
     * recomputed when updateArchiveState replaces url.
     */
    private val archiveId: String? = getArchiveIdFromUrl()
    /**
     * Set at startup, so the first state refresh happens only after STATE_UPDATE_INTERVAL has
     * passed.
     */
    private var lastStateUpdateTime = 0L
    private var archiveUpdaterJob: Job? = null

    init {
        scope.launch {
            lastStateUpdateTime = System.currentTimeMillis()
            // The days list is requested only when an archive id could be parsed; a null id leaves
            // daysWithArchiveStateFlow empty until the updater retries.
            archiveId?.let { fetchArchiveDays() }
        }
    }

    override fun stopArchiveUpdater() {
        archiveUpdaterJob?.cancel()
        archiveUpdaterJob = null
    }

    override suspend fun startArchiveUpdater() {
        // Cancelling the previous job first keeps a second call from leaving two polling loops
        // running.
        archiveUpdaterJob?.cancel()
        archiveUpdaterJob = scope.launch {
            try {
                // A failed initial load is logged and the loop still starts, so the current day is
                // polled anyway.
                loadForCache(daysStateFlow.value)
            } catch (e: Exception) {
                logException(e)
            }
            // The check reads the field, which stopArchiveUpdater nulls; a cancelled job also
            // leaves the loop when delay throws, since delay sits outside the try.
            while (archiveUpdaterJob?.isActive == true) {
                delay(FRAGMENTS_UPDATE_INTERVAL)

                try {
                    val now = System.currentTimeMillis()
                    // Only today's entry is refreshed on each tick; older days keep their cached
                    // fragments.
                    updateFragmentsForDay(getStartOfDay(now))

                    // With STATE_UPDATE_INTERVAL at 300000 ms, a tick 301 s after the last refresh
                    // calls updateArchiveState, which resets lastStateUpdateTime; if that call
                    // throws, the timestamp stays old and the next tick tries again.
                    if (now - lastStateUpdateTime > STATE_UPDATE_INTERVAL) {
                        updateArchiveState(now)
                        if (daysWithArchiveStateFlow.value.isEmpty() && daysStateFlow.value > 0) {
                            fetchArchiveDays()
                        }
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            }
        }
    }

    override fun getUrl(timeMillis: Long): String {
        // Milliseconds become whole seconds, e.g. 12345678 ms gives start=12345, and the stream
        // covers ARCHIVE_FRAGMENT_DURATION_SEC from there.
        val start = timeMillis / 1000
        return getArchiveUrlByDate(start, url.toUri(), token)
    }

    // Loads fragments for today and the previous [days] days that are not cached yet
    private suspend fun loadForCache(days: Int) {
        // Each step subtracts 86400000 ms from this instant, and containsKey compares Date
        // instants, so a day is skipped only when it is stored under exactly that instant.
        var processingDateMillis = getStartOfDay(Date().time).time
        (0..days).forEach { _ ->
            val date = Date(processingDateMillis)
            if (!cache.containsKey(date)) {
                updateFragmentsForDay(Date(processingDateMillis))
                // The half-second pause follows only days that were actually fetched; cached days
                // are skipped without waiting.
                delay(500)
            }
            processingDateMillis -= 1.days.inWholeMilliseconds
        }
    }

    private suspend fun updateFragmentsForDay(startDate: Date) {
        val start = startDate.time / 1000
        // One request covers an 86400-second window starting at the given second.
        val url = getFragmentsUrl(start, 1.days.inWholeSeconds.toInt())
        val newFragments: List<ArchiveFragmentModel> = cameraRestClient.getArchiveFragments(url)

        // Finding fragments while the days list is still empty triggers another attempt to fetch
        // that list.
        if (newFragments.isNotEmpty() && daysWithArchiveStateFlow.value.isEmpty()) {
            fetchArchiveDays()
        }

        cache[startDate] = newFragments
        // toSortedMap orders entries by Date, so the published list runs from the oldest day to
        // the newest, each day's fragments kept in the order the client returned them.
        _fragmentsStateFlow.value = cache.toSortedMap().values.flatten()
    }

    fun deleteAllData() {
        scope.launch {
            // Unlike deleteArchiveFragment, this delete URL carries only the token, with no start
            // or duration.
            val url = url.toUri().buildUpon()
                .appendPath("archive")
                .appendQueryParameter("token", token)
                .toString()
            cameraRestClient.deleteArchiveData(url)
            // The cache is cleared, so every day is requested again after this delete.
            cache.clear()
            loadForCache(daysStateFlow.value)
        }
    }

    override suspend fun deleteArchiveFragment(startTimeSec: Long, durationSec: Int) {
        val archiveUri = url.toUri()
            .buildUpon()
            .appendPath("archive")
            .appendQueryParameter("token", token)
            .appendQueryParameter("start", startTimeSec.toString())
            .appendQueryParameter("duration", durationSec.toString())
            .toString()
        // If the delete call throws, the cache is left as it was and the exception reaches the
        // caller.
        cameraRestClient.deleteArchiveData(archiveUri)
        // The cache is cleared first, so every day is loaded again after the delete.
        cache.clear()
        loadForCache(daysStateFlow.value)
    }

    override fun getDownloadArchiveFragmentUrl(startTimeSec: Long, durationSec: Int): String {
        // Only builds the mp4 conversion URL from the current url and token; no request is made
        // here.
        return url.toUri()
            .buildUpon()
            .appendPath("convert")
            .appendPath("mp4")
            .appendQueryParameter("token", token)
            .appendQueryParameter("start", startTimeSec.toString())
            .appendQueryParameter("duration", durationSec.toString())
            .toString()
    }

    override suspend fun getArchiveFragmentSizeBytes(startTimeSec: Long, durationSec: Int): Long {
        val url = getArchiveFragmentSizeUrl(startTimeSec, durationSec)
        // Size is asked for the same start and duration window that the download URL uses.
        return cameraRestClient.getArchiveFragmentSize(url)
    }

    private fun getArchiveFragmentSizeUrl(startTimeSec: Long, durationSec: Int): String {
        return url.toUri()
            .buildUpon()
            .appendPath("archive")
            .appendPath("size")
            .appendQueryParameter("token", token)
            .appendQueryParameter("start", "$startTimeSec")
            .appendQueryParameter("duration", "$durationSec")
            .toString()
    }

    private fun getFragmentsUrl(startTimeSec: Long, durationSec: Int): String {
        return url.toUri()
            .buildUpon()
            .appendPath("archive")
            .appendPath("timeline")
            .appendQueryParameter("token", token)
            .appendQueryParameter("start", "$startTimeSec")
            .appendQueryParameter("duration", "$durationSec")
            .toString()
    }

    override fun getArchivePreviewUrl(
        atTime: Date,
        interval: TileInterval,
        isDownscaled: Boolean
    ): String {
        // Downscaled previews use the interval's string form plus an -fsm suffix as the size path
        // segment.
        val size = if (isDownscaled) "$interval-fsm" else "$interval"
        val previewIndex = getPreviewIndex(atTime, interval)
        return url.toUri()
            .buildUpon()
            .appendPath("archive")
            .appendPath("previews")
            .appendPath(dateFormatter.format(atTime))
            .appendPath(size)
            .appendPath("$previewIndex")
            .appendQueryParameter("token", token)
            .toString()
    }

    override fun getPreviewIndex(
        atTime: Date,
        interval: TileInterval
    ): Int {
        // The index counts from UTC midnight. With duration 10 and itemsCount 6, 00:01:05 UTC is
        // 65 s, 65/10 gives preview 6, and 6/6 gives tile index 1.
        val startOfDay = getStartOfDayUTC(atTime.time)
        val timeInDayMillis = atTime.time - startOfDay.time
        val timeInDaySec = (timeInDayMillis / 1000).toInt()
        val firstLevelPreviewIndex = (timeInDaySec / interval.duration).toFloat()
        return floor(floor(firstLevelPreviewIndex) / interval.itemsCount).toInt()
    }

    override fun getPreviewTileDates(
        atTime: Date,
        interval: TileInterval
    ): List<Date> {
        val startOfDay = getStartOfDayUTC(atTime.time)
        val timeInDayMillis = atTime.time - startOfDay.time
        val timeInDaySec = (timeInDayMillis / 1000).toInt()
        val previewIndex = (timeInDaySec / interval.duration).toFloat()
        // This is the same index as getPreviewIndex. For tile 1 with duration 10 and itemsCount 6,
        // the first date is 60 s after UTC midnight, and the list holds 60, 70, 80, 90, 100 and
        // 110 s.
        val firstTileIndex = floor(floor(previewIndex) / interval.itemsCount).toInt()
        var firstDate = addTimeInterval(
            date = startOfDay,
            field = Calendar.SECOND,
            value = firstTileIndex * interval.duration * interval.itemsCount
        )
        val resultList = mutableListOf<Date>()

        repeat(interval.itemsCount) {
            resultList.add(firstDate)
            firstDate = addTimeInterval(
                date = firstDate,
                field = Calendar.SECOND,
                value = interval.duration
            )
        }

        return resultList
    }

    override suspend fun getArchivePreview(
        atTime: Date,
        interval: TileInterval,
        isDownscaled: Boolean
    ): ArchivePreview? {
        val url = getArchivePreviewUrl(atTime, interval, isDownscaled)
        return try {
            // Any failure here is logged and turned into null, so callers see a missing preview
            // rather than an exception.
            cameraRestClient.getArchivePreview(url, isDownscaled)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    fun clear() {
        // Cancelling the scope stops the updater and any pending load or delete, and later
        // launches in this scope do not run.
        scope.cancel()
    }

    private suspend fun updateArchiveState(nowTime: Long) {
        // A null archive becomes an exception, so the polling loop logs it and retries on a later
        // tick.
        val archive =
            cameraRestClient.getArchive(cameraId) ?: throw Exception(
                "couldn't update archive for camera $cameraId: camera not found"
            )
        // URLs built after this use the new url and token, and the new days value feeds the next
        // loadForCache.
        url = archive.url
        token = archive.token
        _daysStateFlow.value = archive.days
        lastStateUpdateTime = nowTime
    }

    private fun getArchiveUrlByDate(start: Long, archiveUrl: Uri, token: String): String =
        archiveUrl.buildUpon()
            .appendPath("archive")
            .appendPath("index.m3u8")
            .appendQueryParameter("start", "$start")
            .appendQueryParameter("duration", "$ARCHIVE_FRAGMENT_DURATION_SEC")
            .appendQueryParameter("token", token)
            .toString()

    private suspend fun fetchArchiveDays() {
        try {
            // Any Throwable is caught, so a failed fetch just leaves the previous list in place.
            _daysWithArchiveStateFlow.value = cameraRestClient.getArchiveDays(cameraId)
        } catch (throwable: Throwable) {
            logException(throwable)
        }
    }

    private fun getArchiveIdFromUrl(): String? {
        return try {
            val uri = url.toUri()
            // lastPathSegment gives null for a URL with no path.
            uri.lastPathSegment
        } catch (throwable: Throwable) {
            logException(throwable)
            null
        }
    }

    private fun logException(throwable: Throwable) {
        // Each failure is both sent to Crashlytics as a non-fatal exception and written to the
        // log.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    private fun onlyLoggingExceptionHandler() = CoroutineExceptionHandler { _, exception ->
        logException(exception)
    }

    companion object {
        private const val TAG = "Archive"
        /**
         * Every playback URL from getUrl requests this 600-second span from its start.
         */
        private val ARCHIVE_FRAGMENT_DURATION_SEC = 10.minutes.inWholeSeconds
        private val STATE_UPDATE_INTERVAL = 5.minutes.inWholeMilliseconds
        private val FRAGMENTS_UPDATE_INTERVAL = 15.seconds.inWholeMilliseconds
    }

}
