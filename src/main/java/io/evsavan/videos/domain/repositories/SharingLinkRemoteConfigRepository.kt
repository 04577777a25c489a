/*
 * Synchronous Boolean telling whether the sharing link is hidden.
 */
package io.evsavan.videos.domain.repositories

interface SharingLinkRemoteConfigRepository {

    fun isSharingLinkHidden(): Boolean
}
