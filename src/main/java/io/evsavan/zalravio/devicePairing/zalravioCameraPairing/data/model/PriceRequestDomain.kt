/*
 * Carries one price request as an immutable value: contact details, camera connection settings
 * kept as plain strings (ports are not parsed), counts and choices typed by the imported
 * cameraRegistration model types, and a free-text description.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.data.model

import io.evsavan.zalravio.cameraRegistration.domain.model.InstallationRequired
import io.evsavan.zalravio.cameraRegistration.domain.model.InternetConnection
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfObjects

/**
 * Each of the eighteen properties is nullable with no default, so callers must pass every
 * argument, using null for anything not collected; copy() changes single fields.
 */
data class PriceRequestDomain(
    val email: String?,
    val phone: String?,
    val city: String?,
    val publicIpOrDdns: String?,
    val protocol: String?,
    val onvifPort: String?,
    val rtspPort: String?,
    val login: String?,
    val password: String?,
    val rtspUrl: String?,
    val cameraModels: String?,
    val cameraModel: String?,
    val routerModel: String?,
    val numberOfCameras: NumberOfCameras?,
    val numberOfObjects: NumberOfObjects?,
    val internetConnection: InternetConnection?,
    val installationRequired: InstallationRequired?,
    val description: String?
)
