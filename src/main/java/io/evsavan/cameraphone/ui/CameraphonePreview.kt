/*
 * Hosts a remembered OpenGlView inside Compose and relays its surface lifecycle to the caller: a
 * SurfaceHolder callback is attached when AndroidView runs the factory, and each event is
 * forwarded to whichever lambdas the latest composition passed.
 */
package io.evsavan.cameraphone.ui

import android.content.Context
import android.view.SurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pedro.library.view.OpenGlView

@Composable
fun CameraphonePreview(
    modifier: Modifier = Modifier,
    onSurfaceCreated: (SurfaceView) -> Unit = {},
    onSurfaceChanged: (Int, Int) -> Unit = { _, _ -> },
    onSurfaceDestroyed: () -> Unit = {}
) {
    val context = LocalContext.current
    // remember keeps the same view across recompositions, so the holder callback and any live
    // surface stay tied to one instance.
    val view = remember { OpenGlView(context) }
    // AndroidView runs its factory once, so the holder callback reads the latest callbacks.
    val currentOnSurfaceCreated by rememberUpdatedState(onSurfaceCreated)
    val currentOnSurfaceChanged by rememberUpdatedState(onSurfaceChanged)
    val currentOnSurfaceDestroyed by rememberUpdatedState(onSurfaceDestroyed)

    // Keyed on view so the lambda keeps its identity; registering the callback here adds it only
    // when AndroidView runs the factory.
    val factory: (Context) -> OpenGlView = remember(view) {
        {
            view.holder.addCallback(object : android.view.SurfaceHolder.Callback {
                override fun surfaceCreated(holder: android.view.SurfaceHolder) {
                    // Hands the caller the view itself, not the holder.
                    currentOnSurfaceCreated(view)
                }

                override fun surfaceChanged(holder: android.view.SurfaceHolder, format: Int, width: Int, height: Int) {
                    currentOnSurfaceChanged(width, height)
                }

                override fun surfaceDestroyed(holder: android.view.SurfaceHolder) {
                    currentOnSurfaceDestroyed()
                }
            })
            view
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier
    )
}
