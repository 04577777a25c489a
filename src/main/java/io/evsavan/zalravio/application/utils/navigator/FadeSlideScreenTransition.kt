/*
 * A Voyager screen transition that slides screens horizontally by a quarter of their width while
 * fading them, with the direction reversed on pop.
 */
package io.evsavan.zalravio.application.utils.navigator

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.ui.unit.IntOffset
import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.transitions.ScreenTransition

@OptIn(ExperimentalVoyagerApi::class)
class FadeSlideScreenTransition : ScreenTransition {

    override fun enter(lastEvent: StackEvent): EnterTransition =
        slideIn(
            animationSpec = tween(),
            initialOffset = {
                val direction = if (lastEvent == StackEvent.Pop) -1 else 1
                return@slideIn IntOffset(x = direction * it.width / 4, y = 0)
            }
        ) + fadeIn(animationSpec = tween(550, 100))

    override fun exit(lastEvent: StackEvent): ExitTransition =
        slideOut(
            animationSpec = tween(),
            targetOffset = {
                val direction = if (lastEvent == StackEvent.Pop) 1 else -1
                return@slideOut IntOffset(x = direction * it.width / 4, y = 0)
            }
        ) + fadeOut(animationSpec = tween(550))
}
