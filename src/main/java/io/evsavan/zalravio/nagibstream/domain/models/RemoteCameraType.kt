/*
 * Remote camera kinds, classified by the helpers in CameraTypeKt.
 */
package io.evsavan.zalravio.nagibstream.domain.models

enum class RemoteCameraType {
    CameraphonePair,
    CameraphoneSharedLink,
    IpCameraOwner,
    IpCameraSharedLink,
    RtspSharedLink,
    ZalravioCamera,
    ZalravioCameraSharedLink
}
