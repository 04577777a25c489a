/*
 * Collects the barcode-scanner visibility flag and swaps the camera controls with the scanner
 * view: showing launches the scanner's success message and fades the controls out, hiding launches
 * the scanner's hide and later fades the controls back in.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.common.animateAppearance
import io.evsavan.videos.presentation.features.cameraphone.common.animateDisappearance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectShowBarcodeScanner(fragment: Camera2VideoFragment) {
    fragment.viewModel.isShowBarcodeScanner.collect { isShow ->
        fragment.binding.actionScanQrCode.isEnabled = !isShow

        val viewsToAnimate = listOf(
            fragment.binding.actionPanel,
            fragment.binding.statusPanel,
            fragment.binding.actionStartStream,
            fragment.binding.actionShowSettings
        )

        if (isShow) {
            // Launched as a child coroutine so the fade-out runs alongside it instead of after it.
            launch { fragment.binding.cameraphoneBarcodeScannerView.showSuccessMessage() }
            animateDisappearance(600L, *viewsToAnimate.toTypedArray())
        } else {
            launch { fragment.binding.cameraphoneBarcodeScannerView.hide() }
            // The controls start reappearing one second after the hide is launched.
            delay(1000)
            animateAppearance(600L, *viewsToAnimate.toTypedArray())
            // Holds the collector one more second, so the next value is not handled until then.
            delay(1000)
        }
    }
}
