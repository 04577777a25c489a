package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

/** Synchronous delete body run on the IO dispatcher. */
internal suspend fun AiAgentViewModel.deleteFileOnIo(mediaId: Int): Boolean =
    downloadsStore.deleteDownloadedFile(mediaId)
