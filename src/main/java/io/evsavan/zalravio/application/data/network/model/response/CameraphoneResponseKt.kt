package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.Cameraphone

/**
 * Renames premium to isPremium and audio to isAudioSupported; cameraphoneDeviceId stays nullable.
 */
fun CameraphoneResponse.toDomain(
): Cameraphone {
    return Cameraphone(
        id = id,
        title = title,
        isPremium = premium,
        allowSharedLink = allowSharedLink,
        isOnline = isOnline,
        sourceType = sourceType,
        isAudioSupported = audio,
        cameraphoneDeviceId = cameraphoneDeviceId
    )
}
