/*
 * Describes a discovered camera by address, model, snapshot, registration and serial; every field
 * is nullable and Serializable.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import java.io.Serializable

data class DiscoveredZalravioCameraInfo(
    val macAddress: String?,
    val ipAddress: String?,
    val cameraModel: String?,
    val snapshotUrl: String?,
    val registered: Boolean?,
    val serialNumber: String?
) : Serializable
