/*
 * Holds one cached image together with its source, its creation time and whether the camera was
 * online. Equality is overridden because a ByteArray property would otherwise compare by
 * reference.
 */
package io.evsavan.zalravio.snapshot.domain.model

data class CachedSnapshot(
    val bytes: ByteArray,
    val source: SnapshotSource,
    val createdAt: Long,
    val wasOnline: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedSnapshot) return false
        return source == other.source &&
            createdAt == other.createdAt &&
            wasOnline == other.wasOnline &&
            bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        // The hash starts from the array's contents so that it agrees with the content-based
        // equals.
        var result = bytes.contentHashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + wasOnline.hashCode()
        return result
    }
}
