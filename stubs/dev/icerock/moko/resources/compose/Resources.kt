// Stand-in for moko-resources-compose (dev.icerock.moko:resources-compose 0.24.x): Compose accessors on the served moko resources.
package dev.icerock.moko.resources.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.StringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.res.colorResource as androidColorResource
import androidx.compose.ui.res.painterResource as androidPainterResource
import androidx.compose.ui.res.stringResource as androidStringResource

@Composable
public fun stringResource(resource: StringResource): String = androidStringResource(resource.resourceId)

@Composable
public fun stringResource(resource: StringResource, vararg args: Any): String =
    androidStringResource(resource.resourceId, *args)

@Composable
public fun painterResource(imageResource: ImageResource): Painter = androidPainterResource(imageResource.drawableResId)

@Composable
public fun colorResource(resource: ColorResource): Color = androidColorResource(resource.resourceId)

@Composable
public fun FileResource.readTextAsState(): State<String?> {
    val context = LocalContext.current
    return produceState<String?>(null, this) {
        value = withContext(Dispatchers.IO) { readText(context) }
    }
}

@Composable
public fun AssetResource.readTextAsState(): State<String?> {
    val context = LocalContext.current
    return produceState<String?>(null, this) {
        value = withContext(Dispatchers.IO) { readText(context) }
    }
}
