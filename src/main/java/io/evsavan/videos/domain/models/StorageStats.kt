/*
 * Available and total byte counts; createEmpty reports zero for both.
 */
package io.evsavan.videos.domain.models

data class StorageStats(
    val availableBytes: Long,
    val totalBytes: Long
) {

    companion object {
        fun createEmpty(): StorageStats {
            return StorageStats(0, 0)
        }
    }
}
