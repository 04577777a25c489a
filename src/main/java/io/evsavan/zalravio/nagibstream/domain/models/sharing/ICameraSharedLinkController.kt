/*
 * Contract for watching a camera's shared link through linkStateFlow and requesting token or
 * configuration changes, with flags that report which edits are supported.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

import kotlinx.coroutines.flow.StateFlow

interface ICameraSharedLinkController {
    val isEditSupported: Boolean
    val linkStateFlow: StateFlow<CameraSharedLink>
    val isFullControlConfigurationSupported: Boolean
    fun updateToken()
    fun updateConfiguration(
        configuration: CameraSharedLinkConfiguration
    )
    fun clear()
}
