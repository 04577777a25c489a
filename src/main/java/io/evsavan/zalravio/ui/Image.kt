/*
 * Shows a remote image through Glide while a cache-only copy of the same data covers it until the
 * fresh load succeeds, and draws a round user avatar from a name's first letter or an icon. The
 * main request's cache signature comes from a time bucket, and after success it is stored in the
 * holder from LocalGlideCacheSignaturesHolder under data.toString(). The cover request reads that
 * stored signature so it hits the entry the last successful load wrote. Main-request state decides
 * when the cover fades out.
 */
package io.evsavan.zalravio.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideImageState
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sixty seconds in milliseconds (60000), the width of one signature bucket.
 */
private val cacheLifetime = 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

/**
 * Defaults to null, so with no provider both requests fall back to the current bucket and nothing
 * is recorded.
 */
val LocalGlideCacheSignaturesHolder = staticCompositionLocalOf<GlideCacheSignaturesHolder?> { null }

// Changes once per cacheLifetime, so cached images are reloaded after that period
private fun currentCacheSignature() =
    System.currentTimeMillis() / cacheLifetime

@Composable
fun GlideImageWithThumbnail(
    data: Any?,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    requestOptions: RequestOptions = RequestOptions(),
    withCacheLifetime: Boolean = true,
    imageOptions: ImageOptions = ImageOptions(),
    onImageReady: (GlideImageState.Success) -> Unit = {},
    onLoadFailure: () -> Unit = {},
    onLoadingPlaceholder: @Composable () -> Unit = {},
    onFailurePlaceholder: @Composable (() -> Unit)? = null,
    success: @Composable (BoxScope.(GlideImageState.Success, Painter) -> Unit)? = null
) {

    val glideCacheSignaturesHolder = LocalGlideCacheSignaturesHolder.current

    // Latest state of the main request, written only when a different state arrives.
    var state by remember {
        mutableStateOf<GlideImageState>(GlideImageState.None)
    }

    // Derived so the cover recomposes only when the boolean flips: visible for None, Loading and
    // Failure, hidden from the first Success.
    val isThumbnailVisible by remember {
        derivedStateOf {
            state !is GlideImageState.Success
        }
    }

    // Keyed on data, so a new model starts with no pending signature; holds the one used by the
    // main request until it succeeds.
    var signature by remember(data) {
        mutableStateOf<Long?>(null)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        GlideImage(
            imageModel = { data },
            modifier = imageModifier,
            requestBuilder = {
                if (withCacheLifetime) {
                    // At 125000 ms the bucket is 125000 / 60000 = 2; from 180000 ms it is 3, so
                    // the key changes and Glide misses its earlier entry.
                    val sig = currentCacheSignature()
                    signature = sig
                    // Reads the value assigned just above, so the non-null assertion cannot fail
                    // here.
                    requestOptions.signature(ObjectKey(signature!!))
                }
                else requestOptions
            },
            imageOptions = imageOptions,
            onImageStateChanged = {
                if (it != state) {
                    state = it
                    if (it is GlideImageState.Success) {
                        // Records which signature the now-cached image carries; if signature was
                        // already cleared, the current bucket is stored instead.
                        glideCacheSignaturesHolder?.setSignature(
                            data.toString(),
                            signature ?: currentCacheSignature()
                        )
                        // Cleared so a later success without a new request does not reuse this
                        // value.
                        signature = null
                        onImageReady(it)
                    } else if (it is GlideImageState.Failure && data != null) {
                        // Failures with null data are not reported to the caller.
                        onLoadFailure()
                    }
                }
            },
            success = success
        )
        // Declared after the main image, so inside the Box it is drawn on top and hides it while
        // visible.
        AnimatedVisibility(
            isThumbnailVisible,
            exit = fadeOut(),
            enter = fadeIn()
        ) {
            // Cache-only request with the last recorded signature, so it shows the previous copy
            // without a network fetch; with no record it tries the current bucket.
            GlideImage(
                imageModel = { data },
                modifier = imageModifier,
                requestBuilder = {
                    val lastSignature = glideCacheSignaturesHolder?.getSignature(data.toString())
                        ?: currentCacheSignature()
                    RequestOptions()
                        .onlyRetrieveFromCache(true)
                        .signature(ObjectKey(lastSignature))
                },
                imageOptions = imageOptions,
                loading = {
                    onLoadingPlaceholder()
                },
                failure = {
                    if (onFailurePlaceholder == null) {
                        // Default failure view dims the area with the scrim colour at 0.68 alpha.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.68f))
                        )
                    } else onFailurePlaceholder()
                },
                onImageStateChanged = { stateLocal ->
                    if (stateLocal is GlideImageState.Success) {
                        // onImageReady can fire here and again from the main request, once for
                        // each source.
                        onImageReady(stateLocal)
                    }
                },
            )
        }
    }
}


@Composable
fun UserImage(
    modifier: Modifier = Modifier,
    name: String? = null
) {
    // Fixed 40 dp circle; e.g. name "anna" shows "A" capitalized for the current locale, while a
    // null or blank name shows the avatar icon.
    Box(
        modifier = modifier
            .size(40.dp)
            .background(color = ZalravioTheme.colorScheme.primaryContainer, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (!name.isNullOrBlank()) Text(
            text = name.take(1).capitalize(Locale.current),
            color = ZalravioTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            letterSpacing = 0.1.sp,
            textAlign = TextAlign.Center,
            style = ZalravioTheme.typography.bodyMedium
        ) else Icon(
            painter = painterResource(R.drawable.ic_avatar),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = ZalravioTheme.colorScheme.primary
        )
    }
}
