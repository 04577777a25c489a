/*
 * Compose image components: GlideImageWithThumbnail shows a remote image through Glide while an
 * overlay covers it until the main load succeeds, and UserImage draws a round initial-or-icon
 * avatar. In GlideImageWithThumbnail the main GlideImage tags its request with a time-bucket
 * signature and, on success, records that signature in the holder under data.toString(). The
 * overlay GlideImage reads only from cache using the recorded signature, so a previously loaded
 * copy can show while the fresh load runs. loadState links the two: the overlay fades out once the
 * main load reports Success.
 */
package io.evsavan.zalravio.ui.component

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

import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Bucket width for getSignature, 60,000 ms; at 125,000 ms the bucket is 2, and it becomes 3 at
 * 180,000 ms.
 */
private val cacheLifetime = 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

/**
 * Defaults to null, so without a provider no signatures are recorded and cache lookups fall back
 * to the current bucket.
 */
val LocalGlideCacheSignaturesHolder  = staticCompositionLocalOf<GlideCacheSignaturesHolder?> {
    null
}

// Changes once per cacheLifetime, so cached images stop matching after that period
private fun getSignature() = System.currentTimeMillis() / cacheLifetime

/**
 * Main image plus a cache-only overlay; onImageReady may fire twice for one data value, once for
 * the cached overlay and once for the main load.
 */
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
    onLoadingPlaceholder: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    ZalravioTheme.colorScheme.scrim.copy(alpha = 0.68f)
                )
        )
    },
    onFailurePlaceholder: @Composable (() -> Unit)? = null,
    success: (@Composable BoxScope.(GlideImageState.Success, Painter) -> Unit)? = null,
) {
    val holder = LocalGlideCacheSignaturesHolder.current
    // Last state the main load reported; the callback skips repeated equal states.
    val loadState = remember {
        mutableStateOf<GlideImageState>(GlideImageState.None)
    }

    // True for None, Loading and Failure, so the overlay also stays visible if the main load
    // fails.
    val placeholderVisible by remember {
        derivedStateOf {
            loadState.value !is GlideImageState.Success
        }
    }

    // Keyed on data so a new model starts with no pending signature; it carries the request's
    // bucket to the success callback.
    val signature = remember(data) {
        mutableStateOf<Long?>(null)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        GlideImage(
            imageModel = { data },
            modifier = imageModifier,
            requestOptions = {
                if (withCacheLifetime) {
                    // Stored so the success callback records the bucket the request actually used,
                    // even if the minute rolls over before the load finishes.
                    signature.value = getSignature()
                    requestOptions.signature(ObjectKey(signature.value!!))
                } else {
                    requestOptions
                }
            },
            imageOptions = imageOptions,
            onImageStateChanged = {
                if (loadState.value != it) {
                    loadState.value = it
                    if (it is GlideImageState.Success) {
                        // When withCacheLifetime is false signature is null, so the current bucket
                        // is recorded instead; clearing afterwards stops a stale value leaking
                        // into the next load.
                        holder?.setSignature(data.toString(), signature.value ?: getSignature())
                        signature.value = null
                        onImageReady(it)
                    } else if (it is GlideImageState.Failure && data != null) {
                        // A Failure with null data is treated as nothing to load and does not
                        // notify the caller.
                        onLoadFailure()
                    }
                }
            },
            success = success
        )
        AnimatedVisibility(
            visible = placeholderVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // With a recorded signature, an image cached in an earlier minute still matches;
            // without one, only entries written under the current bucket can be found, otherwise
            // the failure placeholder shows.
            GlideImage(
                imageModel = { data },
                modifier = imageModifier,
                requestOptions = {
                    RequestOptions().onlyRetrieveFromCache(true).let { options ->
                        val cacheSignature = holder?.getSignature(data.toString()) ?: getSignature()
                        options.signature(ObjectKey(cacheSignature))
                    }
                },
                imageOptions = imageOptions,
                onImageStateChanged = {
                    if (it is GlideImageState.Success) {
                        onImageReady(it)
                    }
                },
                loading = {
                    onLoadingPlaceholder.invoke()
                },
                failure = {
                    onFailurePlaceholder?.invoke() ?: run {
                        // Fallback matching the default loading placeholder, so a cache miss looks
                        // the same as loading.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    ZalravioTheme.colorScheme.scrim.copy(alpha = 0.68f)
                                )
                        )
                    }
                }
            )
        }
    }
}

@Composable
fun UserImage(
    modifier: Modifier = Modifier,
    name: String? = null,
    enabled: Boolean = true
) {
    // First character uppercased for the current locale; null name gives null and an empty name
    // gives an empty string.
    val initial = remember(name) { name?.take(1)?.capitalize(Locale.current)  }

    val backgroundColor = if (enabled) {
        ZalravioTheme.colorScheme.primaryContainer
    } else {
        ZalravioTheme.colorScheme.surfaceContainerHighest
    }

    Box(
        modifier = modifier
            .size(40.dp)
            .background(backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Null, empty or whitespace-only initials fall back to the avatar icon.
        if (initial.isNullOrBlank()) {
            Icon(
                painter = painterResource(R.drawable.ic_avatar),
                modifier = Modifier.size(40.dp),
                tint = ZalravioTheme.colorScheme.primary,
                contentDescription = null,
            )
        } else {
            // The explicit fontSize, fontWeight and letterSpacing take precedence over the
            // matching values in the headline style.
            Text(
                text = initial,
                color = if (enabled) {
                    ZalravioTheme.colorScheme.onPrimaryContainer
                } else {
                    // Muted text colour used with the disabled background above.
                    ZalravioTheme.colorScheme.onSurfaceLow
                },
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                letterSpacing = 0.1.sp,
                textAlign = TextAlign.Center,
                style = ZalravioTheme.text.headline
            )
        }
    }
}
