/*
 * Turns a share token into a link string, protocol prefix optional.
 */
package io.evsavan.videos.presentation.features.sharinglink.view.url

interface SharingLinkUrlRepository {
    fun getUrl(token: String, withProtocol: Boolean = true): String
}
