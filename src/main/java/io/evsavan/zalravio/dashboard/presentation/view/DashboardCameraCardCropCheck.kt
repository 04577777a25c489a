/*
 * Acts as a Glide image-state callback that sets a shared flag for vertical cropping when a
 * successfully loaded bitmap is taller than it is wide; loading and failure states leave the flag
 * unchanged.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import com.skydoves.landscapist.glide.GlideImageState

internal class DashboardCameraCardCropCheck(
    private val needToCropVertical: MutableState<Boolean>,
) : (GlideImageState) -> Unit {
    override fun invoke(state: GlideImageState) {
        if (state !is GlideImageState.Success) return

        val bitmap = state.imageBitmap

        // A null bitmap yields false.
        val needCrop = bitmap?.let { nnBitmap ->
            val height = nnBitmap.height
            val width = nnBitmap.width
            // A bitmap 1080 high and 1920 wide gives 0.5625, so there is no crop; a square gives
            // 1, which is also no crop.
            val aspectRatio = height.toFloat() / width
            aspectRatio > 1f
        } ?: false
        needToCropVertical.value = needCrop
    }
}
