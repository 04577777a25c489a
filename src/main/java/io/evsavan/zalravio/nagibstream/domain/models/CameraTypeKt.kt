/*
 * Classification helpers for RemoteCameraType, emitted into the JVM class CameraTypeKt.
 */
@file:JvmName("CameraTypeKt")

package io.evsavan.zalravio.nagibstream.domain.models

/**
 * This when has no else branch, so adding an enum value breaks compilation until it is classified
 * here; only ZalravioCamera and CameraphonePair return true.
 */
fun RemoteCameraType.isSettingsAvailable() = when(this) {
    RemoteCameraType.ZalravioCamera -> true
    RemoteCameraType.CameraphonePair -> true

    RemoteCameraType.CameraphoneSharedLink -> false
    RemoteCameraType.IpCameraOwner -> false
    RemoteCameraType.IpCameraSharedLink -> false
    RemoteCameraType.ZalravioCameraSharedLink -> false
    RemoteCameraType.RtspSharedLink -> false
}

/**
 * The else branch makes any other value, including new ones, false.
 */
fun RemoteCameraType.isCameraphone() = when(this) {
    RemoteCameraType.CameraphonePair -> true
    RemoteCameraType.CameraphoneSharedLink -> true
    else -> false
}
