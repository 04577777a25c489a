// Stand-in for dotLottie's composable (dotlottie-android), which is not served here: plays the raw
// resource with Lottie (com.airbnb.android:lottie-compose).
package com.lottiefiles.dotlottie.core.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lottiefiles.dotlottie.core.util.DotLottieSource
import com.dotlottie.dlplayer.Mode

@Composable
fun DotLottieAnimation(
    modifier: Modifier = Modifier,
    source: DotLottieSource,
    autoplay: Boolean = false,
    loop: Boolean = false,
    autoResize: Boolean = false,
    speed: Float = 1f,
    mode: Mode = Mode.FORWARD,
) {
    val spec = when (source) {
        is DotLottieSource.Res -> LottieCompositionSpec.RawRes(source.resourceId)
    }
    val composition = rememberLottieComposition(spec).value
    // BOUNCE and REVERSE_BOUNCE play one way only here, forward or backward, with no
    // back-and-forth as in dotLottie, and autoResize is ignored.
    val reverse = mode == Mode.REVERSE || mode == Mode.REVERSE_BOUNCE
    val progress = animateLottieCompositionAsState(
        composition,
        isPlaying = autoplay,
        iterations = if (loop) LottieConstants.IterateForever else 1,
        speed = if (reverse) -speed else speed,
    )
    LottieAnimation(composition, { progress.value }, modifier)
}
