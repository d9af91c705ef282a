/*
 * Reacts to each new list of floor maps by filling the floor spinner, selecting a starting floor
 * based on the first map's venue, and attaching two selection listeners that each get this
 * observer, the maps and that starting position.
 */
package com.lanlezo.indoormapsdk.presentation.view.indoormap

import androidx.lifecycle.Observer
import com.mappedin.sdk.Map
import com.lanlezo.indoormapsdk.R
import com.lanlezo.indoormapsdk.presentation.widget.SPWSpinner

class FloorListObserver(val activity: IndoorMapActivity) : Observer<List<Map>> {
    override fun onChanged(maps: List<Map>) {
        //Default floor position in the spinner for each venue slug.
        //<LanleZoVenueSlug,  DefaultFloorOrderInTheArray>
        val defaultFloorPosition: Int = run {
            // Reads only the first map's venue, so an empty list throws here; any unlisted slug
            // starts at position 0.
            val slug = maps[0].venue.slug
            when (slug) {
                "siam-center" -> 1
                "siam-discovery" -> 0
                "siam-paragon" -> 1
                "siam-icon" -> 2
                else -> 0
            }
        }

        val spinnerFloor = activity.findViewById<SPWSpinner>(R.id.spinner_floor)
        val floorAdapter = FloorAdapter(spinnerFloor.context, maps)
        spinnerFloor.apply {
            adapter = floorAdapter
            // Passing false selects the default floor without animating the jump.
            setSelection(defaultFloorPosition, false)

            //Floor selector listener for SPWSpinner view
            val floorSpinnerListener = FloorSpinnerListener(this@FloorListObserver, maps, defaultFloorPosition)
            listener = floorSpinnerListener

            //Floor selector listener for Spinner
            onItemSelectedListener = FloorItemSelectedListener(this@FloorListObserver, maps, defaultFloorPosition)
        }
    }
}
