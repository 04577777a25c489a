/*
 * Tells the fragment's view model that the barcode scanner closed, whenever this callback is
 * invoked.
 */
package io.evsavan.videos.presentation.features.cameraphone

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

internal class BarcodeScannerClosedListener(
    private val fragment: Camera2VideoFragment
) : () -> Unit {
    override fun invoke() {
        // lifecycleScope cancels this call once the fragment is destroyed.
        fragment.lifecycleScope.launch {
            fragment.viewModel.onBarcodeScannerClosed()
        }
    }
}
