/*
 * Fetches the websocket URL from the repository, appends BASE_WS_PARAMS to it with
 * UriUtils.addParameters, and saves the result in shared preferences.
 */
package io.evsavan.zalravio.start.domain

import io.evsavan.zalravio.application.BASE_WS_PARAMS
import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.io.IOException
import javax.inject.Inject

class AuthInteractor @Inject constructor(
    private val repository: IAuthRepository,
    private val sharedPrefs: ISharedPrefWrapper,
) : IAuthInteractor {

    /**
     * An IOException from getWsUrl reaches the caller before anything is saved.
     */
    @Throws(IOException::class)
    override suspend fun auth() {
        // update websocket params
        repository.getWsUrl().let { url ->
            UriUtils.addParameters(url, BASE_WS_PARAMS).let { urlWithParams ->
                sharedPrefs.setWebSocketUrl(urlWithParams)
            }
        }
    }
}
