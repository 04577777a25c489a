/*
 * Groups the camera, audio recording and storage write permissions in one array, named Constants
 * for Java callers.
 */
@file:JvmName("Constants")

package io.evsavan.videos.presentation.features.cameraphone.common

import android.Manifest

val REQUIRED_STREAMING_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
