package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi

import kotlin.comparisons.compareValues

/** Компаратор для сортировки записей таймлайна по времени начала. */
class RecordStartDateComparator : Comparator<RecordUi> {
    override fun compare(o1: RecordUi, o2: RecordUi): Int {
        // compareValues orders null start dates before any non-null ones.
        return compareValues(o1.startDate, o2.startDate)
    }
}
