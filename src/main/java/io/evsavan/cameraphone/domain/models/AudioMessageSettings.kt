/*
 * Plain audio message format and frequency, both nullable, without any JSON annotations.
 */
package io.evsavan.cameraphone.domain.models

data class AudioMessageSettings(
    val format: String? = null,
    val frequency: Int? = null
)
