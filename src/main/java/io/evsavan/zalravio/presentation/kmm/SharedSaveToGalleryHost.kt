/*
 * Turns save-to-gallery requests from a shared use case flow into real video saves, with a toast
 * and an optional callback for the result. While the lifecycle is at least STARTED, each payload
 * the flow emits is stored in one pending state, and a newer one replaces an unfinished one. An
 * effect keyed on that state then either asks for the legacy write permission or saves at once.
 * The permission callback and the save coroutine share the pending state, and both set it back to
 * null when they finish.
 */
package io.evsavan.zalravio.presentation.kmm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.evsavan.zalravio.R
import io.evsavan.zalravio.presentation.kmm.utils.media.saveVideoToGallery
import io.zalravio.kmpdomain.models.SharedSaveToGalleryPayload
import io.zalravio.kmpdomain.usecases.alert.SaveVideoToGalleryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun SharedSaveToGalleryHost() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val saveUseCase: SaveVideoToGalleryUseCase = koinInject()
    val pending = remember { mutableStateOf<SharedSaveToGalleryPayload?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val payload = pending.value ?: return@rememberLauncherForActivityResult
        if (granted) {
            runGallerySave(scope, context, pending, payload)
        } else {
            showResultToast(context, R.string.save_failed_message)
            payload.onError?.invoke()
            pending.value = null
        }
    }

    LaunchedEffect(lifecycleOwner) {
        // Collection stops when the lifecycle drops below STARTED and starts again on return, so
        // no requests are collected while stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            saveUseCase.executeFlow(Unit).collect { pending.value = it }
        }
    }

    val payloadForEffect = pending.value
    // Keyed on the payload value, so the effect runs again for each new payload. Setting it to
    // null also reruns the effect, but the next line then returns early.
    LaunchedEffect(payloadForEffect) {
        val payload = pending.value ?: return@LaunchedEffect
        // Before Android 10 writing to shared storage requires the legacy write permission
        val needsWrite = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        if (needsWrite) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            runGallerySave(scope, context, pending, payload)
        }
    }
}

private fun showResultToast(
    context: Context,
    messageRes: Int,
) {
    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
}

private fun runGallerySave(
    scope: CoroutineScope,
    context: Context,
    pending: MutableState<SharedSaveToGalleryPayload?>,
    payload: SharedSaveToGalleryPayload,
) {
    scope.launch {
        val result = saveVideoToGallery(context, payload.filePath, payload.displayName)
        // Success is judged only by the Result holding no exception.
        if (result.exceptionOrNull() == null) {
            showResultToast(context, R.string.video_saved_to_gallery_message)
            payload.onSuccess?.invoke()
        } else {
            showResultToast(context, R.string.save_failed_message)
            payload.onError?.invoke()
        }
        // Clearing pending reruns the keyed effect, which then exits on null.
        pending.value = null
    }
}
