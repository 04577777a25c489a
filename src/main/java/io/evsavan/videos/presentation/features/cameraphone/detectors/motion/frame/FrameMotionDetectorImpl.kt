/*
 * Detects motion in a stream of single-channel frames using OpenCV background subtraction. Each
 * enabled call copies the pixels into a Mat and updates the MOG2 model and its foreground mask. It
 * then shrinks, blurs, thresholds and dilates the mask, and looks for a contour whose bounding box
 * is large enough. Every processed frame yields one started or ended pipeline call, and disable
 * also sends ended. The subtractor keeps its model across calls, so results depend on the order of
 * frames.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.OpenGLFrame
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.DetectorPipeline
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.video.BackgroundSubtractorMOG2
import org.opencv.video.Video

/**
 * Motion detector based on frames capturing
 */
internal class FrameMotionDetectorImpl(
    private val frameWidthCoef: Double,
    private val frameHeightCoef: Double
) : FrameMotionDetector {

    private var pipeline: DetectorPipeline? = null

    private var isEnabled = false

    /**
     * Reused on every call as the subtractor's output and overwritten each frame.
     */
    private var foregroundMask = Mat()
    private lateinit var frame: Mat
    /**
     * Uses a history of 10 frames, a variance threshold of 16 and no shadow detection.
     */
    private val substractor: BackgroundSubtractorMOG2 = Video.createBackgroundSubtractorMOG2(10, 16.0, false)

    private val sizeForGaussianBlur = Size(7.0, 7.0)
    private val resizeOutputResolution = Size(320.0, 240.0) // QVGA


    override fun enable() {
        this.isEnabled = true
    }

    override fun disable() {
        this.isEnabled = false
        pipeline?.handleMotionEnded()
    }

    override fun detect(openGlFrame: OpenGLFrame) {

        if (!isEnabled) {
            return
        }

        val openGlFrameWidth = openGlFrame.getWidth()
        val openGlFrameHeight = openGlFrame.getHeight()
        val pixelDataBuffer = openGlFrame.getPixelData()

        var motionDetected = false

        // Mat takes rows then columns, so height is passed as rows; the pixel buffer must hold
        // width*height single-channel bytes.
        frame = Mat(openGlFrameHeight, openGlFrameWidth, CvType.CV_8UC1)
        frame.put(0, 0, pixelDataBuffer)

        // Runs on the full-resolution frame before any resizing.
        substractor.apply(frame, foregroundMask)

        // The frame and the mask are shrunk to 320x240, and the frame size is used below for the
        // bounding-rect limits.
        Imgproc.resize(frame, frame, resizeOutputResolution)
        Imgproc.resize(foregroundMask, foregroundMask, resizeOutputResolution)

        // The 7x7 blur smooths out isolated noise pixels. A sigma of 0 lets OpenCV derive it from
        // the kernel size.
        Imgproc.GaussianBlur(foregroundMask, foregroundMask, sizeForGaussianBlur, 0.0)

        // Type 0 is binary thresholding: pixels above 25 become 255 and all others become 0.
        Imgproc.threshold(foregroundMask, foregroundMask, 25.0, 255.0, 0)

        val kernel = Mat()
        // An empty kernel makes OpenCV use its default 3x3 element, which joins nearby foreground
        // fragments.
        Imgproc.dilate(foregroundMask, foregroundMask, kernel)
        kernel.release()

        val contours = ArrayList<MatOfPoint>()
        val hierarchy = Mat()

        Imgproc.findContours(
            foregroundMask,
            contours,
            hierarchy,
            Imgproc.RETR_LIST,
            Imgproc.CHAIN_APPROX_NONE
        )

        val frameWidth = frame.width()
        val frameHeight = frame.height()

        for (contour in contours) {
            val boundingRect = Imgproc.boundingRect(contour)

            // Either dimension is enough. A 30x25 box fails on width (30 is less than 32) but
            // passes on height (25 is at least 24), so motion is set and the loop stops.
            val isWidthMotion = boundingRect.width <= frameWidth && boundingRect.width >= frameWidth * frameWidthCoef

            val isHeightMotion = boundingRect.height <= frameHeight && boundingRect.height >= frameHeight * frameHeightCoef

            if (isWidthMotion || isHeightMotion) {
                motionDetected = true
                break
            }
        }

        // Native memory for the per-frame Mats is freed by hand, while foregroundMask is kept for
        // the next call.
        hierarchy.release()
        contours.forEach { it.release() }
        frame.release()

        pipeline?.let {
            if (motionDetected) {
                it.handleMotionStarted()
            } else {
                it.handleMotionEnded()
            }
        }
    }

    override fun setPipeline(pipeline: DetectorPipeline) {
        this.pipeline = pipeline
    }

}
