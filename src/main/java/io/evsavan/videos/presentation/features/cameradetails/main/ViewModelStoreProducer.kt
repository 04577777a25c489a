/*
 * Reads the view model store from the owner producer's result; an owner that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
