/*
 * Classifies a snapshot's age against two thresholds: fresh means at most 30 seconds old, and old
 * means at least 24 hours old.
 */
package io.evsavan.zalravio.snapshot.domain.model

internal object SnapshotFreshness {
    const val FRESH_TTL_MS = 30_000L
    private const val OLD_TTL_MS_NON_RELEASE = 300_000L
    private const val OLD_TTL_MS_RELEASE = 86_400_000L
    private const val RELEASE_BUILD_TYPE = "release"

    val OLD_TTL_MS: Long = OLD_TTL_MS_RELEASE

    /**
     * The bound is inclusive, so an age of exactly 30,000 ms is still fresh. A future createdAt
     * gives a negative age and also counts as fresh.
     */
    fun isFresh(createdAt: Long, now: Long = System.currentTimeMillis()): Boolean =
        (now - createdAt) <= FRESH_TTL_MS

    fun isOld(createdAt: Long, now: Long = System.currentTimeMillis()): Boolean =
        (now - createdAt) >= OLD_TTL_MS
}
