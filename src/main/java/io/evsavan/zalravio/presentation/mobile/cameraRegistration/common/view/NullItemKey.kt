package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

/** An implementation of a function that always returns null. */
private object NullItemKey : (Any) -> Any? {
    /**
     * Returning null lets the grid fall back to its default position-based key.
     */
    override fun invoke(item: Any): Any? = null
}
