/*
 * The default instance has no snapshot, is not loading and has no error.
 */
package io.evsavan.zalravio.snapshot.domain.model

data class CameraSnapshotState(
    val snapshot: CachedSnapshot? = null,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
)
