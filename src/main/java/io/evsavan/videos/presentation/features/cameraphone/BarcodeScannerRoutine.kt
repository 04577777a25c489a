/*
 * Shows the barcode scanner view held in the fragment's binding when invoked.
 */
package io.evsavan.videos.presentation.features.cameraphone

class BarcodeScannerRoutine(
    private val fragment: Camera2VideoFragment,
) {
    suspend operator fun invoke() {
        with(fragment.binding.cameraphoneBarcodeScannerView) { show() }
    }
}
