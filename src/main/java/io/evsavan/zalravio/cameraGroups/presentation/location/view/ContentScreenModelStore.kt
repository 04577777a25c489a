/*
 * Maps any key to the single shared ScreenModelStore object and ignores the key.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private object ContentScreenModelStore : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
