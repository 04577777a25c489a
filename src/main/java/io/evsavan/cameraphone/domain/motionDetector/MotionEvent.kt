/*
 * Records a motion event at a timestamp; unless given, each instance gets a new random UUID id.
 */
package io.evsavan.cameraphone.domain.motionDetector

import android.graphics.Bitmap
import java.util.UUID

data class MotionEvent(
    val timestampMillis: Long,
    val id: String = UUID.randomUUID().toString(),
    val isStart: Boolean = false,
    val snapshot: Bitmap? = null
)
