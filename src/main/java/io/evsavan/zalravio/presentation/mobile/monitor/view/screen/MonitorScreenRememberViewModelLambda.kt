/*
 * Singleton (String) -> ScreenModelStore that ignores its key and always returns the
 * ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import cafe.adriel.voyager.core.model.ScreenModelStore

object MonitorScreenRememberViewModelLambda : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
