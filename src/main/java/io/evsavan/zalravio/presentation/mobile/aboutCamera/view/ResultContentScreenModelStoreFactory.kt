/*
 * Maps any string key to the single shared ScreenModelStore object, ignoring the key.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object ResultContentScreenModelStoreFactory : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
