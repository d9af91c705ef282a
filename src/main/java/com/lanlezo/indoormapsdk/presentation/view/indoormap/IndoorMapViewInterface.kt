/*
 * Contract for a view that shows the user's position and finds the nearest store, or null.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import com.lanlezo.indoormapsdk.data.model.SPWAISLocation
import com.lanlezo.indoormapsdk.data.model.SPWStore

interface IndoorMapViewInterface {
    fun updateUserLocation(spwAISLocation: SPWAISLocation)
    fun getClosestStore(spwAISLocation: SPWAISLocation): SPWStore?
}
