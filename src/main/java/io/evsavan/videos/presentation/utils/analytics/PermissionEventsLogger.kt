/*
 * Maps Android permission names to analytics events, logging both when a permission request is
 * shown and whether it was granted. Only CAMERA, RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are
 * recognised. Neither when has an else branch, so any other permission logs nothing.
 */
package io.evsavan.videos.presentation.utils.analytics

import android.Manifest
import io.evsavan.videos.presentation.utils.analytics.events.permissions.PermissionsRequestResultEvent
import io.evsavan.videos.presentation.utils.analytics.events.permissions.PermissionsRequestShowEvent

object PermissionEventsLogger {

    /**
     * Logs a show event whose Type matches the permission string.
     */
    fun logPermissionRequest(permission: String) {
        ZalravioAnalytics.getInstance().apply {
            // The when compares exact permission strings, so an unrecognised name falls through
            // without an event.
            when (permission) {
                Manifest.permission.CAMERA -> logEvent(
                    PermissionsRequestShowEvent(PermissionsRequestShowEvent.Type.CAMERA)
                )

                Manifest.permission.RECORD_AUDIO -> logEvent(
                    PermissionsRequestShowEvent(PermissionsRequestShowEvent.Type.RECORD_AUDIO)
                )

                Manifest.permission.WRITE_EXTERNAL_STORAGE -> logEvent(
                    PermissionsRequestShowEvent(PermissionsRequestShowEvent.Type.WRITE_EXTERNAL_STORAGE)
                )
            }
        }
    }

    /**
     * Logs the outcome for the same three permissions as logPermissionRequest, passing isGranted
     * through unchanged.
     */
    fun logPermissionResult(permission: String, isGranted: Boolean) {
        ZalravioAnalytics.getInstance().apply {
            when (permission) {
                Manifest.permission.CAMERA -> logEvent(
                    PermissionsRequestResultEvent(
                        PermissionsRequestResultEvent.Type.CAMERA,
                        isGranted
                    )
                )

                Manifest.permission.RECORD_AUDIO -> logEvent(
                    PermissionsRequestResultEvent(
                        PermissionsRequestResultEvent.Type.RECORD_AUDIO,
                        isGranted
                    )
                )

                Manifest.permission.WRITE_EXTERNAL_STORAGE -> logEvent(
                    PermissionsRequestResultEvent(
                        PermissionsRequestResultEvent.Type.WRITE_EXTERNAL_STORAGE,
                        isGranted
                    )
                )
            }
        }
    }
}
