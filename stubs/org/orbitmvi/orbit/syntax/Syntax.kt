// Stand-in for orbit-core (org.orbit-mvi:orbit-core 10.x): the intent DSL (state, reduce, postSideEffect, ...).
package org.orbitmvi.orbit.syntax

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.orbitmvi.orbit.Container

/** Receiver of a reducer: the state the reduction starts from. */
public class IntentContext<out S : Any>(public val state: S)

/** Receiver of an intent body. */
public class Syntax<S : Any, SE : Any>(private val container: Container<S, SE>) {

    /** The current state. */
    public val state: S get() = container.stateFlow.value

    /** Replaces the state atomically with what the reducer makes of it. */
    public suspend fun reduce(reducer: IntentContext<S>.() -> S) {
        container.reduce(reducer)
    }

    /** Sends a one-off side effect to the container's collectors. */
    public suspend fun postSideEffect(sideEffect: SE) {
        container.postSideEffect(sideEffect)
    }

    /** Runs another intent body inline, in this intent. */
    public suspend fun subIntent(transformer: suspend Syntax<S, SE>.() -> Unit) {
        transformer()
    }

    /** Runs [block] while the container has subscribers; cancels it when the last one leaves. */
    public suspend fun repeatOnSubscription(block: suspend CoroutineScope.() -> Unit) {
        // In this stub, block is cancelled as soon as the subscriber count falls to zero; Orbit
        // waits for a configurable stop timeout before cancelling it.
        container.subscriptionCount.map { it > 0 }.distinctUntilChanged().collectLatest { subscribed ->
            if (subscribed) coroutineScope { block() }
        }
    }
}
