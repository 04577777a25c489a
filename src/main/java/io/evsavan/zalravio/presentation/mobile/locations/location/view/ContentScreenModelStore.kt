/*
 * Key-to-store lookup for the details screen content that ignores the key and always returns the
 * single ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object ContentScreenModelStore : Function1<String, ScreenModelStore>
{
    /**
     * Every key maps to the same shared store, so the screen model is looked up in one place.
     */
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
