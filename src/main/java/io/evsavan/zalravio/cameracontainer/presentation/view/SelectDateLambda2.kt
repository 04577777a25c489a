/*
 * Works the same as SelectDateLambda: each picked date is handed unchanged to the view model's
 * selectDate method.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.Date

internal class SelectDateLambda2(private val viewModel: MonitorViewModel) : Function1<Date, Unit> {
override fun invoke(selectedDate: Date) {
                                viewModel.selectDate(selectedDate)
                            }
}
