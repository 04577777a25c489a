/*
 * Exposes the lazily resolved owner's ViewModelStore as a function; the owner is produced on first
 * call and reused afterwards.
 */
package io.evsavan.zalravio.timeline.presentation.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class TimelineFragmentViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
