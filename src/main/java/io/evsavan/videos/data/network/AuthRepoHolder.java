/*
 * Shares one AuthRepository through the static INSTANE; it stays null until set is called, and
 * TokenAuthenticator gives up while it is null.
 */
package io.evsavan.videos.data.network;

import io.evsavan.videos.data.api.auth.AuthRepository;

public class AuthRepoHolder {

    public static final AuthRepoHolder INSTANE = new AuthRepoHolder();

    private AuthRepository authRepository = null;

    public AuthRepository get(){return authRepository;}

    public void set(AuthRepository authRepository){
        this.authRepository = authRepository;
    }
}
