/*
 * Implementations store one nullable deeplink and expose it as a StateFlow, so observers always
 * have a current value, with null meaning none.
 */
package io.evsavan.zalravio.deeplink.domain.repository

import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the last deeplink the app was opened with until it is handled.
 */
interface IDeeplinkRepository {
    fun saveDeeplink(deeplink: DeeplinkDomainBean?)
    fun getSavedDeeplink(): StateFlow<DeeplinkDomainBean?>
}
