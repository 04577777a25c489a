// Stand-in for compose-state-events (com.github.leonard-palm:compose-state-events 2.x): one-off events kept in UI state.
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect

/** An event without content: triggered or consumed. */
@Immutable
public sealed interface StateEvent {
    @Immutable
    public data object Triggered : StateEvent

    @Immutable
    public data object Consumed : StateEvent
}

public val triggered: StateEvent = StateEvent.Triggered
public val consumed: StateEvent = StateEvent.Consumed

/** An event that carries [content] while triggered. */
@Immutable
public sealed interface StateEventWithContent<T>

@Immutable
public class StateEventWithContentTriggered<T>(public val content: T) : StateEventWithContent<T>

@Immutable
public class StateEventWithContentConsumed<T> : StateEventWithContent<T>

public fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContentTriggered(content)

public fun <T> consumed(): StateEventWithContent<T> = StateEventWithContentConsumed()

/** Runs [action] once when [event] is triggered, then calls [onConsumed]. */
@Composable
public fun EventEffect(event: StateEvent, onConsumed: () -> Unit, action: suspend () -> Unit) {
    LaunchedEffect(key1 = event, key2 = onConsumed) {
        if (event is StateEvent.Triggered) {
            action()
            onConsumed()
        }
    }
}

/** Runs [action] with the content once when [event] is triggered, then calls [onConsumed]. */
@Composable
public fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    LaunchedEffect(key1 = event, key2 = onConsumed) {
        if (event is StateEventWithContentTriggered<T>) {
            action(event.content)
            onConsumed()
        }
    }
}
