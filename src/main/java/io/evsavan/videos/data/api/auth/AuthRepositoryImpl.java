/*
 * Builds the multipart form for auth/token from an AuthRequest and sends it through AuthApi. The
 * reactive and the Call-based methods build the same set of parts. A part is added only when its
 * value in the request is non-null. The constructor also hands the new instance to AuthRepoHolder,
 * so that holder is filled as soon as injection creates the repository.
 */
package io.evsavan.videos.data.api.auth;

import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.auth.model.AuthRequest;
import io.evsavan.videos.data.network.AuthRepoHolder;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AuthRepositoryImpl implements AuthRepository {
    /**
     * Form part names sent to auth/token; changing one changes the wire format.
     */
    private final String KEY_GRANT_TYPE = "grant_type";
    private final String KEY_USERNAME = "username";
    private final String KEY_PASSWORD = "password";
    private final String KEY_DEVICE_ID = "device_id";
    private final String KEY_DEVICE_TOKEN = "device_token";
    private final String KEY_REFRESH_TOKEN = "refresh_token";

    private final AuthApi authApi;

    @Inject
    public AuthRepositoryImpl(AuthApi authApi) {
        this.authApi = authApi;
        // Publishes this instance through AuthRepoHolder.INSTANE.set before any request method can
        // run.
        AuthRepoHolder.INSTANE.set(this);
    }

    @Override
    public Observable<TokenSet> authToken(AuthRequest authRequest) {
        Map<String, RequestBody> params = new HashMap<>();
        // Each null check leaves that part out entirely, while an empty string is still sent. For
        // example, a request with only grant type and refresh token set produces exactly those two
        // parts. Parts follow HashMap iteration order, not the order of these statements.
        if (authRequest.getGrantType() != null)
            params.put(KEY_GRANT_TYPE, RequestBody.create(MultipartBody.FORM, authRequest.getGrantType()));
        if (authRequest.getUsername() != null)
            params.put(KEY_USERNAME, RequestBody.create(MultipartBody.FORM, authRequest.getUsername()));
        if (authRequest.getPassword() != null)
            params.put(KEY_PASSWORD, RequestBody.create(MultipartBody.FORM, authRequest.getPassword()));
        if(authRequest.getDeviceId() != null)
            params.put(KEY_DEVICE_ID, RequestBody.create(MultipartBody.FORM, authRequest.getDeviceId()));
        if (authRequest.getRefreshToken() != null)
            params.put(KEY_REFRESH_TOKEN, RequestBody.create(MultipartBody.FORM, authRequest.getRefreshToken()));
        if (authRequest.getDeviceToken() != null)
            params.put(KEY_DEVICE_TOKEN, RequestBody.create(MultipartBody.FORM, authRequest.getDeviceToken()));
        return authApi.authToken(params);
    }

    @Override
    public Call<TokenSet> authTokenSync(AuthRequest authRequest) throws IOException {
        Map<String, RequestBody> params = new HashMap<>();
        if (authRequest.getGrantType() != null)
            params.put(KEY_GRANT_TYPE, RequestBody.create(MultipartBody.FORM, authRequest.getGrantType()));
        if (authRequest.getUsername() != null)
            params.put(KEY_USERNAME, RequestBody.create(MultipartBody.FORM, authRequest.getUsername()));
        if (authRequest.getPassword() != null)
            params.put(KEY_PASSWORD, RequestBody.create(MultipartBody.FORM, authRequest.getPassword()));
        if(authRequest.getDeviceId() != null)
            params.put(KEY_DEVICE_ID, RequestBody.create(MultipartBody.FORM, authRequest.getDeviceId()));
        if (authRequest.getRefreshToken() != null)
            params.put(KEY_REFRESH_TOKEN, RequestBody.create(MultipartBody.FORM, authRequest.getRefreshToken()));
        if (authRequest.getDeviceToken() != null)
            params.put(KEY_DEVICE_TOKEN, RequestBody.create(MultipartBody.FORM, authRequest.getDeviceToken()));
        return authApi.authTokenSync(params);
    }
}
