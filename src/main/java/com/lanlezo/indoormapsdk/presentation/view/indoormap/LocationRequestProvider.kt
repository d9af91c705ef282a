/*
 * Supplies a high-accuracy location request for updates about every 10 seconds, taking them as
 * often as every 5 seconds.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.google.android.gms.location.LocationRequest

internal object LocationRequestProvider : Function0<LocationRequest> {
    override fun invoke(): LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 10000
        fastestInterval = 5000
    }
}
