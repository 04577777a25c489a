/*
 * Push subscription by token; only unsubscribe suspends and reports failure as a Result.
 */
package io.evsavan.zalravio.application.domain.repository

interface IPushNotificationRepository {
    fun subscribe(token: String)
    suspend fun unsubscribe(): Result<Unit>
}
