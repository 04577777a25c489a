/*
 * Mirrors PairRequestsApi method for method, with no Retrofit annotations.
 * PairRequestsRepositoryImpl adds a connectivity check and thread switching on top of those calls.
 */
package io.evsavan.videos.data.api.pairrequests

import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairResponse
import io.evsavan.videos.data.api.pairrequests.model.CreateDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.DevicePair
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse
import io.reactivex.Completable
import io.reactivex.Observable

interface PairRequestsRepository {

    fun createDevicePairRequest(request: CreateDevicePairRequest): Completable

    /**
     * In PairRequestsRepositoryImpl, any HTTP error from this call surfaces as
     * BarcodeNotFoundException.
     */
    fun acceptDevicePairRequest(
        pairId: String,
        request: AcceptDevicePairRequest
    ): Observable<AcceptDevicePairResponse>

    fun getDevicePairState(pairId: String): Observable<DevicePairStateResponse>

    fun getDevicePairs(cameraId: String): Observable<List<DevicePair>>

    /**
     * Completes with no value once the server accepts the deletion.
     */
    fun deletePair(cameraId: String, customerDeviceId: String): Completable

}
