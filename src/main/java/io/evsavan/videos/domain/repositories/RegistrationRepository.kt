/*
 * Yields a TokenSet by authorizing a device token or by registering a device with its id, name and
 * token.
 */
package io.evsavan.videos.domain.repositories

import io.evsavan.videos.data.account.model.TokenSet
import io.reactivex.Observable

interface RegistrationRepository {

    fun authorizeDeviceToken(): Observable<TokenSet>

    fun registerDevice(deviceId: String, deviceName: String, deviceToken: String): Observable<TokenSet>
}
