/*
 * Accepts a pair request from a scanned QR code for a camera id the caller already has, then sets
 * the analytics user id from the response. It reads no saved id and fetches no camera info.
 */
package io.evsavan.videos.domain.usecases.pairing

import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairResponse
import io.evsavan.videos.domain.models.QrPairCode
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.reactivex.Observable

class PairWebMonitorViaBarcodeUseCase(
    private val pairRequestsRepository: PairRequestsRepository
) {

    fun execute(
        qrPairCode: QrPairCode,
        cameraId: String
    ): Observable<AcceptDevicePairResponse> {

        val request = AcceptDevicePairRequest(
            cameraId = cameraId
        )

        // The user id is set only when a response is emitted, not on error.
        return pairRequestsRepository.acceptDevicePairRequest(qrPairCode.valueWithoutPrefix, request)
            .doOnNext { response ->
                ZalravioAnalytics.getInstance().setUserId(response.analyticsId)
            }

    }

}
