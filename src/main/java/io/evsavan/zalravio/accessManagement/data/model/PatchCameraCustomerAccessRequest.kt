/*
 * Three optional access flags, each null by default, so any subset can be sent.
 */
package io.evsavan.zalravio.accessManagement.data.model

data class PatchCameraCustomerAccessRequest(
    val isFullAccess: Boolean? = null,
    val isAudioGranted: Boolean? = null,
    val isArchiveGranted: Boolean? = null,
)
