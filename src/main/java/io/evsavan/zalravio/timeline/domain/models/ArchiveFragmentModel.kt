/*
 * Describes an archive fragment whose equality ignores offset and motions.
 */
package io.evsavan.zalravio.timeline.domain.models

import java.util.Date

data class ArchiveFragmentModel(val time: Date, val duration: Int, val offset: Int, val motions: List<ArchiveMotionModel>) {
    // Fragments are considered equal by time and duration only
    override fun equals(other: Any?): Boolean {
        if (other is ArchiveFragmentModel) {
            return this.time == other.time && this.duration == other.duration
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Uses exactly the fields equals compares, so equal fragments always share a hash bucket.
        return 31 * time.hashCode() + duration
    }
}
