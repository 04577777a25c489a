/*
 * Builds view models from a supplied lambda, ignoring the requested class, and runs an optional
 * hook on each new instance before returning it.
 */
package io.evsavan.zalravio.base.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactory<VM : ViewModel>(
        private val onCreateHook: ((VM) -> Unit)? = null,
        private val viewModelCreator: () -> VM
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            viewModelCreator().also { onCreateHook?.invoke(it) } as T
}
