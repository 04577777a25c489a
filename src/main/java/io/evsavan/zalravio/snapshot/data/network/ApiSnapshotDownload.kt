/*
 * Holds a downloaded image body and optional last-modified time; equality and hashing compare
 * array contents, since plain ByteArray equality is by reference.
 */
package io.evsavan.zalravio.snapshot.data.network

internal class ApiSnapshotDownload(
    val bytes: ByteArray,
    val lastModifiedMillis: Long?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSnapshotDownload) return false
        return lastModifiedMillis == other.lastModifiedMillis && bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        // A null time hashes as 0.
        result = 31 * result + (lastModifiedMillis?.hashCode() ?: 0)
        return result
    }
}
