/*
 * Maps every screen key to the single ScreenModelStore object and ignores the key itself.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.core.model.ScreenModelStore

data object ScreenModelStoreProvider : (String) -> ScreenModelStore {
    override fun invoke(screenKey: String): ScreenModelStore = ScreenModelStore
}
