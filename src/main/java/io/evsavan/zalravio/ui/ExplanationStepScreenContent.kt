/*
 * Builds a full-screen informational step: a top bar with an optional back action, a centered
 * block of optional image, title and subtitle, and up to two wide buttons below it. The centered
 * block takes all height the buttons leave, so the buttons sit at the bottom. Each optional piece
 * is left out when its argument is null. Images load through Glide, and an Int is taken as a
 * drawable resource id.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar

/**
 * Every parameter has a default, so callers pass only the parts they need. The buttons are
 * controlled by their click callbacks, not by their titles.
 */
@Composable
fun ExplanationStepScreenContent(
    onBackClick: (() -> Unit)? = null,
    imageData: Any? = null,
    imageFreeSize: Boolean = false,
    title: String? = null,
    subtitle: String? = null,
    mainButtonTitle: String = "",
    onMainClick: (() -> Unit)? = null,
    mainButtonEnabled: Boolean = true,
    secondaryButtonTitle: String = "",
    onSecondaryClick: (() -> Unit)? = null
) {
    // Int image data is treated as a drawable resource id
    val isImageFromResources = remember(imageData) { imageData is Int }
    // The Scaffold padding keeps the content clear of the top bar. The extra 16dp adds an inner
    // margin.
    Scaffold(
        topBar = { FTopAppBar(onBackClick = onBackClick) }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp)) {
            // weight(1f) lets this box fill the column height left over after the buttons and
            // spacers, so the image and text are vertically centered in that space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 48.dp)
                    .weight(weight = 1f),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // isImageFromResources can only be true when imageData is non-null, so the
                    // image appears exactly when imageData is set.
                    if (imageData != null || isImageFromResources) {
                        // Without imageFreeSize the image is capped at 210dp tall and scaled with
                        // Fit to keep its aspect ratio. DiskCacheStrategy.ALL tells Glide to cache
                        // both source and transformed data on disk.
                        GlideImage(
                            imageModel = {
                                imageData
                            },
                            modifier = Modifier
                                .padding(horizontal = 36.dp)
                                .then(if(!imageFreeSize) Modifier.height(210.dp) else Modifier),
                            requestOptions = {
                                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.Fit
                            ),
                            failure = {
                               Image(
                                   modifier = Modifier.size(210.dp),
                                   painter = painterResource(if(isImageFromResources) imageData as Int else R.drawable.security_camera_placeholder),
                                   contentDescription = null,
                                   contentScale = ContentScale.Fit
                               )
                            }
                        )
                        // This spacer belongs to the image branch, so no gap is left when there is
                        // no image.
                        VSpacer(8.dp)
                    }

                    // The title and subtitle share 48dp side padding and centered alignment so
                    // long text wraps the same way.
                    title?.let {
                        FText(
                            text = it,
                            modifier = Modifier.padding(horizontal = 48.dp),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center
                        )
                        VSpacer(8.dp)
                    }

                    subtitle?.let {
                        FText(
                            text = it,
                            modifier = Modifier.padding(horizontal = 48.dp),
                            style = ZalravioTheme.typography.bodySmall,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // The main button is drawn only when onMainClick is non-null. mainButtonEnabled greys
            // it out without removing it.
            onMainClick?.let {
                VSpacer()

                FButtonWide(
                    text = mainButtonTitle,
                    enabled = mainButtonEnabled,
                    onClick = onMainClick
                )
            }

            // The secondary action is a text-style button and has no enabled flag.
            onSecondaryClick?.let {
                VSpacer()

                FTextButtonWide(
                    text = secondaryButtonTitle,
                    onClick = onSecondaryClick
                )
            }
            // This spacer adds a gap under the last button, or under the content box if there are
            // no buttons.
            VSpacer()
        }
    }
}
