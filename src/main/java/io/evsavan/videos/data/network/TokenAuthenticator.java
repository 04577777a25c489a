/*
 * Answers OkHttp authentication challenges by refreshing tokens with synchronous calls and
 * retrying the rejected request with a new Authorization header. authenticate gets the
 * AuthRepository from AuthRepoHolder, stops once two responses are in the chain, and inside a lock
 * on this refreshes only if the refresh token has not changed since it was read. A refresh
 * answered with 400 falls back to device-token authentication. Successful token sets are stored in
 * AccountHolder by authWithRequest, and returning null tells OkHttp to give up.
 */
package io.evsavan.videos.data.network;

import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.data.api.auth.model.AuthRequest;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    private final AccountHolder accountHolder;

    public TokenAuthenticator(AccountHolder accountHolder) {
        this.accountHolder = accountHolder;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String refreshToken;
        AuthRepository authRepository = AuthRepoHolder.INSTANE.get();
        if (authRepository == null) return null;
        // Refresh your access_token using a synchronous api request
        if (responseCount(response) >= 2) {
            // If we've failed 2 times, we're probably using a revoked refresh token, so we give up
            return null;
        }
        // The token is read before taking the lock so a thread that waited can tell whether
        // another thread already refreshed; if the stored token differs afterwards, the request is
        // retried with the current authorization without a second refresh.
        refreshToken = accountHolder.getRefreshToken();
        synchronized (this) {

            // Requests sent without an Authorization header are not retried.
            if (response.request().header("Authorization") != null) {
                String currentRefreshToken = accountHolder.getRefreshToken();
                // Check if Refresh Token has not already been updated
                if (currentRefreshToken != null && !currentRefreshToken.isEmpty()) {
                    if (refreshToken.equals(currentRefreshToken)) {


                        retrofit2.Response<TokenSet> authTokenResponse = authWithRefreshToken(authRepository);
                        if (!isTokenUpdateSuccessful(authTokenResponse)) {

                            if (!restoreAuthSession(authRepository, authTokenResponse)) {
                                return null; // if abort auth session
                            }
                        }
                    }

                    // Add new header to rejected request and retry it

                    return response.request()
                            .newBuilder()
                            .header("Authorization", accountHolder.getAuthorization())
                            .build();

                } else return null;
            } else return null;
        }

    }

    // method return true if we complete authentication in other way
    private boolean restoreAuthSession(AuthRepository authService, retrofit2.Response<TokenSet> authTokenResponse) throws IOException {
        // Only a 400 answer triggers the device-token fallback; any other failure ends the attempt
        // and authenticate returns null.
        if (authTokenResponse.code() == 400) {
            retrofit2.Response<TokenSet> authWithDeviceToken = authWithDeviceToken(authService);
            return isTokenUpdateSuccessful(authWithDeviceToken);
        }
        return false;

    }

    private boolean isTokenUpdateSuccessful(retrofit2.Response<TokenSet> response) {
        return response.isSuccessful() &&
                response.body() != null;
    }

    private retrofit2.Response<TokenSet> authWithRefreshToken(AuthRepository authService) throws IOException {
        AuthRequest authRequest = AuthRequest.Companion.createDefaultRefresh(accountHolder.getRefreshToken());
        return authWithRequest(authService, authRequest);
    }

    private retrofit2.Response<TokenSet> authWithDeviceToken(AuthRepository authService) throws IOException {
        AuthRequest authRequest = AuthRequest.Companion.createDefaultDevice(
                accountHolder.getSub(),
                accountHolder.getDeviceId(),
                accountHolder.getDeviceToken().getToken());
        return authWithRequest(authService, authRequest);
    }

    private retrofit2.Response<TokenSet> authWithRequest(AuthRepository authService, AuthRequest authRequest) throws IOException {
        Call<TokenSet> authTokenCall = authService.authTokenSync(authRequest);
        retrofit2.Response<TokenSet> authResponse = authTokenCall.execute();
        if (isTokenUpdateSuccessful(authResponse)) {
            // Storing here means both the refresh path and the device path update AccountHolder
            // before authenticate builds the retry header.
            accountHolder.setTokenSet(authResponse.body(), true);
        }
        return authResponse;
    }

    /**
     * Counts this response plus each prior one: a first 401 gives 1, and a 401 after one retry
     * gives 2, which stops further retries.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
