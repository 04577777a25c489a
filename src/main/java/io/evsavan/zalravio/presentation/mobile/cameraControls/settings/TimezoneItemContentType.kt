package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.cameraControls.model.TimezoneUi

private class TimezoneItemContentType(
    private val items: List<TimezoneUi>,
) : (Int) -> Any? {
    // Items share no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // Evaluated only for its bounds check, so a stale index still throws here.
        items[index]
        return null
    }
}
