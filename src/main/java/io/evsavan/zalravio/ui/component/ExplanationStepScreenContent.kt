/*
 * Shows one explanatory step screen: a top app bar with an optional back action, a centered block
 * with an optional image, title and subtitle, and optional main and secondary buttons at the
 * bottom. Each optional section is drawn only when its parameter is non-null. The image is loaded
 * through GlideImage. If loading fails, a local drawable is shown instead: the Int itself when
 * imageData is an Int, otherwise a placeholder. The centered block takes all height the buttons
 * leave free, so the buttons stay at the bottom.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * imageData may be an Int drawable id or any other model handed to GlideImage. The button titles
 * default to empty strings, so a caller who passes a callback should also pass its title.
 */
@Composable
fun ExplanationStepScreenContent(
    onBackClick: (() -> Unit)? = null,
    imageData: Any? = null,
    imageFreeSize: Boolean = false,
    title: String? = null,
    subtitle: String? = null,
    link: UiLink? = null,
    mainButtonTitle: String = "",
    onMainClick: (() -> Unit)? = null,
    mainButtonEnabled: Boolean = true,
    secondaryButtonTitle: String = "",
    onSecondaryClick: (() -> Unit)? = null
) {
    val uriHandler = LocalUriHandler.current
    // Read here in the composable body and captured for the link style inside buildAnnotatedString
    // below.
    val colorsScheme = ZalravioTheme.colorScheme

    // True only when imageData is an Int, so it implies imageData is non-null. It is recomputed
    // only when imageData changes.
    val imageIsPainter = remember(imageData) { imageData is Int }

    Scaffold(
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        topBar = {
            FTopAppBar(
                onBackClick = onBackClick,
                containerColor = ZalravioTheme.colorScheme.surfaceContainer
            )
        }
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .fillMaxWidth()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this Box the height left after the buttons and spacers. Its content
            // is centered in that space, with 48dp kept clear above and below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 48.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Because imageIsPainter implies a non-null imageData, the image section
                    // appears exactly when imageData is non-null.
                    if (imageData != null || imageIsPainter) {
                        // The failure slot draws a 210dp image, using imageData as a resource id
                        // when it is an Int and the security camera placeholder otherwise. Unless
                        // imageFreeSize is set, the loaded image is held to a 210dp height.
                        // DiskCacheStrategy.ALL lets Glide cache both the fetched data and the
                        // decoded result on disk.
                        GlideImage(
                            failure = {
                                Image(
                                    modifier = Modifier.size(210.dp),
                                    contentScale = ContentScale.Fit,
                                    painter = painterResource(id = if (imageIsPainter) imageData as Int else R.drawable.security_camera_placeholder),
                                    contentDescription = null
                                )
                            },
                            imageOptions = ImageOptions(
                                contentScale = ContentScale.Fit
                            ),
                            modifier = Modifier
                                .padding(horizontal = 36.dp)
                                .then(
                                    if (!imageFreeSize) Modifier.height(210.dp) else Modifier
                                ),
                            imageModel = remember(imageData) { { imageData } },
                            requestOptions = { RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL) }
                        )
                        VSpacer(8.dp)
                    }
                    // The title and its 8dp gap are skipped entirely when title is null.
                    title?.let { title ->
                        FText(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = ZalravioTheme.text.titleLarge,
                            modifier = Modifier.padding(horizontal = 48.dp)
                        )
                        VSpacer(8.dp)
                    }
                    subtitle?.let { subtitle ->
                        val annotatedSubtitle = buildAnnotatedString {
                            append(subtitle)
                            link?.let {
                                append(". ")
                                withStyle(style = SpanStyle(
                                    color = colorsScheme.primary
                                )) {
                                    withLink(
                                        LinkAnnotation.Url(
                                            url = link.url,
                                            styles = null,
                                            linkInteractionListener = remember(uriHandler) {
                                                // The cast holds because the only annotation built
                                                // here is a LinkAnnotation.Url. The listener is
                                                // remembered per uriHandler, so the same instance is
                                                // reused across recompositions.
                                                LinkInteractionListener { newLink ->
                                                    uriHandler.openUri((newLink as LinkAnnotation.Url).url)
                                                }
                                            }
                                        )
                                    ) {
                                        append(link.text)
                                    }
                                }
                            }
                        }
                        FText(
                            text = annotatedSubtitle,
                            style = ZalravioTheme.text.secondaryText,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 48.dp)
                        )
                    }
                }
            }
            // The main button appears only when onMainClick is non-null. Its enabled state comes
            // from mainButtonEnabled.
            onMainClick?.let {
                VSpacer()
                FButtonWide(
                    text = mainButtonTitle,
                    onClick = it,
                    enabled = mainButtonEnabled
                )
            }
            // The secondary text button appears only when onSecondaryClick is non-null, after its
            // own spacer.
            onSecondaryClick?.let {
                VSpacer()
                FTextButtonWide(
                    text = secondaryButtonTitle,
                    onClick = it
                )
            }
            // The trailing spacer keeps the last button off the bottom edge.
            VSpacer()
        }
    }
}
