package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * The key is ignored, so every caller gets the same ScreenModelStore object.
 */
val InviteAcceptanceDescriptionStoreProvider =
    {
            it: String ->
        // Every key resolves to the shared store.
        ScreenModelStore
    }
