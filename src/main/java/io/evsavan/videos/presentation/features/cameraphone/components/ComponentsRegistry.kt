/*
 * Keeps at most one component per class key, with an acquire counter beside it. Acquiring returns
 * the component and raises the counter, and releasing lowers it. putComponent replaces an entry
 * only while its counter is zero, so a component that is in use is not swapped out.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

class ComponentsRegistry {
    /**
     * PublishedApi lets the public inline acquireComponentInline read these internal maps.
     */
    @PublishedApi
    internal val componentsMap =
        mutableMapOf<Class<out BaseComponent>, BaseComponent>()

    @PublishedApi
    internal val componentsMapAcquireLock =
        mutableMapOf<Class<out BaseComponent>, AtomicInteger>()

    @Suppress("SuspiciousCollectionReassignment")
    fun <T : BaseComponent> putComponent(cls: Class<out T>, item: T) : Boolean {
        if (componentsMap.containsKey(cls)) {
            // Example: after two acquires the count is 2, so put returns false until both are
            // released and the count is back to 0.
            if (componentsMapAcquireLock[cls]?.get() != 0) return false
        }
        componentsMap[cls] = item
        componentsMapAcquireLock[cls] = AtomicInteger(0)
        return true
    }

    inline fun <reified T: BaseComponent> acquireComponentInline(): T? {
        // A class never put has no counter either, so the lookup yields null and nothing is
        // counted.
        val item = componentsMap[T::class.java]
        componentsMapAcquireLock[T::class.java]?.incrementAndGet()
        return item as? T
    }

    /** if use it release not to forget */
    fun <T: BaseComponent> acquireComponent(cls: Class<T>): T? {
        val item = componentsMap[cls]
        componentsMapAcquireLock[cls]?.incrementAndGet()
        return item as? T
    }

    fun releaseComponent(cls: Class<out BaseComponent>) {
        componentsMapAcquireLock[cls]?.decrementAndGet()
    }

    fun releaseComponent(item: BaseComponent) {
        // Keyed by the item's runtime class, so it only matches a component that was put under its
        // own class.
        componentsMapAcquireLock[item::class.java]?.decrementAndGet()
    }

    fun removeComponent(item: BaseComponent) {
    }

    fun removeComponent(cls: Class<out BaseComponent>) {
    }

    fun debugPrint() {
        val t = componentsMap.entries.map { it.key.simpleName }.joinToString("\n")
        Timber.d("Registry contains ${componentsMap.size} with types: $t")
    }
}

/**
 * Acquires the component, so its count rises, and throws NullPointerException when nothing is
 * registered for the class.
 */
inline fun <reified T : BaseComponent> ComponentsRegistry.resolveDependency(): T {
    return acquireComponent(T::class.java)!!
}

fun <T : BaseComponent> ComponentsRegistry.resolveDependency(cls: Class<T>): T {
    return acquireComponent(cls)!!
}
