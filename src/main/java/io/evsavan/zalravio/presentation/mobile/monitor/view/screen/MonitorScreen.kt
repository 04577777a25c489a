package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import android.view.View
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import kotlinx.parcelize.Parcelize

@Parcelize
class MonitorScreen(
    private val cameraId: String,
    private val initMode: MonitorInitMode = MonitorInitMode.Live(),
    private val locationId: String = "common"
) : UniqueScreen(), Parcelable {

    /**
     * Parcelize writes only constructor properties, so a restored screen gets a freshly generated
     * view id, not the saved one.
     */
    private val timelineContainerId = View.generateViewId()
}
