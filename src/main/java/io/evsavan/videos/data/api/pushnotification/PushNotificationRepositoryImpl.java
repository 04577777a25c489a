/*
 * Puts a connectivity check and thread switching around the push-notification endpoints. Each call
 * first asks the shared Repository whether the network is connected and returns an error
 * Completable at once if it is not. Otherwise it wraps the token where needed, runs the request on
 * the IO scheduler and delivers completion or error on the Android main thread.
 */
package io.evsavan.videos.data.api.pushnotification;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.api.pushnotification.model.FCMToken;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PushNotificationRepositoryImpl implements PushNotificationRepository {

    private final Repository repository;
    private final PushNotificationApi pushNotificationApi;

    @Inject
    public PushNotificationRepositoryImpl(Repository repository, PushNotificationApi pushNotificationApi) {
        this.repository = repository;
        this.pushNotificationApi = pushNotificationApi;
    }

    @Override
    public Completable subscribeDevice(String token) {
        // The check runs when this method is called, not on subscribe. A Completable built while
        // offline stays failed even if the network comes back before it is subscribed.
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        // subscribeOn moves the network call off the caller's thread, and observeOn hands the
        // result to the main thread for UI code.
        return pushNotificationApi.subscribeDevice(new FCMToken(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable unSubscribeDevice() {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }
        return pushNotificationApi.unSubscribeDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
