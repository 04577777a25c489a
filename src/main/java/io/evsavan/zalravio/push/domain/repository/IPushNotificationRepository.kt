/*
 * Contract for push notifications: subscribe takes a token and does not suspend, while unsubscribe
 * suspends and reports failure through Result.
 */
package io.evsavan.zalravio.push.domain.repository

interface IPushNotificationRepository {
  fun subscribe(token: String)
  suspend fun unsubscribe(): Result<Unit>
}
