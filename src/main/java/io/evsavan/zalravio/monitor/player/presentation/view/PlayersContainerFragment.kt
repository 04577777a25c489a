/*
 * Hosts three video outputs (an ExoPlayer view, a VLC layout and a TextureView for the Nagib
 * player) plus a preview image, and switches among them based on view-model flows. On view
 * creation it attaches the texture listener, starts the flow collectors and wires up zoom
 * handling. The active player-type flow decides which view is handed to the view model, with the
 * others detached. The container state, playback state and player type together decide what is
 * visible, and video-size changes rescale the Nagib texture. One touch interceptor forwards each
 * event to every zoomable view. On view destruction the view ids are released from the zoom
 * dispatcher and the view model is cleared.
 */
package io.evsavan.zalravio.monitor.player.presentation.view

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.view.ZoomOnTouchListener
import io.evsavan.zalravio.application.utils.view.ZoomableViewsDispatcher
import io.evsavan.zalravio.databinding.PlayerFragmentBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerType
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerViewModel
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlayersContainerFragment :

    Hilt_PlayersContainerFragment(R.layout.player_fragment) {

    /**
     * Keeps a matrix per view id, read with getMatrix and released with forgetViews in
     * onDestroyView.
     */
    @Inject
    lateinit var zoomableViewsDispatcher: ZoomableViewsDispatcher
    override val binding: PlayerFragmentBinding by viewBinding(PlayerFragmentBinding::bind)
    override val viewModel: PlayersContainerViewModel by viewModels()

    companion object {
        private const val TAG = "PlayersContainerFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the collectors start, so a texture that becomes available early is still
        // reported to the listener.
        binding.nagibPlaybackSurfaceView.surfaceTextureListener = nagibSurfaceTextureListener
        initListeners()
        setupZoomDetection()
        binding.playbackSpeed.setPlaybackInteractionListener(
            viewModel.getPlaybackInteractionListener()
        )
    }

    private fun initListeners() {
        repeatOnResumedInViewLifecycleScope {
            launch {
                // Visibility depends on these flows, so it is recomputed whenever any one emits.
                combine(
                    viewModel.playersContainerStateFlow,
                    viewModel.playbackStateFlow,
                    viewModel.activePlayerTypeStateFlow
                ) { playerContainerState, playbackState, _ ->
                    updateViewsVisibility(
                        playerContainerState, playbackState
                    )
                }.collect()
            }
            launch {
                // The handler is synchronous, so each emitted type is applied in order before the
                // next arrives.
                viewModel.activePlayerTypeStateFlow.collectLatest { playerType ->
                    updatePlayersViewBindings(playerType)
                }
            }
            launch {
                // The emitted value is ignored; updateNagibPlayerSize reads the flow's current
                // value itself and does nothing unless Nagib is the active player.
                viewModel.videoSizeStateFlow.collectLatest {
                    updateNagibPlayerSize()
                }
            }
        }
    }

    /**
     * Only the views named in a branch change; all others keep their previous visibility. Unknown
     * and a Local camera change nothing. For example, a remote Streaming camera that is Connecting
     * shows the preview with a fresh live snapshot, and one that is Playing hides it.
     */
    private fun updateViewsVisibility(
        playerState: PlayersContainerState, playbackState: PlaybackState
    ) {
        when (playerState) {
            PlayersContainerState.Unknown -> {}

            is PlayersContainerState.Preview -> {
                binding.preview.isVisible = true
                // With a null key the preview is shown but keeps whatever drawable it already had.
                if (playerState.previewCacheKey != null) {
                    showArchivePreview(playerState.previewCacheKey)
                }
            }

            is PlayersContainerState.Live -> {
                when (playerState.cameraType) {
                    PlayersContainerState.CameraType.Local -> {}
                    is PlayersContainerState.CameraType.Remote -> {
                        when (playerState.cameraType.state) {
                            PlayersContainerState.RemoteCameraState.Unavailable -> {
                                binding.preview.isVisible = true
                                showLivePreview(playerState.cameraType.previewUrl)
                            }

                            PlayersContainerState.RemoteCameraState.Streaming -> {
                                when (playbackState) {
                                    PlaybackState.Playing -> {
                                        binding.preview.isVisible = false
                                    }

                                    PlaybackState.Connecting -> {
                                        binding.preview.isVisible = true
                                        showLivePreview(
                                            playerState.cameraType.previewUrl
                                        )
                                    }

                                    else -> {}
                                }
                                // For Exo, VLC or Nagib exactly one of these three outputs is
                                // shown; for any other player type all three are hidden.
                                binding.groupArchivePlayer.isVisible =
                                    viewModel.activePlayerTypeStateFlow.value is PlayerType.Exo
                                binding.vlcVideoLayoutContainer.isVisible =
                                    viewModel.activePlayerTypeStateFlow.value is PlayerType.Vlc
                                binding.nagibPlaybackSurfaceView.isVisible =
                                    viewModel.activePlayerTypeStateFlow.value is PlayerType.Nagib
                            }
                        }
                    }
                }
            }

            is PlayersContainerState.Archive -> {
                // The preview stays over the player for every state except Playing, including
                // Connecting.
                binding.preview.isVisible = playbackState != PlaybackState.Playing
                binding.groupArchivePlayer.isVisible = true
                binding.nagibPlaybackSurfaceView.isVisible = false
                binding.vlcVideoLayoutContainer.isVisible = false
            }
        }
    }

    private val nagibSurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            logD(TAG, "onSurfaceTextureAvailable $width $height")
            // The texture is handed over only while Nagib is active; otherwise
            // updatePlayersViewBindings picks it up later through isAvailable.
            if (viewModel.activePlayerTypeStateFlow.value is PlayerType.Nagib) {
                viewModel.nagibPlayerSurfaceTexture = surface
                updateNagibPlayerSize()
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            logD(TAG, "onSurfaceTextureSizeChanged $width $height")
            // post defers the rescale to a later pass of the UI thread's message queue instead of
            // running it inside the callback.
            binding.nagibPlaybackSurfaceView.post {
                updateNagibPlayerSize()
            }
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            logD(TAG, "onSurfaceTextureDestroyed")
            // The texture is cleared only if it is the one stored, so a newer texture already
            // handed to the view model is not dropped.
            if (viewModel.activePlayerTypeStateFlow.value is PlayerType.Nagib && viewModel.nagibPlayerSurfaceTexture == surface) {
                viewModel.nagibPlayerSurfaceTexture = null
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    private fun updateNagibPlayerSize() {
        if (viewModel.activePlayerTypeStateFlow.value is PlayerType.Nagib) {
            // A null size means it is not yet known, so no transform is applied until the size
            // flow emits, which calls this again through the collector.
            val videoSize = viewModel.videoSizeStateFlow.value
            if (videoSize != null) {
                // Rotation is passed as 0, so in practice only the aspect-preserving scale is
                // applied.
                adjustTextureView(
                    videoSize.width,
                    videoSize.height,
                    0,
                    binding.nagibPlaybackSurfaceView
                )
            }
        }
    }

    /**
     * The signature is the current minute, so Glide reuses the cached snapshot within a minute and
     * reloads after it. For example, 125000 ms and 179999 ms both give key 2, while 180000 ms
     * gives 3. Using the current drawable as the placeholder keeps the old frame visible while the
     * new one loads.
     */
    private fun showLivePreview(url: String) {
        Glide
            .with(ZalravioApplication.sInstance.applicationContext)
            .asBitmap()
            .load(url)
            .signature(ObjectKey(System.currentTimeMillis() / 60_000))
            .placeholder(binding.preview.drawable)
            .into(binding.preview)
    }

    /**
     * onlyRetrieveFromCache means nothing is fetched. If the key is not cached the load fails
     * instead of going to the network.
     */
    private fun showArchivePreview(previewCacheKey: PreviewCacheKey) {
        Glide
            .with(ZalravioApplication.sInstance.applicationContext)
            .asBitmap()
            .load(previewCacheKey)
            .placeholder(binding.preview.drawable)
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(CustomCacheStrategy)
            .into(binding.preview)
    }

    /**
     * Each branch detaches the other two outputs before binding its own, so the view model never
     * holds views for two players; any other type unbinds all of them.
     */
    private fun updatePlayersViewBindings(playerType: PlayerType) {
        when (playerType) {
            PlayerType.Exo -> {
                viewModel.setVlcPlayerView(null)
                viewModel.nagibPlayerSurfaceTexture = null
                binding.exoVideoView.isVisible = true
                viewModel.setExoPlayerView(binding.exoVideoView)
            }

            PlayerType.Vlc -> {
                viewModel.setExoPlayerView(null)
                viewModel.nagibPlayerSurfaceTexture = null
                binding.vlcVideoLayoutContainer.isVisible = true
                viewModel.setVlcPlayerView(binding.vlcVideoLayout)
            }

            PlayerType.Nagib -> {
                viewModel.setExoPlayerView(null)
                viewModel.setVlcPlayerView(null)
                // If the texture is not ready yet, onSurfaceTextureAvailable assigns it later,
                // because Nagib is already the active type by then.
                if (binding.nagibPlaybackSurfaceView.isAvailable) {
                    viewModel.nagibPlayerSurfaceTexture =
                        binding.nagibPlaybackSurfaceView.surfaceTexture
                }
            }

            else -> viewModel.unbindAllViewsFromPlayers()
        }
    }

    private fun setupZoomDetection() {
        binding.nagibPlaybackSurfaceView.run {
            // A freshly generated id gives each view a distinct key in the dispatcher; the same
            // ids are passed to forgetViews in onDestroyView.
            id = View.generateViewId()
            setOnTouchListener(
                ZoomOnTouchListener(this, zoomableViewsDispatcher)
            )
        }
        binding.exoVideoView.run {
            val videoSurfaceView = videoSurfaceView
            // The Exo view gets a zoom listener only when it renders into a TextureView.
            if (videoSurfaceView is TextureView) {
                videoSurfaceView.id = View.generateViewId()
                setOnTouchListener(
                    ZoomOnTouchListener(videoSurfaceView, zoomableViewsDispatcher)
                )
            }
        }
        binding.vlcVideoLayoutContainer.run {
            id = View.generateViewId()
            setOnTouchListener(
                ZoomOnTouchListener(this, zoomableViewsDispatcher)
            )
        }
        binding.previewContainer.run {
            id = View.generateViewId()
            setOnTouchListener(
                ZoomOnTouchListener(this, zoomableViewsDispatcher)
            )
        }
        // Every event goes to all four zoom targets, so one gesture zooms them together.
        binding.touchInterceptor.setOnTouchListener { _, event ->
            binding.nagibPlaybackSurfaceView.dispatchTouchEvent(event)
            binding.exoVideoView.dispatchTouchEvent(event)
            binding.vlcVideoLayoutContainer.dispatchTouchEvent(event)
            binding.previewContainer.dispatchTouchEvent(event)
            // The Exo surface's matrix is the only zoom check; a null id or matrix counts as not
            // unzoomed, so the speed control then gets no touches.
            val isUnzoomed = binding.exoVideoView.videoSurfaceView?.id?.let {
                zoomableViewsDispatcher.getMatrix(it)
            }?.isIdentity == true
            if (binding.playbackSpeed.isVisible && isUnzoomed) {
                binding.playbackSpeed.dispatchTouchEvent(event)
            }
            // The interceptor always consumes the event, so nothing below it receives it directly.
            return@setOnTouchListener true
        }
    }

    /**
     * Scales video frame inside provided texture view
     * by given parameters without skewing content
     */
    private fun adjustTextureView(
        srcVideoWidth: Int,
        srcVideoHeight: Int,
        displayRotationDegrees: Int,
        textureView: TextureView
    ) {
        val textureWidth = textureView.width
        val textureHeight = textureView.height
        val centerX = textureWidth.toFloat() / 2.0f
        val centerY = textureHeight.toFloat() / 2.0f
        val viewportWidth: Float
        val viewportHeight: Float
        // Both video dimensions are divisors here and use integer division. For example, a
        // 1080x1920 view with 1920x1080 video gives testHeight 607; since 1920 > 607 the viewport
        // is 1080x607, giving scaleY ≈ 0.316 and letterbox bars above and below.
        val testHeight = textureWidth * srcVideoHeight / srcVideoWidth
        if (textureHeight > testHeight) {
            viewportWidth = textureWidth.toFloat()
            viewportHeight = testHeight.toFloat()
        } else {
            // For example, a 1920x1080 view with 640x480 video gives testHeight 1440, which is not
            // below 1080, so testWidth is 1440; since 1920 > 1440 the viewport is 1440x1080 and
            // scaleX is 0.75.
            val testWidth = textureHeight * srcVideoWidth / srcVideoHeight
            if (textureWidth > testWidth) {
                viewportWidth = testWidth.toFloat()
                viewportHeight = textureHeight.toFloat()
            } else {
                // Reached when the aspect ratios match after integer rounding, so the video fills
                // the whole view.
                viewportWidth = textureWidth.toFloat()
                viewportHeight = textureHeight.toFloat()
            }
        }

        val scaleX = viewportWidth / textureWidth
        val scaleY = viewportHeight / textureHeight
        val matrix = Matrix()
        textureView.getTransform(matrix)
        // setScale replaces every value read by getTransform, so any earlier transform on this
        // view is discarded, and the scale is centred so the bars split evenly on both sides.
        matrix.setScale(scaleX, scaleY, centerX, centerY)
        // Rotates about the centre by the negated angle; with the 0 passed here it leaves the
        // matrix unchanged.
        matrix.postRotate(-displayRotationDegrees.toFloat(), centerX, centerY)
        textureView.setTransform(matrix)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onViewPaused()
    }

    override fun onDestroyView() {
        // Int.MIN_VALUE is passed when Exo has no surface view. The ids are read while the binding
        // is still valid, before super.onDestroyView.
        zoomableViewsDispatcher.forgetViews(
            binding.vlcVideoLayoutContainer.id,
            binding.exoVideoView.videoSurfaceView?.id ?: Int.MIN_VALUE,
            binding.nagibPlaybackSurfaceView.id,
            binding.previewContainer.id
        )
        // The view model is cleared before the view is torn down, while the views it may hold
        // still exist.
        viewModel.clear()
        super.onDestroyView()
    }
}
