/*
 * Reports whether web scanning is possible by reading the Boolean RemoteConfig flag
 * scan_web_enabled on every call, with nothing cached here.
 */
package io.evsavan.videos.data.api.remoteconfig

import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

class ScanWebRemoteConfigRepositoryImpl : ScanWebRemoteConfigRepository {

    override fun isScanWebPossibly(): Boolean {
        return RemoteConfig.getFlagValue(
            key = "scan_web_enabled"
        )
    }
}
