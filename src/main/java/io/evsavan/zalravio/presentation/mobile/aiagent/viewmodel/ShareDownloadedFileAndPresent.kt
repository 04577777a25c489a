/*
 * Fetches the media id's local file on the IO dispatcher, then shows a not-found error through the
 * sink or opens its share sheet with the given MIME type.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import io.evsavan.common.log.logD
import io.evsavan.common.log.logE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AiAgentViewModel.shareDownloadedFileAndPresent(
    mediaId: Int,
    sink: AiAgentViewModel.AgentFileSink,
    mimeType: String
) {
    val file = withContext(Dispatchers.IO) {
        localFileOnIo(mediaId)
    }
    // A null file returns early, so no share sheet opens.
    if (file == null) {
        logE("AiAgentViewModel", "shareDownloadedFile missing file mediaId=$mediaId")
        sink.showError("File not found.")
        return
    }
    logD("AiAgentViewModel", "shareDownloadedFile mediaId=$mediaId")
    sink.presentShareSheet(file, mimeType)
}
