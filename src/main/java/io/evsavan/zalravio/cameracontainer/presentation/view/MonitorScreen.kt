package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.main.presentation.view.sandbox.FragmentContainer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
private fun SensorOrientationListener(
    onOrientationChanged: (Int) -> Unit
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Remembered once, so later changes to the callback, context or lifecycle owner are not passed
    // to the existing sensor.
    val sensorOrientationListener = remember {
        OrientationSensor(
            context,
            owner,
            onOrientationChanged,
        )
    }
    // The sensor is enabled only when it reports it can detect orientation; disable runs on
    // dispose either way, so leaving composition always stops listening.
    DisposableEffect(sensorOrientationListener) {
        if (sensorOrientationListener.canDetectOrientation()) {
            sensorOrientationListener.enable()
        }
        onDispose { sensorOrientationListener.disable() }
    }
}
@Composable
private fun Timeline(
    fragmentManager: FragmentManager,
    timelineContainerId: Int,
    timelineFragment: Fragment
) {
    FragmentContainer(
        fragmentManager = fragmentManager,
        modifier = Modifier.fillMaxSize(),
        containerId = timelineContainerId,
    ) { transaction, id ->
        transaction.replace(
            id,
            timelineFragment,
            "timeline"
        )
    }
}
@Composable
private fun CameraCard(camera: CameraUi, onClick: (cameraId: String) -> Unit, modifier: Modifier = Modifier) {
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .width(126.dp)
            .clickableNoIndication { onClick(camera.id) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ElevatedCard(
            modifier = Modifier
                .size(126.dp, 68.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp)
        ) {
            // The URL state is re-created whenever the repository's preview URL changes, so a
            // fresh URL replaces any value written by the loop or the retry handler.
            val previewUrl = remember(camera.camRepo?.previewUrl) { mutableStateOf(camera.camRepo?.previewUrl) }
            // Passed to the retry handler alongside the URL state so repeated load failures can be
            // tracked across retries.
            val retryPreview = remember { mutableIntStateOf(1) }
            // Keyed on the current URL, so each time the URL state changes the running preview
            // loop is cancelled and started again for the new value.
            LaunchedEffect(previewUrl.value) {
                previewLoop(camera, previewUrl)
            }
            GlideImageWithThumbnail(
                url = previewUrl.value,
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Crop
                ),
                // Retries loading the preview when the image fails to load
                onLoadFailed = retryPreview(coroutineScope, retryPreview, previewUrl),
                placeholder = thumbnailPlaceholder()
            )
        }
        VSpacer(7.dp)
        // An absent repository or name shows an empty label; long names are clipped to one line.
        FText(
            text = camera.camRepo?.cameraNameStateFlow?.value ?: "",
            style = ZalravioTheme.typography.labelLarge,
            color = ZalravioTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Clip,
        )
    }
}
