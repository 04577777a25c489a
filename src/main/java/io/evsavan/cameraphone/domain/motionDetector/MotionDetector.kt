/*
 * Decides from camera bitmaps, at most once per interval, whether a frame shows motion, and
 * reports changes through the callback. processImage throttles by timestamp, converts the bitmap
 * to a Mat, optionally masks it, then uses one of two detectors chosen by heavyDetectionMethod: a
 * running-average frame difference or a lazily created MOG2 background subtractor. Each detector
 * keeps its own background state across calls and ends with the same bounding-box size test.
 * lastMotionState is cached and returned for throttled calls.
 */
package io.evsavan.cameraphone.domain.motionDetector

import android.graphics.Bitmap
import io.evsavan.common.log.logE
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.video.BackgroundSubtractorMOG2
import org.opencv.video.Video

class MotionDetector(
    private val intervalMs: Long,
    private var heavyDetectionMethod: Boolean,
    private val motionStateChangedCallback: (MotionState, Long) -> Unit = {_, _ ->}
) {
    // Created on the first heavy-mode frame and then reused, so its learned background persists
    // across calls and method switches.
    private var subtractor: BackgroundSubtractorMOG2? = null

    // Running average of blurred frames for the light method; null until the first light-mode
    // frame arrives.
    private var avgFrame: Mat? = null

    // Fraction of frame width or height a bounding box must reach: on a 640-pixel-wide frame a box
    // needs width 12.8, so 13 pixels.
    private var detectionThreshold = 0.02f

    private var detectionMask: Mat? = null

    // Null until a frame is processed, so the first call is never throttled.
    private var lastProcessTimestampMs: Long? = null
    private var lastMotionStateTimestampMs: Long = 0L
    private var lastMotionState: MotionState = MotionState.Unknown

    // Takes effect on the next processed frame; neither background is reset, so switching back
    // resumes the old background.
    fun setHeavyDetectionMethod(heavyDetectionMethod: Boolean) {
        this.heavyDetectionMethod = heavyDetectionMethod
    }

    // Light method: compares the blurred frame with the running average. Any exception is logged
    // and reported as no motion.
    private fun detectMotion(image: Mat): Boolean {
        try {
            val gray = Mat()
            Imgproc.GaussianBlur(image, gray, Size(7.0, 7.0), 25.0)

            // The first frame only initializes the running average background
            if (avgFrame == null) {
                avgFrame = Mat(gray.rows(), gray.cols(), CvType.CV_32FC1)
                gray.convertTo(avgFrame, CvType.CV_32FC1)
                gray.release()
                return false
            }

            // Weight 0.5 moves the average halfway to the frame: average 100 and pixel 140 give
            // 120.
            Imgproc.accumulateWeighted(gray, avgFrame, 0.5)
            val frameDelta = Mat()
            Core.convertScaleAbs(avgFrame, frameDelta)
            // The average already holds half the current frame, so the difference is half the
            // change: the 100 to 140 pixel gives 20, below 25. A pixel must change by about 50 to
            // register.
            Core.absdiff(frameDelta, gray, frameDelta)

            val thresh = Mat()
            Imgproc.threshold(frameDelta, thresh, 25.0, 255.0, Imgproc.THRESH_BINARY)
            frameDelta.release()
            Imgproc.dilate(thresh, thresh, Mat())

            Imgproc.cvtColor(thresh, thresh, Imgproc.COLOR_BGR2GRAY)

            val objects: MutableList<MatOfPoint> = ArrayList()
            Imgproc.findContours(thresh, objects, Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
            thresh.release()

            return if (objects.isEmpty()) {
                gray.release()
                false
            } else {
                var hasMotion = false
                for (contour in objects) {
                    val rect: Rect = Imgproc.boundingRect(contour)
                    // Boxes spanning the full width or height fail their half of the test; the
                    // first qualifying box ends the search.
                    if (rect.width >= gray.cols() * detectionThreshold && rect.width < gray.cols() ||
                        rect.height >= gray.rows() * detectionThreshold && rect.height < gray.rows()) {
                        hasMotion = true
                        break
                    }
                }
                gray.release()
                hasMotion
            }
        } catch (e: Exception) {
            logE(TAG)
            return false
        }
    }

    // Heavy method: MOG2 with history 16, variance threshold 16 and no shadow detection yields the
    // foreground mask, cleaned and tested like the light path.
    private fun detectMotionWithSubtractor(image: Mat): Boolean {
        if (subtractor == null) {
            subtractor = Video.createBackgroundSubtractorMOG2(16, 16.0, false)
        }

        val mask = Mat()
        subtractor?.apply(image, mask)

        Imgproc.GaussianBlur(mask, mask, Size(7.0, 7.0), 25.0)
        Imgproc.threshold(mask, mask, 25.0, 255.0, Imgproc.THRESH_BINARY)
        Imgproc.dilate(mask, mask, Mat())

        val objects: MutableList<MatOfPoint> = ArrayList()
        Imgproc.findContours(mask, objects, Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE)
        mask.release()

        return if (objects.isEmpty()) {
            false
        } else {
            var hasMotion = false
            for (contour in objects) {
                val rect: Rect = Imgproc.boundingRect(contour)
                if (rect.width >= image.cols() * detectionThreshold && rect.width < image.cols() ||
                    rect.height >= image.rows() * detectionThreshold && rect.height < image.rows()) {
                    hasMotion = true
                    break
                }
            }
            hasMotion
        }
    }

    // getBitmap runs only for processed frames. With intervalMs 500 and the last frame at 1000, a
    // call at 1400 returns the cached state and one at 1500 is processed.
    fun processImage(getBitmap: () -> Bitmap, timestampMs: Long): MotionState {
        if (lastProcessTimestampMs != null && timestampMs < lastProcessTimestampMs!! + intervalMs) {
            return lastMotionState
        }

        val image = Mat()
        Utils.bitmapToMat(getBitmap(), image)

        // The mask is applied only when it matches the frame size
        val currentDetectionMask = detectionMask
        // Zeroes pixels outside the mask so those regions yield no contours.
        if (currentDetectionMask != null && image.size() == currentDetectionMask.size()) {
            Core.bitwise_and(image, currentDetectionMask, image)
        }

        val hasMotion: Boolean = if (heavyDetectionMethod) {
            detectMotionWithSubtractor(image)
        } else {
            detectMotion(image)
        }
        image.release()


        val currentMotionState: MotionState = if (hasMotion) {
            MotionState.HasMotion
        } else {
            MotionState.NoMotion
        }

        lastProcessTimestampMs = timestampMs
        lastMotionStateTimestampMs = timestampMs

        // The first processed frame always fires, since the state starts as Unknown.
        if (lastMotionState != currentMotionState) {
            lastMotionState = currentMotionState
            motionStateChangedCallback(lastMotionState, lastMotionStateTimestampMs)
        }

        return lastMotionState
    }

    companion object {
        const val TAG = "Motion Detector"
    }
}
