package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.ptt.domain.repository.PttRepository
import java.io.File
import javax.inject.Inject

class UploadPttAudioUseCase @Inject constructor(
    private val pttRepository: PttRepository
) {
    /**
     * Both arguments are nullable and passed on unchecked; the repository decides the failure on
     * null input.
     */
    suspend operator fun invoke(
        uploadUrl: String?,
        audioFile: File?
    ): Result<Unit> = pttRepository.uploadAudioFile(uploadUrl, audioFile)
}
