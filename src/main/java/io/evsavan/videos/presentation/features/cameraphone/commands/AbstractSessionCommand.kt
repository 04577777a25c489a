/*
 * Gives session commands a registry slot and a property delegate that fetches components from it.
 * A command must first be attached to a ComponentsRegistry. After that, each read of a delegated
 * property calls componentRegistry() and asks the registry for the component by its class.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.ComponentsRegistry
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class AbstractSessionCommand : SessionCommand {

    private var registry: ComponentsRegistry? = null

    fun attachComponentRegistry(registry: ComponentsRegistry) {
        this.registry = registry
    }

    fun componentRegistry(): ComponentsRegistry {
        // Throws IllegalStateException if nothing was attached, so delegated properties fail when
        // read before attachComponentRegistry.
        return registry ?: error("Component registry not available")
    }

    // Looks the component up in the attached registry on every access.
    inline fun <
            reified R : AbstractSessionCommand,
            reified TValue : BaseComponent
            > componentResolver(): ReadOnlyProperty<R, TValue> {
        return object : ReadOnlyProperty<R, TValue> {
            override fun getValue(
                thisRef: R,
                property: KProperty<*>
            ): TValue {
                val registry = thisRef.componentRegistry()
                return registry.acquireComponent(TValue::class.java) as TValue
            }
        }
    }
}
