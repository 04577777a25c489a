/*
 * Copies audio and url into the domain LiveStream and keeps any nulls as they are.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.LiveStream

fun LiveStreamResponse.toDomain(
): LiveStream {
    return LiveStream(
        audio = audio,
        url = url
    )
}
