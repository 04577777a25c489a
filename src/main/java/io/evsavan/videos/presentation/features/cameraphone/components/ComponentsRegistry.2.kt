package io.evsavan.videos.presentation.features.cameraphone.components

/**
 * Resolves the component by its reified class, so call sites can omit the Class argument.
 */
inline fun <reified T : BaseComponent> ComponentsRegistry.resolveDependency(): T {
    return acquireComponent(T::class.java)
}

/**
 * Non-inline form for callers that only hold a Class object at runtime.
 */
fun <T : BaseComponent> ComponentsRegistry.resolveDependency(cls: Class<T>): T {
    return acquireComponent(cls)
}
