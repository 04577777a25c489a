/*
 * Closed set of quality tiers, with exactly two singletons: Free and Premium.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

sealed class QualityState {

    object Free : QualityState()

    object Premium : QualityState()

}
