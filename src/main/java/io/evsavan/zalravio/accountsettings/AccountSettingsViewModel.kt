/*
 * View model for the account settings screen with two actions, deleting the account and signing
 * out, both of which end by invoking the injected sign-out use case.
 */
package io.evsavan.zalravio.accountsettings

import io.evsavan.zalravio.application.domain.SignOutUseCase
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.start.domain.IAuthRepository
import javax.inject.Inject

class AccountSettingsViewModel @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
    private val repository: IAuthRepository,
): BaseViewModel() {

    fun deleteAccount() {
        // The repository delete runs before the sign-out use case is invoked.
        repository.deleteAccount()
        signOutUseCase()
    }

    fun signOut() {
        signOutUseCase()
    }
}
