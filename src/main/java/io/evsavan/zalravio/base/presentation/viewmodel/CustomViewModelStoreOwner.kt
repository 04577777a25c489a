/*
 * Holds one process-wide ViewModelStore in a singleton, so view models obtained through
 * customViewModels are shared by every fragment asking for the same class and are not tied to any
 * single fragment or activity.
 */
package io.evsavan.zalravio.base.presentation.viewmodel

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object CustomViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    val storeProducer: () -> CustomViewModelStoreOwner = { this }

    @MainThread
    inline fun <reified VM : ViewModel> Fragment.customViewModels(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): Lazy<VM> {
        val owner by lazy(LazyThreadSafetyMode.NONE) { storeProducer() }
        // The store comes from the singleton while the factory defaults to the fragment's own;
        // creation extras are always empty, so a factory gets no saved-state or application data
        // from them.
        return createViewModelLazy(
            VM::class,
            { owner.viewModelStore },
            {
                CreationExtras.Empty
            },
            factoryProducer ?: {
                this.defaultViewModelProviderFactory
            }
        )
    }
}
