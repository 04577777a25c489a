package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

/**
 * Reports the download progress of a request to [onProgress].
 *
 * @param requestId Id of the request the progress belongs to.
 * @param progress Current progress value.
 * @param onProgress Receives the request id and the progress.
 */
private suspend fun reportDownloadProgress(
    requestId: String,
    progress: Int,
    onProgress: (String, Int) -> Unit
) {
    // Passes the values straight through; any range check on progress is left to the receiver.
    onProgress(requestId, progress)
}
