/*
 * Builds a location callback that passes the latest fix's latitude and longitude, together with
 * the activity, to the activity's view model.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationCallbackProvider(private var activity: IndoorMapActivity) : Function0<LocationCallback> {
    override fun invoke(): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                // A null result or a missing last location is ignored, so no update is sent.
                val lastLocation: Location? = result?.lastLocation
                lastLocation?.let {
                    activity.viewModel.setUserLocationByDeviceLocation(
                        activity,
                        it.latitude,
                        it.longitude)
                }
            }
        }
    }
}
