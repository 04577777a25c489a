/*
 * Shows a system share chooser for each sharing payload the use case emits, and reports completion
 * through the payload's onComplete callback. Payloads are collected into one state value only
 * while the lifecycle is at least STARTED. An effect keyed on that value builds and launches the
 * chooser. The launcher result, or any failure path, invokes onComplete and clears the state for
 * the next payload.
 */
package io.evsavan.zalravio.presentation.kmm

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.evsavan.zalravio.presentation.kmm.utils.share.buildShareIntent
import io.evsavan.zalravio.presentation.kmm.utils.share.findActivity
import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import io.zalravio.kmpdomain.usecases.alert.SharedSharingDialogUseCase
import org.koin.compose.currentKoinScope

@Composable
fun SharedSharingDialogHost() {
    val context = LocalContext.current
    val scope = currentKoinScope()
    val sharedSharingDialogUseCase = remember(scope) {
        scope.get<SharedSharingDialogUseCase>()
    }
    var pending by remember { mutableStateOf<SharedSharingDialogPayload?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val shareActivityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        // Runs for any result, since the result code and data are ignored.
        pending?.onComplete?.invoke()
        pending = null
    }
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A newer emission replaces any payload still pending, without running the replaced
            // payload's onComplete.
            sharedSharingDialogUseCase.executeFlow(Unit).collect { pending = it }
        }
    }
    val p = pending
    // Keyed on the snapshot p, so the effect restarts only when a different payload arrives or the
    // state is cleared to null.
    LaunchedEffect(p) {
        val payload = pending ?: return@LaunchedEffect
        val share = buildShareIntent(context, payload)
        if (share == null) {
            payload.onComplete?.invoke()
            pending = null
            return@LaunchedEffect
        }
        val activity = context.findActivity()
        if (activity != null) {
            shareActivityLauncher.launch(Intent.createChooser(share, null))
        } else {
            payload.onComplete?.invoke()
            pending = null
        }
    }
}
