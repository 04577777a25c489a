package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.ptt.domain.repository.PttRepository
import java.io.File
import javax.inject.Inject

class UploadPttAudioUseCase @Inject constructor(
    private val pttRepository: PttRepository
) {
    /**
     * Both arguments are passed on as given; the repository reports a failed upload as a failed
     * Result.
     */
    suspend operator fun invoke(
        uploadUrl: String,
        audioFile: File
    ): Result<Unit> = pttRepository.uploadAudioFile(uploadUrl, audioFile)
}
