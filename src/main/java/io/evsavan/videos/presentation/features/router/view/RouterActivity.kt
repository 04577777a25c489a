/*
 * Hosts the routing screen: it builds the view model from the injected factory, hands it the
 * camera id from the launch intent (or null), and runs routing in a coroutine tied to the activity
 * lifecycle. The navigator is a shared singleton, so each instance attaches itself on create and
 * uses a class-wide counter to detach on destroy only when no newer instance has attached since.
 * Errors show as snackbars and as a refresh panel whose buttons retry loading cameras or open the
 * auth screen.
 */
package io.evsavan.videos.presentation.features.router.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivityRouterBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.RouterNavigatorImpl
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModel
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModelFactory
import io.evsavan.videos.presentation.ui.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

class RouterActivity : ComponentActivity(), Injectable {

    @Inject
    lateinit var routerViewModelFactory: RouterViewModelFactory

    @Inject
    lateinit var navigator: RouterNavigator

    private val viewModel: RouterViewModel by viewModels { routerViewModelFactory }
    lateinit var binding: ActivityRouterBinding

    private var cameraId: String? = null
    /**
     * Claimed from lastNavigatorToken right after attaching; for example, A gets 1 and a newer B
     * gets 2, so when A is destroyed later it sees 1 != 2 and leaves B attached.
     */
    private var navigatorToken = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_router)

        (navigator as RouterNavigatorImpl).attachActivity(this)
        navigatorToken = ++lastNavigatorToken

        if (intent.hasExtra("CameraId")) {
            cameraId = intent.getStringExtra("CameraId")
        }

        binding.refresh.refreshButton.setOnClickListener { viewModel.loadCameras() }
        binding.refresh.goToMainPageButton.setOnClickListener { viewModel.openAuthActivity() }

        viewModel.getError().observe(this) { s -> showError(s) }
        viewModel.showRefreshScreen.observe(this) { b -> showConnectionError(b) }

        // Must precede startRouting so routing sees the intent's id, which stays null when the
        // extra is absent.
        viewModel.setCameraId(cameraId)
        lifecycleScope.launch {
            viewModel.startRouting()
        }
    }

    override fun onDestroy() {
        // True only for the most recent instance to attach, so an older activity finishing late
        // cannot detach a newer one.
        if (navigatorToken == lastNavigatorToken) {
            (navigator as RouterNavigatorImpl).detach()
        }

        super.onDestroy()
    }

    private fun showConnectionError(show: Boolean) {
        ViewUtils.showView(binding.refreshContainer, show)
    }

    private fun showError(textError: String) {
        ViewUtils.showSnackbar(binding.rootView, textError)
    }

    companion object {
        private var lastNavigatorToken = 0

        fun getRouterIntentToCameraPhone(sender: Context, cameraId: String): Intent {
            return Intent(sender, RouterActivity::class.java).apply {
                putExtra("CameraId", cameraId)
                // With CLEAR_TOP, a RouterActivity already in the task is brought forward and the
                // activities above it are closed.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

    }
}
