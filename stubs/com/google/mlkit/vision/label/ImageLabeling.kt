// Stand-in for ML Kit image labeling (com.google.mlkit:image-labeling): no model, so no label is found.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions

object ImageLabeling {
    @JvmStatic
    fun getClient(options: ImageLabelerOptions): ImageLabeler = ImageLabeler()
}

class ImageLabeler internal constructor() {
    /**
     * Always succeeds with no labels here; ML Kit classifies the image.
     */
    fun process(image: InputImage): Task<List<ImageLabel>> = Tasks.forResult(emptyList())
}

class ImageLabel(val text: String, val confidence: Float, val index: Int)
