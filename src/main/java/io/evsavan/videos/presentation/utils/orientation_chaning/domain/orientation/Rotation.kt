/*
 * A closed set of quarter-turn rotations plus stayTheSame, a marker that the filtering listeners
 * emit and then drop.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

sealed class Rotation {
    override fun toString(): String {
        // Returns the singleton's class description, for example "class …Rotation$degree90".
        return this.javaClass.toString()
    }

    object degree0 : Rotation()
    object degree90: Rotation()
    object degree180: Rotation()
    object degree270: Rotation()
    object stayTheSame: Rotation()
}
