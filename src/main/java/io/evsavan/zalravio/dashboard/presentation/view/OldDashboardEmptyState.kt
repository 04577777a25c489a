/*
 * Shows the dashboard's empty state: a title, an embedded placeholder view with a Lottie animation
 * and an add-camera button, and a help link. Taps on the title are counted in Compose state. The
 * add button's listener, set once when the view is built, reads that count through a State holder
 * at click time and calls one of two add callbacks. The animation plays an intro segment once,
 * then loops a second segment.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieDrawable
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.DashboardEmptyCamerasListPlaceholderBinding

@Composable
fun OldDashboardEmptyState(
    onHelpClick: () -> Unit,
    tempAddZalravioCamClick: () -> Unit,
    onAddClick: () -> Unit,
) {

    // Counts taps on the title; onAdd picks the Zalravio camera flow once it exceeds four, so the
    // fifth tap switches it. Nothing resets it.
    var tempClickCounter by remember {
        mutableIntStateOf(0)
    }

    // The add-button listener is created once inside the AndroidView factory, so it gets this
    // State object rather than a captured Int. A plain Int would stay at the value it had when the
    // factory ran, which is 0.
    val rememberedCounter = rememberUpdatedState(tempClickCounter)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no indication the title shows no ripple, so the tap counter gives no visible
        // feedback.
        Text(
            text = stringResource(id = R.string.title_dashboard),
            modifier = Modifier
                .padding(all = 16.dp)
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = { tempClickCounter++ }
                ),
            style = MaterialTheme.typography.titleLarge
        )
        // The factory runs when the view is first created, so the click listener and animation
        // setup below are attached once, not on every recomposition.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            factory = { context ->
                val binding =
                    DashboardEmptyCamerasListPlaceholderBinding.inflate(LayoutInflater.from(context))

                binding.addCameraButton.setOnClickListener {
                    // The counter is read at click time. With 4 taps this calls onAddClick, and
                    // with 5 it calls tempAddZalravioCamClick.
                    onAdd(tempAddZalravioCamClick, onAddClick, rememberedCounter)
                }

                binding.lottieView.apply {
                    // Plays the intro segment, from the start marker to the loop-start marker,
                    // exactly once.
                    setMinAndMaxFrame(ANIMATION_START_MARKER, ANIMATION_LOOP_START_MARKER, false)
                    repeatCount = 0
                    addAnimatorListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // The listener is dropped before the loop starts, so this handler
                                // cannot fire again when the loop segment ends or restarts.
                                binding.lottieView.removeAllAnimatorListeners()
                                showPlaceholderAnimationLoop(binding)
                            }
                        }
                    )
                    playAnimation()
                }

                binding.root
            })

        // The help link spans the full width, so the whole row is tappable and uses the default
        // click feedback.
        Text(
            text = stringResource(R.string.need_help),
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp)
                .clickable(onClick = onHelpClick),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * These names are looked up as markers in the Lottie composition loaded by the layout.
 */
private const val ANIMATION_START_MARKER = "start"
private const val ANIMATION_LOOP_START_MARKER = "loop-start"
private const val ANIMATION_LOOP_STOP_MARKER = "loop-end"

/**
 * Switches to the segment between loop-start and loop-end and repeats it without end.
 */
private fun showPlaceholderAnimationLoop(binding: DashboardEmptyCamerasListPlaceholderBinding) {
    binding.lottieView.apply {
        setMinAndMaxFrame(ANIMATION_LOOP_START_MARKER, ANIMATION_LOOP_STOP_MARKER, false)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
}

private fun onAdd(
    tempAddZalravioCamClick: () -> Unit,
    onAddClick: () -> Unit,
    counter: State<Int>,
) {
    // More than four taps on the title switch the add button to the Zalravio camera flow
    if (counter.value > 4)
        tempAddZalravioCamClick()
    else
        onAddClick()
}
