/*
 * Bundles the three no-argument callbacks this scene calls for changing email, logging out and a
 * full reset.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.accountsettings

typealias AccountSettingsMessageCallback = () -> Unit

data class AccountSettingsScenePayload(
    val onChangeEmail: AccountSettingsMessageCallback,
    val onLogout: AccountSettingsMessageCallback,
    val onFullReset: AccountSettingsMessageCallback,
)
