/*
 * View factory that ignores its Context and returns the same pre-built SurfaceView on every call.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.view.SurfaceView

private class NagibSurfaceViewFactory(
    private val nagibCameraphoneSurface: SurfaceView
) : (Context) -> SurfaceView {
    override fun invoke(it: Context) = nagibCameraphoneSurface
}
