/*
 * No-op awaitClose callback: closing the producer channel triggers no cleanup.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal object AwaitCloseNoOp : Function0<Unit> {
    override fun invoke() {
        return Unit
    }
}
