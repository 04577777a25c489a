/*
 * Contract for fetching a CameraPhoneProfile fresh or from cache, saving it to cache, and marking
 * it premium, all as RxJava streams.
 */
package io.evsavan.videos.domain.repositories;

import io.evsavan.videos.domain.models.CameraPhoneProfile;
import io.reactivex.Completable;
import io.reactivex.Observable;

public interface CameraPhoneProfileRepository {
    Observable<CameraPhoneProfile> getCameraPhoneProfile();

    Observable<CameraPhoneProfile> getProfileFromCache();

    Completable saveProfileToCache(CameraPhoneProfile cameraPhoneProfile);

    Completable setCameraPhonePremium();

}
