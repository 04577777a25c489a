/*
 * A Voyager screen transition that returns no enter or exit animation, so stack changes appear at
 * once; the opt-in is needed because ScreenTransition is experimental API.
 */
package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.transitions.ScreenTransition

@OptIn(ExperimentalVoyagerApi::class)
internal object NoOpScreenTransition : ScreenTransition {
    override fun enter(lastEvent: StackEvent): EnterTransition = EnterTransition.None

    override fun exit(lastEvent: StackEvent): ExitTransition = ExitTransition.None
}
