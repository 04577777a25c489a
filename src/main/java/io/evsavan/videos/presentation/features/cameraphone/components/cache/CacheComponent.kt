/*
 * Stores incoming video segments as files with repository records and hands them back oldest-first
 * to a transport consumer whenever transport is available. configure or updateConfiguration builds
 * the repository, stream path and storage checker. attachCacheReceiveChannel and the two transport
 * hooks are then set, and start launches two coroutines. The receiver loop writes and deletes
 * segments from channel events on a single worker thread. The sending loop polls on
 * Dispatchers.IO, pushing and deleting one segment per pass. Both loops share cacheRepository,
 * streamId and emptyStateCallback, and the channel is only accepted after a repository exists.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CameramodeDatabase
import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.Configurable
import io.evsavan.videos.presentation.features.cameraphone.components.cache.pathprovider.PathProvider
import io.evsavan.videos.presentation.features.cameraphone.components.cache.pathprovider.StreamIdPathProviderImpl
import io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity.FreeSpaceAvailablePredicate
import io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity.StorageAvailabilityChecker
import io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity.StorageAvailabilityCheckerFactory
import io.evsavan.videos.presentation.features.cameraphone.components.cache.storagecapacity.StorageAvailabilityCheckerFactoryImpl
import io.evsavan.videos.presentation.features.cameraphone.components.transport.CacheChannelEvent
import io.evsavan.videos.presentation.features.cameraphone.components.wrapCommon
import io.evsavan.videos.presentation.features.cameraphone.components.wrapFatal
import io.evsavan.videos.presentation.features.cameraphone.data.cache.CameramodeCacheRepository
import io.evsavan.videos.presentation.utils.extensions.fromMB
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class CacheComponent(context: Context) : BaseComponent(), Configurable<CacheComponentConfig> {

    companion object {
        /**
         * Pause after every sending-loop pass, whether or not a segment was sent, so it is also
         * the polling period while transport is down or the cache is empty.
         */
        private const val SEND_CACHE_SEGMENT_WAITING_TIME_MS = 100L
    }

    /**
     * The receiver loop runs on this one dedicated thread, so channel events are handled strictly
     * in order, while the sending loop overrides the dispatcher with IO; SupervisorJob keeps one
     * child's failure from cancelling the other, and release cancels the scope for good.
     */
    private val executorScope = CoroutineScope(
        newSingleThreadContext("CacheComponent worker") + SupervisorJob()
    )
    /**
     * Blank means no stream is set: incoming segments are dropped while it is blank, and reset
     * clears it.
     */
    private var streamId: String = ""
    private var attachedPath: String = ""
    private var cacheRepository: CameramodeCacheRepository? = null
    private var cacheReceiveChannel: ReceiveChannel<out CacheChannelEvent>? = null
    private var cacheReceiveJob: Job? = null
    private var cacheSendingJob: Job? = null
    /**
     * Defaults keep the sending loop idle (supplier false) and make delivery a no-op until real
     * hooks are attached.
     */
    private var transportAvailabilitySupplier: () -> Boolean = { false }
    private var transportAvailabilityConsumer: (OfflineStreamSegment) -> Unit = {}
    private var storageAvailabilityChecker: StorageAvailabilityChecker? = null
    /**
     * One-shot: the sending loop runs it once on finding the cache empty and then clears it.
     */
    private var emptyStateCallback: Runnable? = null
    private var storageAvailabilityCheckerFactory: StorageAvailabilityCheckerFactory =
        StorageAvailabilityCheckerFactoryImpl(
            FreeSpaceAvailablePredicate(1000L.fromMB(), 100L.fromMB())
        )

    private val pathProvider: PathProvider = StreamIdPathProviderImpl(context)
    private val cacheRepositoryFactory: CacheRepositoryFactory = CacheRepositoryFactoryImpl(context, pathProvider)

    /**
     * Set by initCacheRepository and read through isCacheAvailable, possibly from other threads.
     */
    private val cacheAvailable = AtomicBoolean(false)

    /**
     * Always rebuilds the repository, even for the current streamId, unlike updateConfiguration.
     */
    override fun configure(config: CacheComponentConfig) {
        initCacheRepository(streamId = config.streamId)
    }

    override fun updateConfiguration(config: CacheComponentConfig) {
        if (streamId == config.streamId) {
            Timber.w("Same Cache streamId. Skipping configure step")
            return
        }
        val context = Dispatchers.IO.asExecutor()
        // Closes the database for the old stream before the repository for the new one is created.
        CameramodeDatabase.close()
        initCacheRepository(streamId = config.streamId)
    }

    override fun release() {
        executorScope.cancel()
        CameramodeDatabase.close()
    }

    fun attachCacheReceiveChannel(channel: ReceiveChannel<out CacheChannelEvent>) {
        // Requires a successful configure first; otherwise the channel is refused and a common
        // error is posted.
        if (cacheRepository == null) {
            Timber.w("Database not available!")
            postComponentError(IllegalStateException("Database not available").wrapCommon())
            return
        }
        Timber.d("Attached cache receive channel")
        cacheReceiveChannel = channel
    }

    suspend fun isCacheIsNotEmpty(): Boolean {
        // Reports false when no repository exists.
        return cacheRepository?.containsCachedData() ?: false
    }

    fun isCacheAvailable(): Boolean = cacheAvailable.get()

    fun getCacheStatusFlowable(): Flowable<CacheInfo>? {
        return cacheRepository?.getCacheInfoFlowable()
    }

    /**
     * runBlocking blocks the caller until the emptiness check on IO finishes. If the cache is
     * already empty, sending is stopped and the callback runs at once; otherwise the callback is
     * kept for the sending loop. Passing null while data remains clears any pending callback.
     */
    fun setOnEmptyStateCallback(callback: Runnable?) = runBlocking(Dispatchers.IO) {
        // already empty
        if (!isCacheIsNotEmpty()) {
            // force stop cache send
            cacheSendingJob?.cancel()
            cacheSendingJob = null
            callback?.run()
            emptyStateCallback = null
            return@runBlocking
        }
        // save callback instance for future using
        emptyStateCallback = callback
    }

    suspend fun start() {
        // Stopping first means a repeated start never leaves two copies of each loop running;
        // notifyActive is still called even if the listeners did not launch.
        stop()
        startListenChannelEvents()
        notifyActive()
    }

    suspend fun stop() {
        stopListenChannelEvents()
        notifyInactive()
    }

    /**
     * Keeps cacheRepository and the attached channel; only the stream identity and database are
     * dropped.
     */
    suspend fun reset() {
        stop()
        streamId = ""
        attachedPath = ""
        CameramodeDatabase.close()
    }

    fun attachTransportAvailabilityChannel(supplier: () -> Boolean) {
        transportAvailabilitySupplier = supplier
    }

    fun attachTransportCacheConsumer(consumer: (OfflineStreamSegment) -> Unit) {
        transportAvailabilityConsumer = consumer
    }

    suspend fun cleanupStorageData() = withContext(Dispatchers.IO) {
        cleanAllStorageData()
    }

    suspend fun destroyStorageData() {
        cleanupStorageData()
        // The path must be read before reset blanks streamId, and storage is cleaned first while
        // the repository records still point at the files.
        val path = pathProvider.getPath(streamId)
        reset()
        val fileNamesStorageFileResult = File(path).deleteRecursively()
        Timber.d("recursive deletion completed with ($fileNamesStorageFileResult)")
    }

    private fun initCacheRepository(streamId: String) {
        try {
            // streamId is assigned before anything can throw, so after a failure it holds the new
            // id while cacheRepository keeps the previous value.
            this.streamId = streamId
            val repository = cacheRepositoryFactory.create(streamId)
            attachedPath = pathProvider.createPath(streamId)
            cacheRepository = repository
            notifyCacheAvailable()
        } catch (e: Exception) {
            notifyCacheUnavailable()
            postComponentError(IllegalStateException("Can't create cache repository", e).wrapFatal())
            Timber.e(e)
        }
    }

    private fun notifyCacheAvailable() {
        cacheAvailable.set(true)
        // The checker is built from the repository's own attached path, not from the attachedPath
        // field.
        cacheRepository?.let { repository ->
            storageAvailabilityChecker =
                storageAvailabilityCheckerFactory.create(repository.attachedPath())
        }
    }

    private fun notifyCacheUnavailable() {
        storageAvailabilityChecker = null
        cacheAvailable.set(false)
    }

    private fun startListenChannelEvents() {
        Timber.d("Listening cache events")
        // Both checks return silently without launching either job.
        if (cacheRepository == null) return
        if (cacheReceiveChannel == null) return
        cacheReceiveJob = executorScope.launch {
            runArchiveReceiverLoop()
        }
        cacheSendingJob = executorScope.launch(Dispatchers.IO) {
            runArchiveSendingLoop()
        }
    }

    private suspend fun runArchiveReceiverLoop() {
        // Runs until the channel is closed or the job is cancelled; each event is fully processed
        // before the next is received.
        for (event in checkNotNull(cacheReceiveChannel)) {
            Timber.d("Process incoming CacheChannelEvent ")
            when (event) {
                is CacheChannelEvent.NewCacheSegment -> processIncomingCacheSegment(event)
                is CacheChannelEvent.DeleteSegment -> cleanupSendedSegment(event.segment)
                is CacheChannelEvent.CleanAll -> {
                    cleanAllStorageData()
                }
                is CacheChannelEvent.SendCacheSegment -> Unit
            }
        }
    }

    private suspend fun runArchiveSendingLoop() {
        while (currentCoroutineContext().isActive) {
            // Each pass sends at most one segment, so with transport up and three cached segments
            // the cache drains over at least three passes, roughly 300 ms plus the work.
            if (transportAvailabilitySupplier()) {
                if (cacheRepository?.containsCachedData() == true) {
                    val item = cacheRepository?.fetchOldest()
                    if (item != null) {
                        // The segment's file and record are removed only after the consumer
                        // returns.
                        transportAvailabilityConsumer(item)
                        cleanupSendedSegment(item)
                    } else {
                        Timber.d("fetchOldest return null")
                    }
                } else {
                    // empty cache, notify it
                    emptyStateCallback?.run()
                    emptyStateCallback = null
                }
            }
            delay(SEND_CACHE_SEGMENT_WAITING_TIME_MS)
        }
    }

    private suspend fun processIncomingCacheSegment(entry: CacheChannelEvent.NewCacheSegment) {
        // A missing checker, as when the cache is unavailable, counts as not enough space, and the
        // segment is dropped.
        val hasEnoughSpace = storageAvailabilityChecker?.hasEnoughSpaceForArchive() ?: false
        if (!hasEnoughSpace) {
            Timber.d("Not enough free space for cache!")
        } else if (streamId.isBlank()) {
            Timber.d("StreamId is null!")
        } else {
            try {
                val startPts = entry.startPts
                val outputPath = generateOutputPath(startPts)

                // The file is written before the record is inserted; any exception in this block
                // is printed and the segment is dropped.
                val persistedFilePath = writeSegmentBinaryData(
                    filePath = outputPath,
                    data = entry.data
                )

                val segment = OfflineStreamSegment(
                    streamSummaryId = streamId,
                    startPts = startPts,
                    endPts = entry.endPts,
                    size = entry.data.size.toLong(),
                    segmentFilePath = persistedFilePath
                )
                cacheRepository?.insertWithSummary(segment)

                Timber.d("Saved archive segment $startPts, path ($persistedFilePath)")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // cleanup file system and cached data
    private suspend fun cleanupSendedSegment(segment: OfflineStreamSegment?) {
        // Null segments are tolerated and ignored.
        segment ?: return
        // The delete result is only logged; the record is removed even if the file could not be
        // deleted.
        val result = File(segment.segmentFilePath).delete()
        Timber.d("Cleanup file ${segment.segmentFilePath} with result $result")
        cacheRepository?.deleteWithSummary(segment)
    }

    private suspend fun cleanAllStorageData() {
        try {
            // For each segment the file is deleted and then its record; the first exception stops
            // the loop and is logged.
            cacheRepository?.getAllSegments()?.iterator()?.forEach {
                File(it.segmentFilePath).delete()
                cacheRepository?.deleteWithSummary(it)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun writeSegmentBinaryData(
        filePath: String,
        data: ByteArray,
    ): String {
        // Creates the segments/<prefix> folder on demand; append is false, so a segment with the
        // same start pts overwrites the earlier file.
        File(filePath).parentFile?.mkdirs()
        FileOutputStream(filePath, false).use { out ->
            out.write(data)
        }
        return filePath
    }

    /**
     * Spreads files over up to 16 subfolders by the first hex digit of the CRC32 of the decimal
     * time. For time 1500 the CRC of the text "1500" is formatted as eight uppercase hex digits,
     * and its first digit is the folder, giving <stream path>/segments/<digit>/1500.bin.
     */
    private fun generateOutputPath(time: Long): String {
        val crc32 = CRC32()
        val bytes = time.toString().toByteArray()
        crc32.update(bytes)
        val hex = String.format("%08X", crc32.value)
        val prefix = hex.take(1)
        return "${pathProvider.getPath(streamId)}/segments/${prefix}/${time}.bin"
    }

    private suspend fun stopListenChannelEvents() {
        Timber.d("Cancel listening cache events")
        // cancelAndJoin waits for each loop to finish, so stop returns only after both loops have
        // ended.
        cacheReceiveJob?.cancelAndJoin()
        cacheReceiveJob = null
        cacheSendingJob?.cancelAndJoin()
        cacheSendingJob = null
    }

}
