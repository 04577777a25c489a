/*
 * Maps shared-link DTOs to domain models and back, and turns a configuration into an analytics
 * event. Every link address is built by createCameraSharedLinkToken from the host the caller
 * passes in.
 */
package io.evsavan.zalravio.nagibstream.data

import android.net.Uri
import io.evsavan.zalravio.analytics.events.sharing.SharingLinkEditEvent
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkPackageDto
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration.FullControl
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration.ViewOnly
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkPackage
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkToken

fun SharedLinkDto.toSharedLink(host: String): CameraSharedLink {
    val url = createCameraSharedLinkToken(this.token, host)
    // When canManage is true, the audio and archive flags are dropped, because FullControl carries
    // neither.
    val configuration = if (this.canManage) FullControl
    else ViewOnly(
        audio = this.audio,
        archive = this.archive
    )
    return CameraSharedLink(
        token = url,
        configuration = configuration
    )
}

fun SharedLinkPackageDto.toSharedLinkPackage(host: String): CameraSharedLinkPackage {
    val packageId = this.packageId
    val token = this.token
    val audio = this.audio
    val archive = this.archive
    // A package link is always ViewOnly, built from the DTO's audio and archive flags, since this
    // DTO has no canManage to read.
    return CameraSharedLinkPackage(
        packageId = packageId,
        sharedLink = CameraSharedLink(
            token = createCameraSharedLinkToken(token, host),
            configuration = ViewOnly(
                audio = audio,
                archive = archive
            )
        )
    )
}

fun CameraSharedLinkConfiguration.toSharedLinkConfigurationDto(): SharedLinkConfigurationDto {
    return when (this) {
        is FullControl -> SharedLinkConfigurationDto(
            audio = true,
            archive = true,
            canManage = true
        )
        is ViewOnly -> SharedLinkConfigurationDto(
            archive = this.archive,
            audio = this.audio,
            canManage = false,
        )
    }
}

/**
 * Goes through the DTO mapping, so a FullControl link is reported with archive and sound enabled.
 */
fun CameraSharedLinkConfiguration.toAnalyticsEvent(): SharingLinkEditEvent =
    this.toSharedLinkConfigurationDto().toAnalyticsEvent()

fun SharedLinkConfigurationDto.toAnalyticsEvent(): SharingLinkEditEvent =
    SharingLinkEditEvent(
        isArchiveEnabled = archive,
        isSoundEnabled = audio,
        canManage = canManage,
    )

fun createCameraSharedLinkToken(token: String, host: String): CameraSharedLinkToken {
    return CameraSharedLinkToken(
        token = token,
        url = "$host/s/$token"
    )
}
