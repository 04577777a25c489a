/*
 * Builds a preview URL for the ten-second tile group that contains a given moment, downloads that
 * group image through the archive repository, decodes it and crops it into per-tile bitmaps. Each
 * tile is stored as a JPEG in the scrub preview cache, keyed by tile time, interval and camera.
 * Download and decode failures are logged and returned as a failed Result, while cancellation is
 * rethrown. Decoding, cropping and compression run on the Default dispatcher, and the group bitmap
 * is recycled after tile processing or when no tiles come back.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archivePreview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.hardware.IDeviceInfoManager
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetBaseArchiveUriBuilderUseCase
import io.evsavan.zalravio.timeline.data.PreviewTileCropper
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewCache
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewFrame
import io.evsavan.zalravio.timeline.domain.PreviewTileMath
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Fetches the 10s preview tile group covering [atTime] and unpacks it
 * into individual JPEG frames in [ScrubPreviewCache].
 */
internal class RefreshScrubPreviewUseCase @Inject constructor(
    private val archiveRepository: ArchiveRepository,
    private val deviceInfoManager: IDeviceInfoManager,
    private val scrubPreviewCache: ScrubPreviewCache,
    private val getBaseArchiveUriBuilderUseCase: GetBaseArchiveUriBuilderUseCase,
) {

    /**
     * Formatting dates in UTC with a US locale keeps the path segment the same regardless of the
     * device's time zone or language.
     */
    private val dateFormatter = SimpleDateFormat("yyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    suspend operator fun invoke(cameraId: String, atTime: Date): Result<Unit> {
        val tileGroup = PreviewTileMath.computeTileGroupIndex(atTime, TileInterval.TEN_SEC)
        // One flag both chooses the downscaled URL variant and is passed to the repository with
        // that URL, so the two stay in agreement.
        val isDownscaled = deviceInfoManager.shouldEnableOptimizations()
        val baseUriBuilder = getBaseArchiveUriBuilderUseCase(cameraId)
        val tileUrl = getArchivePreviewUrl(
            baseUriBuilder = baseUriBuilder,
            tileGroupIndex = tileGroup.tileGroupIndex,
            date = atTime,
            isDownscaled = isDownscaled,
        )

        val preview = try {
            archiveRepository.getArchivePreview(tileUrl, isDownscaled)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            logE(cause = error)
            return Result.failure(error)
        }

        return withContext(Dispatchers.Default) {
            val groupBitmap = try {
                val options = BitmapFactory.Options().apply {
                    // RGB_565 stores two bytes per pixel instead of four, which halves the memory
                    // used by the whole group image.
                    inPreferredConfig = Bitmap.Config.RGB_565
                }
                BitmapFactory.decodeByteArray(preview.image, 0, preview.image.size, options)
                    ?: throw IllegalStateException("Cannot decode scrub preview image (camera=$cameraId)")
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (error: Exception) {
                logE(cause = error)
                return@withContext Result.failure(error)
            }
            val tiles = PreviewTileCropper.cropTiles(
                bitmap = groupBitmap,
                xOffsetArray = preview.offsets,
                sizeArray = preview.contentSizes,
                tileGroupDate = tileGroup.tileGroupDate,
                interval = TileInterval.TEN_SEC,
            )
            // The finally block below is not reached on this path, so the group bitmap has to be
            // freed here.
            if (tiles.isEmpty()) {
                groupBitmap.recycle()
                return@withContext Result.failure(
                    IllegalStateException("No scrub preview tiles for $atTime (camera=$cameraId)")
                )
            }
            try {
                // The ensureActive call inside the loop lets cancellation stop work between tiles,
                // and the finally block still recycles the group bitmap.
                tiles.forEach { tile ->
                    ensureActive()
                    val key = PreviewCacheKey(tile.date.time, TileInterval.TEN_SEC, cameraId)
                    val bitmap = tile.bitmap
                    // A tile without a bitmap is still cached with null bytes and its offset. Each
                    // tile bitmap is recycled right after it is compressed.
                    val bytes = bitmap?.let {
                        val data = compressToJpeg(it)
                        it.recycle()
                        data
                    }
                    scrubPreviewCache.put(key, ScrubPreviewFrame(bytes, tile.offsetSeconds))
                }
            } finally {
                groupBitmap.recycle()
            }
            Result.success(Unit)
        }
    }

    /**
     * Compresses at JPEG_QUALITY into an in-memory stream and returns the complete encoded bytes.
     */
    private fun compressToJpeg(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            stream.toByteArray()
        }

    private fun getArchivePreviewUrl(
        baseUriBuilder: Uri.Builder,
        tileGroupIndex: Int,
        date: Date,
        isDownscaled: Boolean,
    ): String {
        // On downscaled devices, the interval path segment is the interval's string form followed
        // by a -fsm suffix.
        val intervalName = if (isDownscaled) "${TileInterval.TEN_SEC}-fsm" else "${TileInterval.TEN_SEC}"
        // Appends previews, the UTC date, the interval name and the group index to the camera's
        // base builder.
        return baseUriBuilder
            .appendPath("previews")
            .appendPath(dateFormatter.format(date))
            .appendPath(intervalName)
            .appendPath(tileGroupIndex.toString())
            .toString()
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
