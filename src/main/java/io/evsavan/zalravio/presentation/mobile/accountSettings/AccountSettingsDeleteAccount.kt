/*
 * Forwards an account-deletion request from settings to the view model's deleteAccount.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

private fun deleteAccountFromSettings(viewModel: AccountSettingsViewModel) {
    viewModel.deleteAccount()
}
