package io.zalravio.kmpservices.services

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Android-only extraction of the first video frame to a local JPEG.
 */
internal object NativeVideoThumbnailManager {
    private const val THUMB_WIDTH = 160
    private const val THUMB_HEIGHT = 90

    /**
     * Extracts the first frame from the video file and saves it as a
     * 160×90 JPEG.
     *
     * @param videoPath Absolute path to the .mp4 file
     * @param jpegOutputPath Absolute path where the .jpg should be written
     * @return true if a frame was extracted and the file written, false otherwise
     */
    fun extractFirstFrameToJpeg(videoPath: String, jpegOutputPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val bitmap = retriever.getFrameAtTime(
                0L,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            ) ?: return false
            // Frames not exactly 160×90 are stretched to that size without keeping the aspect
            // ratio; the source bitmap is recycled once the scaled copy exists.
            val scaled = if (bitmap.width != THUMB_WIDTH || bitmap.height != THUMB_HEIGHT) {
                Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, true).also {
                    bitmap.recycle()
                }
            } else {
                bitmap
            }
            val outFile = File(jpegOutputPath)
            // Creates missing parent directories so the stream can open.
            outFile.parentFile?.mkdirs()
            FileOutputStream(outFile).use { out ->
                if (!scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
                    return false
                }
            }
            scaled.recycle()
            true
        } catch (_: Exception) {
            false
        } finally {
            // release() may throw; that is ignored so the result already computed is returned.
            try {
                retriever.release()
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    /**
     * Converts an absolute file path to a file:// URI string.
     */
    fun filePathToFileUri(absolutePath: String): String = Uri.fromFile(File(absolutePath)).toString()
}
