/*
 * Shows camera snapshots in Compose, taking them from a repository looked up through a Hilt entry
 * point. rememberCameraSnapshotData watches the repository's per-camera state. It prefetches from
 * disk once per camera id and asks for a snapshot whenever the camera's fields, visibility or
 * forceRefresh change. CameraSnapshotImage decodes the bytes off the main thread and crossfades
 * each new bitmap over the one it replaces. It shows a loading or failure placeholder only while
 * it holds no bitmap. Snapshots flagged as not taken while online are blurred and drawn with
 * TonalColorFilter.
 */
package io.evsavan.zalravio.ui.component

import android.graphics.BitmapFactory
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import dagger.hilt.android.EntryPointAccessors
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.snapshot.domain.model.CameraSnapshotRequest
import io.evsavan.zalravio.snapshot.domain.repository.CameraSnapshotRepository
import io.evsavan.zalravio.ui.component.CameraSnapshotDefaults.LUMA_B
import io.evsavan.zalravio.ui.component.CameraSnapshotDefaults.LUMA_G
import io.evsavan.zalravio.ui.component.CameraSnapshotDefaults.LUMA_R
import io.evsavan.zalravio.ui.component.CameraSnapshotDefaults.TONAL_DARKEN_OFFSET
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Greyscale matrix with a slight darkening, applied to stale snapshots.
private val TonalColorFilter = ColorFilter.colorMatrix(
    ColorMatrix(
        floatArrayOf(
            LUMA_R, LUMA_G, LUMA_B, 0f, -TONAL_DARKEN_OFFSET,
            LUMA_R, LUMA_G, LUMA_B, 0f, -TONAL_DARKEN_OFFSET,
            LUMA_R, LUMA_G, LUMA_B, 0f, -TONAL_DARKEN_OFFSET,
            0f, 0f, 0f, 1f, 0f,
        )
    )
)

@Composable
fun rememberCameraSnapshotData(
    camera: CameraUi,
    isVisible: Boolean = true,
    forceRefresh: Boolean = false,
): CameraSnapshotDisplayData {
    val repository = rememberCameraSnapshotRepository()
    // collectAsState recomposes the caller on every new state, so the bytes and isOld returned
    // below always follow the repository.
    val state by repository.snapshotStateFlow(camera.id).collectAsState()

    // Keyed on camera.id alone, so the disk prefetch runs once per camera and not again when
    // visibility or forceRefresh toggles.
    LaunchedEffect(camera.id) {
        repository.prefetchFromDisk(camera.id)
    }

    // A change in any key cancels the running request and starts a new one, so a camera going
    // online, or forceRefresh flipping from false to true, triggers a fresh requestIfNeeded.
    LaunchedEffect(
        camera.id,
        camera.deviceId,
        camera.platform,
        camera.isOnline,
        camera.previewUrl,
        isVisible,
        forceRefresh,
    ) {
        // Hidden cards request nothing, but flipping isVisible back to true restarts this effect
        // and requests again.
        if (isVisible) {
            repository.requestIfNeeded(
                CameraSnapshotRequest(
                    cameraId = camera.id,
                    cameraName = camera.name,
                    deviceId = camera.deviceId,
                    isEmbedded = camera.platform == CameraPlatform.Embedded,
                    isOnline = camera.isOnline,
                    backendPreviewUrl = camera.previewUrl,
                    forceRefresh = forceRefresh,
                )
            )
        }
    }

    val snapshot = state.snapshot
    // With no snapshot, data is null and isOld is false. A snapshot with wasOnline false gives
    // isOld true.
    return CameraSnapshotDisplayData(
        data = snapshot?.bytes,
        isOld = snapshot != null && !snapshot.wasOnline,
    )
}

@Composable
fun CameraSnapshotImage(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    isVisible: Boolean = true,
    forceRefresh: Boolean = false,
    imageOptions: ImageOptions = ImageOptions(),
    crossfadeDurationMs: Int = CameraSnapshotDefaults.CROSSFADE_DURATION_MS,
    onImageReady: (ImageBitmap) -> Unit = {},
    onLoadFailure: () -> Unit = {},
    onLoadingPlaceholder: @Composable () -> Unit = {},
    onFailurePlaceholder: @Composable (() -> Unit)? = null,
) {
    val displayData = rememberCameraSnapshotData(camera, isVisible, forceRefresh)
    val data = displayData.data
    val isOld = displayData.isOld

    // All display state is keyed on camera.id, so showing another camera starts again from an
    // empty, non-failed state.
    var currentBitmap by remember(camera.id) { mutableStateOf<ImageBitmap?>(null) }
    var nextBitmap by remember(camera.id) { mutableStateOf<ImageBitmap?>(null) }
    // Compared by reference below, so the same array instance is never decoded twice, while a new
    // array with equal content is.
    var lastAppliedData by remember(camera.id) { mutableStateOf<Any?>(null) }
    var hasLoadFailure by remember(camera.id) { mutableStateOf(false) }
    var showLoading by remember(camera.id) { mutableStateOf(false) }
    val overlayAlpha = remember(camera.id) { Animatable(0f) }

    LaunchedEffect(data, camera.id) {
        // Null or empty data leaves the shown bitmap and the failure flag as they are.
        if (data !is ByteArray || data.isEmpty() || data === lastAppliedData) return@LaunchedEffect

        // decodeByteArray returns null for unreadable bytes, and runCatching turns a thrown error
        // into null too, so both count as a load failure.
        val bitmap = withContext(Dispatchers.Default) {
            runCatching {
                BitmapFactory.decodeByteArray(data, 0, data.size)?.asImageBitmap()
            }.getOrNull()
        }

        // Recorded before the null check, so a failing array is not decoded again on
        // recomposition.
        lastAppliedData = data
        hasLoadFailure = bitmap == null
        if (bitmap == null) {
            onLoadFailure()
            return@LaunchedEffect
        }

        onImageReady(bitmap)
        // The first bitmap appears at once, without a fade.
        if (currentBitmap == null) {
            currentBitmap = bitmap
        } else {
            // Fade the new bitmap in over the current one, then replace it.
            nextBitmap = bitmap
            // If new data arrives mid-fade, this effect is cancelled inside animateTo, so
            // currentBitmap keeps the older image until the next decode finishes its fade.
            overlayAlpha.snapTo(0f)
            overlayAlpha.animateTo(1f, tween(crossfadeDurationMs))
            currentBitmap = bitmap
            nextBitmap = null
        }
    }

    // Non-null data that is still decoding does not count as waiting, so no loading placeholder
    // shows during a decode.
    val waitingForContent = currentBitmap == null && !hasLoadFailure && data == null
    LaunchedEffect(waitingForContent, camera.id) {
        // Show the loading placeholder only after a short wait.
        if (waitingForContent) {
            // A change in waitingForContent cancels this delay, so loads shorter than the delay
            // never show the placeholder.
            delay(CameraSnapshotDefaults.LOADING_INDICATOR_DELAY_MS)
        }
        showLoading = waitingForContent
    }

    // Later children draw on top, so nextBitmap fades in over currentBitmap.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        currentBitmap?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = imageModifier.applyStaleEffect(isOld),
                alignment = imageOptions.alignment,
                contentScale = imageOptions.contentScale,
                alpha = imageOptions.alpha,
                colorFilter = if (isOld) TonalColorFilter else imageOptions.colorFilter,
            )
        }

        nextBitmap?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = imageModifier
                    .alpha(overlayAlpha.value)
                    .applyStaleEffect(isOld),
                alignment = imageOptions.alignment,
                contentScale = imageOptions.contentScale,
                alpha = imageOptions.alpha,
                colorFilter = if (isOld) TonalColorFilter else imageOptions.colorFilter,
            )
        }

        // Once any bitmap is shown, later decode failures keep it on screen and show no
        // placeholder.
        if (currentBitmap == null) {
            // With no failure placeholder given, the loading placeholder is reused for failures.
            if (hasLoadFailure) {
                (onFailurePlaceholder ?: onLoadingPlaceholder).invoke()
            } else if (showLoading) {
                onLoadingPlaceholder()
            }
        }
    }
}

/**
 * Blurs stale images. The tonal colour filter is applied separately by the caller.
 */
fun Modifier.applyStaleEffect(isOld: Boolean): Modifier =
    if (isOld) this.blur(CameraSnapshotDefaults.STALE_BLUR_RADIUS_DP.dp) else this

fun ImageOptions.applyStaleEffect(isOld: Boolean): ImageOptions =
    if (isOld) {
        // Only the colour filter is swapped here. No blur is added, unlike the Modifier version.
        copy(colorFilter = TonalColorFilter)
    } else {
        this
    }

@Composable
private fun rememberCameraSnapshotRepository(): CameraSnapshotRepository {
    // Keyed on the application context, so the entry point lookup does not change when the
    // composable moves between activity contexts.
    val appContext = LocalContext.current.applicationContext
    return remember(appContext) {
        EntryPointAccessors.fromApplication(
            appContext,
            CameraSnapshotEntryPoint::class.java,
        ).cameraSnapshotRepository()
    }
}
