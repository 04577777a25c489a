/*
 * Takes surface callbacks from a GLESRenderer, ignores successful adds and removals, and logs the
 * two error callbacks under the "Cameraphone" tag.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.view.Surface
import io.evsavan.common.log.logE
import io.evsavan.videos.avprocessing.GLESRenderer

/**
 * Слушатель событий GL-рендера поверхностей.
 */
class GlRendererSurfaceListener internal constructor() : GLESRenderer.SurfaceListener {
    /**
     * Successful additions and removals need no action here.
     */
    override fun onSurfaceAdded(surface: Surface) {}
    override fun onSurfaceAddedError(surface: Surface, addError: Exception) {
        logE("Cameraphone", "onSurfaceAddedError", addError)
    }

    override fun onSurfaceRemoved(surface: Surface) {}
    /**
     * This overload of the removal callback also carries an exception, and only that exception is
     * logged.
     */
    override fun onSurfaceRemoved(surface: Surface, renderError: Exception) {
        logE("Cameraphone", "onSurfaceRemoved", renderError)
    }
}
