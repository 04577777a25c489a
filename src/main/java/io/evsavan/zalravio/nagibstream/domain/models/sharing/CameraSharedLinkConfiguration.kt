/*
 * Models link access as either view-only, with separate audio and archive flags, or full control.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

sealed class CameraSharedLinkConfiguration {
    data class ViewOnly(val audio: Boolean, val archive: Boolean) : CameraSharedLinkConfiguration()
    object FullControl : CameraSharedLinkConfiguration()
}
