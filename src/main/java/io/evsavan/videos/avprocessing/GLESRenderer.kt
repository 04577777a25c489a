/*
 * A private EGL context, created on first need together with a 1×1 pbuffer, owns the OES program
 * and texture, while each output Surface gets its own window surface in an ordered map.
 * reconfigure builds a fresh SurfaceTexture whose frame callback drives drawFrame. drawFrame
 * latches the frame, checks the rate limiter and draws the same quad into every output, dropping
 * any output whose draw fails. Surface add, remove and replace calls run as tasks on the handler
 * thread, and events reach each surface's listener by posting to that surface's handler.
 */
package io.evsavan.videos.avprocessing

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
import android.util.Size
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.FutureTask

/**
 * Draws the camera frames that arrive on an OES texture into every added output surface (preview
 * views, the video encoder), scaled to the output size and turned by the encoder rotation. All GL
 * work runs on the thread of [handler]; a call made on that thread runs at once, so its future can
 * be waited on from there.
 */
class GLESRenderer(
    private val listener: Listener,
    private val handler: Handler
) {
    interface Listener {
        fun onNumberOfSurfaceChanged(numberOfSurface: Int)
        fun onRenderError(renderError: Exception)
    }

    interface SurfaceListener {
        fun onSurfaceAdded(surface: Surface)
        fun onSurfaceAddedError(surface: Surface, addError: Exception)
        fun onSurfaceRemoved(surface: Surface)
        fun onSurfaceRemoved(surface: Surface, renderError: Exception)
    }

    /**
     * Per-output state: the EGL window surface to draw into, plus the listener and handler that
     * receive that surface's events.
     */
    private class Output(val eglSurface: EGLSurface, val listener: SurfaceListener, val handler: Handler)

    /**
     * Keyed by the caller's Surface; insertion order sets the draw order. containsSurface reads
     * this map directly, not through submit.
     */
    private val outputs = LinkedHashMap<Surface, Output>()
    private val frameRateLimiter = FrameRateLimiter()
    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglConfig: EGLConfig? = null
    /**
     * A 1×1 offscreen surface made current whenever no output is, so calls such as updateTexImage
     * and eglDestroySurface have a current context.
     */
    private var pbuffer: EGLSurface = EGL14.EGL_NO_SURFACE
    private var program = 0
    /**
     * Stays 0 until the first reconfigure, which tests for 0 to know there is no old texture to
     * delete.
     */
    private var textureId = 0
    private var inputTexture: SurfaceTexture? = null
    /**
     * Viewport size used for every output; it is Size(0, 0) until reconfigure sets it.
     */
    private var outputSize = Size(0, 0)
    /**
     * Refilled from the SurfaceTexture on each drawn frame, whereas mvpMatrix holds only the
     * rotation set by reconfigure.
     */
    private val texMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)
    /**
     * A direct buffer in native order, as the GLES20 binding needs for client-side vertex arrays.
     */
    private val quad = newQuad()

    fun resetFrameRateLimiter() = frameRateLimiter.reset()

    fun containsSurface(surface: Surface): Boolean = outputs.containsKey(surface)

    /**
     * The count is reported even when add failed or the surface was already present; it is then
     * simply the unchanged size.
     */
    fun addSurface(surface: Surface, surfaceListener: SurfaceListener, surfaceHandler: Handler): FutureTask<Unit> =
        submit { add(surface, surfaceListener, surfaceHandler); listener.onNumberOfSurfaceChanged(outputs.size) }

    /**
     * A new count is reported only when the surface was present; removing an unknown surface does
     * nothing.
     */
    fun removeSurface(surface: Surface): FutureTask<Unit> =
        submit { if (remove(surface, null)) listener.onNumberOfSurfaceChanged(outputs.size) }

    fun replaceSurface(oldSurface: Surface, newSurface: Surface, surfaceListener: SurfaceListener, surfaceHandler: Handler): FutureTask<Unit> =
        submit {
            // The old surface goes first, so its EGL surface is destroyed before the new one is
            // made. If oldSurface was absent, only the add happens, and one count report covers
            // both steps.
            remove(oldSurface, null)
            add(newSurface, surfaceListener, surfaceHandler)
            listener.onNumberOfSurfaceChanged(outputs.size)
        }

    /**
     * Makes a new input texture of [inputSize] and returns it; frames drawn from it are scaled to
     * [outputSize], turned by [rotation] and limited to [framerate] frames a second.
     */
    fun reconfigure(inputSize: Size, outputSize: Size, rotation: Nagib.VideoRotation, framerate: Int): FutureTask<SurfaceTexture> =
        submit {
            // initEgl comes first so the context is current for the texture calls; after the first
            // time it does nothing.
            initEgl()
            // The previous SurfaceTexture and its GL texture are freed before new ones are made.
            inputTexture?.release()
            if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            textureId = ids[0]
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            // Linear filtering smooths the scaling from the input size to the output size.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            this.outputSize = outputSize
            // Rotation about the z axis; for example, 90 degrees turns the image a quarter turn
            // inside the viewport.
            Matrix.setRotateM(mvpMatrix, 0, rotation.degrees.toFloat(), 0f, 0f, 1f)
            frameRateLimiter.setFrameRate(framerate)
            SurfaceTexture(textureId).apply {
                // The camera writes frames at inputSize; scaling to outputSize comes from the
                // viewport in drawFrame.
                setDefaultBufferSize(inputSize.width, inputSize.height)
                // Frame callbacks arrive on handler, the same thread as all other GL work.
                setOnFrameAvailableListener({ drawFrame(it) }, handler)
                inputTexture = this
            }
        }

    private fun <T> submit(block: () -> T): FutureTask<T> {
        val task = FutureTask(block)
        // On the handler thread the task runs at once, so a caller there can call get() without
        // waiting on itself. From any other thread it is queued, and get() blocks until it has
        // run. An exception from the block is kept in the future and appears only through get().
        if (handler.looper.thread == Thread.currentThread()) task.run() else handler.post(task)
        return task
    }

    private fun add(surface: Surface, surfaceListener: SurfaceListener, surfaceHandler: Handler) {
        // A surface that is already present keeps its first listener, and no callback is sent for
        // the repeat.
        if (outputs.containsKey(surface)) return
        try {
            // Failures here are caught and reported to this surface's listener instead of being
            // thrown.
            initEgl()
            // Uses the shared config, which was chosen with EGL_RECORDABLE_ANDROID so that an
            // encoder's input surface is accepted.
            val eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, intArrayOf(EGL14.EGL_NONE), 0)
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) throw IllegalStateException("eglCreateWindowSurface failed: ${EGL14.eglGetError()}")
            outputs[surface] = Output(eglSurface, surfaceListener, surfaceHandler)
            // Listener callbacks are posted to the surface's own handler, never run inline.
            surfaceHandler.post { surfaceListener.onSurfaceAdded(surface) }
        } catch (e: Exception) {
            surfaceHandler.post { surfaceListener.onSurfaceAddedError(surface, e) }
        }
    }

    private fun remove(surface: Surface, error: Exception?): Boolean {
        val output = outputs.remove(surface) ?: return false
        // The pbuffer is made current first, so the window surface being destroyed is not the
        // current one.
        EGL14.eglMakeCurrent(eglDisplay, pbuffer, pbuffer, eglContext)
        EGL14.eglDestroySurface(eglDisplay, output.eglSurface)
        output.handler.post {
            // The error tells a plain removal apart from one caused by a failed draw.
            if (error == null) output.listener.onSurfaceRemoved(surface) else output.listener.onSurfaceRemoved(surface, error)
        }
        return true
    }

    private fun drawFrame(texture: SurfaceTexture) {
        // Frames from a texture already replaced by reconfigure are ignored without being latched.
        if (texture !== inputTexture) return
        try {
            EGL14.eglMakeCurrent(eglDisplay, pbuffer, pbuffer, eglContext)
            // updateTexImage needs the context current. An error here goes to the main listener,
            // and the frame is skipped.
            texture.updateTexImage()
        } catch (e: Exception) {
            listener.onRenderError(e)
            return
        }
        // The frame is taken from the texture either way, so the camera is never held up.
        if (outputs.isEmpty() || frameRateLimiter.checkFrameLimitExceeded()) return
        // The SurfaceTexture's transform maps the quad's texture coordinates onto the frame's crop
        // and orientation.
        texture.getTransformMatrix(texMatrix)
        var removed = false
        // Loops over a copy, because remove deletes entries from outputs inside the loop.
        for ((surface, output) in outputs.entries.toList()) {
            try {
                EGL14.eglMakeCurrent(eglDisplay, output.eglSurface, output.eglSurface, eglContext)
                GLES20.glViewport(0, 0, outputSize.width, outputSize.height)
                draw()
                // Stamps the output with the camera frame's timestamp in nanoseconds, which an
                // encoder uses as the presentation time.
                EGLExt.eglPresentationTimeANDROID(eglDisplay, output.eglSurface, texture.timestamp)
                if (!EGL14.eglSwapBuffers(eglDisplay, output.eglSurface)) throw IllegalStateException("eglSwapBuffers failed: ${EGL14.eglGetError()}")
            } catch (e: Exception) {
                // A failing output is removed and told why, while the others still get this frame.
                // remove sits on the left of || so it always runs.
                removed = remove(surface, e) || removed
            }
        }
        // One count report follows the loop, however many outputs were dropped.
        if (removed) listener.onNumberOfSurfaceChanged(outputs.size)
    }

    private fun draw() = drawOesQuad(program, textureId, quad, mvpMatrix, texMatrix)

    private fun initEgl() {
        // Runs only once, since the display stays set after the first call.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) return
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        // version receives the major number at index 0 and the minor number at index 1.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) throw IllegalStateException("eglInitialize failed")
        val configs = arrayOfNulls<EGLConfig>(1)
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        )
        // Only the first matching config is taken: 8-bit RGB, GLES2 renderable and recordable.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, IntArray(1), 0)
        eglConfig = configs[0]
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        // The pbuffer gives the context a surface even when no output exists.
        pbuffer = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0)
        EGL14.eglMakeCurrent(eglDisplay, pbuffer, pbuffer, eglContext)
        // The program is built while the pbuffer is current, so it belongs to the one context
        // shared by all outputs.
        program = createOesProgram()
    }

    /** The GLES2 program and quad that draw an OES camera texture; the camera phone's CodecInputSurface draws with them too. */
    internal companion object {
        const val EGL_RECORDABLE_ANDROID = 0x3142
        /**
         * Four vertices, each as x, y, s, t: positions span clip space from -1 to 1 and texture
         * coordinates span 0 to 1, drawn as a triangle strip.
         */
        val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
        /**
         * uMvp rotates the positions and uTex maps the texture coordinates, of which only xy is
         * used.
         */
        const val VERTEX_SHADER = "uniform mat4 uMvp; uniform mat4 uTex; attribute vec4 aPosition; attribute vec4 aCoord; " +
            "varying vec2 vCoord; void main() { gl_Position = uMvp * aPosition; vCoord = (uTex * aCoord).xy; }"
        /**
         * The extension line comes first so that samplerExternalOES can read the OES texture.
         */
        const val FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float; " +
            "varying vec2 vCoord; uniform samplerExternalOES sTexture; void main() { gl_FragColor = texture2D(sTexture, vCoord); }"

        /**
         * At 4 bytes per float, 16 floats give a 64-byte buffer, which is rewound to 0 so reads
         * start at the first vertex.
         */
        fun newQuad(): FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(QUAD).apply { position(0) }

        fun createOesProgram(): Int = GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
            GLES20.glAttachShader(it, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
            GLES20.glLinkProgram(it)
        }

        private fun shader(type: Int, source: String) = GLES20.glCreateShader(type).also {
            GLES20.glShaderSource(it, source)
            GLES20.glCompileShader(it)
        }

        /**
         * Uniform and attribute locations are looked up by name on every call.
         */
        fun drawOesQuad(program: Int, textureId: Int, quad: FloatBuffer, mvpMatrix: FloatArray, texMatrix: FloatArray) {
            GLES20.glUseProgram(program)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvpMatrix, 0)
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0)
            val position = GLES20.glGetAttribLocation(program, "aPosition")
            val coord = GLES20.glGetAttribLocation(program, "aCoord")
            // Position 0 with a 16-byte stride reads x, y of each vertex; position 2 with the same
            // stride reads s, t.
            quad.position(0)
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
            GLES20.glEnableVertexAttribArray(position)
            quad.position(2)
            GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
            GLES20.glEnableVertexAttribArray(coord)
            // The four vertices as a triangle strip form two triangles that cover the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
    }
}
