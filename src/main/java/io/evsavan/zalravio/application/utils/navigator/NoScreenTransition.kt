/*
 * A Voyager screen transition that turns animation off by returning the None enter and exit
 * transitions.
 */
package io.evsavan.zalravio.application.utils.navigator

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.transitions.ScreenTransition
import java.io.Serializable

@OptIn(ExperimentalVoyagerApi::class)
class NoScreenTransition : ScreenTransition, Serializable {
    /**
     * Ignores lastEvent, so push and pop both switch screens instantly.
     */
    override fun enter(lastEvent: StackEvent): EnterTransition = EnterTransition.None
    override fun exit(lastEvent: StackEvent): ExitTransition = ExitTransition.None
}
