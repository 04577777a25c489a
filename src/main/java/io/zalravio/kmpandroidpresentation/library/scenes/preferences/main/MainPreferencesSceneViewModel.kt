/*
 * Adds nothing to the shared preferences view model and passes the payload through, giving the
 * screen's factory a concrete type to build.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.main

import io.zalravio.kmpsharedpresentation.scenes.preferences.main.MainPreferencesScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.main.MainPreferencesSharedViewModel

class MainPreferencesSceneViewModel(
    payload: MainPreferencesScenePayload,
) : MainPreferencesSharedViewModel(
    payload = payload,
)
