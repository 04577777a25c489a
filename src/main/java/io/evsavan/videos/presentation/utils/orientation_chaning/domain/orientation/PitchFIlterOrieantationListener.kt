/*
 * Gates an orientation stream by device tilt. combineLatest pairs the newest DeviceRotationAngle
 * with the newest Rotation. Any pair whose angle fails isAllowRotate with the threshold becomes
 * stayTheSame and is then filtered out. Nothing is emitted until both sources have produced a
 * value.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation.DeviceRotationAngle
import io.evsavan.videos.presentation.utils.orientation_chaning.domain.device_rotation.RotationEventListener
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class PitchFIlterOrieantationListener(
    private val orientationListener: OrientationListener,
    private val rotationEventListener: RotationEventListener
) : OrientationListener by orientationListener {

    private val mergeFunction = BiFunction<DeviceRotationAngle, Rotation, Rotation> { deviceRotationDegrees, rotation ->
        if (deviceRotationDegrees.isAllowRotate(ROTATION_THRESHOLD).not()) {
            Rotation.stayTheSame
        } else {
            rotation
        }

    }

    /**
     * Built once at construction, so both source streams are read when the object is created.
     */
    override val observable: Observable<Rotation> = Observable.combineLatest(
        rotationEventListener.deviceRotationAngle,
        orientationListener.observable,
        mergeFunction
    ).filter { it !is Rotation.stayTheSame }

    private companion object {
        /**
         * The limit passed to isAllowRotate.
         */
        const val ROTATION_THRESHOLD : Float = 50f
    }
}
