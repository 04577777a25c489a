/*
 * Gives the screen model store as a function of a key string, for code that expects a
 * String-to-store lookup.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * Ignores the key string and always returns the ScreenModelStore object.
 */
public object PlayersScreenModelStoreProvider : Function1<String, ScreenModelStore> {
  public override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
