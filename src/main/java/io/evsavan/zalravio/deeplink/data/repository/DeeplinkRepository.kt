/*
 * Keeps the current deeplink in one MutableStateFlow and hands out a read-only view of it, so
 * collectors get the latest value and every later change.
 */
package io.evsavan.zalravio.deeplink.data.repository

import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory only: a saved deeplink lives as long as the process; null clears it.
 */
@Singleton
class DeeplinkRepository @Inject constructor() : IDeeplinkRepository {

    /**
     * Starts at null, so a collector that subscribes before any save first sees null.
     */
    private val savedDeeplink = MutableStateFlow<DeeplinkDomainBean?>(null)

    override fun saveDeeplink(deeplink: DeeplinkDomainBean?) {
        // StateFlow skips a value equal to the current one, so saving an equal deeplink again does
        // not notify collectors.
        savedDeeplink.value = deeplink
    }

    /**
     * asStateFlow gives a read-only view, so only saveDeeplink can write.
     */
    override fun getSavedDeeplink(): StateFlow<DeeplinkDomainBean?> = savedDeeplink.asStateFlow()
}
