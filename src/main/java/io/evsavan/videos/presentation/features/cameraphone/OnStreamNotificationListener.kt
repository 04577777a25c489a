/*
 * Callback contract that receives each StreamNotification through one method.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.domain.models.StreamNotification

interface OnStreamNotificationListener {
    fun onNotificationSended(notification: StreamNotification)
}
