/*
 * Contract for subscribing a push token, returning a Flow of Unit.
 */
package io.evsavan.zalravio.push.domain

import kotlinx.coroutines.flow.Flow

interface IPushNotificationInteractor {
    fun subscribe(token: String): Flow<Unit>
}
