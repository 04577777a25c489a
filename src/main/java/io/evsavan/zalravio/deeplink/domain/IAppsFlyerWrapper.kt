/*
 * Contract for the SDK wrapper: an observable last link, a way to reset it, and the SDK user ID.
 */
package io.evsavan.zalravio.deeplink.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * AppsFlyer deep links: the raw link of the last one found, null when there is none.
 */
interface IAppsFlyerWrapper {
    val deeplinkFlow: StateFlow<String?>
    fun clearSavedDeeplink()
    fun getAppsFlyerId(): String?
}
