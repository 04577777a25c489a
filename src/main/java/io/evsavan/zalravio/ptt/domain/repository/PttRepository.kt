/*
 * Domain contract for push-to-talk audio: fetch upload URLs for a file name, then upload the file,
 * with failure reported as a Result.
 */
package io.evsavan.zalravio.ptt.domain.repository

import io.evsavan.zalravio.application.data.network.model.response.PttResponse
import java.io.File

interface PttRepository {
    suspend fun getPushToTalkUploadUrls(fileName: String): PttResponse
    suspend fun uploadAudioFile(uploadUrl: String, audioFile: File): Result<Unit>
}
