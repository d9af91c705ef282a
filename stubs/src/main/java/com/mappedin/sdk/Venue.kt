// Stand-in for MappedIn's v3 Android SDK (com.mappedin.sdk): venue model classes, filled from the
// stubs' venue JSON instead of MappedIn's servers. Written only from this project's callers.
package com.mappedin.sdk

/** Something MapView.frame can frame: a Map, a Coordinate or a Path. */
interface Focusable

class Venue internal constructor(val name: String, val slug: String) {
    /** Empty on the light venues from MappedIn.getVenues; filled by MappedIn.getVenue. */
    var maps: Array<Map> = emptyArray()
        internal set
    var locations: Array<Location> = emptyArray()
        internal set

    // Walkable graph: nodes are the Coordinates that locations and paths use.
    internal class Edge(val to: Int, val metres: Double, val connector: Int)
    internal val nodes = ArrayList<Coordinate>()
    internal val edges = ArrayList<ArrayList<Edge>>()
    internal val categoryTable = ArrayList<Category>()
    internal val polygonTable = ArrayList<Polygon>()
    internal var originLat = 0.0
    internal var originLng = 0.0

    override fun toString() = "Venue($slug)"
}

/** One floor. [floor] is the level number; insideMapBoundary checks its latitude/longitude box. */
class Map internal constructor(
    val name: String,
    val shortName: String,
    val floor: Int,
    val heading: Float,
    val venue: Venue,
    internal val south: Double,
    internal val west: Double,
    internal val north: Double,
    internal val east: Double
) : Focusable {
    fun insideMapBoundary(coordinate: Coordinate): Boolean =
        coordinate.latitude in south..north && coordinate.longitude in west..east

    override fun toString() = "Map(${venue.slug} $shortName, floor $floor)"
}

class Category internal constructor(val name: String) {
    override fun toString() = "Category($name)"
}

/** A location's outline; only a handle that MapView colours. */
class Polygon internal constructor(val id: String) {
    override fun toString() = "Polygon($id)"
}

class ImageSet internal constructor(val url: String)

class PhoneNumber internal constructor(val number: String)
