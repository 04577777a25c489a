/*
 * Labels images one at a time with ML Kit's default labeler and passes the labels to a
 * Nagib.ImageLabelingListener. It reports every non-empty result and one empty list when labels
 * stop, then nothing more. After a failure it sends that empty list if labels were last seen.
 */
package io.evsavan.videos.avprocessing

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions

class MlKitImageLabeling {

    private val labeler = ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS)

    private val logTag = "ImageLabeling"
    private var isInProgress = false
    private var lastNumberOfDetectedLabels = 0

    fun process(image: InputImage, listener: Nagib.ImageLabelingListener) {
        // Drops the image while a labeling request is still running.
        if (isInProgress) return
        isInProgress = true

        labeler.process(image)
            .addOnSuccessListener { labels ->
                isInProgress = false
                try {
                    if (labels.isNotEmpty() || lastNumberOfDetectedLabels > 0) {
                        listener.onImageLabelsDetected(labels)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Updated after the listener runs, so the check above always compares with the
                // previous image.
                lastNumberOfDetectedLabels = labels.size
            }
            .addOnFailureListener { e ->
                isInProgress = false
                if (lastNumberOfDetectedLabels > 0) listener.onImageLabelsDetected(listOf())
                lastNumberOfDetectedLabels = 0
                e.printStackTrace()
            }.addOnCompleteListener {
                isInProgress = false
            }
    }
}
