/*
 * Runs fast ML Kit face detection on one image at a time and reports to the caller's
 * Nagib.FaceDetectorListener. It remembers how many faces the last result held. That lets it
 * report an empty list once when faces vanish and stay quiet while none are seen. A failed
 * detection counts as no faces.
 */
package io.evsavan.videos.avprocessing

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class MlKitFaceDetector {

    private val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setMinFaceSize(0.1F)
            .build()
    )

    private val logTag = "FaceDetector"
    private var isInProgress = false
    private var lastNumberOfDetectedFaces = 0

    fun process(image: InputImage, listener: Nagib.FaceDetectorListener) {
        if (isInProgress) return
        isInProgress = true

        detector.process(image)
            .addOnSuccessListener { faces ->
                isInProgress = false
                try {
                    // Counts of 2, 0, 0 over three images give a call with two faces, then an
                    // empty list, then no call.
                    if (faces.isNotEmpty() || lastNumberOfDetectedFaces > 0) {
                        listener.onFacesDetected(faces)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                lastNumberOfDetectedFaces = faces.size
            }
            .addOnFailureListener { e ->
                isInProgress = false
                if (lastNumberOfDetectedFaces > 0) listener.onFacesDetected(listOf())
                lastNumberOfDetectedFaces = 0
                e.printStackTrace()
            }.addOnCompleteListener {
                isInProgress = false
            }
    }
}
