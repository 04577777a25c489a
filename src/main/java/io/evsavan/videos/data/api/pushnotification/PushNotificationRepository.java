/*
 * Contract for subscribing a device by its raw token string and for unsubscribing it.
 */
package io.evsavan.videos.data.api.pushnotification;

import io.reactivex.Completable;

public interface PushNotificationRepository {

    Completable subscribeDevice(String token);

    Completable unSubscribeDevice();
}
