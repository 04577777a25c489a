/*
 * Suspending lookups of scanner header and footer texts, in plain and pairing variants.
 */
package io.evsavan.videos.domain.repositories

interface BarcodeScannerRemoteConfigRepository {

    suspend fun getScannerHeaderText(): String

    suspend fun getScannerFooterText(): String

    suspend fun getScannerPairingHeaderText(): String

    suspend fun getScannerPairingFooterText(): String
}
