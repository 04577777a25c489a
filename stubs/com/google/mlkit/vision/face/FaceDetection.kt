// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): no model, so no face is found.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetector internal constructor(val options: FaceDetectorOptions) {
    /**
     * Always succeeds with an empty list, whatever the image, where ML Kit runs a face detector on
     * it.
     */
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
}

class Face(val boundingBox: Rect)

class FaceDetectorOptions private constructor(val minFaceSize: Float) {
    class Builder {
        private var minFaceSize = 0.1f

        /**
         * The mode setters here ignore their argument.
         */
        fun setPerformanceMode(mode: Int) = this

        fun setLandmarkMode(mode: Int) = this

        fun setContourMode(mode: Int) = this

        fun setClassificationMode(mode: Int) = this

        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }

        fun build() = FaceDetectorOptions(minFaceSize)
    }

    companion object {
        const val LANDMARK_MODE_NONE = 1
        const val CONTOUR_MODE_NONE = 1
        const val CLASSIFICATION_MODE_NONE = 1
        const val PERFORMANCE_MODE_FAST = 1
    }
}
