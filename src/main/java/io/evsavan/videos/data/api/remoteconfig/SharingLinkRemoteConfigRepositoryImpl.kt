/*
 * Returns the Boolean RemoteConfig flag sharedlink_hidden as is, so a true value from the config
 * means the sharing link is reported hidden.
 */
package io.evsavan.videos.data.api.remoteconfig

import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

class SharingLinkRemoteConfigRepositoryImpl : SharingLinkRemoteConfigRepository {

    override fun isSharingLinkHidden(): Boolean {
        return RemoteConfig.getFlagValue(
            key = "sharedlink_hidden"
        )
    }
}
