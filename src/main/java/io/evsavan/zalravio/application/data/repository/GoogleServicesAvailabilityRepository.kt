/*
 * Reports whether Google Play services can be used on this device.
 */
package io.evsavan.zalravio.application.data.repository

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.repository.IGoogleServicesAvailabilityRepository
import javax.inject.Inject

class GoogleServicesAvailabilityRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : IGoogleServicesAvailabilityRepository {
    override fun isGoogleServicesAvailable(): Boolean {
        val googleApi = GoogleApiAvailabilityLight.getInstance()
        // Only a SUCCESS status counts as available; any other status, such as missing, outdated
        // or disabled, yields false.
        return googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
