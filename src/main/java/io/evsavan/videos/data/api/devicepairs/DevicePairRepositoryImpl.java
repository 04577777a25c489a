/*
 * Implements the pairing calls by forwarding each one to DevicePairsApi with the same pattern. It
 * checks connectivity through Repository and fails early when offline. Otherwise it runs the
 * request on the IO scheduler and delivers results on the Android main thread. No state is kept
 * between calls beyond the two injected collaborators.
 */
package io.evsavan.videos.data.api.devicepairs;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.devicepairs.model.ConfirmDevicePairRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeResponse;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairCode;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DevicePairRepositoryImpl implements DevicePairRepository {

    /**
     * The only message used for the offline error, carried by a plain Throwable rather than an
     * Exception subclass.
     */
    private static final String NETWORK_NOT_AVAILABLE = "Network Not Available";

    private final Repository repository;
    private final DevicePairsApi devicePairsApi;

    @Inject
    public DevicePairRepositoryImpl(final Repository repository,
                                    final DevicePairsApi devicePairsApi) {
        this.repository = repository;
        this.devicePairsApi = devicePairsApi;
    }

    @Override
    public Observable<DevicePairCode> createDevicePairCode(final CreateDevicePairCodeRequest devicePairCodeRequest) {
        // Connectivity is read when the method is called, not on subscription. An Observable built
        // while online still goes to the network if it is subscribed after the link drops, and one
        // built while offline still errors after the link returns.
        if (!repository.isConnected()) {
            // Returns the error without calling the API. No schedulers are applied on this branch,
            // so subscribers get onError on the thread that subscribes.
            return Observable.error(new Throwable(NETWORK_NOT_AVAILABLE));
        }

        // subscribeOn moves the HTTP call off the main thread, and observeOn hands every emission
        // and error back to the main thread.
        return devicePairsApi.createDevicepairCode(devicePairCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DevicePairStateResponse> getDevicePairState(final String devicepairId) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable(NETWORK_NOT_AVAILABLE));
        }

        return devicePairsApi.getDevicePairState(devicepairId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DevicePairCode> reissueDevicePairCode(final String devicepairId) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable(NETWORK_NOT_AVAILABLE));
        }

        return devicePairsApi.reissueDevicePairCode(devicepairId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<TokenSet> confirmDevicePair(final String devicepairId,
                                                  final ConfirmDevicePairRequest confirmDevicePairRequest) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable(NETWORK_NOT_AVAILABLE));
        }

        // Uses the same guard and scheduler pair as the other methods. On success, the TokenSet
        // comes straight from the API.
        return devicePairsApi.confirmDevicePair(devicepairId, confirmDevicePairRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CreateDevicePairCodeResponse> acceptDevicePair(final DevicePairCode devicePairCode) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable(NETWORK_NOT_AVAILABLE));
        }

        return devicePairsApi.acceptDevicePair(devicePairCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
