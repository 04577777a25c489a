/*
 * Builds the right shared-link controller for a camera from its remote type, fetching the current
 * link from the server first. Paired and Zalravio cameras get a CameraSharedLinkController over
 * the cameraphone client. The shared-link, IP and RTSP types get a
 * CameraSharedLinkPackageController over the camera client. Both paths convert the fetched DTO
 * with the host from hostFactory, and both pass on the same analytics sender and host factory.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.toSharedLink
import io.evsavan.zalravio.nagibstream.data.toSharedLinkPackage
import io.evsavan.zalravio.nagibstream.domain.models.RemoteCameraType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton-scoped, so one factory and its clients serve every caller of create.
 */
@Singleton
class CameraSharedLinkControllerFactory @Inject constructor(
    private val cameraRestClient: CameraRestClient,
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val hostFactory: IHostFactory,
    private val analyticsSender: IAnalyticsSender,
) {
    /**
     * Paired and Zalravio cameras use the cameraphone endpoints; every other type goes through the
     * package controller.
     */
    suspend fun create(cameraId: String, remoteCameraType: RemoteCameraType): ICameraSharedLinkController =
        when (remoteCameraType) {
            RemoteCameraType.CameraphonePair,
            RemoteCameraType.ZalravioCamera -> {
                createCameraSharedLinkController(cameraId)
            }
            RemoteCameraType.CameraphoneSharedLink,
            RemoteCameraType.ZalravioCameraSharedLink,
            RemoteCameraType.IpCameraOwner,
            RemoteCameraType.IpCameraSharedLink,
            RemoteCameraType.RtspSharedLink -> {
                createCameraSharedLinkPakageController(cameraId, remoteCameraType)
            }
        }

    private suspend fun createCameraSharedLinkController(id: String): CameraSharedLinkController {
        // A camera with no shared link on the server makes error() throw IllegalStateException, so
        // create() fails rather than returning a controller.
        val dto = cameraphoneRestClient.getSharedLink(id)
            ?: error("camera $id doesn't have shared link")

        return CameraSharedLinkController(
            link = dto.toSharedLink(hostFactory.getHost()),
            cameraId = id,
            analyticsSender = analyticsSender,
            cameraphoneRestClient = cameraphoneRestClient,
            hostFactory = hostFactory,
        )
    }

    private suspend fun createCameraSharedLinkPakageController(
        id: String,
        remoteCameraType: RemoteCameraType
    ): CameraSharedLinkPackageController {
        // The same rule applies to a missing package; edit is true only for IpCameraOwner, and the
        // four shared-link types get false.
        val dto = cameraRestClient.getSharedLinkPackage(id)
            ?: error("camera $id doesn't have shared link package")

        return CameraSharedLinkPackageController(
            sharedLinkPackage = dto.toSharedLinkPackage(hostFactory.getHost()),
            cameraId = id,
            edit = remoteCameraType == RemoteCameraType.IpCameraOwner,
            analyticsSender = analyticsSender,
            cameraRestClient = cameraRestClient,
            hostFactory = hostFactory,
        )
    }
}
