/*
 * Connects a camera preview SurfaceView to a stream interactor for QR scanning, and passes every
 * call straight through to that interactor. Construction sets a 90-degree video rotation before
 * any surface exists. After that, the exposed SurfaceHolder.Callback adds the preview surface when
 * it is created and removes it when it is destroyed. QR detection is started and stopped
 * separately from the surface, and results go to the caller's listener.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel

import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import io.evsavan.common.log.logE
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.avprocessing.Nagib
import javax.inject.Inject

class ScanQRViewModel @Inject constructor(
    private val nagibStreamInteractor: INagibStreamInteractor
) : BaseViewModel() {

    companion object {
        const val TAG = "ScanQRViewModel"
    }

    /**
     * Bound to the main looper, and handed to the interactor together with the listener below on
     * each addSurface call.
     */
    private val glRendererSurfaceListenerHandler =
        Handler(Looper.getMainLooper())

    /**
     * Only logs failures; successful add and remove events are ignored.
     */
    private val glRendererSurfaceListener =
        object : GLESRenderer.SurfaceListener {

            override fun onSurfaceAdded(surface: Surface) {
                //no-op
            }

            override fun onSurfaceAddedError(surface: Surface, addError: Exception) {
                logE(TAG, "onSurfaceAddedError", addError)
            }

            override fun onSurfaceRemoved(surface: Surface) {
                //no-op
            }

            // Overload of onSurfaceRemoved that also receives the exception that ended rendering.
            override fun onSurfaceRemoved(surface: Surface, renderError: Exception) {
                logE(TAG, "onSurfaceRemoved", renderError)

            }

        }

    init {
        nagibStreamInteractor.setVideoRotation(Nagib.VideoRotation.Rotation90)
    }

    /**
     * Attach this to the preview's SurfaceHolder so the surface is registered only while it is
     * valid; size and format changes are not forwarded.
     */
    val surfaceViewCallback =
        object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                addSurface(surfaceHolder.surface)
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                //do nothing
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                removeSurface(surfaceHolder.surface)
            }
        }

    /**
     * This method should be called only after permission acquired
     */
    fun updateAfterPermissionAcquired() {
        nagibStreamInteractor.updateAfterPermissionAcquired()
    }

    fun addSurface(surface: Surface) {
        nagibStreamInteractor.addSurface(
            surface,
            glRendererSurfaceListener,
            glRendererSurfaceListenerHandler
        )
    }

    fun removeSurface(surface: Surface) {
        nagibStreamInteractor.removeSurface(surface)
    }

    /**
     * The listener is passed straight to the interactor, and detection continues until stopQrScan
     * is called.
     */
    fun startQrScan(
        resultListener: Nagib.QrCodeDetectorListener
    ) {
        nagibStreamInteractor.startQrCodeDetector(resultListener)
    }

    fun stopQrScan() {
        nagibStreamInteractor.stopQrCodeDetector()
    }
}
