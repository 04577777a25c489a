/*
 * Passes rotations on only while the latest isOrientationEnabled value is true. Each newest
 * Rotation is paired with the newest flag, a false flag turns the pair into stayTheSame, and the
 * filter drops it.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android.RotationButtonContentObserverRxAdapter
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class TogglingOrientationListener(
    orientationListener: OrientationListener,
    rotationButtonContentObserverRxAdapter: RotationButtonContentObserverRxAdapter
) : OrientationListener by orientationListener{

    override val observable: Observable<Rotation> = Observable.combineLatest(
        rotationButtonContentObserverRxAdapter.isOrientationEnabled,
        orientationListener.observable,
        BiFunction<Boolean, Rotation, Rotation> { enable, rotation ->
            if (!enable) {
                Rotation.stayTheSame
            } else {
                rotation
            }
        }
    ).filter { it !is Rotation.stayTheSame }

}
