/*
 * Carries a price request's answers as nullable values, so any field may be absent. Ports stay
 * strings, and camera count, object count, connection and installation use their own types.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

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
