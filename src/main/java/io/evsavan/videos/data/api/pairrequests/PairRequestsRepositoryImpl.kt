/*
 * Implements PairRequestsRepository by delegating each call to PairRequestsApi. Every method first
 * asks Repository whether the network is connected. If it is not, the method returns a stream that
 * fails at once and never touches the API. Otherwise the Retrofit stream runs on the IO scheduler
 * and delivers its results on the Android main thread, so subscribers can update views directly.
 * Only acceptDevicePairRequest rewrites errors.
 */
package io.evsavan.videos.data.api.pairrequests

import io.evsavan.videos.data.Repository
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.AcceptDevicePairResponse
import io.evsavan.videos.data.api.pairrequests.model.CreateDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.DevicePair
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse
import io.evsavan.videos.domain.exceptions.BarcodeNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

/**
 * One injected instance is shared, and it holds no state beyond its two collaborators.
 */
@Singleton
class PairRequestsRepositoryImpl @Inject constructor(
    var repository: Repository,
    var pairRequestsApi: PairRequestsApi
) : PairRequestsRepository {

    override fun createDevicePairRequest(request: CreateDevicePairRequest): Completable {
        // The connectivity check runs when this method is called, not when the result is
        // subscribed. A stream that is held and subscribed later still reflects the earlier
        // answer.
        return if (!repository.isConnected())
            // This is a plain Throwable that carries only a message, so callers can tell it apart
            // only by that text.
            Completable.error(Throwable("Network Not Available"))
        else
            pairRequestsApi.createDevicePairRequest(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    override fun acceptDevicePairRequest(
        pairId: String,
        request: AcceptDevicePairRequest
    ): Observable<AcceptDevicePairResponse> {
        return if (!repository.isConnected())
            Observable.error(Throwable("Network Not Available"))
        else
            pairRequestsApi.acceptDevicePairRequest(pairId, request)
                // Any HTTP error is reported as BarcodeNotFoundException
                .onErrorResumeNext(Function<Throwable, ObservableSource<out AcceptDevicePairResponse>> {
                    // Non-HTTP failures, such as an IOException from a dropped connection, pass
                    // through unchanged.
                    if (it is HttpException)
                        Observable.error(BarcodeNotFoundException())
                    else
                        Observable.error(it)
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same guard and threading as createDevicePairRequest, and errors reach the
     * subscriber unmodified.
     */
    override fun getDevicePairState(pairId: String): Observable<DevicePairStateResponse> {
        return if (!repository.isConnected())
            Observable.error(Throwable("Network Not Available"))
        else
            pairRequestsApi.getDevicePairState(pairId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDevicePairs(cameraId: String): Observable<List<DevicePair>> {
        return if (!repository.isConnected())
            Observable.error(Throwable("Network Not Available"))
        else
            pairRequestsApi.getDevicePairs(cameraId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun deletePair(cameraId: String, customerDeviceId: String): Completable {
        return if (!repository.isConnected())
            Completable.error(Throwable("Network Not Available"))
        else
            pairRequestsApi.deletePair(cameraId, customerDeviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
