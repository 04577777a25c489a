/*
 * Shows the scanner's success message each time the view model's flag emits true; false values are
 * ignored.
 */
package io.evsavan.videos.presentation.features.cameraphone

import kotlinx.coroutines.flow.collect

internal suspend fun collectShowSuccessBarcodeScanner(fragment: Camera2VideoFragment) {
    fragment.viewModel.isShowSuccessBarcodeScanner.collect { isShowSuccess ->
        if (isShowSuccess) {
            fragment.binding.cameraphoneBarcodeScannerView.showSuccessMessage()
        }
    }
}
