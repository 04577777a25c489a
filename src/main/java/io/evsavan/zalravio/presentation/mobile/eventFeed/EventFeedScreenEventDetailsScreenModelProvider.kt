/*
 * Function object mapping any key to the shared ScreenModelStore; the key is ignored, so every
 * call returns one store.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import cafe.adriel.voyager.core.model.ScreenModelStore

object EventFeedScreenEventDetailsScreenModelProvider :
    Function1<String, ScreenModelStore> {

    override fun invoke(key: String): ScreenModelStore {
        return ScreenModelStore
    }
}
