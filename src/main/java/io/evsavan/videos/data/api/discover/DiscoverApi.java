/*
 * Retrofit interface with one GET call to api/discovery that sends the phone as a query parameter
 * and emits the parsed response as an RxJava Observable.
 */
package io.evsavan.videos.data.api.discover;

import io.evsavan.videos.data.api.discover.model.response.ApiDiscoveryResponse;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverApi {

    @GET("api/discovery")
    Observable<ApiDiscoveryResponse> getAvailableServers(@Query("phone") String phone);

}
