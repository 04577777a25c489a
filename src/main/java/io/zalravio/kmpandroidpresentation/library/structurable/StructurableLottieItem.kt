/*
 * Shows a looping Lottie animation centred in a full-width box whose height follows the view
 * model's aspect ratio, with an optional static image on top. The resource text is first read as
 * Compose state. The animation is composed only once that text is non-null, and it is then loaded
 * from the resource's raw id.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import com.dotlottie.dlplayer.Mode
import com.lottiefiles.dotlottie.core.compose.ui.DotLottieAnimation
import com.lottiefiles.dotlottie.core.util.DotLottieSource
import dev.icerock.moko.resources.compose.painterResource
import dev.icerock.moko.resources.compose.readTextAsState
import io.zalravio.kmpsharedpresentation.library.structurable.items.lottie.StructurableLottieViewModel

@Composable
fun StructurableLottieItem(
    viewModel: StructurableLottieViewModel,
    modifier: Modifier = Modifier,
) {
    // The state holds null until the text has loaded, and reading it triggers recomposition when
    // it changes; only its nullness is used below.
    val stateOfLottieResources = viewModel.lottieResource.readTextAsState()

    Log.d("Oskar", "StructurableLottieItem init")
    // Height is derived from width, so an aspectRatio of 2.0 on a 360dp-wide box gives 180dp;
    // Compose rejects a ratio that is not positive.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(viewModel.aspectRatio),
        contentAlignment = Alignment.Center,
    ) {
        // Анимация показывается только после загрузки содержимого ресурса
        if (stateOfLottieResources.value != null) {
            // Scale changes only how large the animation is drawn, not its layout size, so a value
            // above 1 can spill past the box's edges.
            DotLottieAnimation(
                modifier = Modifier.scale(viewModel.scale),
                source = DotLottieSource.Res(viewModel.lottieResource.rawResId),
                autoplay = true,
                loop = true,
                autoResize = true,
                speed = viewModel.speed,
                mode = Mode.FORWARD,
            )
        }

        // Declared after the animation, the image is stacked above it. Fit keeps its proportions
        // inside the box, and the null description leaves it out of accessibility.
        viewModel.imageOverlayResource?.let { imageOverlay ->
            Image(
                painter = painterResource(imageOverlay),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }

    }
}
