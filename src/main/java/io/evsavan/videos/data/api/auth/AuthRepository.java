/*
 * Turns an AuthRequest into a token request, either as a reactive Observable or as a Retrofit Call
 * the caller executes itself.
 */
package io.evsavan.videos.data.api.auth;

import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.auth.model.AuthRequest;
import io.reactivex.Observable;

import java.io.IOException;

import retrofit2.Call;

public interface AuthRepository {

    Observable<TokenSet> authToken(AuthRequest tokenRequest);

    Call<TokenSet> authTokenSync(AuthRequest authRequest) throws IOException;

}
