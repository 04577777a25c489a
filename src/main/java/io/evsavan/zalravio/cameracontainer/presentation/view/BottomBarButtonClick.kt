package io.evsavan.zalravio.cameracontainer.presentation.view

private object BottomBarButtonClick : () -> Unit {
    /**
     * Shared no-op handler used where a button needs a click.
     */
    override fun invoke() {
        // Default click handler: does nothing.
    }
}
