// Stand-in for orbit-core (org.orbit-mvi:orbit-core 10.x): Container, ContainerHost and container(...).
package org.orbitmvi.orbit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Holds the state in a StateFlow and the side effects in a Channel; intents run on [scope].
 * The refCount flows count their collectors, which is what repeatOnSubscription waits for.
 */
public class Container<S : Any, SE : Any>(
    public val scope: CoroutineScope,
    initialState: S,
    private val onCreate: (suspend Syntax<S, SE>.() -> Unit)? = null,
) {
    private val state = MutableStateFlow(initialState)
    private val sideEffects = Channel<SE>(Channel.BUFFERED)
    private val subscribers = MutableStateFlow(0)
    private var created = false

    public val stateFlow: StateFlow<S> = state.asStateFlow()
    public val sideEffectFlow: Flow<SE> = sideEffects.receiveAsFlow()
    public val refCountStateFlow: Flow<S> = counted(stateFlow)
    public val refCountSideEffectFlow: Flow<SE> = counted(sideEffectFlow)
    internal val subscriptionCount: StateFlow<Int> = subscribers.asStateFlow()

    private fun <T> counted(flow: Flow<T>): Flow<T> = flow
        .onStart { subscribers.update { it + 1 } }
        .onCompletion { subscribers.update { it - 1 } }

    /** Launches an intent; the first call also runs onCreate before it. */
    public fun orbit(transformer: suspend Syntax<S, SE>.() -> Unit): Job {
        val first = synchronized(this) { !created.also { created = true } }
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            val syntax = Syntax(this@Container)
            if (first) onCreate?.invoke(syntax)
            syntax.transformer()
        }
    }

    /** Runs onCreate if no intent has run yet (collectors call this when they subscribe). */
    public fun start() {
        if (!created) orbit {}
    }

    internal fun reduce(reducer: IntentContext<S>.() -> S) {
        state.update { IntentContext(it).reducer() }
    }

    internal suspend fun postSideEffect(sideEffect: SE) {
        sideEffects.send(sideEffect)
    }
}

/** Something that owns a [Container] and starts intents on it. */
public interface ContainerHost<S : Any, SE : Any> {
    public val container: Container<S, SE>

    /**
     * registerIdling is ignored in this stub, which always hands the transformer straight to
     * orbit; in Orbit it decides whether the intent is tracked by the container's idling resource.
     */
    public fun intent(registerIdling: Boolean = true, transformer: suspend Syntax<S, SE>.() -> Unit): Job =
        container.orbit(transformer)

    public suspend fun subIntent(transformer: suspend Syntax<S, SE>.() -> Unit) {
        Syntax(container).transformer()
    }
}

/** Makes a container whose intents run in this scope. */
public fun <S : Any, SE : Any> CoroutineScope.container(
    initialState: S,
    onCreate: (suspend Syntax<S, SE>.() -> Unit)? = null,
): Container<S, SE> = Container(this, initialState, onCreate)

/** Same as [CoroutineScope.container], with the scope passed first. */
@JvmName("containerIn")
public fun <S : Any, SE : Any> container(
    scope: CoroutineScope,
    initialState: S,
    onCreate: (suspend Syntax<S, SE>.() -> Unit)? = null,
): Container<S, SE> = Container(scope, initialState, onCreate)
