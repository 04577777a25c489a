/*
 * Declares Retrofit endpoints for auth/token and for phone validation. The token request goes out
 * as multipart form parts, through either an RxJava Observable or a Call. The phone endpoint
 * returns a Completable that completes or errors depending on the server's response.
 */
package io.evsavan.videos.data.api.auth;

import io.evsavan.videos.data.account.model.TokenSet;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface AuthApi {

    @Multipart
    @POST("auth/token")
    Observable<TokenSet> authToken(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("auth/token")
    Call<TokenSet> authTokenSync(@PartMap Map<String, RequestBody> map);

    /**
     * The phone string is placed into the URL path, so its value decides which resource is
     * requested.
     */
    @GET("phones/{phone}")
    Completable validatePhoneOnServer(@Path("phone") String phone);
}
