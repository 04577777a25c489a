/*
 * Contract for components configured once with a typed config, then updated.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

interface Configurable<T : BaseComponentConfig> {
    fun configure(config: T)
    fun updateConfiguration(config: T)
}
