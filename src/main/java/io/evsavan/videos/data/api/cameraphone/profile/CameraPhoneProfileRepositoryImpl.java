/*
 * Wraps the profile API with a connectivity gate and thread switching, and keeps an in-memory copy
 * of the profile. Network calls run on the io scheduler and deliver on the Android main thread.
 * The cache is a BehaviorSubject written through saveProfileToCache and read through
 * getProfileFromCache, so readers see the latest saved profile.
 */
package io.evsavan.videos.data.api.cameraphone.profile;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.domain.models.CameraPhoneProfile;
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CameraPhoneProfileRepositoryImpl implements CameraPhoneProfileRepository {
    private final Repository repository;
    private final CameraPhoneProfileApi profileApi;

    /**
     * Holds only the most recent profile and replays it to each new subscriber; it stays empty
     * until the first save.
     */
    private final BehaviorSubject<CameraPhoneProfile> profileCache = BehaviorSubject.create();

    @Inject
    public CameraPhoneProfileRepositoryImpl(
            Repository repository,
            CameraPhoneProfileApi profileApi) {
        this.repository = repository;
        this.profileApi = profileApi;
    }

    @Override
    public Observable<CameraPhoneProfile> getCameraPhoneProfile() {
        // Checked when the method is called, not on subscribe, so a returned stream keeps the
        // connectivity state from the moment it was created.
        if (!this.repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        return this.profileApi.getCameraPhoneProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable setCameraPhonePremium() {
        if (!this.repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }

        return this.profileApi.setCameraPhonePremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable saveProfileToCache(CameraPhoneProfile cameraPhoneProfile) {
        // Lazy: the cache changes only when the returned Completable is subscribed, and RxJava 2
        // rejects a null profile with an error.
        return Completable.fromAction(() -> profileCache.onNext(cameraPhoneProfile));
    }

    @Override
    public Observable<CameraPhoneProfile> getProfileFromCache() {
        // hide stops callers from casting the stream back to the subject and pushing values
        // themselves.
        return profileCache.hide();
    }
}
