/*
 * Holds one shared Landscapist plugin block that registers a loading placeholder and a failure
 * placeholder on the ImagePluginComponent receiver through unaryPlus, so image calls can reuse it.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.placeholder.PlaceholderPlugin
import io.evsavan.zalravio.R

object ComposableSingletonsSecurityCameraTypeSelectionScreen {
  // Image plugins showing the camera placeholder while loading and on failure
  internal val cameraPlaceholderPlugins: @Composable ImagePluginComponent.() -> Unit = {
    unaryPlus(PlaceholderPlugin.Loading(painter = painterResource(
        id = R.drawable.security_camera_placeholder)))
    unaryPlus(PlaceholderPlugin.Failure(painter = painterResource(
        id = R.drawable.security_camera_placeholder)))
  }
}
