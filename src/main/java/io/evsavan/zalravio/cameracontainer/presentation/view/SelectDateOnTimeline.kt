/*
 * Timeline callback that converts the given Long time with toDate and hands the result to the
 * monitor view model's date selection.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.application.utils.date.toDate

internal class SelectDateOnTimeline(
    private val viewModel: MonitorViewModel,
) : (Long) -> Unit {
    override fun invoke(time: Long) {
        viewModel.selectDate(time.toDate())
    }
}
