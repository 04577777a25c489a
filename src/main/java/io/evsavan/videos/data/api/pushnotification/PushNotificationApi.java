/*
 * Retrofit endpoints that register a push token by POSTing it as the request body, and remove the
 * subscription with a DELETE, with no body, to the same path.
 */
package io.evsavan.videos.data.api.pushnotification;

import io.evsavan.videos.data.api.pushnotification.model.FCMToken;
import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

public interface PushNotificationApi {

    @POST("pushnotifications/subscription")
    Completable subscribeDevice(@Body FCMToken fcmToken);

    @DELETE("pushnotifications/subscription")
    Completable unSubscribeDevice();
}
