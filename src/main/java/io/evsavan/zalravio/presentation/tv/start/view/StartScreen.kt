/*
 * Shows the splash content and routes the app from the side effects StartViewModel emits: to the
 * main screen, to the auth flow, or to a retry screen. When this screen is composed, it reads the
 * retry screen's Boolean result, where true reruns checkAuth and false pops everything.
 */
package io.evsavan.zalravio.presentation.tv.start.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.auth.view.AuthRootScreen
import io.evsavan.zalravio.presentation.tv.main.view.MainScreen
import io.evsavan.zalravio.presentation.tv.retry.RetryScreen
import io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel
import io.evsavan.zalravio.presentation.tv.start.viewModel.StartViewModel.Event
import org.orbitmvi.orbit.compose.collectSideEffect

class StartScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<StartViewModel>()

        // replaceAll clears the back stack so Back can't return here. push keeps this screen
        // underneath so RetryScreen's result comes back to it.
        model.collectSideEffect {
            when (it) {
                Event.NavToMain -> navigator.replaceAll(MainScreen())
                is Event.NavToLogin -> navigator.replaceAll(AuthRootScreen())
                is Event.ShowRetryScreen -> navigator.push(RetryScreen())
            }
        }

        HandleNavResult(
            onRetryRequested = { model.checkAuth() }
        )

        SplashScreenContent(
            version = { model.getVersion() },
        )
    }

    @Composable
    fun HandleNavResult(
        onRetryRequested: () -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        // Answer from RetryScreen: true to retry, false to give up, null if none yet
        val retryScreenResult by navigator.getDataHolder()
            .getResult<Boolean>("RetryScreen")

        // Keyed on Unit, the effect runs once each time this enters composition. It acts on the
        // result held then and doesn't rerun when the result changes later.
        LaunchedEffect(Unit) {
            when (retryScreenResult) {
                true -> onRetryRequested()
                false -> navigator.popAll()
                else -> Unit
            }
        }
    }

}
