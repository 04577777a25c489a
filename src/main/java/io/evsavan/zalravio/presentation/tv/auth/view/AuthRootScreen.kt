/*
 * Shows the splash content across the whole width, then shrinks it to half width with an animation
 * and opens an auth panel beside it. One remembered flag, set once by a launched effect, drives
 * both the width target and whether the panel exists; the panel hosts its own navigator starting
 * at the email entry screen.
 */
package io.evsavan.zalravio.presentation.tv.auth.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.auth.viewModel.AuthRootViewModel
import io.evsavan.zalravio.presentation.tv.start.view.SplashScreenContent
import kotlinx.coroutines.delay

class AuthRootScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val model: AuthRootViewModel = getViewModel()
        // Starts false, so the first frames show only the splash at full width.
        var showAuthContent by remember { mutableStateOf(false) }
        // Show the auth panel shortly after the splash content appears
        LaunchedEffect(Unit) {
            delay(200)
            showAuthContent = true
        }
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Animates from 1f to 0.5f over 500 ms once the flag turns true; with the 200 ms
            // delay, the splash reaches half width about 700 ms after entry.
            val size by animateFloatAsState(
                targetValue = if (showAuthContent) 0.5f else 1f,
                animationSpec = tween(500),
            )
            SplashScreenContent(version = { model.version }, modifier = Modifier.fillMaxWidth(size))
            if(showAuthContent) {
                // Fills the width left over beside the splash.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AuthContent()
                }
            }
        }
    }

    @Composable
    private fun AuthContent() {
        // A nested navigator, so screens pushed from the email step stay inside this panel.
        Navigator(screen = EmailEntryScreen())
    }
}
