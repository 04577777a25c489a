/*
 * Exposes the app's full version string to the auth root screen by reading it from the injected
 * BuildConfigWrapper.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel

import androidx.lifecycle.ViewModel
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject

class AuthRootViewModel @Inject constructor(
    private val buildConfigWrapper: BuildConfigWrapper,
) : ViewModel() {
    /**
     * Computed on every read, not stored in the ViewModel.
     */
    val version: String
        get() = buildConfigWrapper.fullAppVersion
}
