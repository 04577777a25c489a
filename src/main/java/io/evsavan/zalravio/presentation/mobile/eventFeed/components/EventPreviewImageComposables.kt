/*
 * Holds three composable lambdas typed for the Landscapist Glide loading, success and failure
 * states; only the success lambda draws anything, filling its box with the loaded painter.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.skydoves.landscapist.glide.GlideImageState

/**
 * Draws nothing while loading, so the surrounding box stays empty until success.
 */
internal val eventPreviewImageLoading: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {}

internal val eventPreviewImageSuccess: @Composable BoxScope.(GlideImageState.Success, Painter) -> Unit = { _, painter ->
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the painter to cover the whole box and trims any overflow; the null
        // contentDescription marks the image as decorative.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Draws nothing on failure either, so no error visual appears.
 */
internal val eventPreviewImageFailure: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {}
