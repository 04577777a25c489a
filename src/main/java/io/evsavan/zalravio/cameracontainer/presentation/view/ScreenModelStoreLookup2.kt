/*
 * Returns the ScreenModelStore object for every key, since the key string is never read.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.core.model.ScreenModelStore

class ScreenModelStoreLookup2 : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
