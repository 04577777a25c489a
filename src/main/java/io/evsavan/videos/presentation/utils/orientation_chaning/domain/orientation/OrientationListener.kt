/*
 * Takes raw orientation angles in degrees and exposes a stream of Rotation values.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import io.reactivex.Observable

interface OrientationListener {
    fun onOrientationChanged(orientation: Int)
    val observable: Observable<Rotation>
}
