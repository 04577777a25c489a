/*
 * Keeps video segments on disk while the camera is offline and later uploads them one at a time
 * over a UDP transport. Saving writes the segment bytes to a file under the stream's directory and
 * records a database row through OfflineCache, first removing the newest cached segments while a
 * storage limit is not met. A background loop sends the oldest row's file, then deletes both the
 * file and the row. All work runs as coroutines on this object's own scope, and instances are
 * built through the companion Builder.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.udptransport

import android.os.StatFs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.presentation.features.cameraphone.CameraUtil
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CameramodeDatabase
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment
import io.evsavan.videos.presentation.features.cameraphone.components.transport.CloudStreamingTransport
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class OfflineCacheManager private constructor(
    private val cacheDirectory: String,
    private val streamId: String,
    private val database: CameramodeDatabase,
    private val udpTransport: CloudStreamingTransport,
) : CoroutineScope {
    private var sendingSegmentJob: Job? = null
    private val job: Job = Job()
    /**
     * Every coroutine launched here becomes a child of job and runs on the dispatcher that
     * CameraUtil supplies.
     */
    override val coroutineContext: CoroutineContext = CameraUtil.dispatcher() + job

    private val offlineCache = OfflineCache(
        streamId = streamId,
        dao = database.offlineModeDao()
    )

    /**
     * The default requires more than 500 × 1024 × 1024 = 524,288,000 bytes free before a segment
     * is written.
     */
    private var capacityMode: CapacityMode = CapacityMode.FreeSpace(500L * 1024L * 1024L)

    fun saveSegment(
        startPts: Long,
        endPts: Long,
        data: ByteArray,
    ) {
        // Runs asynchronously, so the caller returns at once and failures are only reported to
        // Crashlytics and Timber, never thrown. The capacity mode is read when the check runs, so
        // a later setCapacityMode can still affect a save that is waiting.
        launch {
            try {
                while (true) {
                    // Loops until there is room: each failed capacity check deletes one cached
                    // segment and rechecks. If the cache empties and space is still short,
                    // the segment is dropped.
                    if (hasAvailableCapacityForSegment(
                            capacityMode = capacityMode
                        )
                    ) {
                        val file = writeSegmentBinaryData(startPts, data)
                        val segment = OfflineStreamSegment(
                            streamSummaryId = streamId,
                            startPts = startPts,
                            endPts = endPts,
                            size = data.size.toLong(),
                            segmentFilePath = file,
                        )
                        offlineCache.insert(segment)
                        break
                    } else {
                        val newestSegment = offlineCache.fetchNewest()
                        if (newestSegment == null) break
                        cleanupSegment(newestSegment)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
            }
        }
    }

    fun setCapacityMode(value: CapacityMode) {
        this.capacityMode = value
    }

    fun startUploading() {
        sendingSegmentJob = createSendingJob()
    }

    fun stopUploading() {
        sendingSegmentJob?.cancel()
        sendingSegmentJob = null
    }

    fun clearAll() {
        stopUploading()
        launch {
            cleanDatabaseCache(streamId)
            File("$cacheDirectory/$streamId").deleteRecursively()
        }
    }

    /**
     * Polls every 100 ms. It sends only when rows exist and the transport allows offline sending,
     * and it handles one segment, the oldest, per pass.
     */
    private fun createSendingJob() = launch {
        while (isActive) {
            delay(100)
            try {
                val dataAvailable = offlineCache.containsCachedData()
                val socketEnabledForOfflineSegmentSending = udpTransport.canSendOfflineSegment()
                if (dataAvailable && socketEnabledForOfflineSegmentSending) {
                    val oldestAvailableSegment = offlineCache.fetchOldest()
                    Timber.d("Preparing archive segment to sending $oldestAvailableSegment")
                    oldestAvailableSegment?.let { it ->
                        udpTransport.sendArchiveSegmentFile(it.segmentFilePath)
                        cleanupSegment(it)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
            }
        }
    }

    private fun hasAvailableCapacityForSegment(
        capacityMode: CapacityMode,
    ): Boolean {
        val (free, total) = calculateFreeSpace()
        Timber.d(
            "Storage dump -> free $free, total $total, freePercentage ${free / total.toFloat()}"
        )
        // Time always passes the check. In Percentage mode the division is on integers: with 20 GB
        // free of 64 GB, 2000 / 64 gives 31, which passes a limit of 10.
        return when (capacityMode) {
            is CapacityMode.Time -> true
            is CapacityMode.Percentage -> (free * 100 / total) > capacityMode.value
            is CapacityMode.FreeSpace -> free > capacityMode.value
        }
    }

    /**
     * StatFs reports on the filesystem that holds cacheDirectory, as bytes available to the app
     * and the total size.
     */
    private fun calculateFreeSpace(): Pair<Long, Long> {
        val stat = StatFs(cacheDirectory)
        return stat.availableBytes to stat.totalBytes
    }

    /**
     * clearAll passes the stream id here, so the rows removed are those stored under that id.
     */
    suspend fun cleanDatabaseCache(userId: String) {
        offlineCache.deleteAllByUserId(userId)
    }

    /**
     * Passing null does nothing. The row is deleted even when the file deletion fails, since that
     * result is only logged.
     */
    suspend fun cleanupSegment(segment: OfflineStreamSegment?) {
        segment?.let {
            val deleted = File(it.segmentFilePath).delete()
            Timber.d("Cleanup file ${segment.segmentFilePath} with result $deleted")
            offlineCache.delete(it)
        }
    }

    private fun writeSegmentBinaryData(timestamp: Long, data: ByteArray): String {
        val outputPath = generateOutputPath(timestamp)
        File(outputPath).parentFile?.mkdirs()
        // Passing false truncates any existing file, so a second segment with the same startPts
        // overwrites the first one's bytes.
        FileOutputStream(outputPath, false).use { fos ->
            fos.write(data)
        }
        return outputPath
    }

    // Segments are spread over subdirectories named by the first hex digit of the timestamp's CRC32
    private fun generateOutputPath(time: Long): String {
        val crc = CRC32()
        crc.update(time.toString().toByteArray())
        // Formatting as eight uppercase hex digits keeps leading zeros, so take(1) always yields
        // one of 16 characters.
        val crc32 = String.format("%08X", crc.value)
        val crcSubstring = crc32.take(1)
        return "$cacheDirectory/$streamId/$crcSubstring/$time.bin"
    }

    /**
     * Chooses the rule that hasAvailableCapacityForSegment applies before each write.
     */
    sealed class CapacityMode {
        data class FreeSpace(val value: Long) : CapacityMode()

        @Suppress("UNUSED")
        data class Percentage(val value: Int) : CapacityMode()

        @Suppress("UNUSED")
        data class Time(val value: Int, val unit: TimeUnit) : CapacityMode()
    }

    /**
     * The fields live in the companion object, so values set on them persist from one build to the
     * next. build fails with a NullPointerException unless all four setters have been called, and
     * the value given to userIdentity becomes the stream id.
     */
    companion object Builder {
        private var cacheDir: String? = null
        private var userId: String? = null
        private var database: CameramodeDatabase? = null
        private var transport: CloudStreamingTransport? = null

        fun cacheDir(path: String): Builder {
            OfflineCacheManager.cacheDir = path
            return this
        }

        fun userIdentity(value: String): Builder {
            OfflineCacheManager.userId = value
            return this
        }

        fun database(value: CameramodeDatabase): Builder {
            OfflineCacheManager.database = value
            return this
        }

        fun transport(value: CloudStreamingTransport): Builder {
            OfflineCacheManager.transport = value
            return this
        }

        fun build(): OfflineCacheManager {
            Timber.d("Created OfflineCacheManager for $userId with path $cacheDir")
            return OfflineCacheManager(cacheDir!!, userId!!, database!!, transport!!)
        }
    }
}
