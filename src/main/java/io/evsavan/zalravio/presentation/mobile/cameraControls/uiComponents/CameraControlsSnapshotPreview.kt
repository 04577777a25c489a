/*
 * Shows a camera snapshot that crossfades from the image on screen to a newly arrived one, keeping
 * the old image visible until the new one has loaded. The first effect, keyed on the incoming
 * data, either installs it at once as the current snapshot or parks it as pending. The second
 * effect waits until the pending image reports ready, fades it in over the current one, then
 * promotes it. A failed pending image is dropped, while a failed current image with nothing
 * pending switches to the unavailable content. Each drawn image reports its size through
 * reportSize, which forwards only changed, minimum-adjusted sizes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.component.applyStaleEffect

@Composable
fun CameraControlsSnapshotPreview(
    snapshotDisplay: CameraSnapshotDisplayData?,
    defaultSize: IntSize,
    ensureMinimumSize: (IntSize) -> IntSize,
    onPreviewSizeChanged: (IntSize) -> Unit,
    unavailableContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    imageContentPadding: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Fit,
    crossfadeDurationMs: Int = 250,
    content: @Composable (hasSnapshot: Boolean) -> Unit
) {
    val snapshot = snapshotDisplay?.data
    val isStale = snapshotDisplay?.isOld ?: false
    // currentSnapshot is drawn underneath; pendingSnapshot is drawn above it at pendingAlpha until
    // it is promoted.
    var currentSnapshot by remember { mutableStateOf<Any?>(null) }
    var pendingSnapshot by remember { mutableStateOf<Any?>(null) }
    var pendingSnapshotReady by remember { mutableStateOf(false) }
    var hasPermanentFailure by remember { mutableStateOf(false) }
    // Keyed on defaultSize, so a new default resets the stored size and the next measurement is
    // compared against it.
    var previewSize by remember(defaultSize) { mutableStateOf(defaultSize) }
    val pendingAlpha = remember { Animatable(0f) }

    LaunchedEffect(snapshot) {
        // A null snapshot clears only the pending image, so the last current image stays on
        // screen.
        if (snapshot == null) {
            pendingSnapshot = null
            pendingSnapshotReady = false
            return@LaunchedEffect
        }

        // New data clears an earlier permanent failure, giving the current image another chance to
        // render.
        hasPermanentFailure = false

        // The first snapshot appears without a fade.
        if (currentSnapshot == null) {
            currentSnapshot = snapshot
        } else if (!currentSnapshot.hasSameData(snapshot) &&
            !pendingSnapshot.hasSameData(snapshot)
        ) {
            // Data equal to the current or pending snapshot changes nothing. Other data replaces
            // any in-flight pending image, so a third snapshot arriving mid-fade replaces the
            // second and restarts from alpha 0.
            pendingSnapshot = snapshot
            pendingSnapshotReady = false
            pendingAlpha.snapTo(0f)
        }
    }

    // Fade the pending snapshot in once it has loaded, then make it the current one.
    LaunchedEffect(pendingSnapshot, pendingSnapshotReady) {
        val nextSnapshot = pendingSnapshot ?: return@LaunchedEffect
        if (!pendingSnapshotReady) return@LaunchedEffect

        // Restarts from invisible in case the alpha was left partway by a cancelled run.
        pendingAlpha.snapTo(0f)
        pendingAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = crossfadeDurationMs)
        )
        // Promotion happens only after the fade completes; if pendingSnapshot changes meanwhile,
        // this coroutine is cancelled before reaching here.
        currentSnapshot = nextSnapshot
        pendingSnapshot = null
        pendingSnapshotReady = false
        // Resets the alpha so the next pending image starts invisible.
        pendingAlpha.snapTo(0f)
    }

    Box(modifier = modifier) {
        // The pending image counts as visible before it is promoted, so the unavailable content is
        // not shown while a fade is starting.
        val visibleSnapshot = pendingSnapshot ?: currentSnapshot

        currentSnapshot
            ?.takeIf { !hasPermanentFailure }
            ?.let { visibleCurrentSnapshot ->
                GlideImageWithThumbnail(
                    data = visibleCurrentSnapshot,
                    modifier = imageModifier
                        .reportSize(
                            ensureMinimumSize = ensureMinimumSize,
                            onPreviewSizeChanged = onPreviewSizeChanged,
                            previewSizeState = { previewSize },
                            updatePreviewSize = { previewSize = it }
                        )
                        .padding(imageContentPadding)
                        .applyStaleEffect(isStale),
                    imageOptions = ImageOptions(contentScale = contentScale)
                        .applyStaleEffect(isStale),
                    onLoadFailure = {
                        if (pendingSnapshot == null) {
                            // A failure is permanent only when nothing is pending, since a pending
                            // image may still replace the broken one.
                            hasPermanentFailure = true
                        }
                    }
                )
            }

        // Drawn after the current image, so it sits on top while fading in.
        pendingSnapshot?.let { visiblePendingSnapshot ->
            GlideImageWithThumbnail(
                data = visiblePendingSnapshot,
                modifier = imageModifier
                    .reportSize(
                        ensureMinimumSize = ensureMinimumSize,
                        onPreviewSizeChanged = onPreviewSizeChanged,
                        previewSizeState = { previewSize },
                        updatePreviewSize = { previewSize = it }
                    )
                    .padding(imageContentPadding)
                    .applyStaleEffect(isStale)
                    .alpha(pendingAlpha.value),
                imageOptions = ImageOptions(contentScale = contentScale)
                    .applyStaleEffect(isStale),
                onImageReady = {
                    pendingSnapshotReady = true
                },
                onLoadFailure = {
                    pendingSnapshot = null
                    pendingSnapshotReady = false
                }
            )
        }

        // The unavailable content is drawn under content, which still runs in both cases.
        if (visibleSnapshot == null || hasPermanentFailure) {
            unavailableContent()
        }

        content(visibleSnapshot != null && !hasPermanentFailure)
    }
}

private fun Modifier.reportSize(
    ensureMinimumSize: (IntSize) -> IntSize,
    onPreviewSizeChanged: (IntSize) -> Unit,
    previewSizeState: () -> IntSize,
    updatePreviewSize: (IntSize) -> Unit
): Modifier {
    // The size is first passed through ensureMinimumSize, and callbacks fire only when that result
    // differs from the stored size, so repeated layouts at one size report once.
    return onSizeChanged { size ->
        val sizeWithFallback = ensureMinimumSize(size)
        if (sizeWithFallback != previewSizeState()) {
            updatePreviewSize(sizeWithFallback)
            onPreviewSizeChanged(sizeWithFallback)
        }
    }
}

/**
 * Identity is checked first. ByteArray contents are compared because == on arrays compares
 * references, so a copied snapshot with equal bytes does not restart a fade.
 */
private fun Any?.hasSameData(other: Any?): Boolean {
    if (this === other) return true
    if (this == null || other == null) return false
    return if (this is ByteArray && other is ByteArray) {
        this.contentEquals(other)
    } else {
        this == other
    }
}
