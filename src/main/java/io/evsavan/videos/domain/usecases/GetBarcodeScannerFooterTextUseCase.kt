/*
 * Suspends to load the scanner footer text from remote config, with a separate key for pairing
 * mode. The when has no else branch, so a new QrReaderMode value needs its own branch before this
 * compiles.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderMode

class GetBarcodeScannerFooterTextUseCase(
    private val barcodeScannerRemoteConfigRepository: BarcodeScannerRemoteConfigRepository
) {
    suspend fun execute(qrReaderMode: QrReaderMode): String =
        when (qrReaderMode) {
            QrReaderMode.DEFAULT -> barcodeScannerRemoteConfigRepository.getScannerFooterText()
            QrReaderMode.PAIRING -> barcodeScannerRemoteConfigRepository.getScannerPairingFooterText()
        }
}
