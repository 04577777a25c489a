/*
 * Derives sharing links from the host of the server base URL, adding that URL's protocol only when
 * asked.
 */
package io.evsavan.videos.presentation.features.sharinglink.view.url

import io.evsavan.videos.domain.repositories.ServerUrlRepository
import java.net.URL

class SharingLinkUrlRepositoryImpl(
    private val serverUrlRepository: ServerUrlRepository
) : SharingLinkUrlRepository {

    override fun getUrl(
        token: String,
        withProtocol: Boolean,
    ): String {
        val serverUrl = URL(serverUrlRepository.getBaseUrl())

        return (if (withProtocol) {
            "${serverUrl.protocol}://"
        } else "") + "${serverUrl.host}/s/" + token
    }
}
