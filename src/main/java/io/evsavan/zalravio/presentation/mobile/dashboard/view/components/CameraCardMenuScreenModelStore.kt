package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import cafe.adriel.voyager.core.model.ScreenModelStore

// Always resolves to the shared ScreenModelStore, whatever the key
object CameraCardMenuScreenModelStore : (String) -> ScreenModelStore {
    /**
     * The key is ignored, so every caller shares one store and nothing is separated per key.
     */
    override fun invoke(key: String): ScreenModelStore {
        return ScreenModelStore
    }

}
