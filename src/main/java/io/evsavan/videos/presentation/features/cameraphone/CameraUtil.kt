/*
 * Holds stateless camera helpers for coordinates, aspect-ratio sizing, display rotation, audio
 * sample rate, cache paths and small math. The only shared state is one fixed eight-thread
 * coroutine dispatcher, created when the object initializes.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.Environment
import android.util.Size
import android.view.Surface
import android.view.WindowManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.Executors

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

import timber.log.Timber

object CameraUtil {

    fun distance(x: Float, y: Float, sx: Float, sy: Float): Float {
        val dx = x - sx
        val dy = y - sy
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * Maps a point in 0..1 display space into sensor space. For example, orientation 90 turns
     * (0.2, 0.7) into (0.7, 0.8). Any orientation other than 0, 90, 180 or 270 gives null.
     */
    fun normalizedSensorCoordsForNormalizedDisplayCoords(
        nx: Float, ny: Float, sensorOrientation: Int
    ): PointF? =
        when (sensorOrientation) {
            0 -> PointF(nx, ny)
            90 -> PointF(ny, 1.0f - nx)
            180 -> PointF(1.0f - nx, 1.0f - ny)
            270 -> PointF(1.0f - ny, nx)
            else -> null
        }

    /**
     * Recomputes one side from the other to match aspectRatio. For example, 1920x1080 at 1.5
     * becomes 1620x1080, and 1440x1080 at 1.777 becomes 1440x810.
     */
    fun constrainToAspectRatio(size: Size, aspectRatio: Float): Size {
        var w = size.width
        var h = size.height
        val r = w.toFloat() / h.toFloat()
        if (r > aspectRatio) {
            if (w <= h) {
                h = (w / aspectRatio).toInt()
            } else {
                w = (h * aspectRatio).toInt()
            }
        } else if (r < aspectRatio) {
            if (w >= h) {
                h = (w / aspectRatio).toInt()
            } else {
                w = (h * aspectRatio).toInt()
            }
        }
        return Size(w, h)
    }

    /**
     * ROTATION_0 and any other unlisted value give 0 degrees.
     */
    fun getDisplayRotation(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }

    @SuppressLint("NewApi")
    private fun getDefaultDisplaySize(context: Context): Size {
        val size = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(size)
        return Size(size.x, size.y)
    }

    /**
     * Tries rates from highest to lowest and returns the first one where getMinBufferSize is
     * positive, because that call returns negative error codes for unsupported setups. Any channel
     * count other than 1 is treated as stereo.
     */
    fun selectBestSampleRate(channels: Int): Int {
        for (s in intArrayOf(48000, 44100, 22050, 16000, 11025, 8000)) {
            val n = if (channels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
            val minBufferSize = AudioRecord.getMinBufferSize(
                s,
                n,
                AudioFormat.ENCODING_PCM_16BIT
            )
            if (minBufferSize > 0) {
                Timber.i("Selecting $s hz for audio recording")
                return s
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    /**
     * An unmounted external storage state is reported to Crashlytics. An empty streamId returns
     * the directory path with no trailing slash; otherwise "abc" appends "/abc/".
     */
    fun buildCachePath(context: Context, streamId: String = ""): String {

        val id = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val cacheDir = context.externalCacheDir
            cacheDir ?: context.cacheDir
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException(
                    "Received external storage state ${Environment.getExternalStorageState()}"
                )
            )
            context.cacheDir
        }

        return if (streamId.isEmpty()) {
            id.absolutePath
        } else {
            "${id.absolutePath}/${streamId}/"
        }
    }

    fun dispatcher(): ExecutorCoroutineDispatcher = dispatcherInstance

    /**
     * This must stay above dispatcherInstance, because object properties initialize top to bottom.
     * Declared lower, it would read 0 here and creating the pool would throw.
     */
    private val threads = 8

    private val dispatcherInstance = Executors.newFixedThreadPool(threads).asCoroutineDispatcher()

    fun clamp(x: Float, min: Float, max: Float) = when {
        x > max -> max
        x < min -> min
        else -> x
    }

    fun clamp(x: Int, min: Int, max: Int) = when {
        x > max -> max
        x < min -> min
        else -> x
    }

    /**
     * A t outside 0..1 extrapolates instead of clamping.
     */
    fun lerp(a: Float, b: Float, t: Float): Float {
        return a + t * (b - a)
    }

    /**
     * Smears the top set bit of n - 1 into all lower bits and then adds one. For example, 100 goes
     * to 99, then 127, then 128. An exact power such as 64 is returned unchanged, and 0 gives 0.
     */
    fun nextPowerOf2(n: Int): Int {
        var v = n
        v--
        v = v or (v ushr 16)
        v = v or (v ushr 8)
        v = v or (v ushr 4)
        v = v or (v ushr 2)
        v = v or (v ushr 1)
        v++
        return v
    }
}
