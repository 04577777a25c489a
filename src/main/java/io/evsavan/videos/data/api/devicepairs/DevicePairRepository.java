/*
 * Contract for the device pairing calls: create a pairing code, read a pair's state, reissue its
 * code, confirm the pair, and accept a DevicePairCode. Every call returns an Observable.
 */
package io.evsavan.videos.data.api.devicepairs;

import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.devicepairs.model.ConfirmDevicePairRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeResponse;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairCode;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse;
import io.reactivex.Observable;

public interface DevicePairRepository {

    Observable<DevicePairCode> createDevicePairCode(final CreateDevicePairCodeRequest devicePairCodeRequest);

    Observable<DevicePairStateResponse> getDevicePairState(final String devicepairId);

    Observable<DevicePairCode> reissueDevicePairCode(final String devicepairId);

    /**
     * Only this call yields a TokenSet, and it takes both the pair id and a
     * ConfirmDevicePairRequest.
     */
    Observable<TokenSet> confirmDevicePair(final String devicepairId,
                                           final ConfirmDevicePairRequest confirmDevicePairRequest);

    Observable<CreateDevicePairCodeResponse> acceptDevicePair(final DevicePairCode devicePairCode);

}
