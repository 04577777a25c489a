/*
 * Renders one cell of the camera type selection grid. The item at the given index is treated as a
 * camera model, and its translated name and image go to the screen's vertical card. The card's
 * image-loaded and selection callbacks are forwarded to the view model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel

/**
 * Grid item content that assumes every entry of items is a ZalravioCameraModel.
 */
private class SecurityCameraTypeItemContent(
    private val items: List<Any>,
    private val screen: SecurityCameraTypeSelectionScreen,
    private val viewModel: SecurityCameraTypeSelectionViewModel,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Any entry that is not a ZalravioCameraModel makes this cast throw ClassCastException, so
        // the list must hold only camera models.
        val cameraModel = items[index] as ZalravioCameraModel
        val cameraModelTranslation = cameraModel.getTranslation()
        // Shows a fixed fallback label whenever this chain yields null, for example when
        // getTranslation returns null.
        val cameraModelName = cameraModelTranslation?.modelName ?: "Unknown camera"
        val modelImg = cameraModel.imgUrl
        val onMainImgLoaded: (String) -> Unit = { viewModel.onMainImageLoaded(it) }
        // Captures this cell's own model, so a tap reports exactly which camera type was chosen.
        val onTypeSelected: () -> Unit = { viewModel.onTypeSelected(cameraModel) }
        screen.CameraModelVerticalCard(
            cameraModelName = cameraModelName,
            mainImg = modelImg,
            onMainImgLoaded = onMainImgLoaded,
            onTypeSelected = onTypeSelected
        )
    }
}
