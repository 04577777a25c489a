// Stand-in for orbit-compose (org.orbit-mvi:orbit-compose 10.x): collectAsState, collectSideEffect.
package org.orbitmvi.orbit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import org.orbitmvi.orbit.ContainerHost

@Composable
public fun <S : Any, SE : Any> ContainerHost<S, SE>.collectAsState(
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
): State<S> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val flow = remember(container, lifecycle, lifecycleState) {
        container.start()
        container.refCountStateFlow.flowWithLifecycle(lifecycle, lifecycleState)
    }
    return flow.collectAsState(container.stateFlow.value)
}

@Composable
public fun <S : Any, SE : Any> ContainerHost<S, SE>.collectSideEffect(
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    sideEffect: suspend (sideEffect: SE) -> Unit,
) {
    val current by rememberUpdatedState(sideEffect)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(container, lifecycle, lifecycleState) {
        container.start()
        container.refCountSideEffectFlow.flowWithLifecycle(lifecycle, lifecycleState).collect { current(it) }
    }
}
