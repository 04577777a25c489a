/*
 * Pairs this device with a scanned QR code. It reads the saved device id, fetches that device's
 * camera info, and sends an accept request with the camera id under the code's pair id. It then
 * sets the response's analytics id as the analytics user id. Each step runs in turn in one
 * Observable chain, and any throw ends it with onError.
 */
package io.evsavan.videos.domain.usecases.pairing

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairResponse
import io.evsavan.videos.domain.models.QrPairCode
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.reactivex.Observable

class PairDeviceViaBarcodeUseCase(
    private val cameraPhoneDevicesApi: CameraPhoneDevicesApi,
    private val preferences: Preferences,
    private val pairRequestsRepository: PairRequestsRepository
) {

    /**
     * The saved id is read when execute is called, not at subscribe time, because Observable.just
     * takes a value that is already computed.
     */
    fun execute(qrPairCode: QrPairCode): Observable<AcceptDevicePairResponse> =
        Observable.just(preferences.getString("saved_device_id", ""))
            .doOnNext { savedDeviceId ->
                if (savedDeviceId.isEmpty()) {
                    // A missing id gets the default empty string and lands here. RxJava turns the
                    // throw into onError, so no network call is made.
                    throw IllegalStateException("DeviceId is empty")
                }
            }
            .flatMap { cameraPhoneDevicesApi.getCameraPhoneInfo(it) }
            .map { cameraPhoneInfo ->
                AcceptDevicePairRequest(
                    cameraId = cameraPhoneInfo.cameraId!!
                )
            }
            .flatMap { cameraPairRequest ->
                pairRequestsRepository.acceptDevicePairRequest(
                    pairId = qrPairCode.valueWithoutPrefix,
                    request = cameraPairRequest
                )
            }
            .doOnNext { response ->
                ZalravioAnalytics.getInstance().setUserId(response.analyticsId)
            }

}
