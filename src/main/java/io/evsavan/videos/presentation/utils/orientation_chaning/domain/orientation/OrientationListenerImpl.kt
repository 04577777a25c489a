/*
 * Maps raw angles in degrees to the nearest quarter-turn Rotation and pushes it into a
 * BehaviorRelay, which replays the latest value to each new subscriber.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class OrientationListenerImpl : OrientationListener {

    /**
     * A relay never completes or errors, so repeated accept calls keep the stream alive.
     */
    private val behaviorSubject = BehaviorRelay.create<Rotation>()
    override val observable: Observable<Rotation>
        get() = behaviorSubject

    override fun onOrientationChanged(orientation: Int) {
        // Branches are tried in order, so the shared bounds 90, 180 and 270 go to the earlier
        // range. For example, 100 gives degree90 and 320 gives degree0. An angle outside 0..360
        // emits nothing.
        when (orientation) {
            in 0..44 -> {
                behaviorSubject.accept(Rotation.degree0)
            }
            in 45..90 -> {
                behaviorSubject.accept(Rotation.degree90)
            }
            in 90..134 -> {
                behaviorSubject.accept(Rotation.degree90)
            }
            in 135..180 -> {
                behaviorSubject.accept(Rotation.degree180)
            }
            in 180..224 -> {
                behaviorSubject.accept(Rotation.degree180)
            }
            in 225..270 -> {
                behaviorSubject.accept(Rotation.degree270)
            }
            in 270..314 -> {
                behaviorSubject.accept(Rotation.degree270)
            }
            in 315..360 -> {
                behaviorSubject.accept(Rotation.degree0)
            }
        }

    }

}
