package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel

import java.io.File

/**
 * Get the local file for a mediaId on the IO dispatcher.
 *
 * @param mediaId The MCP media ID to get the local file for.
 * @return The local file, or null.
 */
internal suspend fun AiAgentViewModel.localFileOnIo(mediaId: Int): File? =
    downloadsStore.localFile(mediaId)
