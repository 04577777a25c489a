/*
 * Sealed camera kind: the single Cameraphone case, or a RemoteCamera carrying its
 * RemoteCameraType.
 */
package io.evsavan.zalravio.nagibstream.domain.models

sealed class CameraType {
    object Cameraphone : CameraType()
    data class RemoteCamera(val remoteType: RemoteCameraType) : CameraType()
}
