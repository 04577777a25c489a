/*
 * Answers a pending WebView permission request for microphone capture. Only the audio-capture
 * resource is kept. The app's RECORD_AUDIO runtime permission decides whether the request is
 * granted at once or the system dialog is shown. The pending request lives in shared Compose state
 * and is cleared once it is answered.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import io.evsavan.common.log.logD

internal suspend fun handleWebPermissionRequest(
    pendingWebPermissionRequest: MutableState<PermissionRequest?>,
    context: Context,
    audioPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    // With no pending request, nothing happens.
    val request = pendingWebPermissionRequest.value ?: return
    // Example: a request for both video and audio capture is cut down to the audio resource alone,
    // so video is never granted.
    val audioResources = request.resources
        .filter { it == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
        .toTypedArray()
    // A request that asks for no audio capture is denied outright.
    if (audioResources.isEmpty()) {
        request.deny()
        pendingWebPermissionRequest.value = null
        return
    }
    val hasPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO,
    ) == PackageManager.PERMISSION_GRANTED
    if (hasPermission) {
        logD("AiAgentWebView", "audio permission already granted, granting webview request")
        request.grant(audioResources)
        pendingWebPermissionRequest.value = null
    } else {
        logD("AiAgentWebView", "audio permission not granted, launching system dialog")
        // The request is left pending here rather than cleared, so it can still be answered after
        // the dialog.
        audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }
}
