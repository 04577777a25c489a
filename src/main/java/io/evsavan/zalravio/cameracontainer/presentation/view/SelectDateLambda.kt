/*
 * Forwards each date the user picks straight to the monitor view model's selectDate, returning
 * nothing.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.Date

internal class SelectDateLambda(private val viewModel: MonitorViewModel) : Function1<Date, Unit> {
override fun invoke(selectedDate: Date) {
                            viewModel.selectDate(selectedDate)
                        }
}
