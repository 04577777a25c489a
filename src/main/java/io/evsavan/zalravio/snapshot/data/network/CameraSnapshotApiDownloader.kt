package io.evsavan.zalravio.snapshot.data.network

/**
 * Network port: download a snapshot image body from the given absolute URL.
 */
internal interface CameraSnapshotApiDownloader {
    /**
     * Failures come back inside Result rather than as thrown exceptions.
     */
    suspend fun download(url: String): Result<ApiSnapshotDownload>
}
