// Stand-in for MappedIn's v3 Android SDK (com.mappedin.sdk): the drawing side. Nothing is drawn;
// MapView only keeps what it is told so tests can read the screen's state. Written only from this
// project's callers.
package com.mappedin.sdk

import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** Something added to the map with MapView.addElement. */
abstract class Element

class Path(
    val coordinates: Array<Coordinate>,
    val width: Float,
    val height: Float,
    val color: Int,
    val elevation: Float
) : Element(), Focusable

class Cylinder(coordinate: Coordinate?, val diameter: Float, val height: Float, val color: Int) : Element() {
    constructor(diameter: Float, height: Float, color: Int) : this(null, diameter, height, color)

    var coordinate: Coordinate? = coordinate
        private set
    var elevation: Float = 0f
        private set

    fun setPosition(coordinate: Coordinate?, elevation: Float) {
        this.coordinate = coordinate
        this.elevation = elevation
    }
}

/** A blank fragment that records the map state it is given. */
open class MapView : Fragment() {

    /** The last call to one of the frame methods. */
    class Frame(val focusables: List<Focusable>)

    var currentMap: Map? = null
        private set
    private val elementList = ArrayList<Element>()
    val elements: List<Element> get() = elementList
    /** Polygon colours set with setColor, until resetPolygon. */
    val polygonColors = HashMap<Polygon, Int>()
    var labelledVenue: Venue? = null
        private set
    var lastFrame: Frame? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun setMap(map: Map) {
        currentMap = map
    }

    fun addAllStoreLabels(venue: Venue, textPaint: TextPaint) {
        labelledVenue = venue
    }

    fun frame(focusable: Focusable, heading: Float, tilt: Float, over: Float) {
        lastFrame = Frame(listOf(focusable))
    }

    fun frame(focusables: Array<Focusable>, heading: Float, tilt: Float, over: Float, padding: Float) {
        lastFrame = Frame(focusables.toList())
    }

    fun addElement(element: Element) {
        if (!elementList.contains(element)) elementList.add(element)
    }

    fun removeElement(element: Element) {
        elementList.remove(element)
    }

    fun setColor(polygon: Polygon?, color: Int, opacity: Float) {
        if (polygon == null) return
        polygonColors[polygon] = color
    }

    fun resetPolygon(polygon: Polygon) {
        polygonColors.remove(polygon)
    }
}
