/*
 * Shows the preparing screen at app start while StartViewModel decides where to go, then routes on
 * its side effects. Onboarding, sign-in and retry screens are pushed on top, while the main and
 * update-app screens replace the whole stack. Results those pushed screens leave in the
 * navigator's data holder under string keys are read in HandleNavResult and passed back to the
 * view model, so a retry or a finished sign-in runs checkAuth again.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import io.evsavan.zalravio.presentation.kmm.ui.auth.SignInScreen
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.presentation.mobile.onboarding.view.OnboardingScreen
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.presentation.mobile.start.viewModel.StartViewModel
import org.orbitmvi.orbit.compose.collectSideEffect

class StartScreen : UniqueScreen(), ScreenTransition by NoScreenTransition() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<StartViewModel>()
        // Pushed screens stay above this one so their results can come back here; replaceAll for
        // main and update removes this screen entirely.
        model.collectSideEffect { event ->
            when (event) {
                is StartViewModel.Event.ShowWebViewOnboarding -> navigator.push(OnboardingScreen())
                is StartViewModel.Event.NavToLogin -> navigator.push(SignInScreen())
                StartViewModel.Event.NavToMain -> navigator.replaceAll(MainScreen())
                is StartViewModel.Event.ShowRetryScreen -> navigator.push(RetryScreen())
                StartViewModel.Event.ShowUpdateAppScreen -> navigator.replaceAll(UpdateAppScreen())
            }
        }
        HandleNavResult(
            onRetryRequested = { model.checkAuth() },
            onOnboardingResult = { model.onOnboardingResult() },
            onSignInCompleted = { model.checkAuth() },
        )
        // The version is passed as a lambda so PreparingScreen reads it when it is used, not at
        // this call.
        PreparingScreen(
            { model.version }
        )
    }

    // Reacts to results delivered back by the retry, onboarding and sign-in screens.
    @Composable
    fun HandleNavResult(
        onRetryRequested: () -> Unit,
        onOnboardingResult: () -> Unit,
        onSignInCompleted: () -> Unit,
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val retryNavResult = navigator.getDataHolder().getResult<Boolean>("RetryScreen")
        val onboardingNavResult = navigator.getDataHolder().getResult<OnboardingTargetType>("Onboarding")
        val signInResult = navigator.getDataHolder().getResult<Boolean>("SignInScreen")
        // The effect restarts whenever any of the three values changes, and all three checks run
        // each time, not only the one that changed.
        LaunchedEffect(retryNavResult.value, onboardingNavResult.value, signInResult.value) {
            if (retryNavResult.value == true) {
                onRetryRequested()
            } else if (retryNavResult.value == false) {
                // A false retry result clears the whole stack instead of checking again.
                navigator.popAll()
            }
            if (onboardingNavResult.value != null) {
                onOnboardingResult()
            }
            if (signInResult.value == true) {
                onSignInCompleted()
            }
        }
    }
}
