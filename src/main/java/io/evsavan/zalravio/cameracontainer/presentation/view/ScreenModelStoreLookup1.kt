/*
 * Ignores the key and always returns the global ScreenModelStore object.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import cafe.adriel.voyager.core.model.ScreenModelStore

class ScreenModelStoreLookup1 : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
