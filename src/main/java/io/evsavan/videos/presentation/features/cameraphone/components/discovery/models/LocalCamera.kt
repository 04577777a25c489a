/*
 * Model of a discovered camera: its id, a host that may be null, and the private NSD service
 * record.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.discovery.models

import android.net.nsd.NsdServiceInfo

data class LocalCamera(
    val cameraId: String,
    val host: String?,
    private val nsdServiceInfo: NsdServiceInfo
)
