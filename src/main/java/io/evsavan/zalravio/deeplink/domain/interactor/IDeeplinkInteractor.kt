/*
 * Contract for saving a deeplink bean, which may be null, observing the saved bean as a StateFlow,
 * and turning a bean into a Deeplink; DeeplinkInteractor implements it.
 */
package io.evsavan.zalravio.deeplink.domain.interactor

import io.evsavan.zalravio.deeplink.models.domain.Deeplink
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import kotlinx.coroutines.flow.StateFlow

interface IDeeplinkInteractor {
    fun saveDeeplink(deeplink: DeeplinkDomainBean?)
    fun getSavedDeeplink(): StateFlow<DeeplinkDomainBean?>
    fun getParsedDeeplink(deeplink: DeeplinkDomainBean): Deeplink
}
