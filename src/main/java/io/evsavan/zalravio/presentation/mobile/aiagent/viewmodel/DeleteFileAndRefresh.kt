package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import io.evsavan.common.log.logD

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes a downloaded file and refreshes the downloaded media ids.
 *
 * Steps:
 * 1. Calls the synchronous [deleteDownloadedFile] store on [Dispatchers.IO].
 * 2. Passes the result of [listDownloadedIds] to the sink.
 * 3. If deletion failed, shows an error through the sink.
 *
 * @param mediaId The MCP media ID to delete.
 */
internal suspend fun AiAgentViewModel.deleteFileAndRefresh(
    mediaId: Int,
    sink: AiAgentViewModel.AgentFileSink
) {
    logD("AiAgentViewModel", "deleteDownloadedFile mediaId=$mediaId")
    // The store call is synchronous, so it runs off the caller's dispatcher to avoid blocking it.
    val deleted = withContext(Dispatchers.IO) {
        deleteFileOnIo(mediaId)
    }
    // The downloaded ids are refreshed whether or not the delete succeeded
    sink.updateDownloadedMediaIds(listDownloadedIds())
    // The error is shown only after the refresh, so the ids reflect the store either way.
    if (!deleted) sink.showError("Could not delete file.")
}
