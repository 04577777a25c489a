/*
 * Looks up the ViewModelStore lazily, from whatever owner the producer returns at call time.
 */
package io.evsavan.videos.presentation.features.cameraphone

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws ClassCastException if the produced object is not a ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
