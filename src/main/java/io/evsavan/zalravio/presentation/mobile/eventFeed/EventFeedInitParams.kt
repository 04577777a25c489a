/*
 * Parcelable start arguments for the event feed: an optional date and an optional set of camera
 * event types, each nullable.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class EventFeedInitParams(
    val date: Date?,
    val filter: Set<CameraEventType>?
) : Parcelable
