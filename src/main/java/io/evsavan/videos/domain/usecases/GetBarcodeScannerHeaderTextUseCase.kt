/*
 * Picks the scanner header text for the given reader mode, with a separate remote config getter
 * for each mode.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderMode

class GetBarcodeScannerHeaderTextUseCase(
    private val barcodeScannerRemoteConfigRepository: BarcodeScannerRemoteConfigRepository
) {

    /**
     * The when has no else branch, so a new QrReaderMode value will not compile until it gets its
     * own text source here.
     */
    suspend fun execute(qrReaderMode: QrReaderMode): String = when (qrReaderMode) {
        QrReaderMode.DEFAULT -> {
            barcodeScannerRemoteConfigRepository.getScannerHeaderText()
        }

        QrReaderMode.PAIRING -> {
            barcodeScannerRemoteConfigRepository.getScannerPairingHeaderText()
        }

    }
}
