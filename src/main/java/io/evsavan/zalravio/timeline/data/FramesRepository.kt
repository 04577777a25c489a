/*
 * Turns one archive preview image, a sheet of frames, into per-frame bitmaps that are stored in
 * Glide's memory and disk caches and recorded in the database. createCache decodes the image bytes
 * and passes them, with the key's time, interval and token, to processTile. processTile gets the
 * tile group date from PreviewTileMath and the cropped frames from PreviewTileCropper. Each frame
 * that has a bitmap is stored under its own PreviewCacheKey, built from the frame date, the same
 * interval and the camera id.
 */
package io.evsavan.zalravio.timeline.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.cameras.domain.model.ArchivePreview
import io.evsavan.zalravio.timeline.data.models.BitmapResource
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.IFramesRepository
import io.evsavan.zalravio.timeline.domain.PreviewTileMath
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FramesRepository @Inject constructor(
    private val memoryCache: MemoryCache,
    private val diskCache: CustomGlideDiskCache,
    private val appDatabase: AppDatabase
): IFramesRepository {

    override fun createCache(key: PreviewCacheKey, archivePreview: ArchivePreview) {
        val date = Date(key.timeStamp)
        logE("Glide", "create cache for date $date")

        // decodeByteArray returns null on undecodable bytes; in that case the preview is skipped
        // and nothing is cached.
        val bitmap = BitmapFactory.decodeByteArray(
            archivePreview.image,
            0,
            archivePreview.image.size
        ) ?: return

        processTile(
            bitmap = bitmap,
            xOffsetArray = archivePreview.offsets.toTypedArray(),
            sizeArray = archivePreview.contentSizes.toTypedArray(),
            forDate = date,
            interval = key.interval,
            cameraId = key.token
        )
    }

    private fun processTile(
        bitmap: Bitmap,
        xOffsetArray: Array<Int>,
        sizeArray: Array<Size>,
        forDate: Date,
        interval: TileInterval,
        cameraId: String
    ) {
        // The cropper lays out frame dates from this group date, not from the key's own timestamp.
        val tileGroupIndex = PreviewTileMath.computeTileGroupIndex(forDate, interval)
        val cropped = PreviewTileCropper.cropTiles(
            bitmap = bitmap,
            xOffsetArray = xOffsetArray.toList(),
            sizeArray = sizeArray.toList(),
            tileGroupDate = tileGroupIndex.tileGroupDate,
            interval = interval
        )
        cropped.forEach { tile ->
            val bitmapToCache = tile.bitmap ?: return@forEach
            try {
                val bitmapResource = BitmapResource(bitmapToCache)
                // The token from the incoming key is reused as cameraId, so each frame key keeps
                // the original token and interval but gets the frame's own timestamp.
                val previewKey = PreviewCacheKey(tile.date.time, interval, cameraId)
                memoryCache.put(previewKey, bitmapResource)
                diskCache.putBitmap(previewKey, bitmapResource)

                // Remember the cached key in the database in the background
                CoroutineScope(Dispatchers.IO).launch {
                    appDatabase.previewCacheKeyDao().insert(previewKey)
                }
            } catch (error: Exception) {
                // A failure on one frame is logged, and the loop carries on with the next frame.
                logE("Glide", "cache tile failed", error)
            }
        }
    }
}
