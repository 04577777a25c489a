/*
 * Forwards a sign-out request from settings to the view model's signOut.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

private fun signOutAccount(viewModel: AccountSettingsViewModel) {
    viewModel.signOut()
}
