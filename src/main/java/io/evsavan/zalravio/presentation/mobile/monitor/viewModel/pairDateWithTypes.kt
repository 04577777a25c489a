package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

import java.util.Date

import kotlinx.collections.immutable.ImmutableSet

/** Пара «выбранная дата — множество типов событий». */
internal fun pairDateWithTypes(
    date: Date,
    types: ImmutableSet<CameraEventType>
): Pair<Date, ImmutableSet<CameraEventType>> = date to types
