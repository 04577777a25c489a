/*
 * Moves camera frames to a video encoder through OpenGL ES. The constructor blocks until the GL
 * thread has built an EGL context, an external texture and the SurfaceTexture the camera fills.
 * Each frame that texture reports is then drawn on that same thread, either to the encoder's
 * window surface or, with no encoder, to an off-screen pbuffer. All EGL and GL state belongs to
 * the handler thread; only drawsEnabled is written from outside it.
 */
package io.evsavan.videos.presentation.features.cameraphone.egl

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.FrameFetcher
import java.util.concurrent.FutureTask
import timber.log.Timber

/**
 * Wraps the encoder's input surface: the camera draws into [getTextureSurface] at the source size,
 * and each frame is drawn on the encoder surface at the destination size, turned by the sensor
 * rotation, then offered to the frame fetcher (motion detection). GL work runs on its own thread.
 */
class CodecInputSurface(
    private val encoderSurface: Surface?,
    private val sourceWidth: Int,
    private val sourceHeight: Int,
    private val destinationWidth: Int,
    private val destinationHeight: Int,
    private val sensorRotation: Int,
    private val cropAbove30FPS: Boolean,
    private val frameFetcher: FrameFetcher?,
) {
    /**
     * Every GL call runs on this one looper thread, because an EGL context is current on only one
     * thread at a time.
     */
    private val thread = HandlerThread("CodecInputSurface").apply { start() }
    private val handler = Handler(thread.looper)

    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var program = 0
    private var textureId = 0
    private lateinit var surfaceTexture: SurfaceTexture
    private lateinit var textureSurface: Surface
    private val texMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)
    private val quad = GLESRenderer.newQuad()

    /**
     * Volatile because disablePendingDraws writes it from the caller's thread while drawFrame
     * reads it on the GL thread.
     */
    @Volatile
    private var drawsEnabled = true
    private var lastDrawNs = 0L

    /**
     * FutureTask.get() blocks until setUp has run and rethrows any failure from it. textureSurface
     * is therefore set before the constructor returns, and getTextureSurface can be called at
     * once.
     */
    init {
        val setup = FutureTask { setUp() }
        handler.post(setup)
        setup.get()
    }

    fun getTextureSurface(): Surface = textureSurface

    /** Frames that arrive from now on are taken from the texture but no longer drawn. */
    fun disablePendingDraws() {
        drawsEnabled = false
    }

    fun release() {
        handler.post {
            surfaceTexture.release()
            textureSurface.release()
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                EGL14.eglDestroySurface(eglDisplay, eglSurface)
                EGL14.eglDestroyContext(eglDisplay, eglContext)
                EGL14.eglTerminate(eglDisplay)
            }
            // With no display left, any frame callback still queued returns at its first check.
            eglDisplay = EGL14.EGL_NO_DISPLAY
        }
        // quitSafely lets messages already queued run first, so the teardown posted above still
        // executes before the thread ends.
        thread.quitSafely()
    }

    private fun setUp() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
        // Asks for RGBA 8888 for ES 2 plus the recordable flag, so the config suits an encoder
        // input surface.
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, GLESRenderer.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, IntArray(1), 0)
        eglContext = EGL14.eglCreateContext(
            eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        // Without an encoder, frames are still drawn into a pbuffer of the destination size, so
        // the frame fetcher keeps receiving them.
        eglSurface = if (encoderSurface != null) {
            EGL14.eglCreateWindowSurface(eglDisplay, configs[0], encoderSurface, intArrayOf(EGL14.EGL_NONE), 0)
        } else {
            EGL14.eglCreatePbufferSurface(
                eglDisplay, configs[0], intArrayOf(EGL14.EGL_WIDTH, destinationWidth, EGL14.EGL_HEIGHT, destinationHeight, EGL14.EGL_NONE), 0
            )
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
        program = GLESRenderer.createOesProgram()
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Turns the quad about the z axis by the sensor rotation in degrees; for example, 90 gives
        // a quarter turn. The per-frame texture matrix is applied separately.
        Matrix.setRotateM(mvpMatrix, 0, sensorRotation.toFloat(), 0f, 0f, 1f)
        surfaceTexture = SurfaceTexture(textureId).apply {
            setDefaultBufferSize(sourceWidth, sourceHeight)
            // Passing the handler delivers frame callbacks on the GL thread, where the context is
            // current.
            setOnFrameAvailableListener({ drawFrame(it) }, handler)
        }
        textureSurface = Surface(surfaceTexture)
    }

    private fun drawFrame(texture: SurfaceTexture) {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) return
        try {
            // updateTexImage needs the texture's context current on this thread. It latches the
            // newest camera frame even when no draw follows, so the camera's buffers keep being
            // consumed.
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
            texture.updateTexImage()
            if (!drawsEnabled) return
            val now = System.nanoTime()
            // The interval is 33,333,333 ns. With 60 fps input, frames arrive about 16.7 ms apart,
            // so every second one is skipped.
            if (cropAbove30FPS && now - lastDrawNs < MIN_FRAME_INTERVAL_NS) return
            lastDrawNs = now
            texture.getTransformMatrix(texMatrix)
            GLES20.glViewport(0, 0, destinationWidth, destinationHeight)
            draw()
            // Runs after the draw and before the swap, while the drawn frame is still in the
            // current surface.
            frameFetcher?.fetch(destinationWidth, destinationHeight)
            // Stamps the encoder frame with the camera timestamp in nanoseconds; this must precede
            // the swap that submits the frame.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, texture.timestamp)
            EGL14.eglSwapBuffers(eglDisplay, eglSurface)
        } catch (e: Exception) {
            // Logging instead of rethrowing keeps one bad frame from ending the GL thread.
            Timber.e(e, "Frame draw failed")
        }
    }

    private fun draw() = GLESRenderer.drawOesQuad(program, textureId, quad, mvpMatrix, texMatrix)

    private companion object {
        const val MIN_FRAME_INTERVAL_NS = 1_000_000_000L / 30
    }
}
