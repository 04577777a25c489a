/*
 * Turns an owner-producing lambda into a named function type; each call runs the producer again,
 * so nothing is cached here.
 */
package io.evsavan.zalravio.timeline.presentation.view

import androidx.lifecycle.ViewModelStoreOwner

internal class TimelineFragmentStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
