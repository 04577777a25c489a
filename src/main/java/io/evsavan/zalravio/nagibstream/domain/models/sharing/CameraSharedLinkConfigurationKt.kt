/*
 * Extension checks that answer whether a shared link configuration permits archive access or audio
 * playback.
 */
@file:JvmName("CameraSharedLinkConfigurationKt")

package io.evsavan.zalravio.nagibstream.domain.models.sharing

/**
 * FullControl always permits; ViewOnly(audio = true, archive = false) gives false here.
 */
fun CameraSharedLinkConfiguration.isArchiveAllow(): Boolean =
    when (this) {
        CameraSharedLinkConfiguration.FullControl -> true
        is CameraSharedLinkConfiguration.ViewOnly -> archive
    }

fun CameraSharedLinkConfiguration.isAudioPlaybackAllow(): Boolean =
    when (this) {
        CameraSharedLinkConfiguration.FullControl -> true
        is CameraSharedLinkConfiguration.ViewOnly -> audio
    }
