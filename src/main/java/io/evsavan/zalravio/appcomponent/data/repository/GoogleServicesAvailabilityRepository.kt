/*
 * Reports whether Google Play services are usable on the device, checking against the application
 * context. Any result other than SUCCESS, such as a missing or outdated install, counts as
 * unavailable.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.zalravio.application.domain.repository.IGoogleServicesAvailabilityRepository

import javax.inject.Inject

class GoogleServicesAvailabilityRepository
@Inject
constructor(
    @ApplicationContext private val context: Context,
) : IGoogleServicesAvailabilityRepository {

    override fun isGoogleServicesAvailable() =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
