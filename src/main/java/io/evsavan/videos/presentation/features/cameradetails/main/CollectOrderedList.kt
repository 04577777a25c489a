package io.evsavan.videos.presentation.features.cameradetails.main

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop

/**
 * Suspends until the collecting scope is cancelled, so it must run in its own coroutine; every
 * value after the first replaces the adapter's whole camera list.
 */
suspend fun CameraDetailsFragment.collectOrderedList() {
    // Skip the value already present and react only to later changes.
    viewModel.orderedList
        .drop(1)
        .collect { cameraList ->
            carouselAdapter?.setItemsToCameraCarousel(cameraList)
        }
}
