/*
 * Receives incoming links, passes the full link string or null to DeeplinkViewModel, then waits
 * for the view model to emit OpenSplashEvent before moving on to MainActivity. A splash screen is
 * drawn only when this activity is the task root, so a link opened over an existing task draws no
 * content of its own. Events are collected only while the activity is resumed, and collection
 * restarts each time it returns to that state.
 */
package io.evsavan.zalravio.deeplink.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.deeplink.presentation.viewmodel.DeeplinkViewModel
import io.evsavan.zalravio.start.presentation.SplashScreen
import io.evsavan.zalravio.start.presentation.view.MainActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeeplinkActivity : ComponentActivity() {

  private val viewModel: DeeplinkViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    if (isTaskRoot) {
      setContent {
        ZalravioTheme {
          SplashScreen(version = { viewModel.getVersion() })
        }
      }
    }

    initFlowListeners()

    if (isDeepLinkExist()) {
      // isDeepLinkExist has already checked that intent.data is non-null, so the whole URI text is
      // sent.
      viewModel.init(intent.data.toString())
    } else {
      viewModel.init(null)
    }
  }

  private fun initFlowListeners() {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.getEventsFlow().collect {
          when (it) {
            is OpenActivityEvent.OpenSplashEvent -> {
              // Turning off the transition animation and finishing here keeps the handoff to
              // MainActivity seamless and removes this activity from the back stack.
              startActivity(getIntentForStart())
              overridePendingTransition(0, 0)
              finish()
            }
          }
        }
      }
    }
  }

  /**
   * Only zalravio and https schemes are passed on; any other link is handled as no link.
   */
  private fun isDeepLinkExist(): Boolean {
    return intent != null
          && intent.data != null
          && listOf("zalravio", "https").contains(intent.data?.scheme)
  }

  private fun getIntentForStart(): Intent {
    // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already in the task and delivers
    // the intent to it, instead of stacking a second copy; any activities above it are removed.
    return MainActivity.newIntent(this)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
  }
}
