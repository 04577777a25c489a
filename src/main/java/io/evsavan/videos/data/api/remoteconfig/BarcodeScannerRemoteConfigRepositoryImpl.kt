/*
 * Supplies the header and footer texts for the QR scanner and for the web monitor pairing scanner.
 * Each text is looked up in RemoteConfig under a fixed key, with a string resource from the
 * injected Context passed as the default value.
 */
package io.evsavan.videos.data.api.remoteconfig

import android.content.Context
import io.evsavan.videos.R
import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

class BarcodeScannerRemoteConfigRepositoryImpl(
    private val context: Context
) : BarcodeScannerRemoteConfigRepository {

    override suspend fun getScannerHeaderText(): String {
        // The resource is resolved on every call, so the default comes from the Context's
        // resources at call time, not at construction.
        val defaultText =
            context.getString(R.string.qr_scanner_title)
        return RemoteConfig.getOrDefault(
            key = "scanner_header_text",
            defaultValue = defaultText
        )
    }

    override suspend fun getScannerFooterText(): String {
        val defaultText = context.getString(R.string.qr_scanner_notice_label)
        return RemoteConfig.getOrDefault(
            key = "scanner_footer_text",
            defaultValue = defaultText
        )
    }

    override suspend fun getScannerPairingHeaderText(): String {
        // Same pattern as the getters above; only the key and the resource differ among the four
        // getters.
        val defaultText =
            context.getString(R.string.pair_web_monitor_scanner_header_text)
        return RemoteConfig.getOrDefault(
            key = "scanner_pairing_header_text",
            defaultValue = defaultText
        )
    }

    override suspend fun getScannerPairingFooterText(): String {
        val defaultText =
            context.getString(R.string.pair_web_monitor_scanner_footer_text)
        return RemoteConfig.getOrDefault(
            key = "scanner_pairing_footer_text",
            defaultValue = defaultText
        )
    }
}
