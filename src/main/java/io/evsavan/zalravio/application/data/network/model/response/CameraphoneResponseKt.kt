/*
 * Turns the network CameraphoneResponse into the domain Cameraphone, and no value is renamed,
 * defaulted or checked on the way.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.Cameraphone

/**
 * Field for field; cameraphoneDeviceId stays nullable.
 */
fun CameraphoneResponse.toDomain(
): Cameraphone {
    // Named arguments keep each value in its right slot even if either class reorders its
    // constructor parameters.
    return Cameraphone(
        id = id,
        title = title,
        premium = premium,
        allowSharedLink = allowSharedLink,
        isOnline = isOnline,
        sourceType = sourceType,
        audio = audio,
        cameraphoneDeviceId = cameraphoneDeviceId
    )
}
