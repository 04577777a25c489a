/*
 * Key-to-store lookup for list items that ignores the key and always hands back the single
 * ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object ListItemScreenModelStore : Function1<String, ScreenModelStore>
{
    /**
     * Same as for the details screen: every key resolves to the shared store.
     */
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
